/*
 * Timing is copied from the Animation once, in the constructor, so later changes to its duration,
 * interpolator or repeats don't reach this animator. The listener is looked up again at every
 * event, so a listener set or replaced after construction is still told. Subclasses supply only
 * applyAnimatedValue, which runs on every frame.
 */
package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;

/**
 * Runs a marker animation: the animation's duration, interpolator and repeats drive the animator,
 * each frame's value is applied to the marker by the subclass, and the animation's listener is
 * told of start, frames, end and cancel.
 */
public abstract class MapAnimator extends ValueAnimator {
    protected final MarkerData markerData;
    protected final Animation animation;

    public MapAnimator(MarkerData markerData, Animation animation) {
        this.markerData = markerData;
        this.animation = animation;
        setDuration(animation.getDuration());
        // Without an interpolator the ValueAnimator keeps its own default.
        if (animation.getInterpolator() != null) {
            setInterpolator(animation.getInterpolator());
        }
        setRepeatCount(animation.getRepeatCount());
        // Any repeat mode other than REVERSE runs as RESTART.
        setRepeatMode(animation.getRepeatMode() == Animation.RepeatMode.REVERSE ? REVERSE : RESTART);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The marker takes the frame's value before the listener hears of it, so the
                // listener sees the marker already moved.
                applyAnimatedValue(valueAnimator);
                Animation.AnimationListener listener = MapAnimator.this.animation.getAnimationListener();
                if (listener != null) {
                    listener.onAnimationUpdate(valueAnimator);
                }
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                Animation.AnimationListener listener = MapAnimator.this.animation.getAnimationListener();
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Animation.AnimationListener listener = MapAnimator.this.animation.getAnimationListener();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            // Android's Animator.cancel reports cancel and then end, so a cancelled animation
            // reaches the listener twice: onAnimationCancel followed by onAnimationEnd.
            @Override
            public void onAnimationCancel(Animator animator) {
                Animation.AnimationListener listener = MapAnimator.this.animation.getAnimationListener();
                if (listener != null) {
                    listener.onAnimationCancel(animator);
                }
            }
        });
    }

    /** Applies the frame's value to the marker. */
    public abstract void applyAnimatedValue(ValueAnimator animation);
}
