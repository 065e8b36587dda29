package com.ironsource.adqualitysdk.sdk.engine;

import org.json.JSONObject;

class ForwardingListener implements EventListener {
    private TrackerSubscriber owner;

    ForwardingListener(TrackerSubscriber props) { owner = props; }

    @Override
    public void onEventReceived(JSONObject data) {
        EventDispatcher.dispatch(EventTracker.access$14700(owner.this$0), EventTypes.EVENT_RECEIVED, data);
    }
}
