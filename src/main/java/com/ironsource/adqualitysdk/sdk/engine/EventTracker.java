package com.ironsource.adqualitysdk.sdk.engine;

import android.os.Handler;
import android.webkit.WebView;

/* *
 * Tracks a WebView: its status script's results reach the given Handler
 * as EventTypes.EVENT_RECEIVED messages
 * */
public final class EventTracker {
    private final Handler handler;

    public EventTracker(Handler handler) {
        this.handler = handler;
    }

    static Handler getHandler(EventTracker tracker) {
        return tracker.handler;
    }

    public void track(WebView webView, String script) {
        Reporter reporter = new Reporter(script, new ForwardingListener(new TrackerSubscriber(this)));
        CryptoUtils.executeAsync(new WebViewSetupTask(reporter, webView));
    }
}
