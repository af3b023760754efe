/*
 * Lets the user resize this frame by dragging from within 20 dp of one of its edges.
 * onInterceptTouchEvent claims a gesture whose down lands near an edge. onTouchEvent then records
 * the down point and which edges it was near, and on release shifts the layout params by the drag
 * distance. The size changes once, at release, not while dragging.
 */
package com.meituan.mmp.dev.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.mmp.lib.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;

public class ResizeableFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on each down by onInterceptTouchEvent and read by onTouchEvent for the rest of the
     * gesture.
     */
    public boolean resizing;

    /**
     * True when the down was within 20 dp of the top; otherwise vertical drags move the bottom
     * edge. leftEdge plays the same role across.
     */
    public boolean topEdge;

    public boolean leftEdge;

    public Point touchDownPoint;

    public ResizeableFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ResizeableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ResizeableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first so normal click handling still happens. Its result is returned, except
        // on a claimed resize down.
        boolean res = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            leftEdge = Math.abs(event.getX()) < DisplayUtils.dpToPx(20.0F);
            topEdge = Math.abs(event.getY()) < DisplayUtils.dpToPx(20.0F);
            if (resizing) {
                touchDownPoint = new Point((int) event.getX(), (int) event.getY());
                // Returning true on the down keeps the rest of the gesture, including the up,
                // coming to this view.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (resizing) {
                float gapX = event.getX() - touchDownPoint.x;
                float gapY = event.getY() - touchDownPoint.y;
                // The parent must supply MarginLayoutParams, and the float gaps are truncated to
                // int by the compound assignments. From the left edge, a down at x 5 and an up at
                // x -25 give gapX -30: width grows by 30 and leftMargin drops by 30, so the right
                // edge stays put.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
                if (leftEdge) {
                    lp.width -= gapX;
                    lp.leftMargin += gapX;
                } else {
                    lp.width += gapX;
                }
                if (topEdge) {
                    lp.height -= gapY;
                    lp.topMargin += gapY;
                } else {
                    lp.height += gapY;
                }
                this.setLayoutParams(lp);
            }
        }
        return res;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // a touch starting near any edge begins a resize
            resizing = (Math.abs(event.getX()) < DisplayUtils.dpToPx(20.0F) || Math.abs(event.getX() - getWidth()) < DisplayUtils.dpToPx(20.0F)
                    || Math.abs(event.getY()) < DisplayUtils.dpToPx(20.0F) || Math.abs(event.getY() - getHeight()) < DisplayUtils.dpToPx(20.0F));
            // Returning true routes this down and the later events of the gesture to onTouchEvent
            // instead of to the children.
            return resizing;
        }
        return super.onInterceptTouchEvent(event);
    }
}
