/*
 * Loads native feed ads and keeps ads it has delivered in a per-slot cache, the static entryCache
 * keyed by slot id, so later requests can be served without a network call. loadAd reads the
 * retry, timeout and exposure settings and, when isRequestAllowed permits, tries to take
 * requestCount ads from the cache through takeCachedAds and deliver them on AsyncExecutor. It
 * falls back to the ExceptionHandler for a network request when nothing was served or when too few
 * ads remain cached. On "loaded", handleEvent wraps each non-recycled result, appends it to the
 * slot's queue and hands the first adCount wrappers to the listener. An ad leaves the queue when
 * it is taken, recycled, or exposed through ExposureInterceptor.
 */
package com.zenreren.sdk.ad.handler;

import android.view.View;

import com.zenreren.sdk.common.cache.AdCacheQueue;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;
import com.zenreren.sdk.core.banner.AdEventBuilder;
import com.zenreren.sdk.core.cache.CachedAd;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.feedlist.STTAdDataListener;
import com.zenreren.sdk.interfaces.feedlist.STTFeedListNativeAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTMediaAdView;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdCallbackInterceptor;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdDataInterceptor;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdMediaListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class FeedListAdHandler extends BaseAdLoader {

    private static final String TAG = "FLNAD";

    /**
     * 广告加载最多次数
     */
    public int retryCount = 1;

    /**
     * 本次加载广告得到的个数
     */
    public int adCount = 1;

    /**
     * 广告加载结果的缓存最大个数
     */
    public int cacheCapacity = 25;

    /**
     * 广告加载结果的缓存有效期时长
     */
    public int cacheTimeout = 72000;

    /**
     * 单个广告创意最大曝光次数
     */
    public int exposeLimit = 1;


    /**
     * Replaced with EMPTY after a cached delivery and in resetCallback, so later events on this
     * instance reach no app listener.
     */
    public STTFeedListNativeAdListener feedListener;

    /**
     * Static, so a slot's queue outlives the handler that filled it; this class adds map entries
     * only through getOrCreateCache and never removes one.
     */
    public static LinkedHashMap<String, AdCacheQueue<CachedAd<STTNativeAdData>>> entryCache = new LinkedHashMap<>();


    public static boolean load(AdRequest request, STTAdListener listener) {
        return new FeedListAdHandler(request).requestAd(listener);
    }

    public FeedListAdHandler(AdRequest request) {
        super(request);
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    /**
     * 获取可用后缓存的个数
     */
    public static int getCachedCount(AdRequest request) {

        // Counts every queued item without the exposed, recycled and unloaded-video checks that
        // takeCachedAds applies, so it can exceed what a take would return.
        String slotId = request.slotId;

        AdCacheQueue<CachedAd<STTNativeAdData>> queue = entryCache.get(slotId);
        if (queue == null || queue.isEmpty()) {
            return 0;
        }

        return queue.size();
    }

    /**
     * All or nothing: returns exactly requestCount usable ads or an empty list. Example:
     * requestCount 2 and queue [exposed A, unloaded video B, C, D, E] returns [C, D], removes A, C
     * and D, and keeps B and E. If only one usable item had been found, nothing would be removed,
     * not even A.
     */
    public static List<STTNativeAdData> takeCachedAds(AdCacheQueue<CachedAd<STTNativeAdData>> cacheQueue, int requestCount) {


        int cacheSize = cacheQueue.size();
        List<STTNativeAdData> needList = new ArrayList<>();
        Logger.debug(TAG, "galenveaddlist reqc = " + requestCount + " , tccsize = " + cacheSize);

        // The queue is too short to satisfy the request, so nothing is scanned and no stale items
        // are cleared.
        if (requestCount > cacheSize) {
            Logger.debug(TAG, "galenveaddlist erqc > cces");
            return Collections.emptyList();
        }

        List<CachedAd<STTNativeAdData>> toRemove = new ArrayList<>();

        int exposedCount = 0;
        int recycledCount = 0;
        for (int i = 0; i < cacheSize; i++) {
            // Items are read by index while removal waits until after the loop, so the indices
            // stay valid throughout.
            CachedAd<STTNativeAdData> cachedAd = cacheQueue.items.get(i);
            STTNativeAdData data = cachedAd.data;
            if (cachedAd.isExposed() || data.isRecycled()) {

                if (cachedAd.isExposed()) {
                    exposedCount++;
                }
                if (data.isRecycled()) {
                    recycledCount++;
                }

                toRemove.add(cachedAd);
                continue;
            }

            // Usable items beyond the requested count stay queued for a later request.
            if (needList.size() >= requestCount) {
                //already have enough data
                Logger.debug(TAG, "galenveaddlist continue, datalistiill");
                continue;
            }

            // An unloaded video is neither served nor removed, so it stays for a later take.
            if (data.isVideoAd() && !data.isLoaded()) {
                Logger.debug(TAG, "galenveaddlist continue, STTAdData is video and no loaded");
                continue;
            }

            Logger.debug(TAG, "alitm = " + cachedAd + " , ce.title = " + data.getTitle() + " , cehdrt = " + data.isRecycled());
            needList.add(cachedAd.data);
            toRemove.add(cachedAd);
        }

        Logger.debug(TAG, "galenveaddlist wrlsze = " + toRemove.size() + " , expcnt = " + exposedCount + " , rcycout = " + recycledCount);

        //结尾执行 toRemove 集合的删除操作

        if (requestCount > needList.size()) {
            // This early return also skips the removal below, so exposed and recycled items stay
            // queued as well.
            Logger.debug(TAG, "galenveaddlist reqc > newtaistsie");
            return Collections.emptyList();
        }

        if (toRemove.size() > 0) {
            cacheQueue.items.removeAll(toRemove);
        }

        return needList;
    }

    /**
     * cacheCapacity matters only when the queue is first created; an existing queue keeps the
     * capacity it was created with.
     */
    public static AdCacheQueue<CachedAd<STTNativeAdData>> getOrCreateCache(String slotId, int cacheCapacity) {
        AdCacheQueue<CachedAd<STTNativeAdData>> queue;
        if (entryCache.containsKey(slotId)) {
            queue = entryCache.get(slotId);
        } else {
            queue = AdCacheQueue.create(cacheCapacity);
            entryCache.put(slotId, queue);
        }

        return queue;
    }

    @Override
    public final ActionList createEntry() {
        // Shared event list; handleEvent acts only on "error" and "loaded".
        return AdEventBuilder.FEED_LIST_EVENTS;
    }

    /**
     * 加载流广告
     */
    @Override
    public final void loadAd(ExceptionHandler handler, AdContext context, STTAdListener listener) throws STTException {
        Logger.info(TAG, "FDLT-SP-1");
        // Set first because the cache branch below captures this listener and then replaces it.
        this.feedListener = chooseListener(listener, STTFeedListNativeAdListener.EMPTY);
        boolean reqIsCache = false;
        // If getRequest throws, the exception is only printed and all four settings, adCount
        // included, keep their earlier values (1, 72000 and 1 on a new instance).
        try {
            AdSourceConfig sourceConfig = context.request2.getRequest();
            this.retryCount = sourceConfig.retryCount;
            this.cacheTimeout = sourceConfig.cacheTimeout;
            this.exposeLimit = sourceConfig.exposeLimit;
            this.adCount = this.request.requestCount;

            Logger.debug(TAG, "reqccgcc= " + this.retryCount + " , mccache = " + this.cacheTimeout + " , vemc = " + this.exposeLimit);

        } catch (STTException e) {
            e.printStackTrace();
        }

        if (isRequestAllowed(this.request, context)) {
            // This class never assigns cacheCapacity, so the queues it creates hold 25 items.
            AdCacheQueue<CachedAd<STTNativeAdData>> cacheQueue = getOrCreateCache(request.slotId, cacheCapacity);
            if (cacheQueue.isEmpty()) {
                Logger.debug(TAG, "tucced cced sizezeor");
            } else {
                //已缓存过,直接回调
                final List<STTNativeAdData> ads = takeCachedAds(cacheQueue, adCount);
                // An empty result means too few usable cached ads; the listener stays in place and
                // the network request below runs.
                if (ads != null && !ads.isEmpty()) {
                    // Cached ads are delivered off the calling thread. The listener is
                    // replaced with EMPTY before that, so a later network "loaded" event does
                    // not deliver a second time.
                    final STTFeedListNativeAdListener cachedListener = feedListener;
                    feedListener = STTFeedListNativeAdListener.EMPTY;//置空防止后面多次回调
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            cachedListener.onAdLoaded(ads);
                        }
                    });
                    // Serving from cache normally ends the load here, without a network request.
                    reqIsCache = true;

                    // A cache hit still triggers a network request when fewer than retryCount
                    // items remain; with retryCount 3 and 2 left after the take, the request runs.
                    // Its results go to the EMPTY listener but are still added to the queue by
                    // handleEvent.
                    if (cacheQueue.size() < retryCount) {
                        Logger.debug(TAG, "surpsesie(" + cacheQueue.size() + ") < ret3rddkunt(" + retryCount + ")");
                        reqIsCache = false;
                    }
                }
            }
        } else {
            Logger.debug(TAG, "ntsupt cch");
        }

        if (!reqIsCache) {
            // A retryCount of 0 or below skips setRequestCount, but the request still goes out.
            if (retryCount > 0) {
                AdSdkManager.setRequestCount(this.request, this.retryCount);
                Logger.debug(TAG, "RESETADREQ CNT,SVETREQ = " + retryCount);
            }
            handler.handle(context);
        }
    }

    /**
     * Caching is refused when retryCount exceeds the request's requestCount. Otherwise it needs either
     * the request's ESP flag or server-side caching on the ad data.
     */
    private boolean isRequestAllowed(AdRequest request, AdContext context) {

        // Example: retryCount 3 with requestCount 2 turns caching off; retryCount 2 with
        // requestCount 2 leaves the decision to the two flags.
        boolean exceedsRequestCount = retryCount > request.requestCount;

        if (exceedsRequestCount) {
            Logger.debug(TAG, "NTSUPPRTCCEGC = " + retryCount);
            return false;
        }

        boolean hasEspFlag = request.hasEspFlag();
        boolean serverCh = context.request2.isServerCached();

        Logger.debug(TAG, "CINPORTCHCE = " + hasEspFlag + " , SVERECCH = " + serverCh);

        return hasEspFlag || serverCh;
    }

    @Override
    public final boolean handleEvent(String event, AdContext adContext, Object object) {

        if ("error".equals(event)) {
            // Unchecked cast, so a payload of another type throws ClassCastException.
            STTAdError error = (STTAdError) object;
            feedListener.onAdError(error);
        } else if ("loaded".equals(event)) {

            // The list is rebuilt in place and the same object is passed to the listener.
            @SuppressWarnings("unchecked")
            List<STTNativeAdData> resultList = (List<STTNativeAdData>) object;
            List<STTNativeAdData> wrappedAds = new ArrayList<>();
            // When caching is refused, the raw results reach the listener unchanged and nothing is
            // queued.
            if (isRequestAllowed(request, adContext)) {
                AdCacheQueue<CachedAd<STTNativeAdData>> queue = getOrCreateCache(adContext.request.slotId, cacheCapacity);


                for (int i = 0, length = resultList.size(); i < length; i++) {

                    final STTNativeAdData adData = resultList.get(i);
                    // Recycled results are left out of both the queue and the list given to the
                    // listener.
                    if (adData.isRecycled()) {
                        continue;
                    }
                    // Each entry records when it was cached, together with this handler's exposure
                    // limit and timeout at that moment.
                    CachedAd<STTNativeAdData> cachedAd = CachedAd.obtain();
                    cachedAd.timestamp = System.currentTimeMillis();
                    cachedAd.maxExposure = exposeLimit;
                    cachedAd.timeout = cacheTimeout;


                    // The wrapper, not the raw data, is cached and returned. Binding a view
                    // therefore wraps the app's data listener in ExposureInterceptor, whose
                    // exposure hook removes this entry from the queue.
                    STTNativeAdDataInterceptor dataInterceptor = new STTNativeAdDataInterceptor(adData) {
                        @Override
                        public STTAdDataListener onHandleBindViewBefore(View clickableView, STTAdDataListener listener, STTNativeAdData sttNativeAdData) {
                            return new ExposureInterceptor(listener, queue, cachedAd);
                        }

                        @Override
                        public STTNativeAdMediaListener onHandleBindMediaViewBefore(STTMediaAdView mediaAdView, STTNativeAdMediaListener listener, STTNativeAdData sttNativeAdData) {
                            return listener;
                        }

                        @Override
                        public boolean recycle() {
                            Logger.debug(TAG, "rcy ert, adtil = " + adData.getTitle());
                            // Recycling removes the entry from the queue when it is present, then
                            // defers to the base recycle.
                            if (queue.contains(cachedAd)) {
                                queue.remove(cachedAd);
                                Logger.debug(TAG, "rmit(" + adData.getTitle() + ") , rsonrecl , surplussze = " + queue.size());
                            }
                            return super.recycle();
                        }
                    };


                    Logger.debug(TAG, "putcachetitle = " + adData.getTitle());
                    cachedAd.data = dataInterceptor;
                    // With capacity 0 nothing is queued, but the wrapped ad is still returned to
                    // the listener below.
                    if (queue.capacity != 0) {
                        //缓存容量为0时不缓存
                        if (queue.items.size() == queue.capacity) {//当超过缓存容量时删除最早的对象
                            // Items are appended at the end, so index 0 is the oldest; with
                            // capacity 25 and 25 queued, the oldest is dropped and the count stays
                            // at 25.
                            queue.items.remove(0);
                        }
                        queue.items.add(cachedAd);
                    }

                    wrappedAds.add(dataInterceptor);
                }

                Logger.debug(TAG, "toalcacesze = " + queue.size());
                // Delivers min(adCount, usable results): asking for 3 with 5 usable returns the
                // first 3, and asking for 3 with 2 returns 2. All usable results are queued either
                // way.
                int askCount = adCount;
                int resultCount = wrappedAds.size();

                int size = askCount > resultCount ? resultCount : askCount;
                //防止请求的值 大于返回的值
                resultList.clear();


                for (int i = 0; i < size; i++) {
                    resultList.add(wrappedAds.get(i));
                }
            }


            feedListener.onAdLoaded(resultList);


            // Runs after every "loaded" delivery, whether or not caching was allowed.
            resetCallback();

        }
        // Returns true for every event, including ones it ignores.
        return true;
    }

    private void resetCallback() {


        // Only a request for which hasFlag returns true for this key and 2048 drops the listener
        // and is passed to AdSdkManager.resetRequest.
        boolean shouldReset = request != null && request.hasFlag("com.sdk.key.ESP", 2048);
        Logger.info(TAG, "spreed etr , isautrece = " + shouldReset);
        if (shouldReset) {

            feedListener = STTFeedListNativeAdListener.EMPTY;
            AdSdkManager.resetRequest(request);
        }
    }

    @Override
    public final void onError(STTAdError error, STTAdListener listener) {
        Logger.info(TAG, "FDLT-SP-2");
        // resetCallback runs only when a listener was supplied.
        if (listener != null) {
            ((STTFeedListNativeAdListener) listener).onAdError(error);
            resetCallback();
        }
    }


    /*
     * 处理广告曝光
     * */

    public final class ExposureInterceptor extends STTNativeAdCallbackInterceptor {

        public AdCacheQueue<CachedAd<STTNativeAdData>> cacheQueue;
        public CachedAd<STTNativeAdData> cachedAd;
        /**
         * Counts exposure callbacks, and only for video ads.
         */
        public int exposeCount = 0;

        public ExposureInterceptor(STTAdDataListener listener, AdCacheQueue<CachedAd<STTNativeAdData>> queue, CachedAd<STTNativeAdData> cachedAd) {
            super(listener);
            this.cacheQueue = queue;
            this.cachedAd = cachedAd;
        }

        @Override
        public final void onCallbackADExposedBefore() {
            // Video ads stay queued until they have been exposed exposeLimit times: with
            // exposeLimit 3, the first two exposures return early and the third removes the entry.
            // Any other ad is removed on its first exposure.
            if (this.cachedAd.data.isVideoAd()) {
                exposeCount++;
                if (exposeLimit > exposeCount) {
                    return;
                }
            }

            if (cacheQueue.contains(cachedAd)) {
                cacheQueue.remove(cachedAd);
            }
        }

        @Override
        public final void onCallbackADClickedBefore() {
        }
    }

}
