/*
 * Keeps one process-wide list of string maps. setCache appends every map, including duplicates,
 * and getCache ignores its argument and returns that same mutable list.
 */
package com.oblarel.NewCloudApp.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角标记录（每条 {index, count}）。getCache 返回的就是这份列表本身，调用方去重时直接改它。
 */
public class CollectCach {

    private static final List<Map<String, String>> cache = new ArrayList<Map<String, String>>();

    public static void setCache(HashMap<String, String> map) {
        cache.add(map);
    }

    public static List<Map<String, String>> getCache(Object x) {
        return cache;
    }
}
