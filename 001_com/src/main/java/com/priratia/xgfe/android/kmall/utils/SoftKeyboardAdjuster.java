/*
 * Resizes an activity's root content view when the visible window shrinks, such as when a soft
 * keyboard opens. A global-layout listener on that view compares the bottom of the visible frame
 * with the root view's height and sets the content height to match. `attach` needs no kept
 * reference, because the listener holds the adjuster.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class SoftKeyboardAdjuster {

    /**
     * Bottom of the visible frame at the last check. Zero means nothing has been measured yet.
     */
    public int lastVisibleBottom;

    @NonNull
    public View contentView;

    @NonNull
    public ViewGroup.LayoutParams contentLayoutParams;

    public SoftKeyboardAdjuster(@NonNull Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentLayoutParams = contentView.getLayoutParams();
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    private void adjustContentHeight() {
        int bottom = getVisibleBottom();
        if (bottom != lastVisibleBottom) {
            // The first measurement only records the bottom, without resizing.
            if (lastVisibleBottom == 0) {
                lastVisibleBottom = bottom;
                return;
            }

            lastVisibleBottom = bottom;
            int originHeight = contentView.getRootView().getHeight();
            int otherHeight = originHeight - bottom;
            // A covered area of more than a quarter of the root height counts as obscured. For
            // example, with root 2000 and bottom 1200, 800 > 500 gives height 1200. With bottom
            // 1900, the height returns to 2000.
            if (otherHeight > originHeight / 4) {
                contentLayoutParams.height = originHeight - otherHeight;
                contentView.requestLayout();
            } else {
                contentLayoutParams.height = originHeight;
                contentView.requestLayout();
            }

        }

    }

    public static void attach(@NonNull Activity activity) {
        new SoftKeyboardAdjuster(activity);
    }
}
