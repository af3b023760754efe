/*
 * Describes a divider: an optional Rect, a drawable resource for its background and a height. Two
 * dividers are equal when all three fields match, and hashCode combines the same three fields so
 * equal dividers hash alike.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import android.graphics.Rect;
import android.support.annotation.DrawableRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

public class DividerBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Rect rect;
    public int height;
    @DrawableRes
    public int bgRes;

    /**
     * The argument order is rect, then bgRes, then height.
     */
    public DividerBean(Rect rect, @DrawableRes int bgRes, int height) {
        if (PatchProxy.isSupport(new Object[]{rect, new Integer(bgRes), new Integer(height)}, this, changeQuickRedirect, false, "184ce3e562e5b36b49a70ce984df7408", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rect, new Integer(bgRes), new Integer(height)}, this, changeQuickRedirect, false, "184ce3e562e5b36b49a70ce984df7408");
            return;
        }
        this.rect = rect;
        this.bgRes = bgRes;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        // A null or non-DividerBean argument fails instanceof and yields false. The rects are
        // compared with EqualsUtils.isEqual, which lets two null rects match.
        if (o instanceof DividerBean) {
            DividerBean ob = (DividerBean) o;
            return EqualsUtils.isEqual(rect, ob.rect) && bgRes == ob.bgRes && height == ob.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null rect contributes 0. For example, a null rect with bgRes 7 and height 2 gives
        // 0*31+7 = 7, then 7*31+2 = 219.
        int result = rect != null ? rect.hashCode() : 0;
        result = 31 * result + bgRes;
        result = 31 * result + height;
        return result;
    }
}
