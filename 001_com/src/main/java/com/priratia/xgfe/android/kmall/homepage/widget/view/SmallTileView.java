/*
 * A tile that inherits all of BigTileView's behaviour and overrides only getLayoutId, which here
 * returns R.layout.home_small_tile.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SmallTileView extends BigTileView {
    /**
     * This class's own patch hook, read only by the three constructors below.
     */
    public static ChangeQuickRedirect patchRedirect15;

    /**
     * Each constructor forwards to the matching BigTileView constructor and then offers the call
     * to patchRedirect15. It has no body of its own, so a patch cannot skip the parent's setup.
     */
    public SmallTileView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect15;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d417a42cb36587c6a6e406aa4b4b01a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d417a42cb36587c6a6e406aa4b4b01a");
        }
    }

    public SmallTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect15;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a51153d496f016cb654f8de1353f7044", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a51153d496f016cb654f8de1353f7044");
        }
    }

    public SmallTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect15;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e54c907d00cbe7c5e74ec41c225153b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e54c907d00cbe7c5e74ec41c225153b");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_small_tile;
    }

}
