/*
 * Static helpers for org.json data: turning arrays and objects into Java lists and maps,
 * deep-copying and shallow-merging objects, building a four-field event object, and shortening
 * long strings throughout a nested object. The list and map converters go through mapList and
 * mapValues, with a small mapper callback for each element. Truncation recurses: truncateStrings
 * visits the top-level keys, truncateValue branches on the value's type, and nested objects and
 * arrays are edited in place. JSON keys and report messages come from decryptString, which does
 * its work under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public interface KeyedValueMapper<T> {
        T getValue(JSONObject json, String k);
    }

    public interface IndexedValueMapper<T> {
        T getItem(JSONArray vals, int i);
    }

    /* ---------- public API ---------- */

    public static JSONObject cloneJson(JSONObject json) {
        return copyJson(json, false);
    }

    /**
     * Returns def both when the key is absent and when its value is not a JSONArray.
     */
    public static List<String> optStringList(JSONObject j, String k, List<String> def) {
        JSONArray a = j.optJSONArray(k);

        return a == null ? def : toStringList(a);
    }

    public static List<String> toStringList(JSONArray a) {
        // Elements are cast unchecked, so their types are not verified here; a null array gives
        // null rather than an empty list.
        return a == null ? null : toObjectList(a);
    }

    public static void mergeJson(JSONObject parent, JSONObject child) {
        // A shallow merge that keeps EventTypes.REMOVED_KEY in parent; child values overwrite keys
        // of the same name.
        mergeInto(parent, child, false);
    }

    public static Map<String, String> toStringMap(JSONObject j) {
        // Each key maps to optString, so non-string values become their text form; a null object
        // gives a null map.
        return mapValues(j, new KeyedValueMapper<String>() {
            public String getValue(JSONObject json, String k) {
                return json.optString(k, null);
            }
        });
    }

    /* *
     * Builds an event object; when start is negative every field is set to -1
     * */
    public static JSONObject createEvent(int quality, int provider, long start, long end) {
        JSONObject e = new JSONObject();

        try {
            // A start of zero or more stores the real values, so createEvent(2, 3, 0, 10) stores
            // 2, 3, 0 and 10.
            if (start > -1) {
                e.put(decryptString("", 1).intern(), quality);
                e.put(decryptString("", 1).intern(), provider);
                e.put(decryptString("", 1).intern(), start);
                e.put(decryptString("", 1).intern(), end);
            } else {
                e.put(decryptString("", 1).intern(), -1);
                e.put(decryptString("", 1).intern(), -1);
                e.put(decryptString("", 1).intern(), -1);
                e.put(decryptString("", 1).intern(), -1);
            }
        } catch (JSONException ex) {
            // A JSONException is reported without rethrowing, and the object, possibly only partly
            // filled, is still returned.
            ErrorReporter.report(decryptString("", 9).intern(), decryptString("", 29).intern(), ex, false);
        }

        return e;

    }

    /**
     * Merges items from the source json object into the target json
     * object, overwriting existing values with the same key
     * @param json Target json object
     * @param source Source json object
     * @param skipReferrer Whether to remove EventTypes.REMOVED_KEY from the target afterwards
     * */
    public static void mergeInto(JSONObject json, JSONObject source, boolean skipReferrer) {
        // Does nothing when either side is null, so callers need not check.
        if (json == null || source == null) {
            return;
        }

        Iterator<String> keys = source.keys();

        while (keys.hasNext()) {
            String key = keys.next();

            try {
                // Nested objects and arrays are stored by reference, so later edits to them show
                // in both objects.
                json.put(key, source.opt(key));
            } catch (JSONException ignore) {
            }
        }

        // The removal runs after the merge, so the key is dropped even when only source had it.
        if (skipReferrer) {
            json.remove(EventTypes.REMOVED_KEY);
        }
    }

    public static void truncateStrings(JSONObject json, int max, List<String> skip) {
        // names() is a snapshot of the keys, so rewriting values inside the loop is fine; it is
        // null for an empty object.
        JSONArray keys = json.names();

        if (keys == null) {
            return;
        }

        try {
            for (int i = 0; i < keys.length(); i++) {
                String key = keys.optString(i);

                // The skip list applies only at this top level; nested objects are truncated with
                // no skip list.
                if (skip == null || !skip.contains(key)) {
                    truncateField(json, key, max);
                }
            }
        } catch (JSONException ex) {
            ErrorReporter.report(decryptString("", 9).intern(), decryptString("", 21).intern(), ex, false);
        }
    }

    /* ---------- helpers ---------- */

    public static <T> List<T> mapList(JSONArray items, IndexedValueMapper<T> im) {
        List<T> l = null;

        if (items != null) {
            l = new ArrayList<T>();

            for (int i = 0; i < items.length(); i++) {
                // Null results are dropped, so list positions need not match array indexes.
                T o = im.getItem(items, i);

                if (o != null) {
                    l.add(o);
                }
            }
        }

        return l;
    }

    public static <T> List<T> toObjectList(JSONArray a) {
        return mapList(a, new IndexedValueMapper<T>() {
            @SuppressWarnings("unchecked")
            public T getItem(JSONArray vals, int i) {
                return (T) vals.opt(i);
            }
        });
    }

    /**
     * Returns null for null input; values are whatever the mapper returns, nulls included.
     */
    public static <T> Map<String, T> mapValues(JSONObject json, KeyedValueMapper<T> vm) {
        if (json == null) {
            return null;
        }

        Map<String, T> m = new HashMap<String, T>();

        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String k = keys.next();
            m.put(k, vm.getValue(json, k));
        }

        return m;
    }

    public static JSONObject copyJson(JSONObject json, boolean skipReferrer) {
        try {
            if (json != null) {
                // Going through toString and parsing again produces a deep copy that does not
                // share nested values with the source.
                JSONObject j2 = new JSONObject(json.toString());
                if (skipReferrer) {
                    j2.remove(EventTypes.REMOVED_KEY);
                }
                return j2;
            }
        } catch (JSONException ignore) {
        }
        // Null input and a parse failure both give a fresh empty object, never null.
        return new JSONObject();
    }

    /**
     * Fixed 16-bit keys mixed into every round of decryptString.
     */
    private static char key0 = '\u5289';
    private static char key1 = '\ucb0a';
    private static char key3 = '\u40d5';
    private static char key2 = '\u6da7';

    // Decodes pairs of chars with 16 rounds of a TEA-style cipher
    private static String decryptString(String encrypted, int length) {
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        String deobfuscated;
        // DecodeState.index is shared static state, so the whole decode runs under
        // DecodeState.lock to keep concurrent calls from overwriting each other's position.
        synchronized (DecodeState.lock) {
            char[] result = new char[chars.length];

            DecodeState.index = 0;
            char[] pair = new char[2];

            while (DecodeState.index < chars.length) {
                pair[0] = chars[DecodeState.index];
                pair[1] = chars[DecodeState.index + 1];
                // sum starts at 58224 and drops by 40503 in each of the 16 rounds; the char casts
                // keep each intermediate value to 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = pair[1];
                    char first = pair[0];
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    pair[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + key0;
                    pair[0] = (char) (first - ((newSecond >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                result[DecodeState.index] = pair[0];
                result[DecodeState.index + 1] = pair[1];
                DecodeState.index += 2;
            }
            // Only the first length decoded characters make up the result.
            deobfuscated = new String(result, 0, length);
        }
        return deobfuscated;
    }

    private static void truncateField(JSONObject json, String key, int max) throws JSONException {
        Object o = json.opt(key);

        o = truncateValue(o, max);

        if (o != null) {
            // An empty string is replaced by null, which in org.json removes the key; a null from
            // truncateValue means nothing is written.
            json.put(key, o.equals("") ? null : o);
        }
    }

    /**
     * Returns a replacement only for strings; objects and arrays are shortened in place and give
     * null, as do other types. For example, max 5 and "abcdefgh" give "abcde" followed by a fixed
     * suffix.
     */
    private static String truncateValue(Object o, int max) throws JSONException {
        if (o instanceof JSONObject) {
            truncateObject((JSONObject) o, max);
        } else if (o instanceof JSONArray) {
            truncateArray((JSONArray) o, max);
        } else if (o instanceof String) {
            String s = (String) o;

            return s.length() <= max ? s : s.substring(0, max) + decryptString("", 14).intern();
        }

        return null;
    }

    private static void truncateObject(JSONObject o, int max) {
        truncateStrings(o, max, null);
    }

    private static void truncateArray(JSONArray a, int max) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            truncateArrayItem(a, i, max);
        }
    }

    private static void truncateArrayItem(JSONArray a, int i, int max) throws JSONException {
        Object o = truncateValue(a.opt(i), max);

        if (o != null) {
            // Unlike object fields, an empty string item is written back as it is.
            a.put(i, o);
        }
    }




}
