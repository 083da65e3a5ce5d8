package com.zenreren.sdk.platform.render;

/**
 * Renders over a shown ad. Click capture is not built: no renderer lays anything
 * over an ad, so render does nothing.
 */
public interface AdRenderer {

    AdRenderer NONE = new AdRenderer() {
        @Override
        public void render(ActivityProvider provider, boolean update) {
        }
    };

    void render(ActivityProvider provider, boolean update);
}
