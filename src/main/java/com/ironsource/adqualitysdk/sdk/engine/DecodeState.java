package com.ironsource.adqualitysdk.sdk.engine;

// Shared state of the pairwise cipher decoder.
final class DecodeState {
    static final Object lock = new Object();
    static int index;
}
