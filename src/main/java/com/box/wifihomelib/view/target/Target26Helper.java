/*
 * Drives runtime permission prompts for phone state, storage and location. Custom explanation
 * dialogs lead into an AndPermission runtime request, and its result goes to the
 * PermissionCallback set through setListener. The phone and storage dialogs share the
 * permissionDialog field, so only one of them is up at a time. Their should* gates limit how often
 * they appear, using counts and saved timestamps in SpHelper2. A separate first-install dialog
 * bundles every missing permission with agreement and privacy links. When the context is an
 * AppCompatActivity, its pause event can post a delayed launch of
 * Target26NotifyPermissionNotifyActivity, and release() cancels pending posts and closes the
 * shared dialog.
 */
package com.box.wifihomelib.view.target;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.WebViewActivity;
import com.google.gson.Gson;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.base.rom.RomUtil;
import app.stats.UserActionReporter;
import app.wifi.home.global.AppContext;
import app.util.SpHelper2;
import app.base.common.util.SpanBuilder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Target26Helper implements LifecycleObserver {
    public static final String LOG_TAG = "target";
    /**
     * Minimum day-of-month difference used by isDayIntervalPassed; with 1, any change of calendar
     * day counts as a new day.
     */
    public static final int DEFAULT_DAY_INTERVAL = 1;
    public final Context context;
    /**
     * Shared by both single-permission dialogs and the should* gates, which treat a non-null
     * showing dialog as busy; dismissPermissionDialogInternal sets it back to null.
     */
    public Dialog permissionDialog;
    /**
     * May be null; every use in this class checks it before calling.
     */
    public PermissionCallback callback;

    public List<BroadcastReceiver> receivers;
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    public static final String EXTRA_PACKAGE = "package";

    /**
     * Consumed by onPause, which posts the notification and then clears the flag.
     */
    public boolean pendingNotify;

    /**
     * Sent as the "key_denied_permission" extra and read back by the notify activity with
     * getStringArrayListExtra; if that read gives null, the activity keeps its default text.
     */
    public ArrayList<String> deniedPermissions;

    /**
     * release() removes pending posts and nulls this, and sendPermissionNotification makes a new
     * one when it is null.
     */
    public Handler handler;

    public Target26Helper(Context context) {
        this.context = context;
        // Only an AppCompatActivity gets the ON_PAUSE hook; with any other context onPause never
        // runs on its own.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().addObserver(this);
        }
        // new Handler() binds to the calling thread's Looper, so construction needs a thread that
        // has one, normally the main thread.
        handler = new Handler();
    }

    public void setListener(PermissionCallback callback) {
        this.callback = callback;
    }

    public void showPhonePermissionDialog() {
        final List<String> phonePermission = Arrays.asList(Manifest.permission.READ_PHONE_STATE);
        // Builds and shows the dialog only when no shared dialog is showing; calling again while
        // one is up does nothing.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = new Dialog(context, R.style.MyDialog);
            permissionDialog.setContentView(R.layout.dialog_target26_permission);
            // Neither back nor an outside touch closes it, so it ends only through one of its two
            // buttons or release().
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            Window window = permissionDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ((TextView) permissionDialog.findViewById(R.id.a8m)).setText(new SpanBuilder().
                    append(context.getString(R.string.app_name)).
                    append("需要获取\"").
                    append("设备信息").
                    setForegroundColor(Color.parseColor("#33A4FB")).
                    append("\"权限,能够更好保护手机安全，提升手机性能。").create());
            // Confirm closes the dialog first, then starts the runtime request, whose outcome
            // reaches the callback through requestPermissions.
            permissionDialog.findViewById(R.id.a7m).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPermissionDialogInternal();
                    requestPermissions(phonePermission.toArray(new String[0]));
                }
            });
            // The other button closes the dialog and reports onCancel without requesting anything.
            permissionDialog.findViewById(R.id.a78).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPermissionDialogInternal();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            permissionDialog.show();
        }
    }

    /**
     * Same flow as showPhonePermissionDialog, but explains and requests both storage permissions.
     */
    public void showStoragePermissionDialog() {
        final List<String> storagePermission = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = new Dialog(context, R.style.MyDialog);
            permissionDialog.setContentView(R.layout.dialog_target26_permission);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            Window window = permissionDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ((TextView) permissionDialog.findViewById(R.id.a8m)).setText(new SpanBuilder().
                    append(context.getString(R.string.app_name)).
                    append("需要获取\"").
                    append("存储").
                    setForegroundColor(Color.parseColor("#33A4FB")).
                    append("\"权限,以保证能扫描到手机里的垃圾，可以正常使用清理功能。").create());
            permissionDialog.findViewById(R.id.a7m).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPermissionDialogInternal();
                    requestPermissions(storagePermission.toArray(new String[0]));
                }
            });
            permissionDialog.findViewById(R.id.a78).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPermissionDialogInternal();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            permissionDialog.show();
        }
    }

    /**
     * Nulling the field after dismiss lets the show* methods and should* gates see no dialog; an
     * exception from dismiss is printed and ignored.
     */
    private void dismissPermissionDialogInternal() {
        try {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reports which permissions are currently granted and which are still missing.
    private void logPermissionStatus() {
        StringBuilder granted = new StringBuilder();
        StringBuilder denied = new StringBuilder();
        // Every label after the first starts with a comma, so with phone granted and storage
        // denied the denied text begins with a comma.
        if (hasPhonePermission()) {
            granted.append("获取手机信息权限");
        } else {
            denied.append("获取手机信息权限");
        }
        if (hasStoragePermission()) {
            granted.append(",读写权限");
        } else {
            denied.append(",读写权限");
        }
        if (hasLocationPermission()) {
            granted.append(",定位权限");
        } else {
            denied.append(",ACCESS_FINE_LOCATION");
        }
        // Both reports are sent on every call, even when one of the strings is empty.
        UserActionReporter.report("同意的权限", granted.toString(), true);
        UserActionReporter.report("拒绝的权限", denied.toString(), true);
    }

    /**
     * Returns true only on the path that actually shows the storage dialog.
     */
    public boolean shouldShowStoragePermissionDialog() {
        if (hasStoragePermission()) {
            return false;
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return false;
            }
            // First call after install: no saved time, so the day counts as passed, showCount
            // stays 0, the dialog shows and 1 is stored. A second call that day reads 1, shows and
            // stores 2, and a third reads 2 and returns false. On a later day the check passes,
            // showCount restarts at 0 and the cycle repeats.
            int showCount = 0;
            // Besides answering, this saves the current time when the interval has passed, which
            // starts the next day window.
            if (!isDayIntervalPassed("key_storage_permission_next_day")) {
                showCount = SpHelper2.getInt("key_storage_permission_show_count");
            }
            if (showCount >= 2) {
                return false;
            } else {
                showStoragePermissionDialog();
                SpHelper2.putInt("key_storage_permission_show_count", showCount + 1);
                return true;
            }
        }
    }


    /**
     * Same gate as shouldShowStoragePermissionDialog, with its own keys, so the phone and storage
     * counts are kept apart.
     */
    public boolean shouldShowPhonePermissionDialog() {
        if (hasPhonePermission()) {
            return false;
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return false;
            }
            int showCount = 0;
            if (!isDayIntervalPassed("key_phone_permission_next_day")) {
                showCount = SpHelper2.getInt("key_phone_permission_show_count");
            }
            if (showCount >= 2) {
                return false;
            } else {
                showPhonePermissionDialog();
                SpHelper2.putInt("key_phone_permission_show_count", showCount + 1);
                return true;
            }
        }
    }

    /**
     * Returns true only when all three permission groups are already held; in every other case,
     * including an exception while building, it returns false.
     */
    public boolean showFirstInstallPermissionDialog() {
        // The flag is cleared before anything else, so isFirstInstall returns false afterwards
        // even if the dialog is never shown.
        resetFirstInstallFlag();
        try {
            // The agree handler captures this list, so it asks only for what was missing when the
            // dialog was built.
            final List<String> permissions = new ArrayList<>();
            if (!hasPhonePermission()) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!hasStoragePermission()) {
                permissions.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
            if (!hasLocationPermission()) {
                permissions.addAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
            }
            if (permissions.size() == 0) {
                return true;
            }
            // Kept in firstInstallDialog, not permissionDialog, so the should* gates and release()
            // do not see it.
            firstInstallDialog = new Dialog(context, R.style.MyDialog);
            firstInstallDialog.setCancelable(false);
            firstInstallDialog.setCanceledOnTouchOutside(false);
            if (permissions.size() != 0) {
                firstInstallDialog.setContentView(R.layout.dialog_first_install_target26_permission);
                setupAgreementDialog(firstInstallDialog);
            } else {
                if (callback != null){
                    callback.onGranted();
                }
            }

            // Agree reports the click, closes the dialog and requests the collected permissions;
            // results arrive through requestPermissions.
            firstInstallDialog.findViewById(R.id.a7m).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UserActionReporter.report("premission_dialog_btn_click_agree");
                    firstInstallDialog.dismiss();
                    if (permissions.size() > 0) {
                        requestPermissions(permissions.toArray(new String[0]));
                    } else {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }
                }
            });
            // This button closes the dialog without any callback, report or request.
            firstInstallDialog.findViewById(R.id.a78).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstInstallDialog.dismiss();
                }
            });
            // The cancel text notifies and reports; the caller closes the dialog with
            // dismissFirstInstallDialog().
            firstInstallDialog.findViewById(R.id.tv_premission_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    UserActionReporter.report("premission_dialog_btn_click_cancle");
                }
            });
            // Fills the screen in both directions, unlike the single-permission dialogs, which
            // wrap their height.
            Window window = firstInstallDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The cast throws for a non-Activity context; the catch below prints it and the method
            // returns false.
            if (!((Activity) context).isFinishing()) {
                firstInstallDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isFirstInstall() {
        // Defaults to true while the key has never been written; resetFirstInstallFlag stores
        // false.
        return SpHelper2.getBoolean("xiaomili_first_install", true);
    }

    public void resetFirstInstallFlag() {
        SpHelper2.putBoolean("xiaomili_first_install", false);
    }

    public boolean isFirstInstallDialogShowing() {
        // Tracks the last dialog built by showFirstInstallPermissionDialog; the field is never
        // cleared, so isShowing decides the answer.
        if (firstInstallDialog == null) {
            return false;
        }
        return firstInstallDialog.isShowing();
    }


    @SuppressLint("WrongConstant")
    public void requestPermissions(final String... permissions) {
            AndPermission.with(context).runtime().permission(permissions).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {

                    logPermissionStatus();
                    JkLogUtils.e("PermissionDebug", "权限同意：" + new Gson().toJson(data));
                    if (callback != null) {
                        callback.onGranted();
                    }
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(@NonNull List<String> data) {
                    logPermissionStatus();
                    JkLogUtils.e("PermissionDebug", "权限拒绝：" + new Gson().toJson(data));
                    // On denial the phone permission decides the result: if it is held, the
                    // callback still gets onGranted, so phone granted with storage denied reports
                    // onGranted.
                    if (!hasPhonePermission()) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    } else {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }

                }
            }).start();



    }

    /**
     * Posts a launch of Target26NotifyPermissionNotifyActivity carrying deniedPermissions, 300 ms
     * later; release() cancels it if it runs first.
     */
    public void sendPermissionNotification() {
        if (handler == null) {
            // release() may have nulled the handler, so a new one is made on the current thread.
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Target26Helper.this.context, Target26NotifyPermissionNotifyActivity.class);
                // NEW_TASK lets the launch work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_denied_permission", deniedPermissions);
                PendingIntent pendingIntent = PendingIntent.getActivity(Target26Helper.this.context, 0, intent, 0);
                try {
                    // A cancelled PendingIntent is printed and dropped, and no activity opens.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // The flag is cleared after posting, so one pause sends one notification.
        if (pendingNotify) {
            sendPermissionNotification();
            pendingNotify = false;
        }
        JkLogUtils.e(LOG_TAG, "Lifecycle.Event.ON_PAUSE");
    }


    /**
     * Shows a generic full-screen permission dialog held only in a local variable; both buttons
     * and outside touches just dismiss it, and nothing reaches the callback.
     */
    public void showPermissionDialog() {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.dialog_permission);
            dialog.findViewById(R.id.a7m).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.a78).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every pending post, including a queued notification launch, then closes the shared
     * dialog; firstInstallDialog is left to dismissFirstInstallDialog.
     */
    public void release() {
        if (handler != null) {
            // The dismiss sits inside this check, so a second call, with the handler already null,
            // does nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            dismissPermissionDialogInternal();
        }
    }

    /**
     * Each of these openers targets a vendor security app's permission screen by explicit
     * component and passes this package name under that screen's extra key. A missing component
     * throws ActivityNotFoundException, which openPermissionSettings catches.
     */
    public static void openVivoPermissionSettings(Context context) {
        Intent appIntent = new Intent();
        appIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        appIntent.setAction("secure.intent.action.softPermissionDetail");
        appIntent.putExtra("packagename", context.getPackageName());
        context.startActivity(appIntent);
    }

    public static void openMiuiPermissionSettings(Context context) {
        Intent appIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        appIntent.putExtra("extra_pkgname", context.getPackageName());
        context.startActivity(appIntent);
    }

    public static void openColorPermissionSettings(Context context) {
        Intent appIntent = new Intent();
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String packageName = "packageName";
        appIntent.putExtra(packageName, context.getPackageName());
        ComponentName comp = new ComponentName("com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity");
        appIntent.setComponent(comp);
        context.startActivity(appIntent);
    }

    public static void openHuaweiPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        ComponentName comp = new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity");
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * Generic fallback to the system application list; a failure to start it is printed and
     * ignored.
     */
    public static void openSettings(Context context) {

        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks an opener from the RomUtil checks in order. It falls back to openSettings when none
     * matches or the chosen opener throws, for example because its component is absent on the
     * device.
     */
    public static void openPermissionSettings(Context context) {
        try {
            if (RomUtil.isHuawei()) {
                openHuaweiPermissionSettings(context);
            } else if (RomUtil.isMiui()) {
                openMiuiPermissionSettings(context);
            } else if (RomUtil.isVivo()) {
                openVivoPermissionSettings(context);
            } else if (RomUtil.isOppo()) {
                openColorPermissionSettings(context);
            } else {
                openSettings(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openSettings(context);
        }
    }

    public boolean hasLocationPermission() {
        // True only when fine and coarse location are both held; holding one alone gives false, so
        // the first-install dialog keeps its location row.
        if (AndPermission.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasPhonePermission() {
        // Granted if either check passes. The second check uses the application context from
        // AppContext instead of this.context.
        if (AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE) || PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasStoragePermission() {
        // Needs both read and write storage permissions; one alone gives false.
        if (AndPermission.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * onCancel comes from the cancel button of a single-permission dialog, the first-install
     * cancel text, or a denial that leaves phone permission missing; onGranted comes from a
     * request that ends with phone permission held.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        void onCancel();
    }

    public Dialog firstInstallDialog;


    /**
     * Closes the first-install dialog if one was built; the field keeps its reference.
     */
    public void dismissFirstInstallDialog() {
        if (firstInstallDialog == null) {
            return;
        }
        firstInstallDialog.dismiss();
        JkLogUtils.e("PermissionDebug", "dismissDialog");
    }

    /**
     * Hides each permission row whose permission is already held, then turns two ranges of the
     * notice text into links.
     */
    private void setupAgreementDialog(Dialog firstInstallDialog) {
        TextView tvPhoneTitle = firstInstallDialog.findViewById(R.id.a7c);
        TextView tvPhoneContent = firstInstallDialog.findViewById(R.id.a7d);
        TextView tvStorageTitle = firstInstallDialog.findViewById(R.id.a7g);
        TextView tvStorageContent = firstInstallDialog.findViewById(R.id.a7h);
        TextView tvLocationTitle = firstInstallDialog.findViewById(R.id.a7k);
        TextView tvLocationContent = firstInstallDialog.findViewById(R.id.a7l);
        TextView tvFloatTitle = firstInstallDialog.findViewById(R.id.fi);
        ConstraintLayout layoutPhone = firstInstallDialog.findViewById(R.id.a7a);
        ConstraintLayout layoutStorage = firstInstallDialog.findViewById(R.id.a7e);
        ConstraintLayout layoutLocation = firstInstallDialog.findViewById(R.id.a7i);
        if (hasPhonePermission()) {
            layoutPhone.setVisibility(View.GONE);
        }
        if (hasStoragePermission()) {
            layoutStorage.setVisibility(View.GONE);
        }
        if (hasLocationPermission()) {
            layoutLocation.setVisibility(View.GONE);
        }
        TextView textView = firstInstallDialog.findViewById(R.id.a79);

        // The span offsets below are fixed character indexes into the R.string.d0 text: 10 to 18
        // and 19 to 25, end exclusive, covering 8 and 6 characters. Changing that string's wording
        // means changing these numbers.
        final SpannableString ss = new SpannableString(AppContext.getContext().getResources().getString(R.string.d0));
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens WebViewActivity through the application context and reports the click.
                WebViewActivity.start(AppContext.getContext(), "https://cdn.example/agreement.html?", AppContext.getContext().getResources().getString(R.string.user_agreement));
                UserActionReporter.report("premission_dialog_click_user_agreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super.updateDrawState applies the default link styling, and only the color is
                // replaced here.
                ds.setColor(context.getResources().getColor(R.color.ex));
            }
        }, 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.start(AppContext.getContext(), "https://cdn.example/privacy.html?", AppContext.getContext().getResources().getString(R.string.privacy_policy));
                UserActionReporter.report("premission_dialog_click_privacy_policy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.ex));
            }
        }, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
        // A transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // ClickableSpans receive taps.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Applies the one-day interval to the key of the calling should* gate.
     */
    private boolean isDayIntervalPassed(String nextDayKey) {
        return isIntervalPassed(nextDayKey, DEFAULT_DAY_INTERVAL);
    }

    // Compares the day of month of now and of the saved time; saves now when the interval has passed.
    private boolean isIntervalPassed(String nextDayKey, int interval) {
        Calendar c = Calendar.getInstance();
        long currentTime = c.getTimeInMillis();
        boolean isTime = false;
        try {
            String saveTime = SpHelper2.getString(nextDayKey, "");
            // An empty or missing value counts as passed and saves now, so the first check after
            // install always passes.
            if (TextUtils.isEmpty(saveTime)) {
                JkLogUtils.e("PermissionDebug", "isTime- = true");
                SpHelper2.putString(nextDayKey, currentTime + "");
                isTime = true;
            } else {
                // DAY_OF_MONTH is compared, and a change of month or year also counts as passed.
                // A saved 5th and a current 5th a month later are passed. A saved 31st and a
                // current 1st give |1 - 31| = 30, which is passed.
                c.setTimeInMillis(currentTime);
                int currentDay = c.get(Calendar.DAY_OF_MONTH);
                int currentMonth = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
                // An unparsable saved value throws here; the catch returns false, so the gate then
                // counts as not passed.
                c.setTimeInMillis(Long.parseLong(saveTime));
                int savedDay = c.get(Calendar.DAY_OF_MONTH);
                int savedMonth = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
                int diff = currentDay - savedDay;
                JkLogUtils.e("PermissionDebug", "isTime-" + saveTime);
                // Same day and month gives diff 0, not passed; a saved 5th and a current 6th of
                // the same month give 1, passed, and the current time is saved.
                if (Math.abs(diff) >= interval || currentMonth != savedMonth) {
                    isTime = true;
                    SpHelper2.putString(nextDayKey, currentTime + "");
                } else {
                    isTime = false;
                }
            }
            JkLogUtils.e("PermissionDebug", "isTime----------" + isTime);
            return isTime;
        } catch (Throwable exception) {
        }
        return false;
    }

    public void onDenied() {
    }

    public void onCancel() {
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isForceRequest() {
        return false;
    }
}
