/*
 * Binds the seven views of one goods row in OrderDetailAdapter.GoodsViewHolder by id and nulls
 * them again on unbind. Ids follow the row layout's names rather than the field names; for
 * example, priceOrigin is looked up as confirm_order_item_delete_price, and sku as
 * cart_item_sku_unit.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class OrderDetailAdapter$GoodsViewHolder_ViewBinding<T extends OrderDetailAdapter.GoodsViewHolder> implements Unbinder {
  protected T target;

  public OrderDetailAdapter$GoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.cart_item_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.cart_item_display_name, "field 'name'", TextView.class);
    target.returnDesc = Utils.findRequiredViewAsType(source, R.id.cart_item_sku_return, "field 'returnDesc'", TextView.class);
    target.sku = Utils.findRequiredViewAsType(source, R.id.cart_item_sku_unit, "field 'sku'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.cart_item_price, "field 'price'", RmbView.class);
    target.priceOrigin = Utils.findRequiredViewAsType(source, R.id.confirm_order_item_delete_price, "field 'priceOrigin'", RmbView.class);
    // divider is fetched as a plain View because the holder only changes its visibility.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on repeat calls, since the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.name = null;
    target.returnDesc = null;
    target.sku = null;
    target.price = null;
    target.priceOrigin = null;
    target.divider = null;

    this.target = null;
  }
}
