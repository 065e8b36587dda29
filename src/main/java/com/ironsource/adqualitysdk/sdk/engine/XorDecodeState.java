package com.ironsource.adqualitysdk.sdk.engine;

// Shared state of the position-dependent XOR decoders.
final class XorDecodeState {
    static final Object lock = new Object();
    static int key;
    static int index;
}
