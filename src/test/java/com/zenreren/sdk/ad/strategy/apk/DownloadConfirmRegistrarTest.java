package com.zenreren.sdk.ad.strategy.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.box.stubserver.StubServer;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.zenreren.sdk.ad.AdRequest;
import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.interfaces.dl.STTDownloadConfirmListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmRegistrarTest {

    private final List<String> answers = new ArrayList<>();

    private final DownloadConfirmCallBack callBack = new DownloadConfirmCallBack() {
        @Override
        public void onConfirm() {
            answers.add("confirm");
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }
    };

    private AdContext context(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder(activity).setSlotId("stt_feed_100");
        builder.downloadListener = STTDownloadConfirmListener.DEFAULT;
        return AdContext.create(builder.build2());
    }

    private void await() {
        for (int i = 0; i < 300 && answers.isEmpty() && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appFactsGoToTheAppsListenerWhichConfirms() {
        String base = StubServer.start().baseUrl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadConfirmRegistrar.confirm(context(activity), activity, base + "stt/apkinfo", callBack);
        await();
        assertEquals(List.of("confirm"), answers);
    }

    @Test
    public void withoutAppFactsTheDialogAsksAndItsButtonConfirms() {
        String base = StubServer.start().baseUrl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadConfirmRegistrar.confirm(context(activity), activity, base + "stt/no_info", callBack);
        await();
        ApkDownloadDialog dialog = (ApkDownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.downloadButton.performClick();
        assertEquals(List.of("confirm"), answers);
    }
}
