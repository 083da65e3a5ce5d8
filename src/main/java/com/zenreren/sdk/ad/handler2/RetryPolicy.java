package com.zenreren.sdk.ad.handler2;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.base.AdData;

/**
 * Decides, given an ad context, whether a failed load is retried. EMPTY never retries and reports
 * false for both isRecycled and recycle. DEFAULT is a factory whose create returns a new
 * CountRetryPolicy each time, so every policy keeps its own retry count.
 */
public interface RetryPolicy extends AdData {
    RetryPolicy EMPTY = new RetryPolicy() {
        @Override
        public final boolean shouldRetry(AdContext adContext) {
            return false;
        }

        @Override
        public final boolean isRecycled() {
            return false;
        }

        @Override
        public final boolean recycle() {
            return false;
        }

        @Override
        public final String toString() {
            return "AdRetryPolicy_Empty";
        }
    };
    RetryPolicyFactory DEFAULT = new RetryPolicyFactory() {
        @Override
        public final RetryPolicy create() {
            return new CountRetryPolicy();
        }
    };

    interface RetryPolicyFactory {
        RetryPolicy create();
    }

    boolean shouldRetry(AdContext adContext);
}
