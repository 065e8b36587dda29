/*
 * Callback that receives each reported status as a JSON object.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import org.json.JSONObject;

interface EventListener {
    void onEventReceived(JSONObject data);
}
