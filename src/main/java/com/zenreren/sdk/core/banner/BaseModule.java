/*
 * Gives each module its class and a PrefsStore opened under that class's full name from the SDK's
 * application context. It also holds a separately attached context and logs on initialize.
 */
package com.zenreren.sdk.core.banner;

import android.content.Context;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.store.PrefsStore;

public abstract class BaseModule implements Module {

    public Class<? extends Module> moduleClass = null;

    public BaseModule(Class<? extends Module> moduleClass) {
        this.moduleClass = moduleClass;
        // Requires the SDK application context to be available at construction, before initialize
        // is ever called.
        moduleConfig = PrefsStore.open(AdSdkManager.getAppContext(), moduleClass.getName());
    }

    @Override
    public void initialize(Context context) {
        // Subclasses that override initialize skip this log unless they call super.
        logMessage(moduleClass, "iit etr");
    }

    /**
     * Not set by initialize; stays null until attachContext is called.
     */
    public Context context = null;

    public final void attachContext(Context context) {
        this.context = context;
    }

    public PrefsStore moduleConfig = null;

    public static void logMessage(Class<?> cls, String message) {
        Logger.d(cls.getSimpleName(), message);
    }

}
