// Stand-in for the Yoda verification SDK's RippleHelper (not served): a touch ripple drawn on a view, with a listener for its end.
package com.meituan.android.yoda.widget.tool;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Grows a translucent black circle from each press point to the farthest corner; the owning view
 * must pass touches to onTouchEvent and call draw from its own drawing.
 */
public class RippleHelper {
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long duration = 300;
    private Animator.AnimatorListener listener;
    private ValueAnimator animator;
    private float x;
    private float y;
    private float radius;

    public RippleHelper(View view) {
        this.view = view;
        paint.setColor(Color.BLACK);
        setAlpha(0.2f);
    }

    public RippleHelper setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public RippleHelper setAlpha(float alpha) {
        paint.setAlpha((int) (alpha * 255));
        return this;
    }

    public RippleHelper setAnimationListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** A press starts a ripple from the touch point that grows over the view. */
    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        release();
        x = event.getX();
        y = event.getY();
        float maxRadius = (float) Math.hypot(Math.max(x, view.getWidth() - x), Math.max(y, view.getHeight() - y));
        animator = ValueAnimator.ofFloat(0f, maxRadius).setDuration(duration);
        animator.addUpdateListener(a -> {
            radius = (float) a.getAnimatedValue();
            view.invalidate();
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public void draw(Canvas canvas) {
        if (animator != null && animator.isRunning()) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    public void release() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }
}
