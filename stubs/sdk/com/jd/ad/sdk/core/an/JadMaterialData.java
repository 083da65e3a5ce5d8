// Stand-in for the JD ad SDK's native ad material: no network; its texts and images.
package com.jd.ad.sdk.core.an;

import java.util.List;

public interface JadMaterialData {
    String getAdTitle();

    String getAdDescription();

    List<String> getAdImages();
}
