/*
 * Holds a report's base and extra JSON data. The getters return the very objects passed to the
 * constructor, so later changes to them show through.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import org.json.JSONObject;

public final class ReportInfo {
    private final JSONObject baseData;
    private final JSONObject extraData;

    public ReportInfo(JSONObject baseData, JSONObject extraData) {
        this.baseData = baseData;
        this.extraData = extraData;
    }

    public JSONObject getBaseData() {
        return baseData;
    }

    public JSONObject getExtraData() {
        return extraData;
    }
}
