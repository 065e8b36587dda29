/*
 * Builds a report's JSON body: two optional flags, the response string under a fixed key, then
 * ReportInfo's base and extra data merged in. A JSONException while adding the first fields is
 * logged, and the partly filled object is still merged and returned.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayloadBuilder {
    public static JSONObject buildPayload(String response, ReportInfo reportInfo, boolean isReinstall, ReportConfig reportConfig) {
        JSONObject json = new JSONObject();
        try {
            // Flags are put only when true, so a false condition leaves the key absent rather than
            // set to false.
            if(isReinstall)
                json.put(decodeString("", 62659).intern(), true);
            if(reportConfig.isEnabled())
                json.put(decodeString("", 21911).intern(), true);
            json.put(decodeString("", 5381).intern(), response);
        } catch (JSONException e) {
            DebugLog.error(decodeString("", 54287).intern(), decodeString("", 57347).intern(), e);
        }

        // Base data is merged before extra data, into the same object that already holds the flags
        // and response.
        JsonUtils.mergeJson(json, reportInfo.getBaseData());
        JsonUtils.mergeJson(json, reportInfo.getExtraData());

        return json;
    }

    /**
     * Mask XORed into every decoded character, alongside the index-times-key term.
     */
    private static long sKey = 6452493681486429618L;
    // Decodes an obfuscated string with a position-dependent XOR.
    private static String decodeString(String encodedString, int key) {
        char[] charArray = encodedString == null ? null : encodedString.toCharArray();
        // Locks the same XorDecodeState as CryptoUtils, so decoding in either class waits for the
        // other.
        synchronized (XorDecodeState.lock) {
            XorDecodeState.key = key;
            char[] out = new char[charArray.length];
            for (XorDecodeState.index = 0; XorDecodeState.index < charArray.length; XorDecodeState.index++) {
                out[XorDecodeState.index] = (char) (charArray[XorDecodeState.index] ^ XorDecodeState.index * XorDecodeState.key ^ sKey);
            }
            return new String(out);
        }
    }
}
