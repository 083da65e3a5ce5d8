package com.zenreren.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.ad.ExtraData;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.base.net.NetworkUtil;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.activity.ActivityStack;
import com.zenreren.sdk.base.util.Backoff;
import com.zenreren.sdk.base.util.Codec;
import com.zenreren.sdk.base.util.DefaultStrings;
import com.zenreren.sdk.nativebridge.NativeLib;
import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.platform.render.AdState;
import com.zenreren.sdk.vendor.render.model.ErrorInfo;
import com.zenreren.sdk.platform.render.support.ObjectWrapper;
import com.zenreren.sdk.vendor.render.model.Point2;
import com.zenreren.sdk.ad.activity2.ActivityAdWatcher;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for ad requests, views, tags and diagnostics.
 */
public final class AdHelper
{
  public static String containerTag = "STTADCONTAINER";
  
  /**
   * Copy of the request marked next_request=true, which hasNextRequest reads back.
   */
  public static AdRequest cloneFresh(AdRequest paramAdRequest)
  {
    return new AdRequest.Builder(paramAdRequest).putExtraBoolean("next_request", true).build2();
  }
  
  /**
   * Pretty-prints a JSON object or array with a 4-space indent. Other text, or text that fails to
   * parse, comes back trimmed. Null gives "".
   */
  public static String formatJson(Object paramObject)
  {
    if (paramObject == null) {
      return "";
    }
    String str = String.valueOf(paramObject);
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    try
    {
      str = str.trim();
      if (str.startsWith("{")) {
        str = new JSONObject(str).toString(4);
      }
      if (str.startsWith("[")) {
        str = new JSONArray(str).toString(4);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return str;
  }
  
  /**
   * Random.nextInt needs a positive second argument and throws otherwise. Example for (5,10):
   * nextInt(10) gives 0..9, % 6 gives 0..5, and adding 5 gives 5..10.
   */
  public static int randomBetween(int paramInt1, int paramInt2)
  {
    Random localRandom = new Random();
    return localRandom.nextInt(paramInt2) % (paramInt2 - paramInt1 + 1) + paramInt1;
  }
  
  public static String makeKey(String paramString, AdContext paramAdContext)
  {
    return "" + tagKey(paramAdContext.request, paramString);
  }
  
  /**
   * Format slotId_name, e.g. "100_clkt". This differs from TagHelper.tagKey's "tag_" form, so the
   * two keys are not interchangeable.
   */
  public static String tagKey(AdRequest paramAdRequest, String paramString)
  {
    return paramAdRequest.slotId + "_" + paramString;
  }
  
  /**
   * Returns a handler only while the SDK is not ready and null otherwise, so callers must handle
   * null.
   */
  public static Handler getHandler()
  {
    Handler localHandler;
    if (!AdSdkManager.isReady()) {
      localHandler = AsyncExecutor.getHandler();
    } else {
      localHandler = null;
    }
    return localHandler;
  }
  
  /**
   * 0x2 is ApplicationInfo.FLAG_DEBUGGABLE. Failure to read the app info counts as not debuggable.
   */
  public static boolean isDebuggable(Context paramContext)
  {
    int flags;
    try
    {
      flags = paramContext.getApplicationInfo().flags;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    return (flags & 0x2) != 0;
  }
  
  /**
   * Acts only when the anchor's visible top is 0 and the status bar height exceeds the target's
   * top margin. The margin then grows by the bar height, e.g. 10 + 24 = 34. The new params are
   * FrameLayout params, so the target is expected to sit in a FrameLayout.
   */
  public static void adjustTopMargin(Context paramContext, View paramView1, View paramView2)
  {
    if ((paramContext == null) || (paramView1 == null) || (paramView2 == null))
    {
      Logger.d("SKHLPER", "RST BK");
      return;
    }
    try
    {
      Rect localRect = new Rect();
      paramView1.getGlobalVisibleRect(localRect);
      Logger.printf("SKHLPER", "RT %s", localRect);
      if (localRect.top == 0)
      {
        int i = Backoff.getStatusBarHeight(paramContext);
        ViewGroup.LayoutParams localLayoutParams = paramView2.getLayoutParams();
        ViewGroup.MarginLayoutParams localMarginLayoutParams;
        if ((localLayoutParams instanceof ViewGroup.MarginLayoutParams))
        {
          Logger.d("SKHLPER", "SP #1");
          localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localLayoutParams;
        }
        else
        {
          Logger.d("SKHLPER", "SP #2");
          localMarginLayoutParams = new ViewGroup.MarginLayoutParams(localLayoutParams);
        }
        Logger.printf("SKHLPER", "t %s,st %s", Integer.valueOf(localMarginLayoutParams.topMargin), Integer.valueOf(i));
        if (i > localMarginLayoutParams.topMargin)
        {
          Logger.d("SKHLPER", "SP #3");
          localMarginLayoutParams.setMargins(localMarginLayoutParams.leftMargin, localMarginLayoutParams.topMargin + i, localMarginLayoutParams.rightMargin, localMarginLayoutParams.bottomMargin);
          paramView2.setLayoutParams(new FrameLayout.LayoutParams(localMarginLayoutParams));
        }
      }
      return;
    }
    catch (Exception localException)
    {
      Logger.d("SKHLPER", "e ".concat(String.valueOf(localException)));
      return;
    }
  }
  
  /**
   * Replaces any touch point already stored.
   */
  public static void setPit(AdRequest paramAdRequest, Point2 paramPoint2)
  {
    if (hasPit(paramAdRequest)) {
      paramAdRequest.extras.remove("pit");
    }
    paramAdRequest.extras.put("pit", paramPoint2);
  }
  
  public static Point2 getPit(AdRequest paramAdRequest)
  {
    return (Point2)paramAdRequest.extras.get("pit");
  }
  
  public static boolean hasPit(AdRequest paramAdRequest)
  {
    return paramAdRequest.extras.contains("pit");
  }
  
  public static boolean isValidNative(Object paramObject)
  {
    if (paramObject == null) {
      return false;
    }
    return ObjectWrapper.wrap(paramObject).isValid();
  }
  
  /**
   * Returns "" for an index outside 0..47, an SDK that is not ready, or a zero handle.
   */
  public static String getNpString(int paramInt)
  {
    if ((AdSdkManager.isReady()) && (NativeLib.np != 0L) && (paramInt >= 0))
    {
      if (paramInt > 47) {
        return "";
      }
      return AdSdkManager.getNativeEngine().lookup(NativeLib.np, paramInt);
    }
    return "";
  }
  
  /**
   * Same rules as getNpString, with indexes limited to 0..24.
   */
  public static String getNdpString(int paramInt)
  {
    if ((AdSdkManager.isReady()) && (NativeLib.ndp != 0L) && (paramInt >= 0))
    {
      if (paramInt > 24) {
        return "";
      }
      return AdSdkManager.getNativeEngine().lookup(NativeLib.ndp, paramInt);
    }
    return "";
  }
  
  public static String getRequestTypeOrDefault(AdContext paramAdContext)
  {
    if (paramAdContext == null) {
      return DefaultStrings.getDefault();
    }
    String str = paramAdContext.request2.requestType;
    if (TextUtils.isEmpty(str)) {
      str = DefaultStrings.getDefault();
    }
    return str;
  }
  
  /**
   * Non-null only while the SDK is not ready.
   */
  public static String getDownloadAction()
  {
    if (!AdSdkManager.isReady()) {
      return "android.intent.action.DOWNLOAD_COMPLETE";
    }
    return null;
  }
  
  /**
   * Returns either a {"s": encoded} wrapper or the input unchanged, when encoding fails or yields
   * nothing. Callers may receive either shape.
   */
  public static JSONObject compressJson(JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = new JSONObject();
    String str = paramJSONObject.toString();
    try
    {
      String encoded = Codec.encode(str);
      if (!TextUtils.isEmpty(encoded))
      {
        localJSONObject.put("s", encoded);
        return localJSONObject;
      }
    }
    catch (Exception localException) {}
    return paramJSONObject;
  }
  
  /**
   * Requires a non-null state and view, and the view must pass the ObjectWrapper validity check.
   */
  public static boolean isViewVisible(AdState paramAdState)
  {
    if ((paramAdState != null) && ((paramAdState == null) || (paramAdState.getView() != null))) {
      return isValidNative(paramAdState.getView());
    }
    return false;
  }
  
  /**
   * Format slotId_name_strategyId. The strategy part is empty when no strategy exists, e.g.
   * "100_show_".
   */
  public static String buildTag(String paramString, AdContext paramAdContext)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    String strategyId;
    try
    {
      strategyId = paramAdContext.request2.getRequest().strategyId;
    }
    catch (STTException localSTTException)
    {
      localSTTException.printStackTrace();
      strategyId = "";
    }
    return localStringBuilder.append(tagKey(paramAdContext.request, paramString)).append("_").append(strategyId).toString();
  }
  
  /**
   * Codes 10000 to 10003 map to fixed labels; any other code gives "eunknow".
   */
  public static String getErrorLabel(ErrorInfo paramErrorInfo)
  {
    int j = paramErrorInfo.code;
    int i = 0;
    if (10000 == j) {
      i = 1;
    }
    if (i != 0) {
      return "edwn";
    }
    if (10001 == j) {
      return "ep";
    }
    if (10002 == j) {
      return "eme";
    }
    if (10003 == j) {
      return "ecael";
    }
    return "eunknow";
  }
  
  /* Builds a diagnostic summary of the container view, network and activity timing state. */
  public static String buildLogMessage(ViewGroup paramViewGroup, AdRequest paramAdRequest, long paramLong)
  {
    try
    {
      long currentTimeMillis = System.currentTimeMillis();
      Activity activity = paramAdRequest.activity;
      int visibility = paramViewGroup.getVisibility();
      boolean shown = paramViewGroup.isShown();
      int windowVisibility = paramViewGroup.getWindowVisibility();
      int width = paramViewGroup.getWidth();
      int height = paramViewGroup.getHeight();
      ViewParent parent = paramViewGroup.getParent();
      int parentWidth;
      int parentHeight;
      boolean parentShown;
      if (parent != null)
      {
        // The cast assumes the parent is a ViewGroup.
        ViewGroup parentGroup = (ViewGroup)paramViewGroup.getParent();
        parentWidth = parentGroup.getWidth();
        parentHeight = parentGroup.getHeight();
        parentShown = parentGroup.isShown();
      }
      else
      {
        parentShown = false;
        parentWidth = 0;
        parentHeight = 0;
      }
      boolean connected = NetworkUtil.isConnected(AdSdkManager.getAppContext());
      boolean wifi = NetworkUtil.isWifi(AdSdkManager.getAppContext());
      int signalLevel = wifi ? NetworkUtil.getSignalLevel(AdSdkManager.getAppContext()) : 0;
      long startTime = paramAdRequest.startTime;
      long firstTime = AdSdkManager.getFirstTime();
      long finishDelay = 0L;
      // Each offset is computed only when its reference time is non-zero; otherwise it is 0.
      long requestDelay = firstTime != 0L ? startTime - firstTime : 0L;
      long initDelay = (firstTime != 0L) && (AdSdkManager.getInitTime() != 0L) ? AdSdkManager.getInitTime() - firstTime : 0L;
      boolean timingReady = ActivityAdWatcher.isTimingReady();
      Logger.d("SKHLPER", "hlactystae = ".concat(String.valueOf(timingReady)));
      long resumeDuration;
      long splashDelay;
      long createDuration;
      long loadDelay;
      if (timingReady)
      {
        Backoff.ViewState viewState = ActivityAdWatcher.getTimings();
        if ((viewState.createStart != 0L) && (viewState.createEnd != 0L)) {
          createDuration = viewState.createEnd - viewState.createStart;
        } else {
          createDuration = 0L;
        }
        if ((viewState.resumeStart != 0L) && (viewState.resumeEnd != 0L)) {
          resumeDuration = viewState.resumeEnd - viewState.resumeStart;
        } else {
          resumeDuration = 0L;
        }
        loadDelay = startTime - viewState.createStart;
        if (firstTime != 0L) {
          splashDelay = viewState.createStart - firstTime;
        } else {
          splashDelay = 0L;
        }
        if (viewState.finishTime != 0L) {
          finishDelay = viewState.finishTime - viewState.createStart;
        }
      }
      else
      {
        createDuration = 0L;
        resumeDuration = 0L;
        finishDelay = 0L;
        loadDelay = 0L;
        splashDelay = 0L;
      }
      Activity topActivity = ActivityStack.getInstance().getTopActivity();
      String topName = topActivity != null ? topActivity.getClass().getSimpleName() : "";
      String sys = AdSdkManager.screenHeight + ":" + AdSdkManager.screenWidth + ":" + Backoff.getDisplayInfo(AdSdkManager.getAppContext());
      String containerView = visibility + ":" + shown + ":" + windowVisibility + ":" + width + ":" + height;
      String containerParent = parentWidth + ":" + parentHeight + ":" + parentShown;
      String orientation = Backoff.getScreenOrientation(AdSdkManager.getAppContext());
      boolean activityAlive = Backoff.isActivityAlive(activity);
      long initUseTime = AdSdkManager.getLastTime();
      String net = connected + ":" + wifi + ":" + signalLevel + ":" + NetworkUtil.getNetworkSubtype(activity);
      String gtNet = NetworkUtil.getNetworkClass(activity) + ":" + NetworkUtil.getNetworkState(activity);
      // Called only after every time value above has been read, so this message still sees them.
      AdSdkManager.resetTimes();
      // Comma-separated key:value pairs, each followed by ",", with sub-values joined by ":", e.g.
      // "clt_p:720:1280:true". Any exception yields "blderrexcep".
      return "sys:" + sys + ",clt_v:" + containerView + ",clt_p:" + containerParent + ",scn_ori:" + orientation + ",act:" + activityAlive + ",act_cutm:" + createDuration
          + ",act_rutm:" + resumeDuration + ",act_cdtm:" + finishDelay + ",act_cltm:" + loadDelay + ",act_top:" + topName + ",req_tm:"
          + (currentTimeMillis - paramLong) + ",load_tm:" + (currentTimeMillis - startTime) + ",iit_utm:" + initUseTime
          + ",apiit_sdkiit_tm:" + initDelay + ",apiit_adreq_tm:" + requestDelay + ",apiit_splc_tm:" + splashDelay + ",ifg:false,net:"
          + net + ",gt_net:" + gtNet + ",";
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return "blderrexcep";
    }
  }
  
  public static int identityHash(Object paramObject)
  {
    return System.identityHashCode(paramObject);
  }
  
  /**
   * Returns false when the flag is absent.
   */
  public static boolean hasNextRequest(AdRequest paramAdRequest)
  {
    ExtraData localExtraData = paramAdRequest.extras;
    if (localExtraData.contains("next_request")) {
      return localExtraData.bundle.getBoolean("next_request");
    }
    return false;
  }
  
  /**
   * Example: version "3.1" and slot "100" give "3.1_100".
   */
  public static String makeSessionKey(AdRequest paramAdRequest)
  {
    return SdkConfig.getInstance().integrationVersion + "_" + paramAdRequest.slotId;
  }
}
