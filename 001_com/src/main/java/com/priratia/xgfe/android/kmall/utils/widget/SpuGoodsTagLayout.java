/*
 * Declares a goods tag layout that only adds constructors. It inherits unchanged the type
 * filtering in selectTags, the type-to-layout choice in inflateTagView and the one-line limit from
 * initFlexLayout.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpuGoodsTagLayout extends GoodsTagLayout {
    /**
     * Static handle used only by the patch checks in this class's constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect23;

    public SpuGoodsTagLayout(Context context) {
        super(context);
        // The superclass constructor always finishes before this patch check runs, so the
        // inherited setup is never skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect23, false, "bd13f5290e00181c78261be2ed2ea3e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect23, false, "bd13f5290e00181c78261be2ed2ea3e6");
        }
    }

    public SpuGoodsTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect23, false, "8888eb5664740da35415df6e36ddd877", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect23, false, "8888eb5664740da35415df6e36ddd877");
        }
    }

    public SpuGoodsTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect23, false, "0dbb0ef25ecb5fe5c1b50533109db721", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect23, false, "0dbb0ef25ecb5fe5c1b50533109db721");
        }
    }
}
