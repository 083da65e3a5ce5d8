/*
 * Turns a bid response body into a BidResponse: parse reads the status and, only when it is 200,
 * turns each element of the bid array into a Bid through parseBid.
 */
package com.zenreren.sdk.ad.bid;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BidResponseParser {

    /**
     * Any JSONException, from a malformed body or a malformed bid, stops parsing but still returns
     * the response. Status stays -1 if it could not be read, and bids parsed before the failing
     * one are kept: when the third of three fails, two remain.
     */
    public static final BidResponse parse(String body) {
        BidResponse response = new BidResponse();
        try {
            JSONObject root = new JSONObject(body);
            response.status = root.optInt("status", -1);
            if (response.isSuccess() && root.has("bid")) {
                JSONArray bidArray = root.getJSONArray("bid");
                int length = bidArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; ++i) {
                        JSONObject bidJson = (JSONObject) bidArray.get(i);
                        BidResponse.Bid bid = parseBid(bidJson);
                        response.bids.add(bid);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Missing string fields become empty strings, a missing landingPageType becomes -1 and a
     * missing adtype 0; the URL lists are filled only when their arrays exist.
     */
    public static BidResponse.Bid parseBid(JSONObject bidObj) throws JSONException {
        BidResponse.Bid bid = new BidResponse.Bid();
        bid.adType = bidObj.optInt("adtype");
        JSONArray arrays;
        if (bidObj.has("imps")) {
            arrays = bidObj.getJSONArray("imps");

            for (int index = 0; index < arrays.length(); ++index) {
                bid.impressionUrls.add(arrays.getString(index));
            }
        }

        if (bidObj.has("clks")) {
            arrays = bidObj.getJSONArray("clks");

            for (int index = 0; index < arrays.length(); ++index) {
                bid.clickUrls.add(arrays.getString(index));
            }
        }

        bid.landingPageType = bidObj.optInt("landingPageType", -1);
        bid.landingPage = bidObj.optString("landingPage", "");
        bid.downloadUrl = bidObj.optString("downloadUrl", "");
        bid.bundle = bidObj.optString("bundle", "");
        bid.deeplinkUrl = bidObj.optString("deeplinkUrl", "");
        // The key here is lowercase landurl, unlike the camel-case keys above.
        bid.landUrl = bidObj.optString("landurl", "");
        JSONObject obj;
        if (bidObj.has("image")) {
            obj = bidObj.getJSONObject("image");
            bid.image.creativeId = obj.optString("creativeid", "");

            if (obj != null && obj.has("imageDatas")) {
                arrays = obj.getJSONArray("imageDatas");

                for (int index = 0; index < arrays.length(); ++index) {
                    BidResponse.ImageData imageData = new BidResponse.ImageData();
                    JSONObject imageObj = arrays.getJSONObject(index);
                    imageData.url = imageObj.optString("url", "");
                    // A missing w or h is stored as -1.
                    imageData.width = imageObj.optInt("w", -1);
                    imageData.height = imageObj.optInt("h", -1);
                    bid.image.imageDatas.add(imageData);
                }
            }
        }

        if (bidObj.has("text")) {
            obj = bidObj.getJSONObject("text");
            // Title and description stay null when their keys are absent, since each is set only
            // inside its has check; the text key inside the text object fills description.
            if (obj.has("title")) {
                bid.text.title = obj.optString("title", "");
            }

            if (obj.has("text")) {
                bid.text.description = obj.optString("text", "");
            }
        }

        return bid;
    }
}
