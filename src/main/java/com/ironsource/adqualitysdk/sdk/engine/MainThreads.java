/*
 * Runs a task on the main thread. It runs at once if the caller is already there; otherwise it is
 * posted to the main looper.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.os.Handler;
import android.os.Looper;

final class MainThreads {
    static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
