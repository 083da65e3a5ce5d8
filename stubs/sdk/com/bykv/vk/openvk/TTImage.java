// Stand-in for the CSJ ("vf" build) SDK's image info: no network; the stand-in ads have no image, so it is empty.
package com.bykv.vk.openvk;

public class TTImage {
    TTImage() {
    }

    public String getImageUrl() {
        return "";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
