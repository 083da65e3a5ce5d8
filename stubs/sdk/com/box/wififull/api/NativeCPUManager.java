// Stand-in for the repackaged Baidu SDK's content (CPU) feed: no network; a page load answers on the main looper with 10 items titled from the channel and page, or an error when the app id is empty.
package com.box.wififull.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.box.stubsdk.StubAds;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    private static final int PAGE_SIZE = 10;
    /** Baidu's error code for a request it cannot serve. */
    private static final int ERROR_NO_IDS = 1040001;

    private final String appId;
    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAd(final int page, final int channelId, boolean showAd) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!StubAds.hasIds(appId)) {
                    listener.onAdError("app id is empty", ERROR_NO_IDS);
                    return;
                }
                List<IBasicCPUData> items = new ArrayList<>();
                for (int i = 1; i <= PAGE_SIZE; i++) {
                    items.add(new Item("Channel " + channelId + " page " + page + " item " + i));
                }
                listener.onAdLoaded(items);
            }
        });
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> items);

        void onAdError(String message, int code);

        void onAdStatusChanged(String packageName);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private static final class Item implements IBasicCPUData {
        private final String title;

        Item(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void handleClick(View view) {
            Context c = view.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            TextView page = new TextView(c);
            page.setText(title);
            int pad = (int) (24 * c.getResources().getDisplayMetrics().density);
            page.setPadding(pad, pad, pad, pad);
            StubAds.showDialog(c, page, null);
        }
    }
}
