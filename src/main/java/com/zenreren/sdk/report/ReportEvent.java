/*
 * Builds the report record for one ad action. Factory methods fill in the action, error and ad
 * context, and extra fields are added through the chaining put and append methods. toJson merges
 * the fixed fields, the added fields and, unless omitDeviceInfo is set, device and app details
 * into one JSON object. send hands the event and its logListener to ReportSender. Building the
 * JSON also consumes the context's click-time tag and expsid value, so each is reported once.
 */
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
   * When sdkEnabled is set, both handlers forward the content, which must be a String, to
   * DebugHelper. The LogEntry handler always returns true, while the LogData handler returns the
   * base handler's result.
   */
  public final ReportListener logListener = new ReportListener()
  {
    @Override
    public final boolean handle(LogEntry entry)
    {
      if (SdkConfig.getInstance().sdkEnabled) {
        DebugHelper.sendEvent((String)entry.getContent());
      }
      return true;
    }
    
    @Override
    public final boolean handle(LogData data)
    {
      if (SdkConfig.getInstance().sdkEnabled) {
        DebugHelper.sendEvent((String)data.getContent());
      }
      return super.handle(data);
    }
  };
  
  public static ReportEvent create(STTAdError error, String action, String adUnitId, AdContext adContext)
  {
    // The request id comes from the context's request uuid, or from a new random UUID when there
    // is no context. A null error becomes STTAdError.DEFAULT.
    ReportEvent event = new ReportEvent();
    if (adContext != null) {
      event.requestId = adContext.request.uuid;
    } else {
      event.requestId = UUID.randomUUID().toString();
    }
    event.adUnitId = adUnitId;
    event.request = adContext;
    if (error == null) {
      error = STTAdError.DEFAULT;
    }
    event.error = error;
    event.action = action;
    return event;
  }
  
  public static ReportEvent createError(String message, String action)
  {
    // Creates an error report with code -1 and no ad context.
    return create(new STTAdError(-1, message), action, "", null);
  }
  
  private JSONObject createJsonReport()
    throws JSONException
  {
    JSONObject json = new JSONObject();
    json.put("rtid", this.requestId);
    json.put("act", this.action);
    AdContext adContext = this.request;
    String noSuffix = "";
    if (adContext != null)
    {
      AdRequest adRequest = adContext.request;
      // rtid has already been written above, so this reassignment only changes the field for later
      // use.
      this.requestId = adRequest.uuid;
      json.put("aty", adRequest.adType.code);
      json.put("clid", this.request.request.slotId);
      json.put("cut", this.request.request.createTime);
      json.put("rcut", this.request.retryCount);
      try
      {
        // apiType is left out when fetching the request throws.
        json.put("askaty", this.request.request2.getRequest().apiType);
      }
      catch (STTException e) {}
      // Set to 1 when either raw pending-request key is present, otherwise 0.
      json.put("bak", TagHelper.isPendingRequest(this.request.request) ? 1 : 0);
      json.put("fstlch", AdSdkManager.isActive() ? 1 : 0);
      if ((AdHelper.hasPit(this.request.request)) && ("click".equals(this.action)))
      {
        Point2 point = AdHelper.getPit(this.request.request);
        // The tap point is reported only for click actions, in the form "x=..,y=..".
        json.put("pit", "x=" + point.x + ",y=" + point.y);
      }
      if ("click".equals(this.action))
      {
        json.put("clkt", AdUtils.getClickTime(this.request.request));
        // The clkt tag is cleared once it has been written into this report.
        TagHelper.removeTag(this.request.request, "clkt");
      }
      if (this.request.has("expsid"))
      {
        json.put("expsid", this.request.getString("expsid", ""));
        // expsid is reported at most once per context, because it is removed right after being
        // copied.
        this.request.remove("expsid");
      }
      try
      {
        json.put("stid", this.request.request2.getRequest().strategyId);
      }
      catch (STTException e)
      {
        e.printStackTrace();
      }
    }
    json.put("tme", System.currentTimeMillis());
    json.put("svn", SdkConfig.getInstance().integrationVersion);
    json.put("ercd", this.error.getCode());
    json.put("ird", DeviceInfo.getDeviceFlag());
    String message = this.error.getMessage();
    String message2 = this.error.getMessage2();
    // Example: message "timeout" with message2 "dns" yields "timeout__dns"; an empty message2 adds
    // nothing.
    json.put("msge", new StringBuilder().append(message)
        .append(!TextUtils.isEmpty(message2) ? "__".concat(String.valueOf(message2)) : noSuffix).toString());
    return json;
  }
  
  public static ReportEvent createForRequest(String action, AdContext adContext)
  {
    // The context's eCPM string, or "" when it is empty, is passed in as adUnitId. adContext must
    // not be null because getEcpm is called on it.
    return create(STTAdError.DEFAULT, action, TextUtils.isEmpty(adContext.getEcpm()) ? "" : adContext.getEcpm(), adContext);
  }
  
  public static ReportEvent createWithStatus(STTAdError error, String action)
  {
    return create(error, action, "", null);
  }
  
  public static ReportEvent createWithStatusForRequest(STTAdError error, String action, AdContext adContext)
  {
    return create(error, action, TextUtils.isEmpty(adContext.getEcpm()) ? "" : adContext.getEcpm(), adContext);
  }
  
  /**
   * These overrides delegate to the typed put methods, which return this event so calls can be
   * chained.
   */
  @Override
  public final Appender append(String key, int value)
  {
    return putInt(key, value);
  }
  
  @Override
  public final Appender append(String key, String value)
  {
    return putString(key, value);
  }
  
  @Override
  public final Appender append(JSONObject json)
  {
    super.append(json);
    return this;
  }
  
  public final ReportEvent putInt(String key, int value)
  {
    super.append(key, value);
    return this;
  }
  
  public final ReportEvent putJson(JSONObject json)
  {
    super.append(json);
    return this;
  }
  
  public final ReportEvent putString(String key, String value)
  {
    super.append(key, value);
    return this;
  }
  
  public final void send()
  {
    ReportSender.send(this, this.logListener);
  }
  
  public final JSONObject toJson()
  {
    JSONObject json;
    try
    {
      // If the fixed fields cannot be built, the method returns null and nothing else is added.
      json = createJsonReport();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      json = null;
    }
    if (json != null)
    {
      JSONObject jsonAppender = getJSONAppender();
      if (jsonAppender != null)
      {
        Iterator<String> keys = jsonAppender.keys();
        while (keys.hasNext())
        {
          String key = keys.next();
          try
          {
            // Appended values are copied as strings and overwrite any fixed field with the same
            // key.
            json.put(key, jsonAppender.getString(key));
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }
      }
      if (!this.omitDeviceInfo)
      {
        try
        {
          AdSdkManager.getAppContext();
          json.put("did", DeviceInfo.getDeviceId(AdSdkManager.getAppContext()));
          json.put("apn", AdSdkManager.getAppContext().getPackageName());
          json.put("apv", AppInfo.getVersionName(AdSdkManager.getAppContext()));
          json.put("brd", Build.BRAND);
          json.put("pmd", Build.MODEL);
          // Pad short release versions to a three-part form
          String release = Build.VERSION.RELEASE;
          // Examples: "9" becomes "9.0.0" and "8.1" becomes "8.1.0", while "10" and "11.0.1" pass
          // through unchanged.
          if (release.length() == 1) {
            release = release + ".0.0";
          }
          json.put("osn", release.length() == 3 ? release + ".0" : release);
          json.put("nwk", NetworkUtil.getNetworkName(NetworkUtil.getNetworkType(AdSdkManager.getAppContext())));
        }
        catch (Exception e)
        {
          // A failure here keeps whichever device fields were added before it.
          e.printStackTrace();
        }
      }
    }
    return json;
  }
}
