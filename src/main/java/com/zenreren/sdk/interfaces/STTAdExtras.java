package com.zenreren.sdk.interfaces;

/** Extra information about a loaded ad (none is filled in yet). */
public class STTAdExtras {
}
