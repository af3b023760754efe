package com.meituan.metrics.view.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The touch that led to a response: the last gesture made since the page's touch info was reset.
 */
public class TouchEventManager {

    private static final TouchEventManager INSTANCE = new TouchEventManager();

    private volatile TouchEvent resetAt;

    public static TouchEventManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the gestures made before this call. */
    public void resetTouchInfo() {
        resetAt = TouchEventProvider.getInstance().getLastTouchEvent();
    }

    private TouchEvent current() {
        TouchEvent touch = TouchEventProvider.getInstance().getLastTouchEvent();
        return touch == resetAt ? null : touch;
    }

    /** The page the touch was made on, or null without one. */
    public String getBizModule() {
        TouchEvent touch = current();
        return touch == null ? null : touch.page;
    }

    /** The touch's position and time; empty without one. */
    public JSONObject getTouchInfo() {
        JSONObject info = new JSONObject();
        TouchEvent touch = current();
        if (touch != null) {
            try {
                info.put("x", touch.x).put("y", touch.y).put("downTime", touch.downTime);
            } catch (JSONException ignored) {
                // numbers are always accepted
            }
        }
        return info;
    }
}
