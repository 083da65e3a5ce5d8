/*
 * Stores per-request values in the request's extras under keys of the form tag_name_slotId, for
 * example "tag_clkt_42". Put and remove calls do nothing when the request is null or the name is
 * empty.
 */
package com.zenreren.sdk.helper;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.config.SdkConfig;

public final class TagHelper
{
  public static long getLongTag(AdRequest request, String name)
  {
    long value;
    if (request == null) {
      // A null request or a missing key reads as -1.
      value = -1L;
    } else {
      value = request.extras.bundle.getLong(tagKey(request, name), -1L);
    }
    return value;
  }
  
  public static String getStringTag(AdRequest request, String name, String defaultValue)
  {
    String value;
    if (request == null) {
      // A null request returns an empty string, not defaultValue.
      value = "";
    } else {
      value = request.extras.getString(tagKey(request, name), defaultValue);
    }
    return value;
  }
  
  public static boolean hasTag(AdRequest request, String name)
  {
    // Looks up name exactly as given, without tagKey, so it cannot see values written by the put
    // methods.
    return request.extras.contains(name);
  }
  
  public static boolean isPendingRequest(AdRequest request)
  {
    // Only the raw keys are checked, so this is true when either one is present in the extras.
    return (hasTag(request, "syncreuest")) || (hasTag(request, "asyncreuest"));
  }
  
  public static void logStackTrace(AdRequest request, String name)
  {
    // Only when sdkEnabled is set, stores the current call stack under name; the Exception is
    // created solely to capture that trace.
    if (SdkConfig.getInstance().sdkEnabled)
    {
      putTag(request, name, Log.getStackTraceString(new Exception(name)));
    }
  }
  
  public static void putIntTag(AdRequest request, String name, int value)
  {
    if ((request != null) && (!TextUtils.isEmpty(name))) {
      request.extras.putInt(tagKey(request, name), value);
    }
  }
  
  public static void putLongTag(AdRequest request, String name, long value)
  {
    if ((request != null) && (!TextUtils.isEmpty(name))) {
      request.extras.bundle.putLong(tagKey(request, name), value);
    }
  }
  
  public static void putTag(AdRequest request, String name, String value)
  {
    if ((request != null) && (!TextUtils.isEmpty(name))) {
      request.extras.putString(tagKey(request, name), value);
    }
  }
  
  public static void removeTag(AdRequest request, String name)
  {
    if ((request != null) && (!TextUtils.isEmpty(name)))
    {
      request.extras.remove(tagKey(request, name));
    }
  }
  
  public static String tagKey(AdRequest request, String name)
  {
    return "tag_" + name + "_" + request.slotId;
  }
}
