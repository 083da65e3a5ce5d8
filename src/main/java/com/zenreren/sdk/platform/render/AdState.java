package com.zenreren.sdk.platform.render;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.click.data.model.AdContext;

/** A shown ad's render state: its view, the load it belongs to, and what renders over it. */
public interface AdState {

    /** Nothing is shown. */
    AdState EMPTY = new ActivityProvider();

    View getView();

    AdContext getAdInfo();

    Activity getActivity();

    void render();

    /** Short text for logs. */
    String describe();

    String describeState();

    String getAdId();

    AdRenderer getConfig();

    /** The ad's close (or skip) view, if any. */
    View getContainer();

    Object getTag();
}
