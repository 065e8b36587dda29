package com.ironsource.adqualitysdk.sdk.engine;

// Holds the script that is injected into a WebView
final class WebViewInitHolder {
    private final String script;

    WebViewInitHolder(String script) {
        this.script = script;
    }

    String getScript() {
        return script;
    }
}
