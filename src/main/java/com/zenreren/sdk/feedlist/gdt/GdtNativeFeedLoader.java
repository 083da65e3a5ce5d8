/*
 * Loads unified native feed ads from qq.e for one ad source, wraps each returned item as a
 * FeedAdWrapper, adds the batch to feedAds and posts a "loaded" or "error" Event through
 * EventRegistry. loadAds first builds a NativeUnifiedAD with its callback and applies video
 * settings when adRequest.loaded is set. It then reads the slot's CidConfig to pick the load count
 * and whether results are blocked, and only then calls loadData. When flag 128 is set and the
 * timeout is positive, each wrapper is preloaded; the batch is posted either when all wrappers
 * complete or when a delayed task fires, both guarded by the loaded flag. Any exception during
 * setup is rethrown as STTException code 7.
 */
package com.zenreren.sdk.feedlist.gdt;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.config.CidConfig;
import com.zenreren.sdk.core.banner.AdErrorMapper;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.click.KeywordProvider;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.debug.NativeAdFactory;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTVideoConfig;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.feedlist.STTAdLoadListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdLoader;
import com.zenreren.sdk.v.b.activity.BaseFeedLoader;
import com.zenreren.sdk.v.b.activity.FeedAdWrapper;
import com.zenreren.sdk.ad.monitor.AdContentHelper;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

import java.util.ArrayList;
import java.util.List;

public final class GdtNativeFeedLoader extends BaseFeedLoader {
    private static final String TAG = "GDTN120FLAHI";
    // 加载结果
    public volatile boolean loaded = false;
    // 为 true 时拦截本次加载结果
    public boolean waitingForBind = false;

    @Override
    public final void loadAds(final AdContext adContext, AdSourceConfig request) throws STTException {
        try {
            Logger.log(TAG, "hdl-sp1");
            // Results arrive only after loadData at the end of this method, so waitingForBind is
            // read at callback time, after the CidConfig setup below.
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(adContext.request.context, request.appId, request.codeId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> dataList) {
                    Logger.log(TAG, "onADLoaded(%s)", waitingForBind);
                    // When blocked, the whole batch is discarded and an error event carrying
                    // AdContentHelper's block code is posted in its place.
                    if (waitingForBind) {
                        STTAdError error = new STTAdError(AdContentHelper.AD_ERROR_CODE, AdContentHelper.BLOCK_MESSAGE);
                        Event event = Event.create("error", adContext, error);
                        EventRegistry.post(event);
                    } else if (dataList != null && dataList.size() != 0) {
                        final int adSize = dataList.size();
                        // 超时时间
                        int timeout = adRequest.timeout;
                        // The timeout is in milliseconds and is truncated to whole seconds: 2500
                        // becomes 2, 999 becomes 0, which means no timeout task, and 5000 or any
                        // negative value is replaced by 2.
                        timeout /= 1000;
                        if(timeout > 3 || timeout < 0) {
                            timeout = 2;
                        }
                        boolean isEspValid = adRequest.hasFlag("com.sdk.key.ESP", 16);
                        boolean isOld = adRequest.hasFlag("com.sdk.key.ESP", 128);
                        // Preloading with a deadline happens only when hasFlag reports 128 and the
                        // truncated timeout is at least one second.
                        boolean hasPreloadTask = isOld && timeout > 0;
                        Logger.d(TAG, "iespv = " + isEspValid + " , ispold = " + isOld + " , hpvlod = " + hasPreloadTask + " , gressiz = " + adSize+ " , tmeot = " + timeout);
                        // 回调列表
                        final List<STTNativeAdLoader> results = new ArrayList<>();
                        // 超时后返回已加载完成的广告
                        Runnable preloadTask = new Runnable() {
                            @Override
                            public void run() {
                                Logger.d(TAG, "tmeout retr , ploadresed = " + loaded);
                                // If no wrapper has completed by the deadline, AdErrorMapper's
                                // error 60005 is posted and loaded stays false.
                                if (results.size() == 0) {
                                    Logger.d(TAG, "dpch nt dat");
                                    STTAdError error = AdErrorMapper.getInstance().getError(60005);
                                    Event event = Event.create("error", adContext, error);
                                    EventRegistry.post(event);
                                } else {
                                    if (!loaded) {        // 超时后立即返回已有结果
                                        loaded = true;
                                        Logger.d(TAG, "dpch fdlst0");
                                        feedAds.addAll(results);
                                        // loadedCount is set to the full batch size even when the
                                        // posted list holds fewer wrappers.
                                        adContext.loadedCount = adSize;
                                        Event event = Event.create("loaded", adContext, results);
                                        EventRegistry.post(event);
                                    }
                                }
                            }
                        };
                        // 超时任务
                        if (hasPreloadTask) {
                            Logger.d(TAG, "psttmeot tsk");
                            // The whole seconds are converted back to milliseconds, so a timeout
                            // of 2 runs the task after 2000 ms.
                            AsyncExecutor.postDelayed(preloadTask, timeout * 1000);
                        }
                        for (int i = 0; i < adSize; i++) {
                            NativeUnifiedADData gdtNativeADData = dataList.get(i);
                            STTNativeAdData adData = (isEspValid ? NativeAdFactory.wrap(new GdtNativeAd(gdtNativeADData, adContext)) : NativeAdFactory.wrap(new GdtNativeAd(gdtNativeADData, adContext)));
                            // Each ad is wrapped twice: NativeAdFactory wraps the GdtNativeAd, and
                            // FeedAdWrapper then ties the result to this adContext.
                            final STTNativeAdData wrapper = new FeedAdWrapper(adContext, adData);
                            if (hasPreloadTask) {
                                wrapper.load(new STTAdLoadListener() {
                                    @Override
                                    public void onLoadCompleted() {
                                        Logger.d(TAG, "oldcompleted");
                                        // Wrappers join results in completion order, not in
                                        // dataList order.
                                        results.add(wrapper);
                                        // The batch is posted only once every wrapper has
                                        // completed and no earlier post has set loaded; it then
                                        // cancels the pending timeout task.
                                        if (!loaded && results.size() == adSize) {
                                            loaded = true;
                                            // 取消超时任务
                                            AsyncExecutor.removeCallbacks(preloadTask);
                                            feedAds.addAll(results);
                                            Logger.d(TAG, "dpc fedlist1");
                                            adContext.loadedCount = adSize;
                                            Event event = Event.create("loaded", adContext, results);
                                            EventRegistry.post(event);
                                        }
                                    }

                                    @Override
                                    public void onLoadError(STTAdError error) {

                                    }
                                });
                            } else {
                                // With flag 128 but no usable timeout, each wrapper's load is
                                // started with the empty listener and the wrapper is added at
                                // once, without waiting for it.
                                if (isOld) {
                                    wrapper.load(STTAdLoadListener.EMPTY);
                                    results.add(wrapper);
                                } else {
                                    results.add(wrapper);
                                }
                            }
                        }
                        // Without a preload task, the batch is posted synchronously inside this
                        // callback.
                        if (!hasPreloadTask) {
                            feedAds.addAll(results);
                            Logger.d(TAG, "dpc fedlist2");
                            adContext.loadedCount = adSize;
                            Event event = Event.create("loaded", adContext, results);
                            EventRegistry.post(event);
                        }
                    } else {
                        // 没有获取到广告数据
                        Event event = Event.create("error", adContext, new STTAdError(110000, "数据为空"));
                        EventRegistry.post(event);
                    }
                }

                @Override
                public void onNoAD(AdError error) {
                    Logger.log(TAG, "onNoAD code = %s,msg = %s", error.getErrorCode(), error.getErrorMsg());
                    // The library's code and message are passed on unchanged in an error event.
                    STTAdError adError = new STTAdError(error.getErrorCode(), error.getErrorMsg());
                    Event event = Event.create("error", adContext, adError);
                    EventRegistry.post(event);
                }
            });
            // 设置视频播放策略
            if (adRequest.loaded) {
                Logger.d(TAG, "isvdo1");
                STTVideoConfig videoConfig = adRequest.videoConfig;
                try {
                    nativeUnifiedAD.setMaxVideoDuration(videoConfig.getMaxVideoDuration());
                    nativeUnifiedAD.setVideoADContainerRender(videoConfig.getContainerRender());
                    nativeUnifiedAD.setVideoPlayPolicy(videoConfig.getVideoPlayPolicy());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.d(TAG, "isvdo2");
            }
            // 加载广告
            int loadCount = adContext.request.requestCount;
            // Cleared before the config is read, so blocking from a previous load on this loader
            // does not carry over.
            waitingForBind = false;
            KeywordProvider keywordProvider = ModuleRegistry.getServiceUnchecked(KeywordProvider.class);
            CidConfig config = keywordProvider.getCidConfig(adRequest.slotId);
            // Level above 1 starts blocked, and level 1 starts allowed; in both cases the
            // registered callback can switch blocking on or off until results arrive.
            if (config != null && config.level > 0) {
                if (config.level > 1) {
                    waitingForBind = true;
                }
                // 注册广告回调
                AdContentHelper.getInstance().registerAdCallback(request.codeId, new AdContentHelper.AdCallback() {
                    @Override
                    public void onBlocked() {
                        waitingForBind = true;
                    }

                    @Override
                    public void onAllowed() {
                        waitingForBind = false;
                    }

                    @Override
                    public AdRequest getAdSlot() {
                        return adRequest;
                    }
                });
                loadCount = 1;
            }
            // This starts the asynchronous load; results come back through onADLoaded or onNoAD.
            nativeUnifiedAD.loadData(loadCount);
            Logger.log(TAG, "hdl-sp2");
        } catch (Exception e) {
            // Every exception from setup, including an STTException thrown inside the try, is
            // rewrapped with code 7.
            throw new STTException(7, e);
        }
    }
}
