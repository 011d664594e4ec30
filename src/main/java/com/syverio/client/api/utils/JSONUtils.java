package com.syverio.client.api.utils;

import org.json.JSONObject;

public class JSONUtils {

    /**
     * Returns the value under key as text, or null when the key is missing or holds null.
     */
    public static String getString(JSONObject jsonObj, String key) {
        if (jsonObj == null || jsonObj.isNull(key)) {
            return null;
        }
        // Converts any value to text, e.g. 12 becomes "12".
        return jsonObj.optString(key);
    }
}
