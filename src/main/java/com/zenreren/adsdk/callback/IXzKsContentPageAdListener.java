package com.zenreren.adsdk.callback;

import androidx.fragment.app.Fragment;

/**
 * Kuaishou content page: the page's fragment is handed to the caller, then its load events follow.
 */
public interface IXzKsContentPageAdListener {

    void onLoadSuccess(Fragment fragment);

    void onLoadStart();

    void onLoadFinish();

    void onLoadError(String errorMsg);
}
