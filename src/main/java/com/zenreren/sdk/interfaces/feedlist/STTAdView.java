/*
 * Ad data that can render itself, with or without an activity, and expose its View.
 */
package com.zenreren.sdk.interfaces.feedlist;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.core.base.AdData;

public interface STTAdView extends AdData, STTAdData {

        void render();
        void render(Activity activity);
        View getView();
}
