package com.ironsource.adqualitysdk.sdk.engine;

final class TrackerSubscriber {
    final EventTracker this$0;

    TrackerSubscriber(EventTracker tracker) {
        this$0 = tracker;
    }
}
