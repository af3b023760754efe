/*
 * Connects the fields of a ConfirmOrderItemView to the views of its inflated row, and disconnects
 * them later, under ButterKnife's Unbinder contract. The constructor runs from ButterKnife.bind in
 * ConfirmOrderItemView.create. It looks up each id under source and stores the view in the
 * matching public field. unbind clears the same fields, so it must come after the constructor, and
 * only once.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class ConfirmOrderItemView_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect quickRedirect;
  /**
   * The holder being bound. The constructor sets it and unbind clears it; its null state is how a
   * second unbind is detected.
   */
  private ConfirmOrderItemView target;

  public ConfirmOrderItemView_ViewBinding(ConfirmOrderItemView target, View source) {

    if (PatchProxy.isSupport(
        new Object[] {target, source},
        this,
        quickRedirect,
        false,
        "58cb7c5802722d7b700ed8c1756380fa",
        4611686018427387904L,
        new Class[] {ConfirmOrderItemView.class, View.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {target, source},
          this,
          quickRedirect,
          false,
          "58cb7c5802722d7b700ed8c1756380fa",
          new Class[] {ConfirmOrderItemView.class, View.class},
          void.class);
      return;
    }
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view has
    // another class. A layout that drops any of these ids therefore makes create fail for every
    // row.
    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_icon, "field 'icon'", ImageView.class);
    target.promotion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_promotion, "field 'promotion'", TextView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_title, "field 'title'", TextView.class);
    target.unit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_unit, "field 'unit'", TextView.class);
    target.quantity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_quantity, "field 'quantity'", TextView.class);
    target.topTriangle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_triangle, "field 'topTriangle'", ImageView.class);
    // findRequiredView is used without a type because depositBox is declared as a plain View.
    target.depositBox = butterknife.internal.Utils.findRequiredView(source, R.id.order_goods_deposit_box, "field 'depositBox'");
    target.depositTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_deposit_tag, "field 'depositTag'", TextView.class);
    target.depositName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_deposit_name, "field 'depositName'", TextView.class);
    target.depositQuantity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_deposit_quantity, "field 'depositQuantity'", TextView.class);
    target.depositPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_deposit_price, "field 'depositPrice'", RmbView.class);
    target.goodsPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_price, "field 'goodsPrice'", RmbView.class);
    target.originPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_goods_delete_price, "field 'originPrice'", RmbView.class);
    target.tvTotalPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPreOrderFlag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pre_order_flag, "field 'tvPreOrderFlag'", TextView.class);
    target.tvDepositTotalPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_deposit_total_price, "field 'tvDepositTotalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmOrderItemView target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. An id added there needs a matching line
    // here.
    target.icon = null;
    target.promotion = null;
    target.title = null;
    target.unit = null;
    target.quantity = null;
    target.topTriangle = null;
    target.depositBox = null;
    target.depositTag = null;
    target.depositName = null;
    target.depositQuantity = null;
    target.depositPrice = null;
    target.goodsPrice = null;
    target.originPrice = null;
    target.tvTotalPrice = null;
    target.tvPreOrderFlag = null;
    target.tvDepositTotalPrice = null;
  }
}
