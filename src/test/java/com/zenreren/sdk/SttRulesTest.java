/*
 * Checks rules beneath the ad formats. Loading before init fails with -101, BidResponseParser
 * tells an empty answer from a failed one, and DiskCache drops expired values and evicts the
 * oldest entry once it grows past its size.
 */
package com.zenreren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.ad.bid.BidResponse;
import com.zenreren.sdk.ad.bid.BidResponseParser;
import com.zenreren.sdk.cache.DiskCache;
import com.zenreren.sdk.interfaces.STTAdError;
import com.zenreren.sdk.interfaces.feedlist.STTFeedListNativeAdListener;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAd;
import com.zenreren.sdk.interfaces.feedlist.STTNativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SttRulesTest {

    @Test
    public void loadBeforeInitFailsWithMinus101() {
        // The SDK's state is static: it is put back for the tests that run after this one.
        android.content.Context context = AdSdkManager.appContext;
        com.zenreren.sdk.interfaces.STTSdkConfig config = AdSdkManager.sdkConfig;
        // With both fields null the SDK counts as not initialised; the finally puts them back even
        // if the assert fails.
        AdSdkManager.appContext = null;
        AdSdkManager.sdkConfig = null;
        try {
            final STTAdError[] error = new STTAdError[1];
            new STTNativeAd("stt_feed_100", 1, new STTFeedListNativeAdListener() {
                @Override
                public void onAdLoaded(List<STTNativeAdData> list) {
                }

                @Override
                public void onAdError(STTAdError e) {
                    error[0] = e;
                }
            }).load(RuntimeEnvironment.getApplication());
            // No wait runs before this check, so the error must arrive during the load call
            // itself.
            assertEquals(-101, error[0].getCode());
        } finally {
            AdSdkManager.appContext = context;
            AdSdkManager.sdkConfig = config;
        }
    }

    @Test
    public void bidParseTellsEmptyFromFailedAnswers() {
        BidResponse empty = BidResponseParser.parse("{\"status\":200,\"bid\":[]}");
        assertTrue(empty.isSuccess());
        // Status 200 with an empty bid list is success with no bids, while status 500 and text
        // that is not JSON both fail.
        assertTrue(empty.bids.isEmpty());
        assertFalse(BidResponseParser.parse("{\"status\":500}").isSuccess());
        assertFalse(BidResponseParser.parse("not json").isSuccess());
    }

    @Test
    public void diskCacheDropsExpiredValuesAndEvictsTheOldestPastItsSize() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stt_test_cache");
        DiskCache cache = new DiskCache(dir);
        Thread.sleep(100);
        cache.putWithExpiry("live", "v1", 60);
        // A life of zero seconds: after the short sleep, get must return null.
        cache.putWithExpiry("gone", "v2", 0);
        Thread.sleep(5);
        assertEquals("v1", cache.get("live"));
        assertNull(cache.get("gone"));

        // Each value is 26,000,000 chars; once "b" is stored, "a", the older entry, must be
        // evicted.
        char[] big = new char[26_000_000];
        Arrays.fill(big, 'x');
        cache.put("a", new String(big));
        // Puts time between the two writes so "a" is strictly older.
        Thread.sleep(5);
        cache.put("b", new String(big));
        assertFalse(cache.diskStore.fileFor("a").exists());
        assertTrue(cache.diskStore.fileFor("b").exists());
        cache.clear();
    }
}
