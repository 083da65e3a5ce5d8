/*
 * Starts each of two third-party ad SDKs at most once per process by guarding it with an
 * AtomicBoolean. Each flag is flipped before its SDK's init runs, so a failed attempt is never
 * retried. The class also provides a blank-string test.
 */
package com.zenreren.sdk.helper;

import android.app.Application;
import android.content.Context;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.v.b.provider.TTSdkManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkInitializer
{
  public static AtomicBoolean mInitImp = new AtomicBoolean();
  public static AtomicBoolean mInitJdSdk = new AtomicBoolean();
  
  public static void initJdSdk(Context context, String appId)
  {
    Logger.printf("plcuti", "initHLAppId appId = %s", appId);
    try
    {
      if (mInitJdSdk.compareAndSet(false, true))
      {
        Logger.d("JD_TAG", "init");
        JadYunSdkConfig config = new JadYunSdkConfig.Builder().setAppId(appId).setEnableLog(true).build();
        // The application context must be an Application; otherwise the ClassCastException is
        // logged and ignored.
        JadYunSdk.init((Application)context.getApplicationContext(), config);
      }
      return;
    }
    catch (Exception e)
    {
      Logger.printf("plcuti", "err %s", new Object[] { e });
      return;
    }
  }
  
  public static void initSdk(Context context, String appId, String appName)
  {
    if (mInitImp.compareAndSet(false, true)) {
      TTSdkManager.init(context, appId, appName);
    }
  }
  
  public static boolean isBlank(String value)
  {
    // Null, empty, and the literal string "null" all count as blank.
    if ((value != null) && (!"null".equals(value)) && (value.length() != 0)) {
      return false;
    }
    return true;
  }
}
