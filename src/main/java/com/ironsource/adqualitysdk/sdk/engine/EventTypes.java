package com.ironsource.adqualitysdk.sdk.engine;

public final class EventTypes {
    // Message code of an event received from a tracked WebView
    public static final int EVENT_RECEIVED = 1;
    // Referrer key dropped from copied and merged payloads
    public static final String REMOVED_KEY = "referrer";
}
