/*
 * Sends a reported error on to DebugLog under the given tag.
 */
package com.ironsource.adqualitysdk.sdk.engine;

final class ErrorReporter {
    static void report(String tag, String message, Throwable e, boolean flag) {
        DebugLog.error(tag, message, e);
    }
}
