/*
 * Drives one ad request from submission to listener callbacks. requestAd rejects a recycled
 * request, then queues an AdRequestTask and a ClearTask. The task either reuses a pending
 * AdContext or has KeywordProvider load one, and passes it to handleResponse. There,
 * AdServiceApi.check may intercept the response; otherwise fetchAd subscribes the subclass's
 * events, records the context in ListenerRegistry and runs the subclass's loadAd on AsyncExecutor.
 * Dispatched events pass through handleRequest, which filters them before handleEvent. Errors are
 * reported and then delivered through the subclass's onError on the executor, and recycle
 * unsubscribes and swaps the handler and listener for defaults.
 */
package com.zenreren.sdk.ad.handler;

import com.zenreren.sdk.ad.handler2.AdRequestHandler;
import com.zenreren.sdk.ad.handler2.ExceptionHandler;
import com.zenreren.sdk.ad.handler2.RetryPolicy;
import com.zenreren.sdk.common.callback.ReportListener;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.event.ActionList;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.core.banner.AdErrorMapper;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.report.ReportEvent;
import com.zenreren.sdk.click.AdClickReporter;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.AdUtils;
import com.zenreren.sdk.click.KeywordProvider;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.service.model.ResultCode;
import com.zenreren.sdk.helper.TagHelper;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdListener;
import com.zenreren.sdk.interfaces.STTBaseListener;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.interfaces.exception.STTExceptionHandler;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdType;

import java.lang.ref.WeakReference;

/**
 * 抽象的广告加载和业务处理器
 *
 */
public abstract class BaseAdLoader extends AdRequestHandler {
    private static final String TAG = "BASDISTAG";
    /**
     * Event list returned by createEntry in fetchAd; recycle unsubscribes with it and then sets it
     * to null.
     */
    public volatile ActionList cacheEntry;
    /**
     * Handler obtained from KeywordProvider in fetchAd; recycle recycles it and replaces it with
     * ExceptionHandler.DEFAULT rather than null.
     */
    public volatile ExceptionHandler adResponse;
    /**
     * Set by the constructor or requestAd and read by handleResponse for interception errors;
     * volatile because it is read from tasks run on AsyncExecutor.
     */
    public volatile STTAdListener listener;

    public BaseAdLoader(AdRequest slot) {
        super(slot);
    }

    /** 指定监听,等待广告加载后回调 */
    public BaseAdLoader(AdRequest slot, STTAdListener listener) {
        super(slot);
        this.listener = listener;
    }

    /** 请求广告 */
    public final boolean requestAd(STTAdListener listener) {
        Logger.printf(TAG, "DISREQ-SP1");
        // 判断广告有效性
        String errorMessage = null;
        AdRequest slot = request;
        // A recycled request is rejected before anything is queued; the 20002 error still reaches
        // the listener asynchronously through notifyError, and the method returns false.
        if (slot.isRecycled()) {
            errorMessage = "请求无效,资源已被释放";
        }
        if (errorMessage != null) {
            notifyError(slot, new STTAdError(20002, errorMessage), listener);
            Logger.print(TAG, "inter adreq");
            return false;
        }

        // Stored only after the request passes the check, so a rejected call leaves the previous
        // listener in place.
        this.listener = listener;
        // 提交给派发线程执行
        AsyncExecutor.executeDelayed(new AdRequestTask(slot, listener));

        // 执行清理事件
        AsyncExecutor.submit(new ClearTask(request));

        TagHelper.logStackTrace(request, "");

        Logger.printf(TAG, "DISREQ-SP2");
        return true;
    }

    /**
     * 实现此方法以声明要订阅哪些事件，或者返回 {@code null} 以不订阅任何事件
     */
    public abstract ActionList createEntry();

    /**
     * 实现此方法以处理给定事件。
     *
     * @param event 统一的内部事件
     * @return 如果 {@code true} [处理事件].
     */
    public abstract boolean handleEvent(String event, AdContext cxt, Object object);

    /**
     * An error event that the retry policy accepts is swallowed by returning true, so the listener
     * sees no error while a retry is pending. That check runs outside the try block, so an
     * exception from it reaches the caller. A click on a non-splash ad with cc == 0, or on a
     * skipped context, is swallowed, as is an exposure on a skipped context. An exception from the
     * later steps or from handleEvent goes to STTExceptionHandler with code 6 and yields false.
     */
    @Override
    public final boolean handleRequest(String event, AdContext cxt, Object object, Event e) {
        // 如果需要重试,则不做任何事件处理
        if ("error".equals(event)) {
            if (BaseAdLoader.canRetry(cxt)) {
                return true;
            }
        }

        try {
            // 无效点击
            if ("click".equals(event) && cxt != null && cxt.request != null) {
                AdType type = cxt.request.adType;
                if (AdType.SPLASH != type) {
                    // A missing cc counts as 1, so only an explicit 0 marks the click to be
                    // dropped.
                    int cc = e.getInt("cc", 1);
                    boolean skipped = AdUtils.isSkipped(cxt);
                    Logger.print("BASDISTAG", "", cc, skipped);
                    if (cc == 0 || skipped) {
                        return true;
                    }
                }
            }

            // 曝光主动拦截
            if ("exposure".equals(event)) {
                boolean skipped = AdUtils.isSkipped(cxt);
                Logger.print("BASDISTAG", "", skipped);
                if (skipped) {
                    return true;
                }
            }

            return handleEvent(event, cxt, object);
        } catch (Exception err) {
            err.printStackTrace();
            STTExceptionHandler.handleException(6, err);
            return false;
        }
    }

    /** 加载广告(默认异步) */
    public abstract void loadAd(ExceptionHandler handler, AdContext cxt, STTAdListener listener) throws STTException;

    /**
     * 异步加载广告
     *
     */
    private void loadAsync(ExceptionHandler handler, AdContext cxt, STTAdListener listener) throws STTException {
        // loadAd runs on the executor. An STTException it throws becomes an STTAdError with the
        // same code and message, delivered through notifyError; other exceptions are not caught
        // here.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loadAd(handler, cxt, listener);
                } catch (STTException e) {
                    e.printStackTrace();
                    // 产生错误,立刻报错
                    notifyError(cxt.request, new STTAdError(e.getCode(), e.getMessage()), listener);
                }
            }
        });
    }

    /** 是否异步执行 */
    public boolean isAsync() {
        // True makes fetchAd switch to the executor once before loadAsync submits loadAd again;
        // subclasses returning false skip that first switch.
        return true;
    }

    /**
     * 优先级
     */
    @Override
    public final int priority() {
        // Final and fixed at 0, so subclasses cannot change their ordering.
        return 0;
    }

    public static boolean canRetry(AdContext cxt) {
        return BaseAdLoader.tryRetry(cxt);
    }

    /**
     * Returns true only when the request's policy is not RetryPolicy.EMPTY and its shouldRetry
     * accepts the context; it reads cxt.request, so both must be non-null.
     */
    public static boolean tryRetry(AdContext cxt) {
        // 检测是否需要重试
        RetryPolicy mode = cxt.request.getMode();
        if (mode != RetryPolicy.EMPTY && mode.shouldRetry(cxt)) {
            Logger.debug(TAG, "onhdle rty suces");
            return true;
        }
        return false;
    }

    /**
     * 加载指定广告
     *
     */
    public void fetchAd(AdContext cxt, STTAdListener listener) throws STTException {
        // 广告处理器
        KeywordProvider manager = ModuleRegistry.getServiceUnchecked(KeywordProvider.class);
        // The handler may be null; its presence is only logged here, and loadAd receives it as is.
        ExceptionHandler handler = manager.getHandler(cxt);

        // The request points back to this loader before events are subscribed and loading starts.
        cxt.request.adData = this;
        // 订阅的事件
        cacheEntry = createEntry();
        adResponse = handler;
        Logger.printf(TAG, "ADHLER(%s)", handler != null);
        if (cacheEntry != null) {
            EventRegistry.subscribe(cacheEntry, this);
        }
        // A request recycled between requestAd and here gets the same 20002 error as in requestAd,
        // after the subscription above has already been made.
        if (cxt.request.isRecycled()) {
            notifyError(cxt.request, new STTAdError(20002, "请求无效,资源已被释放"), listener);
            return;
        }

        // Only a weak reference is stored, so the registry entry does not keep the context
        // reachable.
        ListenerRegistry.getInstance().listeners.add(new WeakReference<AdContext>(cxt));
        Logger.printf(TAG, "DISONMTRD1987");

        // 异步加载广告
        if (isAsync()) {
            // 先切换线程,再提交加载任务
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        startLoad(BaseAdLoader.this, handler, cxt, listener);
                    } catch (STTException e) {
                        e.printStackTrace();

                        // 产生错误,立刻报错
                        notifyError(cxt.request, new STTAdError(e.getCode(), e.getMessage()), listener);
                    }
                }
            });
        } else {
            // 直接提交加载任务
            loadAsync(handler, cxt, listener);
        }
    }

    public static void startLoad(BaseAdLoader loader, ExceptionHandler handler, AdContext cxt, STTAdListener listener) throws STTException {
        loader.loadAsync(handler, cxt, listener);
    }

    /** 广告请求成功，此时开始执行拦截逻辑 */
    public final void handleResponse(final AdContext cxt, final STTAdListener listener) {
        Logger.debug(TAG, "DISSUCERESP ETR");
        // A check result of ResultCode.NONE lets fetchAd continue; any other result calls
        // intercept and stops this request.
        try {
            // 执行拦截逻辑
            final AdServiceApi api = ModuleRegistry.getServiceUnchecked(AdServiceApi.class);
            final ResultCode resultCode = api.check(cxt);
            boolean intercepted = false;
            if (ResultCode.NONE != resultCode) {
                Logger.debug(TAG, "ierceptresp etr");
                // 遭到拦截
                api.intercept(cxt, resultCode);
                // The interception error goes to the listener field as it is now, not to the
                // listener parameter.
                final STTAdListener current = this.listener;
                intercepted = true;

                // 拦截广告请求
                AsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (current instanceof STTBaseListener) {
                            // The listener always gets the mapped -2 error; the check's code is
                            // only reported, with -9 used when the result code is null.
                            STTAdError adError = AdErrorMapper.getInstance().getError(-2);
                            // 内部报错
                            int errcode = -9;
                            if (resultCode != null) {
                                errcode = resultCode.code;
                            }
                            // Timeout, cancelled and ignored results are not reported, but the
                            // listener may still get onAdError.
                            boolean sendLog = ResultCode.TIMEOUT != resultCode && ResultCode.CANCELLED != resultCode && ResultCode.IGNORED != resultCode;
                            if (cxt != null) {
                                if (sendLog) {
                                    ReportEvent.createWithStatusForRequest(adError, "error", cxt).putInt("", cxt.request.adType.code).putInt("", errcode).send();
                                }
                                // While the retry policy accepts the context, the listener is not
                                // told about the interception.
                                if (!BaseAdLoader.canRetry(cxt)) {
                                    ((STTBaseListener) current).onAdError(adError);
                                }
                            } else if (sendLog) {
                                ReportEvent.createWithStatus(adError, "error").putInt("", errcode).send();
                            }
                        }
                    }
                });
            }
            if (intercepted) {
                // 广告请求遭到拦截,不继续加载广告
                Logger.printf(TAG, "INCEPTED RESP");
                return;
            }
            // 加载广告
            fetchAd(cxt, listener);
        } catch (Exception e) {
            // 拦截过程发生异常
            e.printStackTrace();
            // An STTException keeps its own code; any other exception is reported as -10000 with
            // its message.
            if (e instanceof STTException) {
                STTException exception = (STTException) e;
                STTAdError adError = new STTAdError(exception.getCode(), e.getMessage());
                reportError(cxt.request, adError, listener, cxt);
            } else {
                // 内部错误,立刻报错
                STTAdError adError = new STTAdError(-10000, e.getMessage());
                reportError(cxt.request, adError, listener, cxt);
            }
        }
    }

    /** 发生错误 */
    private void reportError(final AdRequest request, final STTAdError error, final STTAdListener listener, final AdContext cxt) {
        // On the executor, it reports an error event for cxt, or for a new context made from
        // request when cxt is null, and then calls the subclass's onError.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 上报错误并回调
                ReportEvent.createWithStatusForRequest(error, "error", (cxt == null ? AdContext.create(request) : cxt)).send();
                onError(error, listener);
            }
        });
    }

    /** 发生错误 */
    public final void notifyError(final AdRequest request, final STTAdError error, final STTAdListener listener) {
        // Always passes a null context, so the report is built from AdContext.create(request).
        reportError(request, error, listener, null);
    }

    /** 发生错误 */
    public abstract void onError(STTAdError adError, STTAdListener listener);

    /** 释放资源 */
    @Override
    public boolean recycle() {
        // The result of super.recycle is ignored and true is always returned.
        super.recycle();
        if (cacheEntry != null) {
            EventRegistry.unsubscribe(cacheEntry, this);
            cacheEntry = null;
        }

        if (adResponse != null) {
            adResponse.recycle();
            // Set to DEFAULT instead of null, so code reading adResponse after recycle still gets
            // a handler object.
            adResponse = ExceptionHandler.DEFAULT;
        }

        if (listener != null) {
            // A null listener stays null; only a set listener is replaced by EMPTY.
            listener = STTAdListener.EMPTY;
        }
        return true;
    }

    /**
     * 选择监听器,无效时使用默认监听器.
     *
     * @param listener 广告监听器
     * @param def 默认监听器
     * @param <T> 监听器类型
     * @return 选中的监听器
     * @throws STTException 默认监听器为 null 时
     */
    public static <T> T chooseListener(STTAdListener listener, STTAdListener def) throws STTException {
        // For example, (null, X) and (EMPTY, X) return X, (L, X) returns L, and (L, null) throws.
        // The cast to T is unchecked, so a listener of the wrong type fails only where the caller
        // assigns the result.
        if (def == null) {
            throw new STTException("gadlis deflt vlenull");
        }
        if (listener == null) {
            return (T) def;
        }
        if (listener == STTAdListener.EMPTY) {
            return (T) def;
        }
        return (T) listener;
    }

    /**
     * An empty slotId fails with error -1. A pending request whose AdContext is still found skips
     * loading and goes straight to handleResponse. Otherwise KeywordProvider loads the context:
     * success leads to handleResponse, and failure is reported with the failure's code and
     * message.
     */
    public final class AdRequestTask implements Runnable {
        public AdRequest slot;
        public STTAdListener listener;

        public AdRequestTask(AdRequest slot, STTAdListener listener) {
            this.slot = slot;
            this.listener = listener;
        }

        @Override
        public final void run() {
            if (slot.slotId.isEmpty()) {
                Logger.printf(TAG, "");
                notifyError(slot, new STTAdError(-1, ""), listener);
                return;
            }

            // 从相关事件中查找广告请求
            if (TagHelper.isPendingRequest(slot)) {
                Logger.debug(TAG, "astreq");
                AdContext cxt = AdContext.find(slot);
                // When no context is found, the task falls through to a fresh load.
                if (cxt != null) {
                    handleResponse(cxt, listener);
                    return;
                }
            }

            // 请求广告
            Logger.printf(TAG, "ADREQ-SP1");
            KeywordProvider keywordProvider = ModuleRegistry.getServiceUnchecked(KeywordProvider.class);
            keywordProvider.load(slot, new ReportListener<AdContext, String>() {
                @Override
                public boolean onSuccess(Success<AdContext> result) {
                    // super.onSuccess runs first, and its result is what gets returned.
                    boolean success = super.onSuccess(result);
                    // 请求成功
                    Logger.printf(TAG, "ADREQ-SP2");
                    handleResponse(result.get(), listener);
                    return success;
                }

                @Override
                public boolean onFailure(Failure<String> failed) {
                    Logger.printf(TAG, "ADREQ-SP3-msg = %s", failed.getMessage());
                    Logger.print("BASDISTAG", "", failed.getExtra(), slot.slotId);
                    // super.onFailure runs before the error is delivered, and its result is what
                    // gets returned.
                    boolean failure = super.onFailure(failed);
                    STTAdError error = new STTAdError(failed.code, failed.getMessage());
                    notifyError(slot, error, listener);
                    return failure;
                }
            });
        }
    }

    /**
     * Moves to a background executor and asks AdClickReporter to clear data for the slot;
     * exceptions are only printed, so they do not escape the background task.
     */
    public final class ClearTask implements Runnable {
        public AdRequest adSlot;

        public ClearTask(AdRequest slot) {
            this.adSlot = slot;
        }

        @Override
        public final void run() {
            AsyncExecutor.executeBackground(new Runnable() {
                @Override
                public void run() {
                    AdClickReporter clickReporter = ModuleRegistry.getServiceUnchecked(AdClickReporter.class);
                    try {
                        clickReporter.clear(adSlot);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
