package com.zenreren.sdk.helper;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.config.SdkConfig;

/**
 * Per-request tags kept in the request's extras. Keys are scoped by slot id so tags of different
 * slots do not collide.
 */
public final class TagHelper
{
  /**
   * Returns -1 both for a null request and for a missing tag.
   */
  public static long getLongTag(AdRequest paramAdRequest, String paramString)
  {
    long l;
    if (paramAdRequest == null) {
      l = -1L;
    } else {
      l = paramAdRequest.extras.bundle.getLong(tagKey(paramAdRequest, paramString), -1L);
    }
    return l;
  }
  
  /**
   * A null request yields "", not the supplied default.
   */
  public static String getStringTag(AdRequest paramAdRequest, String paramString1, String paramString2)
  {
    String str;
    if (paramAdRequest == null) {
      str = "";
    } else {
      str = paramAdRequest.extras.getString(tagKey(paramAdRequest, paramString1), paramString2);
    }
    return str;
  }
  
  /**
   * Looks up the name exactly as given, without the tagKey prefix.
   */
  public static boolean hasTag(AdRequest paramAdRequest, String paramString)
  {
    return paramAdRequest.extras.contains(paramString);
  }
  
  public static boolean isPendingRequest(AdRequest paramAdRequest)
  {
    return (hasTag(paramAdRequest, "syncreuest")) || (hasTag(paramAdRequest, "asyncreuest"));
  }
  
  /**
   * Only when the SDK is enabled, stores the current stack trace under the given name.
   */
  public static void logStackTrace(AdRequest paramAdRequest, String paramString)
  {
    if (SdkConfig.getInstance().sdkEnabled)
    {
      Exception localException = new Exception(paramString);
      putTag(paramAdRequest, paramString, Log.getStackTraceString(localException));
    }
  }
  
  /**
   * Like the other writers, this silently ignores a null request or an empty name.
   */
  public static void putIntTag(AdRequest paramAdRequest, String paramString, int paramInt)
  {
    if ((paramAdRequest != null) && (!TextUtils.isEmpty(paramString))) {
      paramAdRequest.extras.putInt(tagKey(paramAdRequest, paramString), paramInt);
    }
  }
  
  public static void putLongTag(AdRequest paramAdRequest, String paramString, long paramLong)
  {
    if ((paramAdRequest != null) && (!TextUtils.isEmpty(paramString))) {
      paramAdRequest.extras.bundle.putLong(tagKey(paramAdRequest, paramString), paramLong);
    }
  }
  
  public static void putTag(AdRequest paramAdRequest, String paramString1, String paramString2)
  {
    if ((paramAdRequest != null) && (!TextUtils.isEmpty(paramString1))) {
      paramAdRequest.extras.putString(tagKey(paramAdRequest, paramString1), paramString2);
    }
  }
  
  public static void removeTag(AdRequest paramAdRequest, String paramString)
  {
    if ((paramAdRequest != null) && (!TextUtils.isEmpty(paramString)))
    {
      paramString = tagKey(paramAdRequest, paramString);
      paramAdRequest.extras.remove(paramString);
    }
  }
  
  /**
   * Example: "clkt" on slot "100" gives "tag_clkt_100".
   */
  public static String tagKey(AdRequest paramAdRequest, String paramString)
  {
    return "tag_" + paramString + "_" + paramAdRequest.slotId;
  }
}
