// Stand-in for the CSJ ("vf" build) SDK's personalization prompt: no network; the stand-in ads carry none.
package com.bykv.vk.openvk;

public class PersonalizationPrompt {
    PersonalizationPrompt() {
    }
}
