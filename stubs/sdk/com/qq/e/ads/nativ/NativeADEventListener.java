// Stand-in for the GDT ad SDK's native ad event callbacks: no network.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADStatusChanged();

    void onADExposed();

    void onADError(AdError error);

    void onADClicked();
}
