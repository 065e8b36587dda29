/*
 * Immutable holder of a single on/off switch, fixed at construction.
 */
package com.ironsource.adqualitysdk.sdk.engine;

public final class ReportConfig {
    private final boolean enabled;

    public ReportConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
