// Stand-in for the CSJ ("vf" build) SDK's dislike feature: no network; only its callback type.
package com.bykv.vk.openvk;

public interface TTVfDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
