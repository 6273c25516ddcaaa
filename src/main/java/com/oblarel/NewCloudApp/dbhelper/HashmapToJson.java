/*
 * Converts a list of row maps into one JSON array string, with one object per map.
 */
package com.oblarel.NewCloudApp.dbhelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 把 HashMap 列表转成 JSON 数组字符串。
 */
public class HashmapToJson {

    public static String toJson(ArrayList<HashMap<String, Object>> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (HashMap<String, Object> map : list) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Null values are stored as JSONObject.NULL because putting a plain null would
                // drop the key from the object.
                object.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            }
            array.put(object);
        }
        return array.toString();
    }
}
