/*
 * A RecyclerView that never intercepts touch events from its children.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;

public class NoTouchRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoTouchRecyclerView(Context context) {
        super(context);
    }

    public NoTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false means the list never takes over a gesture that started on a child, so
        // children receive the whole event stream. Touches that no child consumes still reach the
        // list's onTouchEvent.
        return false;
    }
}
