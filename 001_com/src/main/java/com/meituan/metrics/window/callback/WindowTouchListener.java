package com.meituan.metrics.window.callback;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Told of each touch event that reaches an activity's window.
 */
public interface WindowTouchListener {
    void onTouch(Activity activity, MotionEvent event);
}
