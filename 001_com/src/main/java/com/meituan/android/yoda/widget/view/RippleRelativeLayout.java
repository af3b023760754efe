/*
 * A RelativeLayout that draws a touch ripple beneath its children. It runs a callback either when
 * the ripple finishes or through dismissRunnable. The ready flag starts true, goes false on each
 * ACTION_DOWN, and is set true again by RippleAnimationListener, which also removes
 * dismissRunnable from the queue. The static accessors let that listener reach these private
 * fields. The RippleHelper lives from attach to detach.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.meituan.android.yoda.interfaces.VoidCallback;
import com.meituan.android.yoda.widget.tool.RippleHelper;

public class RippleRelativeLayout extends RelativeLayout {
    private static final String TAG = RippleRelativeLayout.class.getSimpleName();

    private VoidCallback callback;
    /**
     * True when no touch-down is still waiting for its callback.
     */
    private boolean ready = true;

    private RippleHelper rippleHelper = null;

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks for null because onDetachedFromWindow clears callback.
            if (callback != null) {
                callback.call();
            }
        }
    };

    public static VoidCallback getCallback(RippleRelativeLayout layout) {
        return layout.callback;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setReady(RippleRelativeLayout layout, boolean ready) {
        layout.ready = ready;
        return ready;
    }

    public static boolean isReady(RippleRelativeLayout layout) {
        return layout.ready;
    }

    public static Runnable getDismissRunnable(RippleRelativeLayout layout) {
        return layout.dismissRunnable;
    }

    public void setCallback(VoidCallback callback) {
        this.callback = callback;
    }

    public RippleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener created here is what turns the ripple's end or cancel into a callback call.
        rippleHelper = new RippleHelper(this)
                .setDuration(250)
                .setAlpha(0.3f)
                .setAnimationListener(new RippleAnimationListener(this));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The ripple is drawn before the children, so they paint over it.
        rippleHelper.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN arms the one-shot callback; move and up events leave the flag
        // unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ready = false;
        }
        rippleHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The helper is released and nulled so a later attach builds a new one. Clearing callback
        // makes a queued dismissRunnable do nothing.
        rippleHelper.release();
        rippleHelper = null;
        callback = null;
    }
}
