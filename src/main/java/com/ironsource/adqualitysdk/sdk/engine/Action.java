/*
 * Base for tasks run as a Runnable; run just calls perform.
 */
package com.ironsource.adqualitysdk.sdk.engine;

public abstract class Action implements Runnable {
    @Override
    public void run() {
        perform();
    }

    public abstract void perform();
}
