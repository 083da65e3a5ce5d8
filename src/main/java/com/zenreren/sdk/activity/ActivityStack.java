/*
 * Keeps one process-wide list of weakly held activities, treating the last entry as the top, plus
 * a map from each activity's identity hash to a string tag. The lookups (top, by class name, JSON
 * dump) skip references whose activity has been collected. Removal drops both the list entry and
 * its tag. getInstance lazily creates the single shared instance. isLauncherActivity compares an
 * activity's class with the component of the package's launch intent, which it caches in a static
 * field.
 */
package com.zenreren.sdk.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.common.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityStack {

  public static ActivityStack instance = null;

  /**
   * The last element is read as the top of the stack; weak references do not keep finished
   * activities alive.
   */
  public List<WeakReference<Activity>> activityRefs = new ArrayList<>();

  /**
   * Keyed by identityId of the activity; removeActivity drops the tag together with the list
   * reference.
   */
  public Map<Integer, String> activityTags = new HashMap<>();

  public static ComponentName launcherComponent;

  public static boolean isLauncherActivity(Activity activity) {
    if (activity == null) {
      return false;
    }
    // 首次调用时缓存启动页组件
    if (launcherComponent == null) {
      // The lookup only runs while the cache is null, so a package with no launch intent repeats
      // it on every call.
      Intent launchIntent = AdSdkManager.getAppContext().getPackageManager()
              .getLaunchIntentForPackage(activity.getPackageName());
      if (launchIntent != null) {
        launcherComponent = launchIntent.getComponent();
      }
    }
    ComponentName component = launcherComponent;
    if (component != null) {
      String className = component.getClassName();
      // Matches on the fully qualified class name, so a subclass of the launcher activity returns
      // false.
      if (!TextUtils.isEmpty(className) && activity.getClass().getName().equals(className)) {
        return true;
      }
    }
    return false;
  }

  public static int identityId(Activity activity) {
    // Identity hash rather than hashCode, so an overridden hashCode cannot change the key used in
    // activityTags.
    return System.identityHashCode(activity);
  }

  /**
   * 返回栈顶的Activity
   */
  public final Activity getTopActivity() {
    if (activityRefs != null) {
      if (activityRefs.size() > 0) {
        // Only the last entry is checked: if its activity was collected this returns null even
        // when entries below it are still alive.
        WeakReference<Activity> activityWeakReference = activityRefs.get(activityRefs.size() - 1);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
          return activityWeakReference.get();
        }
      }
    }

    return null;
  }

  /**
   * 删除activiy stack中, pop的Activity
   */
  public final void removeActivity(Activity activity) {
    for (int i = 0; i < activityRefs.size(); i++) {
      WeakReference<Activity> activityRef = activityRefs.get(i);
      Activity stackedActivity = activityRef.get();
      // Compares by reference, so only that exact instance is removed, with its tag looked up by
      // the same identity hash.
      if (activityRef == null || activityRef.get() == null || stackedActivity != activity) {
        continue;
      }
      int identityId = identityId(stackedActivity);
      Logger.d(
              "TACTTMER", "popactiystack idcde = " + identityId + " , actyclanme = " + activity.getClass().getSimpleName());
      activityTags.remove(identityId);
      activityRefs.remove(activityRef);
    }
  }

  public synchronized static ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }
    return instance;
  }

  public final JSONArray getStackInfo() {
    JSONArray stackInfo = new JSONArray();
    try {
      // Walks from the last entry down, so the array lists the top activity first.
      for (int i = activityRefs.size() - 1; i >= 0; i--) {
        WeakReference<Activity> activityWeakReference = activityRefs.get(i);
        if (activityWeakReference == null) {
          continue;
        }
        Activity activity = activityWeakReference.get();
        if (activity == null) {
          continue;
        }

        JSONObject info = new JSONObject();

        info.put("class", activity.getClass().getName());
        // A failure here is caught below and leaves the array holding only the entries added
        // before it.
        info.put("callback", activity.getWindow().getCallback()
                .getClass().getName());

        stackInfo.put(info);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return stackInfo;
  }

  public final Activity getActivityByName(String className) throws Exception {
    if (TextUtils.isEmpty(className)) {
      throw new Exception("not found(" + className + ") in tasklist");
    }
    boolean found = false;
    Activity matched = null;
    for (int i = 0; i < activityRefs.size(); ++i) {
      WeakReference<Activity> activityRef = activityRefs.get(i);
      if (activityRef == null) {
        continue;
      }
      Activity activity = activityRef.get();
      if (activity == null) {
        continue;
      }

      // Returns the first match in list order, the one nearest the bottom, by exact class name.
      if (activity.getClass().getName().equals(className)) {
        found = true;
        matched = activity;
        break;
      }
    }
    // An empty name and a name with no live match both throw the same message.
    if (!found) {
      throw new Exception("not found(" + className + ") in tasklist");
    }
    return matched;
  }
}
