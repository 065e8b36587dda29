/*
 * Writes an error message and its throwable to the Android log.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.util.Log;

final class DebugLog {
    static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
