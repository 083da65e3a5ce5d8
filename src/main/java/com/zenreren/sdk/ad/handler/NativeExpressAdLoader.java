/*
 * Loads native template ads. loadAd picks the STTNativeExpressLoadListener, falling back to its
 * EMPTY listener, and passes the context to the handler. handleEvent forwards only error and
 * loaded events. The loader subscribes to AdEventBuilder.EVENTS plus error, returns false from
 * isAsync, and creates a new loader for each static load.
 */
package com.zenreren.sdk.ad.handler;

import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.core.banner.AdEventBuilder;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.feedlist.STTNativeExpressLoadListener;
import com.zenreren.sdk.ad.AdRequest;

import java.util.List;

/**
 * 信息流广告
 *
 */
public class NativeExpressAdLoader extends BaseAdLoader {

    /** 原生模板广告事件监听 */
    public STTNativeExpressLoadListener nativeExpressListener;

    public static final String DEFAULT_TAG = "";

    public NativeExpressAdLoader(AdRequest slot) {
        super(slot);
    }

    /**
     * 处理原生模板广告事件
     *
     * @param event 广告事件
     * @param cxt 广告上下文
     * @param object 事件数据
     * @return 处理结果
     */
    @Override
    public final boolean handleEvent(String event, AdContext cxt, Object object) {
        // Error carries an STTAdError and loaded carries a List. Any other event is ignored but
        // returns true, and the method relies on loadAd having set nativeExpressListener.
        if ("error".equals(event)) {
            STTAdError error = (STTAdError) object;
            nativeExpressListener.onAdError(error);
        } else if ("loaded".equals(event)) {
            // 广告加载事件
            List adViewList = (List) object;
            nativeExpressListener.onAdLoaded(adViewList);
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

    /** 原生模板广告事件监听 */
    @Override
    public final ActionList createEntry() {
        // The error event is added to a copy of EVENTS, because this loader does not start from
        // BASIC_EVENTS.
        return AdEventBuilder.EVENTS.copy().add("error");
    }

    /** 加载原生模板广告 */
    @Override
    public final void loadAd(ExceptionHandler handler, AdContext cxt, STTAdListener listener) throws STTException {
        // A null or EMPTY listener is replaced by STTNativeExpressLoadListener.EMPTY.
        nativeExpressListener = chooseListener(listener, STTNativeExpressLoadListener.EMPTY);

        // 加载广告
        handler.handle(cxt);
    }

    /** 回调错误 */
    @Override
    public final void onError(STTAdError adError, STTAdListener listener) {
        // A non-null listener is cast to STTNativeExpressLoadListener, so one of another type
        // throws ClassCastException.
        if (listener != null) {
            ((STTNativeExpressLoadListener) listener).onAdError(adError);
        }
    }

    /** 请求原生模板广告 */
    public static boolean load(AdRequest slot, STTAdListener listener) {
        // Returns false when the request is already recycled; otherwise loading continues
        // asynchronously.
        return new NativeExpressAdLoader(slot).requestAd(listener);
    }
}
