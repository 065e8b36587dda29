/*
 * Returns the WebViewClient and WebChromeClient currently set on a WebView, using the platform
 * getters available from API level 26.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientAccessor {
    static WebViewClient getViewClient(WebView webView) {
        return webView.getWebViewClient();
    }

    static WebChromeClient getChromeClient(WebView webView) {
        return webView.getWebChromeClient();
    }
}
