/*
 * Relays each received event's JSON, tagged EVENT_RECEIVED, to the handler of the tracker held by
 * its subscriber through EventDispatcher.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import org.json.JSONObject;

class ForwardingListener implements EventListener {
    private TrackerSubscriber owner;

    ForwardingListener(TrackerSubscriber subscriber) { owner = subscriber; }

    @Override
    public void onEventReceived(JSONObject data) {
        EventDispatcher.dispatch(EventTracker.getHandler(owner.tracker), EventTypes.EVENT_RECEIVED, data);
    }
}
