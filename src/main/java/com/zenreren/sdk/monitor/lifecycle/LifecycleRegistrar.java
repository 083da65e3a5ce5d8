/*
 * Registers one lifecycle callback object per Application and uses it to record each created
 * activity in ActivityStack and drop it on destroy. It also passes creation, resume and destroy
 * times on to ActivityAdWatcher. register must run before activities are created for them to be
 * recorded; the other lifecycle steps do nothing.
 */
package com.zenreren.sdk.monitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zenreren.sdk.activity.ActivityStack;
import com.zenreren.sdk.ad.activity2.ActivityAdWatcher;

import java.lang.ref.WeakReference;

/** Keeps {@link ActivityStack} in step with the app's activities. */
public final class LifecycleRegistrar implements Application.ActivityLifecycleCallbacks {

    /**
     * The Application that already holds a registrar; read and written only inside the
     * synchronized register.
     */
    private static Application registeredWith;

    public static synchronized void register(Context context) {
        Context app = context.getApplicationContext();
        // A repeat call for the same Application returns here, so no activity is recorded twice; a
        // context whose application context is not an Application registers nothing.
        if (app == registeredWith || !(app instanceof Application)) {
            return;
        }
        registeredWith = (Application) app;
        registeredWith.registerActivityLifecycleCallbacks(new LifecycleRegistrar());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack stack = ActivityStack.getInstance();
        // Held weakly, so the stack does not keep a finished activity in memory.
        stack.activityRefs.add(new WeakReference<>(activity));
        stack.activityTags.put(ActivityStack.identityId(activity), activity.getClass().getName());
        long now = System.currentTimeMillis();
        // The same current time is passed as both arguments, as on resume.
        ActivityAdWatcher.onCreated(now, now);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
        ActivityAdWatcher.onFinished(System.currentTimeMillis());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long now = System.currentTimeMillis();
        ActivityAdWatcher.onResumed(now, now);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
