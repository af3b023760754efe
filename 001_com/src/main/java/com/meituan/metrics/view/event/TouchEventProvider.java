/*
 * Keeps one shared record of the current touch gesture: each ACTION_DOWN, or any event while no
 * record exists yet, starts a record of page class, position and down time, and later ACTION_MOVE
 * events can flag it as moved.
 */
package com.meituan.metrics.view.event;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Keeps the last touch gesture made on a window that WindowCallbackManager follows.
 */
public class TouchEventProvider {

    private static final TouchEventProvider INSTANCE = new TouchEventProvider();

    private volatile TouchEvent lastTouchEvent;

    public static TouchEventProvider getInstance() {
        return INSTANCE;
    }

    public TouchEvent getLastTouchEvent() {
        return lastTouchEvent;
    }

    public void onTouch(Activity activity, MotionEvent event) {
        TouchEvent touch = lastTouchEvent;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || touch == null) {
            touch = new TouchEvent();
            touch.page = activity.getClass().getName();
            touch.x = event.getX();
            touch.y = event.getY();
            touch.downTime = event.getDownTime();
            lastTouchEvent = touch;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
            // The |= keeps moved set once true; with a slop of 24 px, a move from x 100 to 130
            // flags it, but a move to 120 does not.
            touch.moved |= Math.abs(event.getX() - touch.x) > slop || Math.abs(event.getY() - touch.y) > slop;
        }
    }
}
