/*
 * Stores the newest status JSON decoded from a WebView and, when scheduled, delivers it to its
 * listener on the main thread after a fixed delay.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

// Keeps the latest status decoded from a WebView and reports it to its EventListener
final class Reporter {
    /**
     * The delay is in milliseconds: 5000 means delivery five seconds after scheduleNextReport.
     */
    static final long REPORT_INTERVAL_MS = 5000;

    private final String state;
    private final EventListener eventListener;
    /**
     * Each decode replaces this value, so only the last status before the delay ends gets
     * delivered.
     */
    private JSONObject latestStatus;

    Reporter(String state, EventListener eventListener) {
        this.state = state;
        this.eventListener = eventListener;
    }

    static String readState(Reporter reporter) {
        return reporter.state;
    }

    void onStatusDecoded(JSONObject status) {
        latestStatus = status;
    }

    void scheduleNextReport() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                // If no status has arrived by then, nothing is sent, and this runnable does not
                // reschedule itself.
                if (latestStatus != null) {
                    eventListener.onEventReceived(latestStatus);
                }
            }
        }, REPORT_INTERVAL_MS);
    }
}
