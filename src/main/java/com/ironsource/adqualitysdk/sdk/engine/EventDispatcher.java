/*
 * Posts JSON data to a Handler as a Message, with the given what code and the data as obj.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class EventDispatcher {
    static void dispatch(Handler handler, int what, JSONObject data) {
        handler.sendMessage(Message.obtain(handler, what, data));
    }
}
