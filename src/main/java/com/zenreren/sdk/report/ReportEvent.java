package com.zenreren.sdk.report;

import android.os.Build;
import android.text.TextUtils;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.base.net.NetworkUtil;
import com.zenreren.sdk.base.util.Appender;
import com.zenreren.sdk.base.device.AppInfo;
import com.zenreren.sdk.base.util.BaseConfig;
import com.zenreren.sdk.base.device.DeviceInfo;
import com.zenreren.sdk.base.util.ReportListener;
import com.zenreren.sdk.config.SdkConfig;
import com.zenreren.sdk.click.AdUtils;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.report.ReportSender;
import com.zenreren.sdk.debug.DebugHelper;
import com.zenreren.sdk.helper.AdHelper;
import com.zenreren.sdk.helper.TagHelper;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.vendor.render.model.Point2;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad event report. Factory methods fill the fields, and toJson turns them into the payload. Values
 * appended through putInt, putString or putJson are written after the built-in fields, so an
 * appended key replaces a built-in one.
 */
public final class ReportEvent
  extends BaseConfig
{
  public String action;
  public String adUnitId;
  public AdContext request;
  public String requestId;
  public STTAdError error = STTAdError.DEFAULT;
  public boolean omitDeviceInfo = false;
  /**
   * Listener handed to ReportSender. When the SDK is enabled it mirrors each entry's content to
   * DebugHelper. The LogEntry path always reports the entry as handled, while the LogData path
   * returns the default result.
   */
  public final ReportListener logListener = new ReportListener()
  {
    @Override
    public final boolean handle(LogEntry paramAnonymousLogEntry)
    {
      if (SdkConfig.getInstance().sdkEnabled) {
        DebugHelper.sendEvent((String)paramAnonymousLogEntry.getContent());
      }
      return true;
    }
    
    @Override
    public final boolean handle(LogData paramAnonymousLogData)
    {
      if (SdkConfig.getInstance().sdkEnabled) {
        DebugHelper.sendEvent((String)paramAnonymousLogData.getContent());
      }
      return super.handle(paramAnonymousLogData);
    }
  };
  
  /**
   * Central factory. With a context, the request id comes from its ad request. Without one, a
   * random UUID is used so every report still carries an id. A null error becomes
   * STTAdError.DEFAULT, so error is never null afterwards. The third argument is stored as
   * adUnitId.
   */
  public static ReportEvent create(STTAdError paramSTTAdError, String paramString1, String paramString2, AdContext paramAdContext)
  {
    ReportEvent localReportEvent = new ReportEvent();
    if (paramAdContext != null) {
      localReportEvent.requestId = paramAdContext.request.uuid;
    } else {
      localReportEvent.requestId = UUID.randomUUID().toString();
    }
    localReportEvent.adUnitId = paramString2;
    localReportEvent.request = paramAdContext;
    if (paramSTTAdError == null) {
      paramSTTAdError = STTAdError.DEFAULT;
    }
    localReportEvent.error = paramSTTAdError;
    localReportEvent.action = paramString1;
    return localReportEvent;
  }
  
  /**
   * Report without a context. It uses code -1 with the first argument as the message, the second
   * as the action and an empty unit id.
   */
  public static ReportEvent createError(String paramString1, String paramString2)
  {
    return create(new STTAdError(-1, paramString1), paramString2, "", null);
  }
  
  /**
   * Builds the fixed part of the payload. Request-scoped fields appear only when a context is set.
   */
  private JSONObject createJsonReport()
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("rtid", this.requestId);
    localJSONObject.put("act", this.action);
    AdContext localAdContext = this.request;
    String str = "";
    if (localAdContext != null)
    {
      AdRequest localAdRequest = localAdContext.request;
      this.requestId = localAdRequest.uuid;
      localJSONObject.put("aty", localAdRequest.adType.code);
      localJSONObject.put("clid", this.request.request.slotId);
      localJSONObject.put("cut", this.request.request.createTime);
      localJSONObject.put("rcut", this.request.retryCount);
      // A missing strategy drops only "askaty"; the rest of the report still builds.
      try
      {
        localJSONObject.put("askaty", this.request.request2.getRequest().apiType);
      }
      catch (STTException localSTTException) {}
      localJSONObject.put("bak", TagHelper.isPendingRequest(this.request.request) ? 1 : 0);
      localJSONObject.put("fstlch", AdSdkManager.isActive() ? 1 : 0);
      // The touch point is sent only on click reports, formatted like "x=12,y=40".
      if ((AdHelper.hasPit(this.request.request)) && ("click".equals(this.action)))
      {
        Point2 localPoint2 = AdHelper.getPit(this.request.request);
        localJSONObject.put("pit", "x=" + localPoint2.x + ",y=" + localPoint2.y);
      }
      // The click time is read and its "clkt" tag removed, so a later report for the same request
      // does not repeat it.
      if ("click".equals(this.action))
      {
        localJSONObject.put("clkt", AdUtils.getClickTime(this.request.request));
        TagHelper.removeTag(this.request.request, "clkt");
      }
      // Read-once value: it is removed from the context right after being copied.
      if (this.request.has("expsid"))
      {
        localJSONObject.put("expsid", this.request.getString("expsid", ""));
        this.request.remove("expsid");
      }
      try
      {
        localJSONObject.put("stid", this.request.request2.getRequest().strategyId);
      }
      catch (STTException localSTTException1)
      {
        localSTTException1.printStackTrace();
      }
    }
    localJSONObject.put("tme", System.currentTimeMillis());
    localJSONObject.put("svn", SdkConfig.getInstance().integrationVersion);
    localJSONObject.put("ercd", this.error.getCode());
    localJSONObject.put("ird", DeviceInfo.getDeviceFlag());
    String message = this.error.getMessage();
    String message2 = this.error.getMessage2();
    // Joins both error texts with "__" when the second is non-empty, e.g. "timeout__net";
    // otherwise only the first is used.
    localJSONObject.put("msge", new StringBuilder().append(message)
        .append(!TextUtils.isEmpty(message2) ? "__".concat(String.valueOf(message2)) : str).toString());
    return localJSONObject;
  }
  
  /**
   * Uses the context's ecpm, or "" when it is empty, as adUnitId. The context must be non-null
   * because it is dereferenced here.
   */
  public static ReportEvent createForRequest(String paramString, AdContext paramAdContext)
  {
    return create(STTAdError.DEFAULT, paramString, TextUtils.isEmpty(paramAdContext.getEcpm()) ? "" : paramAdContext.getEcpm(), paramAdContext);
  }
  
  public static ReportEvent createWithStatus(STTAdError paramSTTAdError, String paramString)
  {
    return create(paramSTTAdError, paramString, "", null);
  }
  
  public static ReportEvent createWithStatusForRequest(STTAdError paramSTTAdError, String paramString, AdContext paramAdContext)
  {
    return create(paramSTTAdError, paramString, TextUtils.isEmpty(paramAdContext.getEcpm()) ? "" : paramAdContext.getEcpm(), paramAdContext);
  }
  
  @Override
  public final Appender append(String paramString, int paramInt)
  {
    return putInt(paramString, paramInt);
  }
  
  @Override
  public final Appender append(String paramString1, String paramString2)
  {
    return putString(paramString1, paramString2);
  }
  
  @Override
  public final Appender append(JSONObject paramJSONObject)
  {
    super.append(paramJSONObject);
    return this;
  }
  
  public final ReportEvent putInt(String paramString, int paramInt)
  {
    super.append(paramString, paramInt);
    return this;
  }
  
  public final ReportEvent putJson(JSONObject paramJSONObject)
  {
    super.append(paramJSONObject);
    return this;
  }
  
  public final ReportEvent putString(String paramString1, String paramString2)
  {
    super.append(paramString1, paramString2);
    return this;
  }
  
  public final void send()
  {
    ReportSender.send(this, this.logListener);
  }
  
  /**
   * Returns null if the base payload fails to build. Each appended value is copied as a string.
   */
  public final JSONObject toJson()
  {
    JSONObject localJSONObject;
    try
    {
      localJSONObject = createJsonReport();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      localJSONObject = null;
    }
    if (localJSONObject != null)
    {
      JSONObject jsonAppender = getJSONAppender();
      if (jsonAppender != null)
      {
        Iterator<String> localIterator = jsonAppender.keys();
        while (localIterator.hasNext())
        {
          String key = localIterator.next();
          try
          {
            localJSONObject.put(key, jsonAppender.getString(key));
          }
          catch (JSONException localJSONException1)
          {
            localJSONException1.printStackTrace();
          }
        }
      }
      // Any failure while collecting device fields is swallowed. Fields added before the failure
      // stay in the payload.
      if (!this.omitDeviceInfo)
      {
        try
        {
          AdSdkManager.getAppContext();
          localJSONObject.put("did", DeviceInfo.getDeviceId(AdSdkManager.getAppContext()));
          localJSONObject.put("apn", AdSdkManager.getAppContext().getPackageName());
          localJSONObject.put("apv", AppInfo.getVersionName(AdSdkManager.getAppContext()));
          localJSONObject.put("brd", Build.BRAND);
          localJSONObject.put("pmd", Build.MODEL);
          // Pad short release versions to a three-part form
          String release = Build.VERSION.RELEASE;
          if (release.length() == 1) {
            release = release + ".0.0";
          }
          // Only lengths 1 and 3 are padded: "9" becomes "9.0.0", "8.1" becomes "8.1.0", and other
          // values pass through.
          localJSONObject.put("osn", release.length() == 3 ? release + ".0" : release);
          localJSONObject.put("nwk", NetworkUtil.getNetworkName(NetworkUtil.getNetworkType(AdSdkManager.getAppContext())));
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
    return localJSONObject;
  }
}
