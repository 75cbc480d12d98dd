package com.valnovo.ccifamily.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads values out of Gson JSON trees.
 */
public class GsonUtil {

    /** The member's text, or null when the member is absent or JSON null. */
    public static String getStringFromJson(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
