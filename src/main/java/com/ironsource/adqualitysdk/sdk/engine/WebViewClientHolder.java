/*
 * Holds a WebView weakly and replaces its chrome and view clients with proxies that wrap the
 * existing client together with a supplied one. setViewClient records in clientSet whether its
 * proxy went in, and keeps that proxy weakly as the client listener. setChromeClient installs a
 * proxy only when a non-proxy chrome client is already present. Because both references are weak,
 * the WebView and the listener can be collected while this holder lives, and the getters then
 * return null.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public final class WebViewClientHolder {
    /**
     * Subtracted from every shifted character in decodeString.
     */
    private static int sBase = 26;
    private WeakReference<WebView> webViewRef;
    private WeakReference<WebViewEvents.WebClientListener> clientListenerRef;
    /**
     * True only after setViewClient installs its proxy without an exception; reset to false on
     * failure or when the WebView is gone.
     */
    private boolean clientSet;

    public WebViewClientHolder(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    // The chrome proxy is not kept as the client listener.
    private static void wrapListener(WebViewEvents.WebClientListener listener) {
        new WeakReference<>(listener);
    }

    public final boolean isClientSet() {
        return this.clientSet;
    }

    public final void setChromeClient(WebChromeClient webChromeClient) {
        WebView webView = this.getWebView();
        if (webView != null) {
            try {
                WebChromeClient currentChromeClient = WebViewClientAccessor.getChromeClient(webView);
                // Skipping an existing ChromeClientProxy avoids wrapping a proxy in another on
                // repeat calls; a null current chrome client also leaves the WebView unchanged.
                if (currentChromeClient != null && !(currentChromeClient instanceof ChromeClientProxy)) {
                    ChromeClientProxy proxy = new ChromeClientProxy(currentChromeClient, webChromeClient);
                    wrapListener(proxy);
                    webView.setWebChromeClient(proxy);
                }
            } catch (Exception e) {
                ErrorReporter.report(decodeString("", 9, 129, false, 16).intern(),
                        decodeString("", 16, 123, true, 29).intern(), e, false);
            }
        }

    }

    public final void setViewClient(WebViewClient webViewClient) {
        WebView webView = this.getWebView();
        if (webView != null) {
            try {
                // Unlike the chrome path, a proxy is installed even when the current view client
                // is null or is already a proxy.
                WebViewClient currentViewClient = WebViewClientAccessor.getViewClient(webView);
                WebViewClientProxy proxy = new WebViewClientProxy(currentViewClient, webViewClient);
                // The listener is stored before installation, so if setWebViewClient throws,
                // getClientListener can still return this proxy while clientSet is false.
                this.setClientListener(proxy);
                webView.setWebViewClient(proxy);
                this.clientSet = true;
            } catch (Exception e) {
                ErrorReporter.report(decodeString("", 9, 129, false, 16).intern(),
                        decodeString("", 6, 123, false, 27).intern(), e, false);
                this.clientSet = false;
            }
        } else {
            this.clientSet = false;
        }

    }

    public final WebView getWebView() {
        return this.webViewRef.get();
    }

    public final WebViewEvents.WebClientListener getClientListener() {
        // Null when no view client was ever set or the proxy has been collected.
        return this.clientListenerRef != null ? this.clientListenerRef.get() : null;
    }

    private void setClientListener(WebViewEvents.WebClientListener listener) {
        this.clientListenerRef = new WeakReference<>(listener);
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
    private static String decodeString(String encodedString, int rotation, int offset, boolean reverse, int length) {
        char[] charArray = encodedString == null ? null : encodedString.toCharArray();
        // Loop index and shift are shared static ShiftDecodeState fields, so the lock serialises
        // concurrent decodes.
        synchronized (ShiftDecodeState.lock) {
            char[] out = new char[length];
            for (ShiftDecodeState.index = 0; ShiftDecodeState.index < length; ShiftDecodeState.index++) {
                ShiftDecodeState.current = charArray[ShiftDecodeState.index];
                out[ShiftDecodeState.index] = (char) (ShiftDecodeState.current + offset);
                out[ShiftDecodeState.index] -= sBase;
            }
            if (rotation > 0) {
                ShiftDecodeState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(out, 0, copy, 0, length);
                System.arraycopy(copy, 0, out, length - ShiftDecodeState.shift, ShiftDecodeState.shift);
                System.arraycopy(copy, ShiftDecodeState.shift, out, 0, length - ShiftDecodeState.shift);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (ShiftDecodeState.index = 0; ShiftDecodeState.index < length; ShiftDecodeState.index++) {
                    reversed[ShiftDecodeState.index] = out[length - ShiftDecodeState.index - 1];
                }
                out = reversed;
            }
            return new String(out);
        }
    }

}
