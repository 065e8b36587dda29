/*
 * Runs EventTracker end to end under Robolectric. A status returned by the WebView's script must
 * reach the app's Handler as one EVENT_RECEIVED message, and the app's own view client must still
 * see page loads after tracking wraps it.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    @Test
    public void trackedWebViewStatusReachesTheAppsHandlerAndPageLoadsStillReachItsClient() throws Exception {
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewClientHolderTest.RecordingViewClient appClient = new WebViewClientHolderTest.RecordingViewClient();
        webView.setWebViewClient(appClient);

        new EventTracker(handler).track(webView, "status()");
        // Feeds the script result by hand through the callback the WebView was given. It then
        // advances the main looper by the report interval so the delayed report fires.
        WebViewSetupTaskTest.awaitScript(webView).onReceiveValue("{\"state\":\"ready\"}");
        WebViewSetupTaskTest.waitForReport();

        assertEquals(1, messages.size());
        assertEquals(EventTypes.EVENT_RECEIVED, messages.get(0).what);
        assertEquals("ready", ((JSONObject) messages.get(0).obj).getString("state"));

        // A page load after tracking must still reach the app's client once, through the proxy.
        WebViewClientHolderTest.loadPage(webView);
        assertEquals(1, appClient.finished.size());
    }
}
