/*
 * Looks up the nested list view for a card group row. The constructor stores the holder as target
 * and gives it the EpoxyRecyclerView found under cart_item_list, and unbind drops the target
 * reference.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CardListItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CardListItem.Holder target;

    @UiThread
    public CardListItem$Holder_ViewBinding(CardListItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "2be854c9711c9f9d3857844946bbbb4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "2be854c9711c9f9d3857844946bbbb4d");
        } else {
            this.target = holder;
            // findRequiredViewAsType also checks the type, so the id must resolve to an
            // EpoxyRecyclerView.
            holder.list = Utils.findRequiredViewAsType(view, R.id.cart_item_list, "field 'list'", EpoxyRecyclerView.class);
        }
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
