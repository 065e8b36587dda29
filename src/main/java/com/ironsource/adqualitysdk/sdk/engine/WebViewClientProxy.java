/*
 * Wraps a WebView's existing view client together with a second one. Both are told when a page
 * starts and finishes, and when a URL load is about to happen.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Hands each page load callback on to the app's client, if any, and the added one
final class WebViewClientProxy extends WebViewClient implements WebViewEvents.WebClientListener {
    private final WebViewClient current;
    private final WebViewClient added;

    WebViewClientProxy(WebViewClient current, WebViewClient added) {
        this.current = current;
        this.added = added;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (current != null) {
            current.onPageStarted(view, url, favicon);
        }
        added.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (current != null) {
            current.onPageFinished(view, url);
        }
        added.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only the app's client decides whether loading is overridden. With no app client the
        // result is false, so the WebView loads the URL itself.
        boolean handled = current != null && current.shouldOverrideUrlLoading(view, request);
        // The added client's answer is discarded; it is called only so that it sees the request.
        added.shouldOverrideUrlLoading(view, request);
        return handled;
    }
}
