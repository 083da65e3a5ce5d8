/*
 * Routes received broadcasts to callbacks registered by intent action. The map is static and
 * concurrent, so every receiver instance shares it. Registering an action again replaces its
 * earlier callback. onReceive ignores null intents and actions with no callback. Otherwise it puts
 * the intent in a pooled Message's obj and calls the callback directly on the thread running
 * onReceive.
 */
package com.zenreren.sdk.interfaces.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

public class STTReceiver extends BroadcastReceiver {

    public static ConcurrentHashMap<String, Handler.Callback> callbackMapping = new ConcurrentHashMap<>();

    public static void registerCallback(String action, Handler.Callback callback) {
        callbackMapping.put(action, callback);
    }

    public static void unregisterCallback(String action) {
        callbackMapping.remove(action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Handler.Callback callback = callbackMapping.get(action);
        if (callback != null) {
            Message message = Message.obtain();
            message.obj = intent;
            callback.handleMessage(message);
        }
    }
}
