package com.priratia.xgfe.android.kmall.component.notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A banner that slides in at the top of a parent, binds one payload, and leaves again after its
 * auto-dismiss time, on a tap (after onClick) or on an upward swipe (after onSwipeUp).
 */
public abstract class BaseNotificationView<T> extends FrameLayout {

    private final GestureDetector gestureDetector;
    private boolean dismissed;

    public BaseNotificationView(@NonNull Context context) {
        this(context, null);
    }

    public BaseNotificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNotificationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (velocityY < 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
                    onSwipeUp();
                    return true;
                }
                return false;
            }
        });
    }

    public abstract Integer getLayoutId();

    public abstract void findViews();

    public abstract void bindData(@Nullable T data);

    public abstract int getAnimationDuration();

    public abstract int getAutoDismissDuration();

    /** Builds the view, binds data and slides it in at the top of parent. */
    public void showIn(@NonNull ViewGroup parent, @Nullable T data) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        findViews();
        bindData(data);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        parent.addView(this, params);
        setAlpha(0f);
        animate().alpha(1f).setDuration(getAnimationDuration()).withEndAction(this::onShown).start();
        postDelayed(this::dismiss, getAnimationDuration() + getAutoDismissDuration());
    }

    /** Called once the banner is on screen. */
    public void onShown() {
    }

    /** A tap on the banner; it then leaves. */
    public void onClick() {
        dismiss();
    }

    /** An upward swipe on the banner; it then leaves. */
    public void onSwipeUp() {
        dismiss();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        animate().cancel();
        animate().alpha(0f).setDuration(getAnimationDuration()).withEndAction(this::removeFromParent).start();
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
