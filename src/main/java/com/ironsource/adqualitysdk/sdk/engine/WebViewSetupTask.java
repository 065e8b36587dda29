/*
 * Background action that reads the reporter's state, then on the main thread builds a
 * StatusDecoder for the WebView, attaches the reporter as listener and wraps the WebView's
 * clients. Next it runs injected-JS decoding and schedules the next report; any exception there is
 * reported instead of thrown.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.os.Build;
import android.webkit.WebView;

final class WebViewSetupTask extends Action {

    private Reporter reporter;
    final WebView webView;

    WebViewSetupTask(Reporter reporter, WebView webView) {
        this.reporter = reporter;
        this.webView = webView;
    }

    @Override
    public final void perform() {
        // Read on the calling thread before the hop to the main thread; the final local is
        // captured by the runnable.
        final String state = Reporter.readState(reporter);
        // WebView methods must be called on the main thread, so all setup runs inside this
        // runnable.
        MainThreads.runOnMainThread(new Runnable() {
            public final void run() {
                try {
                    StatusDecoder statusDecoder = new StatusDecoder(WebViewSetupTask.this.webView);
                    statusDecoder.setListener(WebViewSetupTask.this.reporter);
                    statusDecoder.setWebViewInitHolder(new WebViewInitHolder(state));
                    // Client proxies are installed only on ICE_CREAM_SANDWICH and above; below
                    // that, decoding still runs without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        WebViewClientHolder clientHolder = statusDecoder.getClientHolder();
                        if (clientHolder != null) {
                            clientHolder.setChromeClient(new SelectiveWebChromeClient());
                            clientHolder.setViewClient(new SelectiveWebViewClient());
                        }
                    }

                    statusDecoder.decodeWithInjectedJS();
                    // Reached only when every earlier step succeeded, so an exception skips
                    // scheduling the next report.
                    WebViewSetupTask.this.reporter.scheduleNextReport();
                } catch (Exception e) {
                    ErrorReporter.report("WebViewSetupTask", "fix", e, false);
                }

            }
        });
    }
}
