/*
 * Tests JsonUtils: deep and filtered copies, merges that can drop the referrer key, turning JSON
 * arrays and objects into string lists and maps, and recursive string truncation that also removes
 * empty strings.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilsTest {
    /**
     * The tests check the key JsonUtils drops through this constant rather than a literal.
     */
    private static final String REFERRER = EventTypes.REMOVED_KEY;

    @Test
    public void copiesKeepOrDropTheReferrerAndStandApart() throws Exception {
        JSONObject source = new JSONObject().put("a", 1).put(REFERRER, "r");

        JSONObject clone = JsonUtils.cloneJson(source);
        // Changing the source after cloning shows that the clone holds its own values.
        source.put("a", 2);
        assertEquals(1, clone.getInt("a"));
        assertEquals("r", clone.getString(REFERRER));

        // With true, copyJson leaves out the referrer but takes the source's current values, so a
        // is 2 here.
        JSONObject copy = JsonUtils.copyJson(source, true);
        assertEquals(2, copy.getInt("a"));
        assertFalse(copy.has(REFERRER));

        // A null source gives an empty object, not null.
        assertEquals(0, JsonUtils.copyJson(null, true).length());
    }

    @Test
    public void mergesOverwriteDropTheReferrerWhenAskedAndIgnoreANullSide() throws Exception {
        JSONObject target = new JSONObject().put("a", 1).put("b", 1);
        // mergeJson overwrites the shared key, so b becomes 2, and it keeps the referrer.
        JsonUtils.mergeJson(target, new JSONObject().put("b", 2).put(REFERRER, "r"));
        assertEquals(1, target.getInt("a"));
        assertEquals(2, target.getInt("b"));
        assertEquals("r", target.getString(REFERRER));

        // With true, mergeInto adds c and also removes the referrer already sitting in the target,
        // not only one coming from the source.
        JsonUtils.mergeInto(target, new JSONObject().put("c", 3), true);
        assertEquals(3, target.getInt("c"));
        assertFalse(target.has(REFERRER));

        // A null on either side changes nothing, so the target keeps its three keys a, b and c.
        JsonUtils.mergeInto(target, null, true);
        JsonUtils.mergeInto(null, target, true);
        assertEquals(3, target.length());
    }

    @Test
    public void listsAndMapsSkipNullItemsAndFallBackToTheDefault() throws Exception {
        // The cast makes put store a JSON null element, which optStringList must skip.
        JSONObject json = new JSONObject().put("list", new JSONArray().put("x").put((Object) null).put("y")).put("n", 5);
        List<String> fallback = Collections.singletonList("default");

        assertEquals(Arrays.asList("x", "y"), JsonUtils.optStringList(json, "list", fallback));
        // A missing key yields the fallback list, while a null array given to toStringList yields
        // null.
        assertEquals(fallback, JsonUtils.optStringList(json, "missing", fallback));
        assertNull(JsonUtils.toStringList(null));

        Map<String, String> expected = new HashMap<>();
        expected.put("n", "5");
        expected.put("s", "t");
        // Non-string values come back as text, so 5 becomes "5".
        assertEquals(expected, JsonUtils.toStringMap(new JSONObject().put("n", 5).put("s", "t")));
        assertNull(JsonUtils.toStringMap(null));
    }

    @Test
    public void truncateStringsKeepsShortStringsDropsEmptyOnesWalksNestedValuesAndSkipsListedKeys() throws Exception {
        JSONObject nested = new JSONObject().put("inner", "").put("kept", "abc");
        JSONObject json = new JSONObject()
                .put("short", "abc")
                .put("empty", "")
                .put("skipped", "")
                .put("number", 7)
                .put("nested", nested)
                .put("array", new JSONArray().put(new JSONObject().put("deep", "")));

        // A limit of 3 leaves abc intact. Empty strings are removed at every depth, inside objects
        // and arrays, except under the listed key.
        JsonUtils.truncateStrings(json, 3, Collections.singletonList("skipped"));

        assertEquals("abc", json.getString("short"));
        assertFalse(json.has("empty"));
        assertTrue(json.has("skipped"));
        assertEquals(7, json.getInt("number"));
        assertFalse(nested.has("inner"));
        assertEquals("abc", nested.getString("kept"));
        assertFalse(json.getJSONArray("array").getJSONObject(0).has("deep"));
    }
}
