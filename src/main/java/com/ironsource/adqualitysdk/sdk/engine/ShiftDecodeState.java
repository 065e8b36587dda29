package com.ironsource.adqualitysdk.sdk.engine;

// Shared state of the shifting and rotating decoder.
final class ShiftDecodeState {
    static final Object lock = new Object();
    static int index;
    static char current;
    static int shift;
}
