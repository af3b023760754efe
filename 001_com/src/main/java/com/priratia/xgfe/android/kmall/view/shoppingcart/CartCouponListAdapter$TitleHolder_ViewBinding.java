/*
 * Fills the single header text view of a CartCouponListAdapter.TitleHolder from its row view, in
 * the same way as the coupon row binding but with no listeners or colours.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartCouponListAdapter$TitleHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CartCouponListAdapter.TitleHolder target;

    public CartCouponListAdapter$TitleHolder_ViewBinding(final CartCouponListAdapter.TitleHolder target, final View source) {
        // A matching patch takes over the whole constructor, so target stays null and
        // tvCouponGroup stays unbound.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{CartCouponListAdapter.TitleHolder.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "",
                    new Class[]{CartCouponListAdapter.TitleHolder.class, View.class}, void.class);
            return;
        }
        this.target = target;

        target.tvCouponGroup = Utils.a(source, R.id.tvCouponGroup, "field 'tvCouponGroup'", TextView.class);
    }

    @Override
    public void unbind() {
        final CartCouponListAdapter.TitleHolder target = this.target;
        // Only reachable when the constructor returned through the patch path, since target is set
        // nowhere else.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
