// Stand-in for the CSJ ("vf" build) SDK's ad manager: no network; hands out loaders.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfManager {
    TTVfManager() {
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }
}
