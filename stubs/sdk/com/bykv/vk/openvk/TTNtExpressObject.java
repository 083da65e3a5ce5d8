// Stand-in for the CSJ ("vf" build) SDK's express (template) ad: no network; render() makes the "AD" block sized as asked, shown when on screen.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.box.stubsdk.StubAds;

public class TTNtExpressObject {
    /** CSJ's interaction type for an ad that opens a landing page. */
    private static final int INTERACTION_LANDING_PAGE = 3;

    private final Context context;
    private final VfSlot slot;
    private ExpressNtInteractionListener listener;
    private View view;

    TTNtExpressObject(Context context, VfSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** Takes an ExpressNtInteractionListener or an NtInteractionListener (which also hears the dismiss). */
    public void setExpressInteractionListener(ExpressNtInteractionListener listener) {
        this.listener = listener;
    }

    /** Nothing offers a dislike choice on the block, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback) {
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public void render() {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                view = StubAds.block(context, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onShow(view, INTERACTION_LANDING_PAGE);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onClicked(view, INTERACTION_LANDING_PAGE);
                        }
                    }
                });
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                }
            }
        });
    }

    /** The rendered view, or null before render succeeds. */
    public View getExpressNtView() {
        return view;
    }

    /** Shows the ad as an interstitial: the block in a dialog; closing it is the dismiss. */
    public void showInteractionExpressAd(Activity activity) {
        StubAds.showFullScreen(activity, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClicked(view, INTERACTION_LANDING_PAGE);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShow(view, INTERACTION_LANDING_PAGE);
                }
            }
        }, null, new Runnable() {
            @Override
            public void run() {
                if (listener instanceof NtInteractionListener) {
                    ((NtInteractionListener) listener).onDismiss();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface NtInteractionListener extends ExpressNtInteractionListener {
        void onDismiss();
    }
}
