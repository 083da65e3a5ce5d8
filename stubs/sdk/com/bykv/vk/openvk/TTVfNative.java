// Stand-in for the CSJ ("vf" build) SDK's ad loader: no network; a load answers on the main looper with placeholder ads (self-render ones made from the request), or an error when the app id or code id is empty.
package com.bykv.vk.openvk;

import android.content.Context;

import com.box.stubsdk.StubAds;

import java.util.List;

public class TTVfNative {
    /** CSJ's error code for a request it cannot serve. */
    private static final int ERROR_NO_IDS = 40006;
    private static final String NO_IDS = "app id or code id is empty";

    private final Context context;

    TTVfNative(Context context) {
        this.context = context;
    }

    private boolean hasIds(VfSlot slot) {
        return StubAds.hasIds(TTVfSdk.appId, slot.codeId);
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener) {
        loadExpress(slot, listener);
    }

    public void loadItExpressVi(VfSlot slot, NtExpressVfListener listener) {
        loadExpress(slot, listener);
    }

    /** On the main looper: onOk, or onError when an id is missing. */
    private void answer(final VfSlot slot, StubAds.OnError onError, Runnable onOk) {
        StubAds.answer(() -> hasIds(slot), onError, ERROR_NO_IDS, NO_IDS, onOk);
    }

    private void loadExpress(final VfSlot slot, final NtExpressVfListener listener) {
        answer(slot, (code, message) -> listener.onError(code, message), () -> listener.onNtExpressVnLoad(
                StubAds.list(Math.max(1, slot.adCount), i -> new TTNtExpressObject(context, slot))));
    }

    public void loadNativeFeed(final VfSlot slot, final NativeFeedListener listener) {
        answer(slot, (code, message) -> listener.onError(code, message), () -> listener.onNativeFeedLoad(
                StubAds.list(Math.max(1, slot.adCount), i -> new TTVfObject(slot, i + 1))));
    }

    public void loadFullVideoVs(final VfSlot slot, final FullScreenVideoAdListener listener) {
        answer(slot, (code, message) -> listener.onError(code, message), () -> {
            listener.onFullVideoVsLoad(new TTFullVideoObject());
            listener.onFullVideoCached();
        });
    }

    public void loadRdVideoVr(final VfSlot slot, final RdVideoVfListener listener) {
        answer(slot, (code, message) -> listener.onError(code, message), () -> {
            listener.onRdVideoVrLoad(new TTRdVideoObject());
            listener.onRdVideoCached();
        });
    }

    /** Answers at once on the main looper, so the timeout never passes. */
    public void loadSphVs(final VfSlot slot, final SphVfListener listener, int timeoutMs) {
        answer(slot, (code, message) -> listener.onError(code, message),
                () -> listener.onSphVsLoad(new TTSphObject(context)));
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface NativeFeedListener {
        void onError(int code, String message);

        void onNativeFeedLoad(List<TTVfObject> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoVsLoad(TTFullVideoObject ad);

        void onFullVideoCached();
    }

    public interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onSphVsLoad(TTSphObject ad);

        void onTimeout();
    }
}
