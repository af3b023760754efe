package com.meituan.android.cipstorage.utils;

import android.os.SystemClock;
import android.util.SparseLongArray;

import com.meituan.metrics.util.TimeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the cache cleaners: config lists, the app's start time, histograms as JSON. */
public final class CacheUtils {
    private CacheUtils() {
    }

    /** The array's strings; null without an array. */
    public static List<String> toStringList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** When this process started, in wall-clock ms. */
    public static long getAppStartTime() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis());
    }

    /** The histogram as {"bucket": value}. */
    public static JSONObject toJson(SparseLongArray array) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < array.size(); i++) {
            try {
                json.put(String.valueOf(array.keyAt(i)), array.valueAt(i));
            } catch (JSONException e) {
                // a number under a string key is always accepted
            }
        }
        return json;
    }
}
