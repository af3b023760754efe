/*
 * Declares a GoodsTagLayout subclass with no behaviour of its own: its three constructors pass
 * their arguments to the matching superclass constructors and then run the PatchProxy check. The
 * only thing that sets it apart from GoodsTagLayout is its own type.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartGoodsTagLayout extends GoodsTagLayout {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    public CartGoodsTagLayout(Context context) {
        // Java requires the super call to come first, so this check runs after GoodsTagLayout's
        // setup and can only add to it.
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "b6243d13d9e8d3c7028755e2facce94a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "b6243d13d9e8d3c7028755e2facce94a");
        }
    }

    public CartGoodsTagLayout(Context context, AttributeSet attrs) {
        // There is no original body here for a patch dispatch to skip; the dispatch runs after the
        // superclass constructor.
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "21fd7652b3c97b8174f9d29c153bf816", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "21fd7652b3c97b8174f9d29c153bf816");
        }
    }

    public CartGoodsTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Same order as the other constructors: GoodsTagLayout is set up with defStyleAttr, and
        // then the patch check runs.
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "4c1c38db42faef2d3fcfd12fdc8ca5a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "4c1c38db42faef2d3fcfd12fdc8ca5a0");
        }
    }
}
