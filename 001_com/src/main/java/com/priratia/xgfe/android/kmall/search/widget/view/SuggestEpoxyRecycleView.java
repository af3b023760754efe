/*
 * RecyclerView for suggestion lists that reports drag movement to a registered listener, for
 * example so a caller can hide the soft keyboard once the user starts scrolling. onTouchEvent
 * calls the listener for each ACTION_MOVE and then passes the event to the normal scrolling logic,
 * so the listener observes touches without consuming them. Each of the three constructors calls
 * super first, as Java requires, and only then checks PatchProxy; because no return follows the
 * dispatch, a redirect runs after the view is already built.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SuggestEpoxyRecycleView extends EpoxyRecyclerView {
    public SuggestEpoxyRecycleView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "487fc941e39d84ecf4d4c6e73d5ca376", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "487fc941e39d84ecf4d4c6e73d5ca376", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means move events are not reported; the field is public, so it can be set directly as
     * well as through the setter.
     */
    public HideKeyBoardListener hideKeyBoardListener;

    public SuggestEpoxyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "88bd4f96cad842b23482f91a6fd05bdb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "88bd4f96cad842b23482f91a6fd05bdb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SuggestEpoxyRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "f1bab6a6b2c27b8896e6f5bee0ea4ba1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "f1bab6a6b2c27b8896e6f5bee0ea4ba1", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "279f0957c9bf22fa64a22057c8a9fcbb", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            // A redirect decides the result alone; neither the listener nor super.onTouchEvent
            // runs.
            return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "279f0957c9bf22fa64a22057c8a9fcbb", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Notify the listener while the list is being dragged, e.g. to hide the keyboard
        if (e != null && e.getAction() == MotionEvent.ACTION_MOVE && hideKeyBoardListener != null) {
            // Fires once per move event, so one drag calls it many times; the listener must
            // tolerate repeated calls.
            hideKeyBoardListener.onMove();
        }
        // The listener's call does not change the return value, so scrolling behaves as in a plain
        // EpoxyRecyclerView.
        return super.onTouchEvent(e);
    }

    /**
     * Single callback for drag movement, invoked from touch handling on the thread that delivers
     * touch events.
     */
    public interface HideKeyBoardListener {
        void onMove();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setHideKeyBoardOnMoVe(HideKeyBoardListener hideKeyBoardListener) {
        this.hideKeyBoardListener = hideKeyBoardListener;
    }
}
