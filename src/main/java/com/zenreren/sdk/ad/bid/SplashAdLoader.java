/*
 * Loads a splash ad from a bidding endpoint. load posts the JSON built by BidJsonBuilder to the
 * config's request URL and parses the answer with BidResponseParser. For a successful answer on
 * slot type 2, it switches to the main thread to fill a SplashAdController, inflate the splash
 * layout into the request's container and request the first bid image. Every failure posts an
 * error event with an STTAdError through EventRegistry, and each failure point uses its own code.
 */
package com.zenreren.sdk.ad.bid;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.stt.R;
import com.zenreren.sdk.v.b.activity.BaseAdHandler;
import com.zenreren.sdk.splash.SplashAdController;
import com.zenreren.sdk.splash.ImageErrorListener;
import com.zenreren.sdk.splash.ImageResponseListener;
import com.zenreren.sdk.platform.render.SplashContainer;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.net.NetworkRequest;
import com.zenreren.sdk.base.net.error.NetworkError;
import com.zenreren.sdk.base.net.request.HttpDispatcher;
import com.zenreren.sdk.base.net.request.ImageRequest;
import com.zenreren.sdk.base.net.request.JsonPostRequest;
import com.zenreren.sdk.config.CidConfig;
import com.zenreren.sdk.helper.AdHelper;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.model.source.AdSource;

import org.json.JSONObject;

public final class SplashAdLoader extends BaseAdHandler {

    public AdSource adRequest;
    public SplashAdController splashAd;

    /**
     * The listener is unsubscribed while adRequest is still set, because the unsubscribe call
     * takes it; then adRequest is recycled and nulled, so a second recycle skips it.
     */
    @Override
    public final boolean recycle() {
        if (this.eventListener != null) {
            EventRegistry
                    .unsubscribe(this.eventListener, this.adRequest);
        }

        if (this.adRequest != null) {
            this.adRequest.recycle();
            this.adRequest = null;
        }

        return super.recycle();
    }

    /**
     * Posts an error event carrying the ad context and an STTAdError with the given code and
     * message.
     */
    public static void reportError(int errorCode, String errorMessage, AdContext context) {
        EventRegistry.post(Event.create("error", context, new STTAdError(errorCode, errorMessage)));

    }

    /**
     * Same as reportError; load uses it for failures after the request is queued.
     */
    public static void failRequest(int errorCode, String errorMessage, AdContext context) {
        reportError(errorCode, errorMessage, context);
    }

    @Override
    public final void load(final AdContext adContext, final AdSourceConfig request) throws STTException {
        try {
            // slotType and requestUrl come from request, while the body is built from the request
            // held in adContext; both values are captured as finals for the callbacks.
            final int slotType = request.slotType;
            final String requestUrl = request.requestUrl;

            JSONObject message = BidJsonBuilder.buildRequest(adContext.request
                    .context, adContext.request2
                    .getRequest());

            Logger.printJson(
                    AdHelper.formatJson(message.toString()),
                    "api requrl = " + requestUrl  + " , prms \u2193");

            JsonPostRequest httpRequest = new JsonPostRequest(requestUrl, message,
                    new NetworkRequest.ResponseListener() {
                        @Override
                        public final void onResponse(Object data) {
                            // The listener expects the body as a String.
                            String body = (String) data;
                            Logger.debug("APIREQS",
                                    "APIRSTSERVDTA.ONRES ETR");
                            Logger.debug("APIREQS",
                                    "response = " + body);
                            if (!TextUtils
                                    .isEmpty(body)) {
                                BidResponse parsedResponse = BidResponseParser.parse(body);
                                // The parser leaves slotType and request unset, so they are filled
                                // here; request is read back below on the main thread.
                                parsedResponse.slotType = slotType;
                                parsedResponse.request = adContext;
                                if (parsedResponse.isSuccess()) {

                                    if (slotType == 2) {
                                        final BidResponse byApiResponse = parsedResponse;
                                        // Views are created and touched in this runnable, which
                                        // Android allows only on the main thread, while the
                                        // response may arrive on another thread.
                                        AsyncExecutor.runOnMain(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (false) {
                                                        throw (STTException) null;
                                                    }
                                                    splashAd = new SplashAdController();
                                                    Logger.debugf("AISLSHHDLE", "hle-sp1", new Object[0]);

                                                    splashAd.adData = byApiResponse;
                                                    splashAd.activity = byApiResponse.request.request.activity;

                                                    BidResponse.Bid bid = null;
                                                    String imageUrl = "";
                                                    // Only the first bid and its first image are used;
                                                    // with no bids or no images the URL stays empty and
                                                    // the request fails below.
                                                    if (byApiResponse.isSuccess() && byApiResponse.bids.size() > 0) {
                                                        bid = byApiResponse.bids.get(0);
                                                        if (bid != null && bid.image.imageDatas.size() > 0) {
                                                            imageUrl = bid.image.imageDatas.get(0).url;
                                                        }
                                                    }
                                                    splashAd.adItem = bid;

                                                    // The controller's apkUrl field holds the image URL
                                                    // here.
                                                    splashAd.apkUrl = imageUrl;
                                                    Logger.debugf("AISLSHHDLE", "image url = %s", new Object[]{imageUrl});
                                                    if (!TextUtils.isEmpty(splashAd.apkUrl)) {
                                                        CidConfig config = byApiResponse.request.request2.cidConfig;
                                                        if (config != null) {
                                                            Logger.debug("AISLSHHDLE", "OHDLEB = " + config.asyncLoad);
                                                            // Any nonzero asyncLoad turns async loading on, so
                                                            // 0.5 gives true and 0 gives false; without a config
                                                            // the controller keeps its own default.
                                                            splashAd.useAsyncLoad = config.asyncLoad != 0.0F;
                                                        }

                                                        // The request's container must be a SplashContainer.
                                                        // Inflating with it as root attaches the layout and
                                                        // returns that container, so the two lookups search
                                                        // the whole container.
                                                        splashAd.renderer = (SplashContainer) byApiResponse.request.request.container;
                                                        splashAd.container = splashAd.activity.getLayoutInflater().inflate(R.layout.sttsdk_api_splash_layout, splashAd.renderer);
                                                        splashAd.adImage = splashAd.container.findViewById(R.id.sttapi_ad_img);
                                                        splashAd.skipText = splashAd.container.findViewById(R.id.stt_clktarget);
                                                        // The image is requested at the container's current
                                                        // size with ARGB_8888, and its two listeners receive
                                                        // the controller and the response.
                                                        ImageRequest imageRequest = new ImageRequest(splashAd.apkUrl,
                                                                new ImageResponseListener(splashAd, byApiResponse),
                                                                splashAd.renderer.getWidth(),
                                                                splashAd.renderer.getHeight(),
                                                                Bitmap.Config.ARGB_8888,
                                                                new ImageErrorListener(splashAd));
                                                        HttpDispatcher.enqueue(imageRequest);
                                                    } else {
                                                        // An answer without an image cannot be shown.
                                                        failRequest(150000, "广告无填充", adContext);
                                                    }
                                                } catch (STTException e) {
                                                    failRequest(150004, "广告无填充", adContext);
                                                }
                                            }
                                        });

                                    } else {
                                        // Only splash answers can be shown from here.
                                        failRequest(150000, "广告无填充", adContext);
                                    }

                                } else {
                                    failRequest(150000, "广告无填充", adContext);
                                }

                            } else {
                                failRequest(150001, "广告无填充", adContext);
                            }
                        }
                    }, new NetworkRequest.ErrorListener() {
                @Override
                public final void onErrorResponse(NetworkError error) {
                    error.getMessage();
                    Logger.debug("APIREQS",
                            "APILDADTA.ONERRRES ETR");
                    failRequest( 150002, "广告无填充", adContext);
                }
            });
            // Queuing is the last step, so an exception thrown while building the body or the
            // request reaches the catch with code 150003 before anything is sent.
            HttpDispatcher.enqueue(httpRequest);

        } catch (Exception error) {
            error.printStackTrace();
            reportError(150003, "广告无填充", adContext);
        }
    }
}
