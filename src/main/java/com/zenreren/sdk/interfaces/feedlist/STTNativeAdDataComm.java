/*
 * Only getters for a self-render ad's material: title, description, icon and main image URLs, an
 * image list, source and pattern codes, and the ad's extras.
 */
package com.zenreren.sdk.interfaces.feedlist;

import com.zenreren.sdk.core.base.AdData;
import com.zenreren.sdk.interfaces.STTAdExtras;

import java.util.List;

/** The material of a self-render ad. */
public interface STTNativeAdDataComm extends AdData {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    int getDataSource();

    int getAdPatternType();

    STTAdExtras getAdExtras();
}
