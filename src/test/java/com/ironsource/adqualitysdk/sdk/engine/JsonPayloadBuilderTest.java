/*
 * Checks that buildPayload puts the response under one key and merges in the report's base and
 * extra data, with extra winning on the shared key b.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class JsonPayloadBuilderTest {
    @Test
    public void payloadHoldsTheResponseAndTheReportDataWithExtraOverBase() throws Exception {
        JSONObject base = new JSONObject().put("a", 1).put("b", 1);
        JSONObject extra = new JSONObject().put("b", 2);

        JSONObject payload = JsonPayloadBuilder.buildPayload("response", new ReportInfo(base, extra), false, new ReportConfig(false));

        // The response's key is a hidden string, kept as it decodes
        assertEquals(3, payload.length());
        assertEquals(1, payload.getInt("a"));
        assertEquals(2, payload.getInt("b"));
        // Removing the two data keys leaves only the response key, so its value can be checked
        // without naming it.
        payload.remove("a");
        payload.remove("b");
        assertEquals("response", payload.get(payload.keys().next()));
    }
}
