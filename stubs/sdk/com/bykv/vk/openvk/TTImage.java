// Stand-in for the CSJ ("vf" build) SDK's image info: no network; a self-render ad's image is a name made from its request, an icon is empty.
package com.bykv.vk.openvk;

public class TTImage {
    private final String url;
    private final int width;
    private final int height;

    TTImage() {
        this("", 0, 0);
    }

    TTImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
