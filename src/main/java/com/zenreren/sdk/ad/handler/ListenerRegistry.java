/*
 * Holds one shared instance with a mutable list of weak references to AdContext objects, so list
 * entries do not keep those contexts from being garbage collected.
 */
package com.zenreren.sdk.ad.handler;

import com.zenreren.sdk.click.data.model.AdContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {

    public static final ListenerRegistry INSTANCE = new ListenerRegistry();

    public final List<WeakReference<AdContext>> listeners = new ArrayList<WeakReference<AdContext>>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

}
