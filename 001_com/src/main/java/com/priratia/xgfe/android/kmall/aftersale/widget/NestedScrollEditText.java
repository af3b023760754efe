/*
 * An EditText that decides at the start of each touch whether its parent may take the gesture. It
 * claims the gesture only when its text can scroll, and it gives the gesture back when the touch
 * ends. Normal editing behaviour always follows, through the superclass.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NestedScrollEditText extends AppCompatEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NestedScrollEditText(Context context) {
        this(context, null);
    }

    public NestedScrollEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * On ACTION_DOWN, the parent is blocked from intercepting when the text can scroll down (1) or
     * up (-1). When the text fits inside the box, both checks fail and a drag can scroll the
     * parent instead. UP and CANCEL always lift the block so that the next gesture starts fresh.
     * The super call runs for every event, so cursor and selection handling stay the same.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (canScrollVertically(1) || canScrollVertically(-1)) {
                    requestParentDisallowIntercept(true);
                } else {
                    requestParentDisallowIntercept(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                requestParentDisallowIntercept(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                requestParentDisallowIntercept(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The parent is null while the view is not attached, and then the request is skipped.
     */
    private void requestParentDisallowIntercept(boolean disallow) {
        if (PatchProxy.isSupport(new Object[]{(byte) (disallow ? 1 : 0)}, this, changeQuickRedirect, false, "4d875bd5447d85d40f6358414b616751", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (disallow ? 1 : 0)}, this, changeQuickRedirect, false, "4d875bd5447d85d40f6358414b616751");
            return;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
