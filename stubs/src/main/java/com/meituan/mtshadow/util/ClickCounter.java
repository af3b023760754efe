// Stand-in for the environment-check SDK's click counter (not served): clicks seen by the proxies, per view.
package com.meituan.mtshadow.util;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClickCounter {
    private static final Map<Integer, Integer> TOUCH = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> KEY = new ConcurrentHashMap<>();

    static void addTouch(int viewHash) {
        TOUCH.merge(viewHash, 1, Integer::sum);
    }

    static void addKey(int viewHash) {
        KEY.merge(viewHash, 1, Integer::sum);
    }

    public static int getTouchClickCount(View view) {
        Integer count = TOUCH.get(view.hashCode());
        return count == null ? 0 : count;
    }

    public static int getKeyClickCount(View view) {
        Integer count = KEY.get(view.hashCode());
        return count == null ? 0 : count;
    }
}
