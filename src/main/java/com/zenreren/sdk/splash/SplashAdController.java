/*
 * Holds the state of one splash ad and drives it from image arrival to dismissal. Non-full-screen
 * ads are rendered as soon as the image listener calls renderAd; full-screen ads keep the bitmap
 * until show() posts the same render step. bindAd checks the bitmap and activity, wires the click
 * and skip handlers, posts show and exposure events and starts a countdown whose ticks may trigger
 * a follow-up load and whose end posts dismiss. All outcomes leave as events on EventRegistry, and
 * every failure goes through reportError.
 */
package com.zenreren.sdk.splash;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.stt.R;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.common.task.AsyncExecutor;
import com.zenreren.sdk.core.event.Event;
import com.zenreren.sdk.core.event.EventRegistry;
import com.zenreren.sdk.common.download.DownloadRequest;
import com.zenreren.sdk.digest.DownloadTask;
import com.zenreren.sdk.digest.Md5Hasher;
import com.zenreren.sdk.common.download.TaskDownloadListener;
import com.zenreren.sdk.common.log.Logger;
import com.zenreren.sdk.base.device.AppInfo;
import com.zenreren.sdk.base.util.Backoff;
import com.zenreren.sdk.helper.AdHelper;
import com.zenreren.sdk.helper.TagHelper;
import com.zenreren.sdk.interfaces.STTAdController;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.STTAdExtras;
import com.zenreren.sdk.interfaces.common.STTReceiver;
import com.zenreren.sdk.interfaces.exception.STTException;
import com.zenreren.sdk.ad.bid.InstallProgressCallback;
import com.zenreren.sdk.ad.bid.ApkInfo;
import com.zenreren.sdk.ad.bid.ApkInstaller;
import com.zenreren.sdk.ad.bid.BidResponse;
import com.zenreren.sdk.platform.render.ActivityProvider;
import com.zenreren.sdk.platform.render.AdRenderer;
import com.zenreren.sdk.platform.render.SplashContainer;
import com.zenreren.sdk.platform.render.handler.AdClickHandler;
import com.zenreren.sdk.platform.render.handler.AdViewFactory;
import com.zenreren.sdk.platform.render.handler.ViewFactoryCallback;
import com.zenreren.sdk.core.banner.ModuleRegistry;
import com.zenreren.sdk.click.AdClickReporter;
import com.zenreren.sdk.click.AdServiceApi;
import com.zenreren.sdk.click.AdUtils;
import com.zenreren.sdk.click.data.model.AdContext;

import java.io.File;

/**
 * 开屏广告的控制器工具类
 */
public final class SplashAdController implements STTAdController {
    /**
     * Kept only for full-screen ads, set by setBitmap when the image arrives and consumed by
     * show().
     */
    public Bitmap bitmap;
    /**
     * Nearly every method dereferences adData.request and bids.get(0), so this must be set, with
     * at least one bid, before any show or render path runs.
     */
    public BidResponse adData;
    public BidResponse.Bid adItem;
    /**
     * bindAd sets its interactive flag false while binding and true once the skip handling is in
     * place; onTick calls its load method.
     */
    public SplashContainer renderer;
    /**
     * bindAd looks up the skip container, close button and ad image inside this view by id.
     */
    public View container;//用来获取可跳转的一些view
    public ImageView adImage;
    /**
     * Replaced in bindAd by either the built-in close view or the request's adView; it receives
     * the skip click handler and the countdown text.
     */
    public View skipView;
    public TextView skipText;
    /**
     * Set by show(ViewGroup) from the container's context; bindAd refuses to render when
     * Backoff.isActivityAlive rejects it.
     */
    public Activity activity;
    public String apkUrl;
    /**
     * Only ever set true, through setImageLoaded; show() renders only after that.
     */
    public boolean imageLoaded = false;
    /**
     * When true, only the skip text opens the ad and the image itself ignores clicks.
     */
    public boolean skipVisible;
    /**
     * Set true once either load path in onTick succeeds, after which onTick stops loading;
     * volatile so a write on one thread is visible to reads on another.
     */
    public  volatile  boolean adLoaded = false;
    public AdRenderer adTask;


    /**
     * Makes onTick try AdViewFactory first, falling back to renderer.load if that throws.
     */
    public boolean useAsyncLoad = false;

    //广告上报
    public ApkInstaller reporter = new ApkInstaller();
    /**
     * Null until bindAd starts a timer; cancelCountdown cancels and nulls it, so repeated cancels
     * are harmless.
     */
    public SkipCountdownTimer countDownTimer = null;

    @Override
    public boolean show(Activity activity) {
        return false;
    }

    @Override
    public boolean show(ViewGroup container) {
        AdRequest request = adData.request.request;
        if (!request.fullScreen) {
            return false;
        }
        ViewGroup view = request.container;
        if (container != null && view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            Logger.d("AISLSHHDLE", "show add adContainer");
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置广告容器里的activity
            Context context = container.getContext();
            // Only an Activity context replaces the stored activity; the instanceof test already
            // rejects null.
            if (context != null && context instanceof Activity) {
                this.activity = (Activity) context;
            }
        }
        // Delegates even when the container or view was null, so the result depends only on
        // whether the image has loaded.
        return show();
    }

    @Override
    public boolean show() {
        AdRequest request = adData.request.request;
        if (!request.fullScreen) {
            return false;
        }
        if (imageLoaded) {
            postRender(bitmap, adImage, request.container, container, skipText);
            return true;
        }
        return false;
    }

    @Override
    public STTAdExtras getAdExtras() {
        return null;
    }

    /**
     * Wraps the code with a fixed no-fill message into STTAdError and posts it as an error event
     * carrying the ad context.
     */
    private void reportError(int code) {
        STTAdError error = new STTAdError(code, "广告无填充!");
        Event event = Event.create("error", adData.request, error);
        EventRegistry.post(event);
    }

    /**
     * Entry point for the image listener's non-full-screen path.
     */
    public static void renderAd(SplashAdController controller, Bitmap bitmap, ImageView adImage,
            ViewGroup viewGroup, View container, TextView skipText) {
        controller.postRender(bitmap, adImage, viewGroup, container, skipText);
    }

    /**
     * Defers rendering to AsyncExecutor's handler; the viewGroup argument is not passed on to
     * bindAd.
     */
    private void postRender(Bitmap bitmap, ImageView adImage,
            ViewGroup viewGroup, View container, TextView skipText) {
        Logger.printf("AISLSHHDLE", "swad-sp1");
        //渲染广告
        AsyncExecutor.getHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Full-screen ads already posted sp_loaded when the image was stored, so
                        // only non-full-screen ads report it here, before binding.
                        if (!getAdData(SplashAdController.this).request.request.fullScreen) {
                            reportLoaded(SplashAdController.this);
                        }
                        bindAd(SplashAdController.this, bitmap, adImage, container, skipText);
                    }
                }
        );
    }

    /**
     * Steps run in order: validate bitmap and activity, build the click listener, attach
     * listeners, set the image, report show and exposure, set up the skip view, then start the
     * countdown; an early failure posts an error and leaves the views untouched.
     */
    public static void bindAd(final SplashAdController controller, Bitmap bitmap, ImageView adImage,
            View container, TextView skipText) {
        // Uses the same error code the image error listener reports.
        if (bitmap == null) {
            //图片创建失败
            controller.reportError(150006);
            return;
        }
        if (!Backoff.isActivityAlive(controller.activity)) {
            controller.reportError(150005);
            return;
        }
        //点击即跳转
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.printf("AISLSHHDLE", "onClick");
                //点击广告时，取消计时
                cancelCountdown(controller);
                //点击上报
                reportClick(controller);
                //通过apkReporter启动应用的相关逻辑
                ApkInstaller apkReporter = getReporter(controller);
                BidResponse adData = getAdData(controller);
                // onClose posts dismiss 1000 ms later; onError reports a load error.
                ApkInstaller.InstallCallback callback = new ApkInstaller.InstallCallback() {
                    @Override
                    public void onClose() {
                        // Created inside the click path, so the handler uses that thread's looper.
                        Handler handler = new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                reportDismiss(controller);
                                return false;
                            }
                        });
                        //1秒后上报关闭
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }

                    @Override
                    public void onError() {
                        handleLoadError(controller, 150000);
                    }
                };

                Context context = adData.request.request.context;
                // Only the first bid is acted on; an empty bid list throws here.
                BidResponse.Bid bid = adData.bids.get(0);
                // Click URLs are reported before branching, so every landing page type reports
                // them.
                apkReporter.reportUrls("clk", bid.clickUrls);
                boolean opensDeeplink = bid.landingPageType == 3;
                // Type 3 starts the deep link through the request's activity; if that throws, for
                // example when nothing handles the URI, it falls back to the landing page. The
                // return keeps the later branches from running.
                if (opensDeeplink) {
                    try {
                        String deeplinkUrl = bid.deeplinkUrl;
                        Intent deeplinkIntent = new Intent();
                        deeplinkIntent.setData(Uri.parse(deeplinkUrl));
                        Activity targetActivity = adData.request.request.activity;
                        targetActivity.startActivity(deeplinkIntent);
                        callback.onClose();
                    } catch (Exception e) {
                        e.printStackTrace();
                        apkReporter.openLandingPage(callback, context, bid);
                    }
                    return;
                }
                boolean downloadsApp = bid.landingPageType == 2;
                // Type 2 launches the app when it is installed and has a launch intent, otherwise
                // installs a cached APK or downloads a new one; either way onClose follows.
                if (downloadsApp) {
                    Context ctx = AdSdkManager.getAppContext();
                    String pkgName = bid.bundle;
                    Intent mainIntent;
                    // The launch intent is fetched only after isInstalled passes; a null intent
                    // drops into the download branch.
                    if (AppInfo.isInstalled(ctx, pkgName)
                            && (mainIntent = ctx.getPackageManager().getLaunchIntentForPackage(pkgName)) != null) {
                        //如果已经安装，启动应用,传入包名
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(mainIntent);
                    } else {
                        //没有安装包名，开始下载文件
                        String apkUrl = bid.downloadUrl;
                        String apkName = bid.text.title;
                        // A shared counter gives each download its own id, used for the
                        // notification and as the PendingIntent request code.
                        apkReporter.downloadId = ApkInstaller.notificationId.incrementAndGet();

                        Context appContext = ctx.getApplicationContext();
                        // getExternalCacheDir returns null when external storage is unavailable,
                        // so the internal cache is used instead.
                        File parentDir = appContext.getExternalCacheDir();
                        if (parentDir == null) {
                            parentDir = appContext.getCacheDir();
                        }
                        File dirFile = new File(parentDir, "stt_download");

                        // Hashing the URL maps the same URL to the same file on every click, which
                        // lets an earlier finished download be reused.
                        String fileName = Md5Hasher.toHex(apkUrl);
                        String apkFileName = fileName + ".apk";
                        File file = new File(dirFile, apkFileName);
                        boolean handled = false;
                        // A valid cached APK whose package is installed is launched, otherwise
                        // installed; an invalid one is still passed to installApk. handled stays
                        // false only if something throws, which falls through to a fresh download.
                        if (file.exists()) {
                            //文件已存在，启动或安装
                            try {
                                ApkInfo apkInfo = ApkInfo.parse(file);
                                if (apkInfo.isValid()) {
                                    pkgName = apkInfo.getPackageName();
                                    if (AppInfo.isInstalled(AdSdkManager.getAppContext(), pkgName)) {
                                        ApkInstaller.launchApp(pkgName);
                                    } else {
                                        apkReporter.installApk(ctx, file);
                                    }
                                } else {
                                    apkReporter.installApk(ctx, file);

                                }
                                handled = true;
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        if (!handled) {
                            Intent intent = new Intent();
                            intent.putExtra("apkUrl", apkUrl);
                            intent.putExtra("apkPath", file.getAbsolutePath());
                            intent.putExtra("packageName", apkFileName);
                            intent.setAction("com.zenreren.sdk.CLICK");
                            intent.setClass(ctx, STTReceiver.class);
                            // The click handler is registered for the action before the broadcast
                            // PendingIntent pointing at it is created.
                            STTReceiver.registerCallback("com.zenreren.sdk.CLICK", apkReporter.new ClickHandler());
                            // Distinct request codes keep each download's PendingIntent separate,
                            // since Android matches PendingIntents without comparing extras;
                            // FLAG_IMMUTABLE is set because the intent is not changed afterwards.
                            PendingIntent pendingIntent = PendingIntent
                                    .getBroadcast(ctx, apkReporter.downloadId, intent,
                                            PendingIntent.FLAG_IMMUTABLE);

                            //启动下载
                            String contentTitle =
                                    TextUtils.isEmpty(apkName) ?
                                            "" : apkName;
                            int smallIcon = R.drawable.sttsdk_download;
                            apkReporter.downloadTask = new DownloadTask(
                                    ctx, apkReporter.downloadId,
                                    pendingIntent, fileName, contentTitle,
                                    "正在下载...", smallIcon);
                            // Builder fields are copied by hand into the request; id, mimeType,
                            // title, priority and headers keep whatever the builder starts with.
                            DownloadRequest.Builder builder = new DownloadRequest.Builder(ctx);
                            builder.url = apkUrl;
                            builder.dirPath = dirFile.getAbsolutePath();
                            builder.fileName = apkFileName;
                            builder.autoInstall = false;
                            builder.threadCount = 3;
                            builder.retryCount = 3;
                            builder.notification = apkReporter.downloadTask;
                            builder.listener = new InstallProgressCallback(apkReporter, ctx);
                            DownloadRequest downloadRequest = new DownloadRequest();
                            if (!TextUtils.isEmpty(builder.id)) {
                                downloadRequest.id = builder.id;
                            }
                            downloadRequest.url = builder.url;
                            //下载中的文件使用临时后缀
                            if (!TextUtils.isEmpty(builder.fileName)) {
                                // While downloading, the file carries a temporary name, e.g.
                                // name.apk becomes name.tmp.
                                builder.fileName = builder.fileName.replace("apk", "tmp");
                            }
                            downloadRequest.fileName = builder.fileName;
                            downloadRequest.dirPath = builder.dirPath;
                            downloadRequest.mimeType = builder.mimeType;
                            downloadRequest.title = builder.title;
                            downloadRequest.autoInstall = builder.autoInstall;
                            downloadRequest.priority = builder.priority;
                            downloadRequest.retryCount = builder.retryCount;
                            DownloadTask notification = downloadRequest.notification = builder.notification;
                            downloadRequest.threadCount = builder.threadCount;
                            // The notification was set just above, so the listener is wrapped in
                            // TaskDownloadListener, which gets both the progress callback and the
                            // notification task.
                            if (notification != null) {
                                downloadRequest.listener = new TaskDownloadListener(builder.listener, builder.notification);
                            } else {
                                downloadRequest.listener = builder.listener;
                            }
                            downloadRequest.headers.putAll(builder.headers);
                            // Stored on the reporter so later download callbacks can reach the
                            // running request.
                            apkReporter.downloadRequest = downloadRequest;
                            Log.i("DownloadRequest", "start enter, isStarted = ".concat(String.valueOf(downloadRequest.executor.isStarted.get())));
                            downloadRequest.executor.start(downloadRequest);
                            Toast.makeText(ctx, "开始下载", Toast.LENGTH_SHORT).show();
                        }
                    }

                    callback.onClose();
                    return;
                }
                // Type 1 opens the landing page; any other type does nothing beyond the click and
                // URL reports already sent.
                boolean opensLandingPage = bid.landingPageType == 1;
                if (opensLandingPage) {
                    apkReporter.openLandingPage(callback, context, bid);
                }
            }
        };
        // When the buttonOnly setting is enabled, the skip text is forced visible and becomes the
        // only click target.
        if (AdUtils.isEnabled(controller.adData.request.request2.cidConfig.buttonOnly)) {
            skipText.setVisibility(View.VISIBLE);
            controller.skipVisible = true;
        }
        if (controller.skipVisible) {
            adImage.setOnClickListener(null);
            skipText.setOnClickListener(clickListener);
        } else {
            adImage.setOnClickListener(clickListener);
            skipText.setOnClickListener(clickListener);
        }

        adImage.setImageBitmap(bitmap);
        // Interaction stays off until the skip handling below is wired.
        if (controller.renderer != null) {
            controller.renderer.interactive = false;
        }
        //打点上报
        long currentTimeMillis = System.currentTimeMillis();
        TagHelper.putLongTag(controller.adData.request.request, "show", currentTimeMillis);
        Event event = Event.create("show", controller.adData.request);
        EventRegistry.post(event);
        // Impression URLs of the first bid are reported along with the show event.
        controller.reporter.reportUrls("exp", controller.adData.bids.get(0).impressionUrls);

        Event expose = Event.create("exposure", controller.adData.request);
        EventRegistry.post(expose);

        ((AdServiceApi) ModuleRegistry.getServiceUnchecked(AdServiceApi.class))
                .onExposure(controller.adData.request);

        View skipContainer = container.findViewById(R.id.sttapi_skip_container);
        AdRequest request = controller.adData.request.request;
        // Without a custom adView the built-in close view is used; otherwise the adView is moved
        // into the skip container, clearing every child of its old parent. If the skip container
        // is not a ViewGroup, skipView keeps its previous value.
        if (request.adView == null) {
            //给skipView控件赋值
            controller.skipView = container.findViewById(R.id.sttapi_tv_close);
            controller.skipView.setVisibility(View.VISIBLE);
        } else {
            //给skipView控件赋值
            if (skipContainer instanceof ViewGroup) {
                controller.skipView = request.adView;
                ViewParent parent = controller.skipView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
                ((ViewGroup) skipContainer).addView(controller.skipView);
            }
        }
        AdHelper.adjustTopMargin(request.context, request.container, controller.skipView);

        //处理跳过的点击事件
        controller.skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView imageView = container.findViewById(R.id.sttapi_ad_img);
                Rect bounds = imageView.getDrawable().getBounds();
                int width = bounds.width();
                int height = bounds.height();
                if (width > 1 && height > 1) {
                    cancelCountdown(controller);
                    reportSkip(controller);
                    reportDismiss(controller);
                } else {
                    handleLoadError(controller, 150008);
                }
            }
        });
        //可操作
        controller.renderer.interactive = true;
        //设置计时器
        controller.countDownTimer = new SkipCountdownTimer(controller.skipView, new SkipCountdownTimer.Callback2() {
            @Override
            public void onCountdownTick(long millis) {
                onTick(controller ,millis);
            }

            @Override
            public void onCountdownFinished() {
                reportDismiss(controller);
            }
        });
        controller.countDownTimer.start();
    }

    /**
     * Once under 4600 ms remain, about 600 ms after start, and nothing is loaded yet with a usable
     * skip view, one load attempt is made per tick until one succeeds. Every tick then posts an
     * ad_tick event with 200 ms added, e.g. 4300 becomes 4500.
     */
    public static void onTick(SplashAdController controller, long millisUntilFinished) {
        if (millisUntilFinished < 4600L
                && !controller.adLoaded && AdHelper.isValidNative(controller.skipView)) {
            AdContext adContext = controller.adData.request;
            if (controller.useAsyncLoad) {
                ActivityProvider provider = new ActivityProvider(controller.adData.request,
                        controller.adData.request.request.activity, controller.renderer,controller.skipView);
                try {
                    controller.adTask = AdViewFactory.create(provider, new ViewFactoryCallback());
                    controller.adLoaded = true;
                } catch (STTException e) {
                    e.printStackTrace();
                    controller.adTask = null;
                }
            }
            // Runs when async loading is off or the factory threw.
            if (!controller.adLoaded) {
                controller.adLoaded = controller.renderer.load(controller.skipView, adContext);
            }
        }
        Event tick = Event.create("ad_tick", controller.adData.request, millisUntilFinished + 200L);
        tick.active = false;
        EventRegistry.post(tick);
    }

    public static BidResponse getAdData(SplashAdController controller) {
        return controller.adData;
    }

    /**
     * The controller itself is the event payload, so whoever handles sp_loaded gets the controller
     * along with the event.
     */
    public static void reportLoaded(final SplashAdController controller) {
        Event ev = Event.create("sp_loaded", controller.adData.request, controller);
        EventRegistry.post(ev);
    }

    public static void reportDismiss(final SplashAdController controller) {
        Event event = Event.create("dismiss", controller.adData.request);
        EventRegistry.post(event);
    }

    /**
     * Hands the click to AdClickHandler with the ad context and request activity. If the clk_ste
     * tag is "true" it also reports through AdClickReporter. The click event carries ckm, the
     * elapsed milliseconds since the show tag (0 when that tag is -1), e.g. show at 1000 and click
     * at 3500 gives 2500, and cc, 1 when click confirmation applies.
     */
    public static void reportClick(final SplashAdController controller) {
        AdContext adContext = controller.adData.request;
        final AdRequest adRequest = adContext.request;
        int param = AdUtils.isClickConfirm(adContext) ? 1 : 0;
        AdClickHandler.handle(new ActivityProvider() {
            @Override
            public AdContext getAdInfo() {
                return adContext;
            }

            @Override
            public Activity getActivity() {
                return adRequest.activity;
            }
        });
        String clk = TagHelper.getStringTag(adContext.request, "clk_ste", "false");
        long curTime = System.currentTimeMillis();
        long startTime = TagHelper.getLongTag(adRequest, "show");
        int second = 0;
        if (startTime != -1) {
            long time = curTime - startTime;
            second = (int) time;
        }
        if ("true".equals(clk)) {
            AdClickReporter clickReporter = ModuleRegistry
                    .getServiceUnchecked(AdClickReporter.class);
            clickReporter.report(adContext);
        }
        Event event = Event.create("click", adContext).append("ckm", second)
                .append("cc", param);
        EventRegistry.post(event);
    }


    public static void reportSkip(final SplashAdController controller) {
        Event event = Event.create("adSkip", controller.adData.request);
        EventRegistry.post(event);
    }

    /**
     * Public route for listeners to report a load error with a given code.
     */
    public static void handleLoadError(final SplashAdController controller, int errorCode) {
        controller.reportError(errorCode);
    }

    public static void cancelCountdown(SplashAdController controller) {
        if (controller.countDownTimer != null) {
            controller.countDownTimer.cancel();
            controller.countDownTimer = null;
        }
    }

    public static SplashContainer getRenderer(SplashAdController controller) {
        return controller.renderer;
    }

    public static View getContainer(SplashAdController controller) {
        return controller.container;
    }

    public static TextView getSkipText(SplashAdController controller) {
        return controller.skipText;
    }

    public static ApkInstaller getReporter(SplashAdController controller) {
        return controller.reporter;
    }

    /**
     * Always returns true.
     */
    public static boolean setImageLoaded(SplashAdController controller) {
        return controller.imageLoaded = true;
    }

    public static Bitmap setBitmap(SplashAdController controller, Bitmap bitmap) {
        return controller.bitmap = bitmap;
    }

    public static ImageView getAdImage(SplashAdController controller) {
        return controller.adImage;
    }
}
