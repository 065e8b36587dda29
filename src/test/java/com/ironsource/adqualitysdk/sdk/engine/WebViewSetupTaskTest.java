/*
 * Runs WebViewSetupTask on a background thread against a Robolectric WebView. It checks that both
 * clients get wrapped in proxies and the Reporter's script is evaluated. It also checks that a
 * JSON status reaches the listener only after the report interval, while a value that is not an
 * object is logged and gives no event.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewSetupTaskTest {
    private final List<JSONObject> events = new ArrayList<>();
    private WebView webView;

    // Lets the main looper run what the background task posts until the WebView is asked to evaluate a script
    static ValueCallback<String> awaitScript(WebView webView) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds in all, idling the main looper each
        // time.
        for (int i = 0; i < 500 && shadowOf(webView).getLastEvaluatedJavascriptCallback() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ValueCallback<String> callback = shadowOf(webView).getLastEvaluatedJavascriptCallback();
        assertNotNull(callback);
        return callback;
    }

    static void waitForReport() {
        // Advancing the main looper's clock by the report interval fires Reporter's delayed
        // delivery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Reporter.REPORT_INTERVAL_MS));
    }

    @Before
    public void setUp() {
        webView = new WebView(RuntimeEnvironment.getApplication());
        // A chrome client is set first, since a WebView without one gets no chrome proxy.
        webView.setWebChromeClient(new WebViewClientHolderTest.RecordingChromeClient());
        CryptoUtils.executeAsync(new WebViewSetupTask(new Reporter("status()", new EventListener() {
            public void onEventReceived(JSONObject data) {
                events.add(data);
            }
        }), webView));
    }

    @Test
    public void wrapsTheClientsEvaluatesTheScriptAndReportsItsStatusAfterTheInterval() throws Exception {
        ValueCallback<String> callback = awaitScript(webView);

        assertEquals("status()", shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(webView.getWebViewClient() instanceof WebViewClientProxy);
        assertTrue(webView.getWebChromeClient() instanceof ChromeClientProxy);

        callback.onReceiveValue("{\"state\":\"ready\"}");
        // Nothing is delivered until the interval has passed.
        assertTrue(events.isEmpty());
        waitForReport();
        assertEquals(1, events.size());
        assertEquals("ready", events.get(0).getString("state"));
    }

    @Test
    public void aValueThatIsNoJsonObjectIsReportedAndGivesNoEvent() throws Exception {
        // A bare JSON string is valid JSON but not an object, so parsing it as one fails.
        awaitScript(webView).onReceiveValue("\"ready\"");
        waitForReport();

        assertTrue(events.isEmpty());
        boolean reported = false;
        // The failure shows up as an error-level log entry under the StatusDecoder tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatusDecoder")) {
            reported |= item.type == Log.ERROR;
        }
        assertTrue(reported);
    }
}
