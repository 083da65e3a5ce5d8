/*
 * Static helpers used around ad requests. They derive string keys from a request's slot id, read
 * and write the "pit" and "next_request" extras, and format or encode JSON. They also gate native
 * string lookups on SDK readiness, push an ad view below the status bar, and build a diagnostic
 * string of container, network and activity timings. The only field is containerTag; every other
 * result depends on AdSdkManager readiness or on values already stored in a request's extras. Keys
 * from tagKey here use the form slotId_name, while TagHelper.tagKey uses tag_name_slotId, so the
 * two cannot be mixed for the same entry.
 */
package com.zenreren.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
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

public final class AdHelper
{
  public static String containerTag = "STTADCONTAINER";
  
  public static AdRequest cloneFresh(AdRequest request)
  {
    // The request is copied through its Builder and the copy is marked with next_request=true,
    // which is the flag hasNextRequest later reads.
    return new AdRequest.Builder(request).putExtraBoolean("next_request", true).build2();
  }
  
  /**
   * Returns "" for null or empty input. Text starting with { or [ is trimmed and re-serialized
   * with four-space indentation. On a parse error the trimmed text is returned as it is, because
   * text was reassigned before parsing.
   */
  public static String formatJson(Object value)
  {
    if (value == null) {
      return "";
    }
    String text = String.valueOf(value);
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    try
    {
      text = text.trim();
      if (text.startsWith("{")) {
        text = new JSONObject(text).toString(4);
      }
      // Once an object has been pretty-printed its text starts with {, so this check only applies
      // to arrays.
      if (text.startsWith("[")) {
        text = new JSONArray(text).toString(4);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return text;
  }
  
  public static int randomBetween(int min, int max)
  {
    // Example with min=3 and max=5: nextInt(5) yields 0..4, % 3 maps that to 0..2, and +3 gives
    // 3..5. Random.nextInt throws IllegalArgumentException when max is not positive.
    return new Random().nextInt(max) % (max - min + 1) + min;
  }
  
  public static String makeKey(String name, AdContext adContext)
  {
    // Returns the same value as tagKey(adContext.request, name); the empty-string prefix only
    // forces string concatenation.
    return "" + tagKey(adContext.request, name);
  }
  
  public static String tagKey(AdRequest request, String name)
  {
    // Builds a key of the form slotId_name; for example, slot 42 and name "show" give "42_show".
    // It is shared by makeKey and buildTag.
    return request.slotId + "_" + name;
  }
  
  public static Handler getHandler()
  {
    Handler handler;
    // The AsyncExecutor handler is returned only while AdSdkManager reports not ready; once it is
    // ready the result is null, so callers must handle null.
    if (!AdSdkManager.isReady()) {
      handler = AsyncExecutor.getHandler();
    } else {
      handler = null;
    }
    return handler;
  }
  
  public static boolean isDebuggable(Context context)
  {
    // Any exception while reading the application info, including a null context, makes the method
    // report false.
    int flags;
    try
    {
      flags = context.getApplicationInfo().flags;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
  
  /**
   * Acts only when anchor's global visible rectangle has top 0. In that case, if the status-bar
   * height exceeds target's current top margin, the height is added to that margin.
   */
  public static void adjustTopMargin(Context context, View anchor, View target)
  {
    if ((context == null) || (anchor == null) || (target == null))
    {
      Logger.d("SKHLPER", "RST BK");
      return;
    }
    try
    {
      Rect visibleRect = new Rect();
      anchor.getGlobalVisibleRect(visibleRect);
      Logger.printf("SKHLPER", "RT %s", visibleRect);
      // Example: topMargin 0 with a status bar of 72 becomes 72. A topMargin of 80 with a status
      // bar of 72 leaves target unchanged.
      if (visibleRect.top == 0)
      {
        int statusBarHeight = Backoff.getStatusBarHeight(context);
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if ((layoutParams instanceof ViewGroup.MarginLayoutParams))
        {
          Logger.d("SKHLPER", "SP #1");
          marginParams = (ViewGroup.MarginLayoutParams)layoutParams;
        }
        else
        {
          Logger.d("SKHLPER", "SP #2");
          // Layout params without margins are copied into new MarginLayoutParams, whose margins
          // start at zero.
          marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        Logger.printf("SKHLPER", "t %s,st %s", Integer.valueOf(marginParams.topMargin), Integer.valueOf(statusBarHeight));
        if (statusBarHeight > marginParams.topMargin)
        {
          Logger.d("SKHLPER", "SP #3");
          marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin + statusBarHeight, marginParams.rightMargin, marginParams.bottomMargin);
          // The replacement params are always FrameLayout.LayoutParams, whatever kind of parent
          // target has.
          target.setLayoutParams(new FrameLayout.LayoutParams(marginParams));
        }
      }
      return;
    }
    catch (Exception e)
    {
      // Exceptions are only logged; the view keeps whatever state it had reached.
      Logger.d("SKHLPER", "e ".concat(String.valueOf(e)));
      return;
    }
  }
  
  public static void setPit(AdRequest request, Point2 point)
  {
    // Replaces any earlier point stored under "pit". ReportEvent reads it back through hasPit and
    // getPit when it builds a click report.
    if (hasPit(request)) {
      request.extras.remove("pit");
    }
    request.extras.put("pit", point);
  }
  
  public static Point2 getPit(AdRequest request)
  {
    return request.extras.get("pit");
  }
  
  public static boolean hasPit(AdRequest request)
  {
    return request.extras.contains("pit");
  }
  
  public static boolean isValidNative(Object object)
  {
    // Null is rejected first; otherwise validity is whatever ObjectWrapper reports for the wrapped
    // object.
    if (object == null) {
      return false;
    }
    return ObjectWrapper.wrap(object).isValid();
  }
  
  public static String getNpString(int index)
  {
    // A native string is looked up only when the SDK is ready, the np handle is nonzero and index
    // lies in 0..47. Every other case returns "".
    if ((AdSdkManager.isReady()) && (NativeLib.np != 0L) && (index >= 0))
    {
      if (index > 47) {
        return "";
      }
      return AdSdkManager.getNativeEngine().lookup(NativeLib.np, index);
    }
    return "";
  }
  
  public static String getNdpString(int index)
  {
    // Follows the same gating as getNpString, but uses the ndp handle and accepts indexes 0..24.
    if ((AdSdkManager.isReady()) && (NativeLib.ndp != 0L) && (index >= 0))
    {
      if (index > 24) {
        return "";
      }
      return AdSdkManager.getNativeEngine().lookup(NativeLib.ndp, index);
    }
    return "";
  }
  
  public static String getRequestTypeOrDefault(AdContext adContext)
  {
    // Falls back to DefaultStrings.getDefault() when the context is null or its request type is
    // empty.
    if (adContext == null) {
      return DefaultStrings.getDefault();
    }
    String requestType = adContext.request2.requestType;
    if (TextUtils.isEmpty(requestType)) {
      requestType = DefaultStrings.getDefault();
    }
    return requestType;
  }
  
  public static String getDownloadAction()
  {
    // The system download-complete action string is returned only while the SDK is not ready; once
    // it is ready the result is null.
    if (!AdSdkManager.isReady()) {
      return "android.intent.action.DOWNLOAD_COMPLETE";
    }
    return null;
  }
  
  /**
   * When Codec.encode yields a non-empty string, the JSON is replaced by the single-field object
   * {"s": encoded}. An empty result or any exception returns the original object.
   */
  public static JSONObject compressJson(JSONObject json)
  {
    JSONObject wrapper = new JSONObject();
    String text = json.toString();
    try
    {
      String encoded = Codec.encode(text);
      if (!TextUtils.isEmpty(encoded))
      {
        wrapper.put("s", encoded);
        return wrapper;
      }
    }
    catch (Exception e) {}
    return json;
  }
  
  public static boolean isViewVisible(AdState state)
  {
    // The condition reduces to state and its view both being non-null; isValidNative then decides
    // the result.
    if ((state != null) && ((state == null) || (state.getView() != null))) {
      return isValidNative(state.getView());
    }
    return false;
  }
  
  /**
   * Produces slotId_name_strategyId. If fetching the request throws STTException, strategyId is
   * empty and the result ends with an underscore, for example "42_show_".
   */
  public static String buildTag(String name, AdContext adContext)
  {
    StringBuilder builder = new StringBuilder();
    String strategyId;
    try
    {
      strategyId = adContext.request2.getRequest().strategyId;
    }
    catch (STTException e)
    {
      e.printStackTrace();
      strategyId = "";
    }
    return builder.append(tagKey(adContext.request, name)).append("_").append(strategyId).toString();
  }
  
  /**
   * Maps codes 10000 through 10003 to fixed short labels and every other code to "eunknow".
   */
  public static String getErrorLabel(ErrorInfo error)
  {
    int code = error.code;
    int matched = 0;
    if (10000 == code) {
      matched = 1;
    }
    if (matched != 0) {
      return "edwn";
    }
    if (10001 == code) {
      return "ep";
    }
    if (10002 == code) {
      return "eme";
    }
    if (10003 == code) {
      return "ecael";
    }
    return "eunknow";
  }
  
  /* Builds a diagnostic summary of the container view, network and activity timing state. */
  public static String buildLogMessage(ViewGroup container, AdRequest request, long requestTime)
  {
    // Any exception, including a ClassCastException when the parent is not a ViewGroup, returns
    // "blderrexcep" instead of the summary.
    try
    {
      // The current time is read once so that req_tm and load_tm are measured against the same
      // instant.
      long currentTimeMillis = System.currentTimeMillis();
      Activity activity = request.activity;
      int visibility = container.getVisibility();
      boolean shown = container.isShown();
      int windowVisibility = container.getWindowVisibility();
      int width = container.getWidth();
      int height = container.getHeight();
      ViewParent parent = container.getParent();
      int parentWidth;
      int parentHeight;
      boolean parentShown;
      if (parent != null)
      {
        ViewGroup parentGroup = (ViewGroup)container.getParent();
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
      // Signal level is sampled only on Wi-Fi; other networks report 0.
      int signalLevel = wifi ? NetworkUtil.getSignalLevel(AdSdkManager.getAppContext()) : 0;
      long startTime = request.startTime;
      long firstTime = AdSdkManager.getFirstTime();
      long finishDelay = 0L;
      // Measures the time from the SDK's first recorded time to this request's start, or 0 when no
      // first time exists. For example, firstTime 1000 and startTime 1500 give 500.
      long requestDelay = firstTime != 0L ? startTime - firstTime : 0L;
      // Both the init time and the first time must be nonzero; otherwise the value is 0.
      long initDelay = (firstTime != 0L) && (AdSdkManager.getInitTime() != 0L) ? AdSdkManager.getInitTime() - firstTime : 0L;
      boolean timingReady = ActivityAdWatcher.isTimingReady();
      Logger.d("SKHLPER", "hlactystae = ".concat(String.valueOf(timingReady)));
      long resumeDuration;
      long splashDelay;
      long createDuration;
      long loadDelay;
      // Without watcher timings, every activity-derived value stays 0.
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
        // Unlike the durations above, this is computed without checking createStart, so it equals
        // startTime when createStart is 0.
        loadDelay = startTime - viewState.createStart;
        if (firstTime != 0L) {
          splashDelay = viewState.createStart - firstTime;
        } else {
          splashDelay = 0L;
        }
        // finishDelay keeps its initial 0 unless a finish time was recorded.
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
      // This runs after every AdSdkManager time has been copied into locals, so the reset cannot
      // change the values in this message.
      AdSdkManager.resetTimes();
      // Emits comma-separated key:value pairs ending with a trailing comma, with ifg fixed to
      // false. The compound values inside use colons as separators.
      return "sys:" + sys + ",clt_v:" + containerView + ",clt_p:" + containerParent + ",scn_ori:" + orientation + ",act:" + activityAlive + ",act_cutm:" + createDuration
          + ",act_rutm:" + resumeDuration + ",act_cdtm:" + finishDelay + ",act_cltm:" + loadDelay + ",act_top:" + topName + ",req_tm:"
          + (currentTimeMillis - requestTime) + ",load_tm:" + (currentTimeMillis - startTime) + ",iit_utm:" + initUseTime
          + ",apiit_sdkiit_tm:" + initDelay + ",apiit_adreq_tm:" + requestDelay + ",apiit_splc_tm:" + splashDelay + ",ifg:false,net:"
          + net + ",gt_net:" + gtNet + ",";
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "blderrexcep";
    }
  }
  
  public static int identityHash(Object object)
  {
    return System.identityHashCode(object);
  }
  
  public static boolean hasNextRequest(AdRequest request)
  {
    // Returns true only when next_request is present and its bundle value is true, as set by
    // cloneFresh.
    ExtraData extras = request.extras;
    if (extras.contains("next_request")) {
      return extras.bundle.getBoolean("next_request");
    }
    return false;
  }
  
  public static String makeSessionKey(AdRequest request)
  {
    // Builds a key of the form integrationVersion_slotId.
    return SdkConfig.getInstance().integrationVersion + "_" + request.slotId;
  }
}
