/*
 * Checks whether this process, identified by its own pid and uid, holds the given permission, and
 * returns the Context's grant result.
 */
package com.zenreren.sdk.helper;

import android.content.Context;
import android.os.Process;

public final class PermissionHelper
{
  public static int checkPermission(Context context, String permission)
  {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }
  
  public interface PermissionCallback {}
}
