// Stand-in for the CSJ ("vf" build) SDK's dislike info: no network; no reasons are offered.
package com.bykv.vk.openvk;

import java.util.ArrayList;
import java.util.List;

public class DislikeInfo {
    DislikeInfo() {
    }

    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }
}
