package com.ironsource.adqualitysdk.sdk.engine;

import android.webkit.WebViewClient;

// The library's own view client, called beside the app's
final class SelectiveWebViewClient extends WebViewClient {
}
