/*
 * RecyclerView for the suggestion list that reports every finger move to an optional listener.
 * Otherwise it leaves touch handling to EpoxyRecyclerView and returns that result unchanged. The
 * listener lives in a public field that setHideKeyBoardOnMoVe also writes; while it is null, moves
 * are simply passed on. onTouchEvent and the constructors first check PatchProxy for a patch on
 * changeQuickRedirect and defer to it when one exists.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SuggestEpoxyRecycleView extends EpoxyRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Called on each move event, so a single drag fires it many times; null disables the callback.
     */
    public SuggestEpoxyRecycleView.HideKeyboardListener hideKeyboardListener;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false,
                "01d71b969722036494e748ae8d4f8f26", 4611686018427387904L, new Class[]{MotionEvent.class},
                Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false,
                    "01d71b969722036494e748ae8d4f8f26", new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            // A null event skips the callback but is still handed on to super.
            if (event != null) {
                // Down, up and cancel events go straight to super without calling the listener.
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                //移动的时候进行回调
                {
                    if (hideKeyboardListener != null) {
                        hideKeyboardListener.onMove();
                    }
                }
            }
            // Returns the superclass result so scrolling still works after the callback. When a
            // patch applies, its Boolean result is returned instead and super is not called here.
            return super.onTouchEvent(event);
        }
    }

    /**
     * Java requires super(...) to come first, so the superclass setup runs even when a patch is
     * then dispatched.
     */
    public SuggestEpoxyRecycleView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "8fe971098d2d0d55e28bcef4ef71ebe6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "8fe971098d2d0d55e28bcef4ef71ebe6", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * The two-argument form is the one LayoutInflater calls when it inflates the view from XML;
     * the order of steps is the same as above.
     */
    public SuggestEpoxyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                "f4ab79ba59b76325477389b1aa85ba74", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                    "f4ab79ba59b76325477389b1aa85ba74", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SuggestEpoxyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false,
                "632aeeaf3ae46e12c10579c3399d872c", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false,
                    "632aeeaf3ae46e12c10579c3399d872c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE},
                    Void.TYPE);
        }
    }

    public void setHideKeyBoardOnMoVe(SuggestEpoxyRecycleView.HideKeyboardListener listener) {
        this.hideKeyboardListener = listener;
    }

    /**
     * A single callback with no arguments, so the listener cannot tell which way or how far the
     * list moved.
     */
    public interface HideKeyboardListener {
        void onMove();
    }
}
