/*
 * Wraps a WebView's existing chrome client together with a second one, so both see progress and
 * title updates.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Hands each page load callback on to the app's chrome client, if any, and the added one
final class ChromeClientProxy extends WebChromeClient implements WebViewEvents.WebClientListener {
    /**
     * This is the client the WebView had before wrapping. It may be null, in which case it is
     * skipped.
     */
    private final WebChromeClient current;
    private final WebChromeClient added;

    ChromeClientProxy(WebChromeClient current, WebChromeClient added) {
        this.current = current;
        this.added = added;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (current != null) {
            current.onProgressChanged(view, newProgress);
        }
        // The added client is called after the app's client and without a null check, so it must
        // not be null.
        added.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (current != null) {
            current.onReceivedTitle(view, title);
        }
        added.onReceivedTitle(view, title);
    }
}
