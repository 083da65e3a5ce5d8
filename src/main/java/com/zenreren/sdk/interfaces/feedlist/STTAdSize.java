/*
 * Requested ad width and height, where FULL_WIDTH (-1) and AUTO_HEIGHT (-2) are sentinel values
 * and AUTO combines the two.
 */
package com.zenreren.sdk.interfaces.feedlist;

public final class STTAdSize {

        /**
         * AUTO is declared before the constants but still gets -1 and -2, because constant static
         * final ints are inlined at compile time.
         */
        public static final STTAdSize AUTO = new STTAdSize(STTAdSize.FULL_WIDTH, STTAdSize.AUTO_HEIGHT);

        public static final int FULL_WIDTH = -1;

        public static final int AUTO_HEIGHT = -2;

        public STTAdSize(int width, int height) {
            this.adWidth = width;
            this.adHeight = height;
        }

        public int adWidth;
        public int adHeight;

        public final int getAdHeight() {
            return adHeight;
        }

        public final int getAdWidth() {
            return adWidth;
        }
}
