/*
 * Wires a ConfirmOrderAdapter.GoodsViewHolder to one goods row. The constructor resolves the
 * image, name, unit text, both price views and the divider from source by id and stores them in
 * the holder. unbind drops the same six fields and then the holder itself.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class ConfirmOrderAdapter$GoodsViewHolder_ViewBinding<T extends ConfirmOrderAdapter.GoodsViewHolder> implements Unbinder {
    protected T target;

    public ConfirmOrderAdapter$GoodsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.cart_item_icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.cart_item_display_name, "field 'name'", TextView.class);
        target.sku = Utils.findRequiredViewAsType(source, R.id.cart_item_sku_unit, "field 'sku'", TextView.class);
        // Both price fields are RmbView, which lets the holder hand them to the shared
        // price-binding helper.
        target.price = Utils.findRequiredViewAsType(source, R.id.cart_item_price, "field 'price'", RmbView.class);
        target.originPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_item_delete_price, "field 'originPrice'", RmbView.class);
        // The divider is kept as a plain View because only its visibility changes.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.name = null;
        target.sku = null;
        target.price = null;
        target.originPrice = null;
        target.divider = null;

        this.target = null;
    }
}
