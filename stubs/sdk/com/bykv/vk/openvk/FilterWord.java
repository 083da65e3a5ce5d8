// Stand-in for the CSJ ("vf" build) SDK's dislike reason: no network; the stand-in ads offer no reasons.
package com.bykv.vk.openvk;

public class FilterWord {
    private String name;

    FilterWord() {
    }

    public String getName() {
        return name;
    }
}
