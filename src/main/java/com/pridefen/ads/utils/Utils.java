package com.pridefen.ads.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * The string value of the first of the keys that the object holds, or an empty string when it
     * holds none of them.
     */
    public static String optStringHelper(JSONObject obj, String... keys) {
        for (String key : keys) {
            if (obj.has(key)) {
                return obj.optString(key);
            }
        }
        return "";
    }

    /**
     * The array's strings, or an empty list when the key is missing or not an array.
     */
    public static List<String> optStringArrayHelper(JSONObject obj, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = obj.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
