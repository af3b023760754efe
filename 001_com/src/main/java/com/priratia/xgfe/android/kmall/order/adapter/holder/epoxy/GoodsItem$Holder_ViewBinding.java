/*
 * Wires GoodsItem.Holder to its inflated row by looking up the vConfirmOrderItemContainer layout
 * and storing it in holder.container, where GoodsItem.bind later adds its row. When PatchProxy
 * reports a patch, the constructor hands its arguments to accessDispatch and returns without
 * binding anything.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect quickRedirect;
    private GoodsItem.Holder holder;

    public GoodsItem$Holder_ViewBinding(GoodsItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, quickRedirect, false, "8198a4bd13c80d09fd7894fb5840d1d5", 4611686018427387904L, new Class[]{GoodsItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, quickRedirect, false, "8198a4bd13c80d09fd7894fb5840d1d5", new Class[]{GoodsItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        // findRequiredViewAsType fails with an IllegalStateException naming field 'container' if
        // the id is absent from the view or is not a LinearLayout.
        holder.container = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.vConfirmOrderItemContainer, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
