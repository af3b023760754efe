/*
 * Cart row of type TYPE_DISABLE_GROUP_FOOTER that carries one GroupStatus; the field is public and
 * not final, so callers may swap it after construction.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;
import com.priratia.xgfe.android.kmall.cart.data.annotation.GroupStatus;

public final class CartDisableGroupFooterData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupStatus status;

    public CartDisableGroupFooterData(GroupStatus status) {
        // When a Robust patch handles this constructor, the body below is skipped and status is
        // not assigned by it.
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect,false, "a5d5e2ed3563fe14923573db2c2518f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "a5d5e2ed3563fe14923573db2c2518f2");
            return;
        }

        this.status = status;
    }

    @Override
    public int getAdapterType() {
        return CartAdapterType.TYPE_DISABLE_GROUP_FOOTER;
    }

}
