package com.ironsource.adqualitysdk.sdk.engine;

import android.webkit.WebChromeClient;

// The library's own chrome client, called beside the app's
final class SelectiveWebChromeClient extends WebChromeClient {
}
