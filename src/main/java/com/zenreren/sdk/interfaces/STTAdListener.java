package com.zenreren.sdk.interfaces;

/** Root of every ad listener. */
public interface STTAdListener {

    STTAdListener EMPTY = new STTAdListener() {
        @Override
        public String toString() {
            return "STTAdListener_Empty";
        }
    };
}
