/*
 * Checks WebViewClientHolder under Robolectric. Setting added clients wraps the WebView's own view
 * and chrome clients in proxies, and a later chrome client does not replace the proxy. A page load
 * must reach the app and added clients alike, and a WebView with no chrome client is left without
 * one.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientHolderTest {
    /**
     * Records the URL of each finished page.
     */
    static class RecordingViewClient extends WebViewClient {
        final List<String> finished = new ArrayList<>();

        @Override
        public void onPageFinished(WebView view, String url) {
            finished.add(url);
        }
    }

    /**
     * Records each progress value reported.
     */
    static class RecordingChromeClient extends WebChromeClient {
        final List<Integer> progress = new ArrayList<>();

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress.add(newProgress);
        }
    }

    /**
     * Makes the shadow WebView fire its success callbacks, loads a blank page, and drains the main
     * looper so the callbacks run before the caller asserts.
     */
    static void loadPage(WebView webView) {
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl("about:blank");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void proxiesHandAPageLoadToTheAppsAndTheAddedClientsOnce() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        RecordingViewClient appViewClient = new RecordingViewClient();
        RecordingChromeClient appChromeClient = new RecordingChromeClient();
        webView.setWebViewClient(appViewClient);
        webView.setWebChromeClient(appChromeClient);
        RecordingViewClient addedViewClient = new RecordingViewClient();
        RecordingChromeClient addedChromeClient = new RecordingChromeClient();

        WebViewClientHolder holder = new WebViewClientHolder(webView);
        holder.setViewClient(addedViewClient);
        holder.setChromeClient(addedChromeClient);
        // The proxy in place after the first chrome client is kept, to show that a second
        // setChromeClient leaves it as it is.
        WebChromeClient proxy = webView.getWebChromeClient();
        holder.setChromeClient(new RecordingChromeClient());

        assertTrue(holder.isClientSet());
        assertTrue(webView.getWebViewClient() instanceof WebViewClientProxy);
        // The holder's client listener is the view-client proxy itself.
        assertSame(webView.getWebViewClient(), holder.getClientListener());
        assertTrue(proxy instanceof ChromeClientProxy);
        assertSame(proxy, webView.getWebChromeClient());

        loadPage(webView);
        // One finished page is seen by each view client exactly once, and both chrome clients get
        // the same progress values, reaching 100.
        assertEquals(1, appViewClient.finished.size());
        assertEquals(appViewClient.finished, addedViewClient.finished);
        assertTrue(appChromeClient.progress.contains(100));
        assertEquals(appChromeClient.progress, addedChromeClient.progress);
    }

    @Test
    public void aWebViewWithNoChromeClientKeepsNone() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        new WebViewClientHolder(webView).setChromeClient(new RecordingChromeClient());
        // With no chrome client to wrap, nothing is installed, not even the added client.
        assertNull(webView.getWebChromeClient());
    }
}
