/*
 * Evaluates the script from its WebViewInitHolder in the WebView, parses the returned string as a
 * JSON object and hands it to its Reporter. Both setListener and setWebViewInitHolder must be
 * called before decodeWithInjectedJS. It also creates a WebViewClientHolder for the same WebView,
 * which getClientHolder exposes.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

// Runs the injected script in a WebView and hands the status it returns to its listener
final class StatusDecoder {
    private final WebView webView;
    private final WebViewClientHolder clientHolder;
    private Reporter listener;
    private WebViewInitHolder webViewInitHolder;

    StatusDecoder(WebView webView) {
        this.webView = webView;
        this.clientHolder = new WebViewClientHolder(webView);
    }

    WebViewClientHolder getClientHolder() {
        return clientHolder;
    }

    void setListener(Reporter listener) {
        this.listener = listener;
    }

    void setWebViewInitHolder(WebViewInitHolder webViewInitHolder) {
        this.webViewInitHolder = webViewInitHolder;
    }

    void decodeWithInjectedJS() {
        webView.evaluateJavascript(webViewInitHolder.getScript(), new ValueCallback<String>() {
            public void onReceiveValue(String value) {
                try {
                    listener.onStatusDecoded(new JSONObject(value));
                } catch (JSONException e) {
                    // A result that is valid JSON but not an object, such as a bare string, is
                    // logged under the StatusDecoder tag and never reaches the listener.
                    ErrorReporter.report("StatusDecoder", "decode", e, false);
                }
            }
        });
    }
}
