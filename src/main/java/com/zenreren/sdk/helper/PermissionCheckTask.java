package com.zenreren.sdk.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public final class PermissionCheckTask
  implements Runnable
{
  public final Activity activity;
  public final String[] permissions;
  public final int requestCode;
  
  public PermissionCheckTask(String[] paramArrayOfString, Activity paramActivity, int paramInt)
  {
    this.permissions = paramArrayOfString;
    this.activity = paramActivity;
    this.requestCode = paramInt;
  }
  
  /**
   * Checks each permission against this app's package, storing results in a local array indexed
   * like permissions, then delivers them with requestCode to the activity's
   * onRequestPermissionsResult when it takes permission results. An empty array performs no checks.
   */
  @Override
  public final void run()
  {
    int[] arrayOfInt = new int[this.permissions.length];
    PackageManager localPackageManager = this.activity.getPackageManager();
    String str = this.activity.getPackageName();
    int i = this.permissions.length;
    int j = 0;
    while (j < i)
    {
      arrayOfInt[j] = localPackageManager.checkPermission(this.permissions[j], str);
      j += 1;
    }
    if (this.activity instanceof ActivityCompat.OnRequestPermissionsResultCallback)
    {
      ((ActivityCompat.OnRequestPermissionsResultCallback) this.activity)
        .onRequestPermissionsResult(this.requestCode, this.permissions, arrayOfInt);
    }
  }
}
