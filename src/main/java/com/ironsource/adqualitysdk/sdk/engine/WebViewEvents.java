package com.ironsource.adqualitysdk.sdk.engine;

final class WebViewEvents {
    // A client set on a WebView by the library
    interface WebClientListener {
    }
}
