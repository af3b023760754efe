/*
 * Connects the four views of a TotalPriceItem.Holder to views of an inflated layout, each keyed by
 * its own R.id. These are a title and a description TextView and two RmbView amount views. The
 * constructor keeps the holder so that unbind can later clear all four fields and drop the holder
 * reference.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class TotalPriceItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TotalPriceItem.Holder holder;

    public TotalPriceItem$Holder_ViewBinding(TotalPriceItem.Holder holder, View view) {
        // A PatchProxy redirect replaces the whole constructor body, so none of the four holder
        // fields are assigned here.
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "2163845d64bdb1d8bcaff34dcc41be0f", 4611686018427387904L, new Class[]{TotalPriceItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "2163845d64bdb1d8bcaff34dcc41be0f", new Class[]{TotalPriceItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        holder.tvTitle = butterknife.internal.b.a(view, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
        holder.tvDesc = butterknife.internal.b.a(view, R.id.tv_item_desc, "field 'tvDesc'", TextView.class);
        holder.vTotalRmbView = butterknife.internal.b.a(view, R.id.total_rmb_view, "field 'vTotalRmbView'", RmbView.class);
        holder.vDiscountRmbView = butterknife.internal.b.a(view, R.id.discount_rmb_view, "field 'vDiscountRmbView'", RmbView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local first so the field can be cleared before its views are.
        TotalPriceItem.Holder holder = this.holder;
        this.holder = null;
        holder.tvTitle = null;
        holder.tvDesc = null;
        holder.vTotalRmbView = null;
        holder.vDiscountRmbView = null;
    }
}
