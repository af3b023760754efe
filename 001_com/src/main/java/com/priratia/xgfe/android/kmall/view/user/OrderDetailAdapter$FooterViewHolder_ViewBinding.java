/*
 * Fills the eleven view fields of OrderDetailAdapter.FooterViewHolder from the footer item view by
 * id. These views show the order's discount, price, receiver, shop, address, delivery time, order
 * code, payment type and remark. The constructor does every lookup at once. unbind sets each field
 * back to null and then forgets the holder, so one binding instance supports a single unbind.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class OrderDetailAdapter$FooterViewHolder_ViewBinding<T extends OrderDetailAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  public OrderDetailAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has a different type, so the layout and the holder must change together.
    target.discountMoney = Utils.findRequiredViewAsType(source, R.id.discount_money, "field 'discountMoney'", RmbView.class);
    target.tvGoodsTypeCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsTypeCount, "field 'tvGoodsTypeCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", RmbView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
    target.tvReceiveShop = Utils.findRequiredViewAsType(source, R.id.tvReceiveShop, "field 'tvReceiveShop'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvReceiverTime = Utils.findRequiredViewAsType(source, R.id.tvReceiverTime, "field 'tvReceiverTime'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.layoutRemark = Utils.findRequiredView(source, R.id.layoutRemark, "field 'layoutRemark'");
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.discountMoney = null;
    target.tvGoodsTypeCount = null;
    target.tvPrice = null;
    target.tvReceiverName = null;
    target.tvReceiveShop = null;
    target.tvAddress = null;
    target.tvReceiverTime = null;
    target.tvOrderCode = null;
    target.tvPayType = null;
    target.layoutRemark = null;
    target.tvRemark = null;

    this.target = null;
  }
}
