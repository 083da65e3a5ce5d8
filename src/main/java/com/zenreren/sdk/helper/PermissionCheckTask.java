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
  
  public PermissionCheckTask(String[] permissions, Activity activity, int requestCode)
  {
    this.permissions = permissions;
    this.activity = activity;
    this.requestCode = requestCode;
  }
  
  /**
   * Checks each permission against this app's package, storing results in a local array indexed
   * like permissions, then delivers them with requestCode to the activity's
   * onRequestPermissionsResult when it takes permission results. An empty array performs no checks.
   */
  @Override
  public final void run()
  {
    int[] results = new int[this.permissions.length];
    PackageManager packageManager = this.activity.getPackageManager();
    String packageName = this.activity.getPackageName();
    int count = this.permissions.length;
    int index = 0;
    while (index < count)
    {
      results[index] = packageManager.checkPermission(this.permissions[index], packageName);
      index += 1;
    }
    if (this.activity instanceof ActivityCompat.OnRequestPermissionsResultCallback)
    {
      ((ActivityCompat.OnRequestPermissionsResultCallback) this.activity)
        .onRequestPermissionsResult(this.requestCode, this.permissions, results);
    }
  }
}
