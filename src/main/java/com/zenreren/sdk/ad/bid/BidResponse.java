/*
 * Holds a parsed bid answer: the status and the list of bids from the parser, plus the slot type
 * and ad context that the loader attaches afterwards.
 */
package com.zenreren.sdk.ad.bid;

import com.zenreren.sdk.click.data.model.AdContext;

import java.util.ArrayList;
import java.util.List;

public final class BidResponse {
    public AdContext request;
    public final List<BidResponse.Bid> bids = new ArrayList();
    /**
     * Stays -1 until a status is read; only 200 counts as success.
     */
    public int status = -1;
    public int slotType;

    public final boolean isSuccess() {
        return this.status == 200;
    }

    /**
     * All lists start empty, and image and text are created up front, so readers can dereference
     * them without null checks even when the JSON lacked those parts.
     */
    public static final class Bid {
        public final List<String> clickUrls = new ArrayList();
        public final List<String> impressionUrls = new ArrayList();
        public BidResponse.ImageInfo image = new BidResponse.ImageInfo();
        public BidResponse.TextInfo text = new BidResponse.TextInfo();
        public String bundle;
        public String downloadUrl;
        public String landingPage;
        public int landingPageType;
        public String deeplinkUrl;
        public String landUrl;
        public int adType;
    }

    public static final class ImageData {
        public String url;
        public int width;
        public int height;
    }

    public static final class ImageInfo {
        public List<BidResponse.ImageData> imageDatas = new ArrayList();
        public String creativeId;
    }

    public static final class TextInfo {
        public String title;
        public String description;
    }
}
