package com.zenreren.sdk.helper;

import android.app.Application;
import android.content.Context;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.v.b.provider.TTSdkManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One-time initialisers for third-party SDKs, each guarded by its own flag.
 */
public final class SdkInitializer
{
  public static AtomicBoolean mInitImp = new AtomicBoolean();
  public static AtomicBoolean mInitJdSdk = new AtomicBoolean();
  
  /**
   * compareAndSet lets only the first call initialise, even across threads. The flag stays set if
   * init throws, so a failed init is not retried. The application context must be an Application.
   */
  public static void initJdSdk(Context paramContext, String paramString)
  {
    Logger.printf("plcuti", "initHLAppId appId = %s", paramString);
    try
    {
      if (mInitJdSdk.compareAndSet(false, true))
      {
        Logger.d("JD_TAG", "init");
        JadYunSdkConfig localJadYunSdkConfig = new JadYunSdkConfig.Builder().setAppId(paramString).setEnableLog(true).build();
        JadYunSdk.init((Application)paramContext.getApplicationContext(), localJadYunSdkConfig);
      }
      return;
    }
    catch (Exception localException)
    {
      Logger.printf("plcuti", "err %s", new Object[] { localException });
      return;
    }
  }
  
  /**
   * Same once-only guard; later calls with different ids are ignored.
   */
  public static void initSdk(Context paramContext, String paramString1, String paramString2)
  {
    if (mInitImp.compareAndSet(false, true)) {
      TTSdkManager.init(paramContext, paramString1, paramString2);
    }
  }
  
  /**
   * Treats null, empty and the literal "null" as blank. Whitespace-only text is not blank.
   */
  public static boolean isBlank(String paramString)
  {
    if ((paramString != null) && (!"null".equals(paramString)) && (paramString.length() != 0)) {
      return false;
    }
    return true;
  }
}
