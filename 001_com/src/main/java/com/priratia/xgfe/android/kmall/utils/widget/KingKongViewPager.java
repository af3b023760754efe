/*
 * Sizes a pager to the tallest of its children. Each child is measured at the pager's width with
 * no height limit. The largest measured height then becomes an exact height for the pager's own
 * measure pass.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KingKongViewPager extends HackyViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KingKongViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f468a94b578028e7049aeb4a9ddf056a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f468a94b578028e7049aeb4a9ddf056a");
        }
    }

    public KingKongViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b275f798e2364194667139cba935e7e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b275f798e2364194667139cba935e7e0");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ad4f2809934ae4f5c13fdd88f5a74662", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ad4f2809934ae4f5c13fdd88f5a74662");
            return;
        }

        // Starts at zero, so with no children the pager is measured exactly 0 pixels tall.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each child report its natural height; the height spec passed in to
            // the pager is ignored.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }

        // Example: children measuring 120, 180 and 150 pixels give an EXACTLY spec of 180, which
        // super.onMeasure then uses.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
