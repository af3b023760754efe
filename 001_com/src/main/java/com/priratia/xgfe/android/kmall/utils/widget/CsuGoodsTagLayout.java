/*
 * A GoodsTagLayout subclass that only forwards each of its three constructor signatures to the
 * superclass and then checks for a patch. It adds no fields or methods of its own, so it behaves
 * like GoodsTagLayout under a separate type.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CsuGoodsTagLayout extends GoodsTagLayout {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    public CsuGoodsTagLayout(Context context) {
        // The superclass constructor must come first in Java, so a patch can only run after
        // GoodsTagLayout's setup is done.
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "7c771b843d200d23f92ac514010b7c01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "7c771b843d200d23f92ac514010b7c01");
        }
    }

    public CsuGoodsTagLayout(Context context, AttributeSet attrs) {
        // Forwards the attributes unchanged; no original body follows the patch check.
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "cb467e4b4380e63976ab0ad0fac7b17d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "cb467e4b4380e63976ab0ad0fac7b17d");
        }
    }

    public CsuGoodsTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is boxed as an Integer only to pass it to the patch dispatch.
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "17105db49265bd85c8f5d73aeb018639", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "17105db49265bd85c8f5d73aeb018639");
        }
    }
}
