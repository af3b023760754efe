package com.sankuai.waimai.mach.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a pressed view at its active opacity and puts its resting opacity back when the touch
 * ends; the touch goes on to the view's own handling.
 */
public class AlphaTouchListener implements View.OnTouchListener {
    private final float normalAlpha;
    private final float activeAlpha;

    public AlphaTouchListener(float normalAlpha, float activeAlpha) {
        this.normalAlpha = normalAlpha;
        this.activeAlpha = activeAlpha;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(activeAlpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(normalAlpha);
                break;
            default:
        }
        return false;
    }
}
