/*
 * Assigns the package row's container and package-name views to PkgGoodsItem.Holder. Each lookup
 * fails with an IllegalStateException naming the field when its id is missing or of the wrong
 * type. A PatchProxy patch, when present, replaces the constructor.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PkgGoodsItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect quickRedirect;
    private PkgGoodsItem.Holder holder;

    public PkgGoodsItem$Holder_ViewBinding(PkgGoodsItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, quickRedirect, false, "f8bfd805d838274d133557c0aa819156", 4611686018427387904L, new Class[]{PkgGoodsItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, quickRedirect, false, "f8bfd805d838274d133557c0aa819156", new Class[]{PkgGoodsItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        holder.container = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.vConfirmOrderItemContainer, "field 'container'", LinearLayout.class);
        // tvPckName is looked up by the id tvConfirmOrderItemPkgName, which differs from the field
        // name.
        holder.tvPckName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvConfirmOrderItemPkgName, "field 'tvPckName'", TextView.class);
    }

    /**
     * Does nothing; the holder keeps both views after unbind.
     */
    @Override
    public void unbind() {
    }
}
