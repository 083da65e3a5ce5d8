/*
 * Loads feed-list ads. loadAd picks the STTFeedListAdListener, falling back to its EMPTY listener,
 * and hands the context to the handler. handleEvent routes error, click, dismiss, exposure and
 * loaded events to that listener by casting the payload. The loader subscribes to the basic events
 * plus AdEventBuilder.EVENTS and skips the extra thread switch by returning false from isAsync.
 * Each call to the static load creates a new loader.
 */
package com.zenreren.sdk.ad.handler;

import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.core.banner.AdEventBuilder;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.feedlist.STTAdView;
import com.zenreren.sdk.interfaces.feedlist.STTFeedListAdListener;
import com.zenreren.sdk.ad.AdRequest;

import java.util.List;

/**
 * 信息流广告
 *
 */
public class FeedListAdLoader extends BaseAdLoader {

    /** 信息流广告事件监听 */
    public STTFeedListAdListener feedListListener;

    public static final String DEFAULT_TAG = "";

    public FeedListAdLoader(AdRequest slot) {
        super(slot);
    }

    /**
     * 处理信息流广告事件
     *
     * @param event 广告事件
     * @param cxt 广告上下文
     * @param object 事件数据
     * @return 处理结果
     */
    @Override
    public final boolean handleEvent(String event, AdContext cxt, Object object) {
        // The payload type is fixed by the event: STTAdError for error, STTAdView for click,
        // dismiss and exposure, and a List for loaded. Other events are ignored but still return
        // true. handleEvent relies on loadAd having set feedListListener first.
        if ("error".equals(event)) {
            STTAdError error = (STTAdError) object;
            feedListListener.onAdError(error);
        } else if ("click".equals(event)) {
            STTAdView adView = (STTAdView) object;
            feedListListener.onAdClicked(adView);
        } else if ("dismiss".equals(event)) {
            STTAdView adView = (STTAdView) object;
            feedListListener.onAdDismissed(adView);
        } else if ("exposure".equals(event)) {
            STTAdView adView = (STTAdView) object;
            feedListListener.onADExposed(adView);
        } else if ("loaded".equals(event)) {
            // 广告加载事件
            List adViewList = (List) object;
            feedListListener.onAdLoaded(adViewList);
        }
        return true;
    }

    /**
     * 不额外切换线程,直接提交加载任务
     */
    @Override
    public final boolean isAsync() {
        return false;
    }

    /** 信息流广告事件监听 */
    @Override
    public final ActionList createEntry() {
        // addAll is applied to a copy of BASIC_EVENTS, extended with EVENTS.
        return AdEventBuilder.BASIC_EVENTS.copy().addAll(AdEventBuilder.EVENTS);
    }

    /** 加载信息流广告 */
    @Override
    public final void loadAd(ExceptionHandler handler, AdContext cxt, STTAdListener listener) throws STTException {
        // A null or EMPTY listener is replaced by STTFeedListAdListener.EMPTY, so later events
        // always have a listener to call.
        feedListListener = chooseListener(listener, STTFeedListAdListener.EMPTY);
        // 加载广告
        handler.handle(cxt);
    }

    /** 回调错误 */
    @Override
    public final void onError(STTAdError adError, STTAdListener listener) {
        // A null listener is skipped; any other listener is cast to STTFeedListAdListener, so one
        // of another type throws ClassCastException.
        if (listener != null) {
            ((STTFeedListAdListener) listener).onAdError(adError);
        }
    }

    /**
     * 请求信息流广告
     */
    public static boolean load(AdRequest slot, STTAdListener listener) {
        // Returns false when the request is already recycled; otherwise loading continues
        // asynchronously.
        return new FeedListAdLoader(slot).requestAd(listener);
    }
}
