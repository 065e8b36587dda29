/*
 * Keeps a reference to the EventTracker it was created for.
 */
package com.ironsource.adqualitysdk.sdk.engine;

final class TrackerSubscriber {
    final EventTracker tracker;

    TrackerSubscriber(EventTracker tracker) {
        this.tracker = tracker;
    }
}
