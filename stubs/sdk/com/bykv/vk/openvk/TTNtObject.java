// Stand-in for the CSJ ("vf" build) SDK's native ad base: no network; only its interaction callback type.
package com.bykv.vk.openvk;

import android.view.View;

public abstract class TTNtObject {
    TTNtObject() {
    }

    public interface AdInteractionListener {
        void onShow(TTNtObject ad);

        void onClicked(View view, TTNtObject ad);

        void onCreativeClick(View view, TTNtObject ad);
    }
}
