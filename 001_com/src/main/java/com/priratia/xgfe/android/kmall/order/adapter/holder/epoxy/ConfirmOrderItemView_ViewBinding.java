/*
 * Looks up the child views of a ConfirmOrderItemView by resource id and stores them in that view's
 * fields, then drops the target on unbind. The one-argument constructor searches the target itself
 * for its children, while the two-argument form searches a separate source view. Each constructor
 * first asks PatchProxy whether a redirect applies to it; when one does, it dispatches there and
 * skips its own body.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.order.widget.view.TitleTagView;

public final class ConfirmOrderItemView_ViewBinding implements Unbinder {

  /**
   * Static redirect handed to PatchProxy.isSupport and accessDispatch by every constructor here;
   * the normal body runs whenever isSupport returns false.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * View whose fields are filled in the constructor; unbind sets this back to null.
   */
  public ConfirmOrderItemView target;

  @UiThread
  public ConfirmOrderItemView_ViewBinding(ConfirmOrderItemView target) {
    // Java requires the delegating call to come first, so every lookup in the two-argument
    // constructor has already run by the time the patch check below is reached.
    this(target, target);
    Object[] objects = {target};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "4a7b11f4f5a40a5cd8225654c3470019", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirect, false,
          "4a7b11f4f5a40a5cd8225654c3470019");
      return;
    }
  }

  @UiThread
  public ConfirmOrderItemView_ViewBinding(ConfirmOrderItemView target, View source) {
    Object[] objects = {target, source};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, redirect, false,
        "0cdbdfd11b281fc0da4ce4c29b4c3aff", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objects, this, redirect, false,
          "0cdbdfd11b281fc0da4ce4c29b4c3aff");
      return;
    }

    this.target = target;

    // Each lookup throws an exception whose message names the quoted field when the id is absent
    // under source or the view found there has another class, so the layout must contain every id
    // below.
    target.icon = Utils.findRequiredViewAsType(source, R.id.order_goods_icon, "field 'icon'",
        ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.order_goods_title, "field 'title'",
        TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.order_goods_unit, "field 'unit'",
        TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.order_goods_quantity,
        "field 'quantity'", TextView.class);
    target.topTriangle = Utils.findRequiredViewAsType(source, R.id.top_triangle, "field 'topTriangle'",
        ImageView.class);
    // Fetched with findRequiredView and no class, so any View subclass at this id is accepted;
    // only the id must exist.
    target.depositBox = Utils.findRequiredView(source, R.id.order_goods_deposit_box, "field 'depositBox'");
    target.depositTag = Utils.findRequiredViewAsType(source, R.id.order_goods_deposit_tag, "field 'depositTag'",
        TextView.class);
    target.depositName = Utils.findRequiredViewAsType(source, R.id.order_goods_deposit_name, "field 'depositName'",
        TextView.class);
    target.depositQuantity = Utils.findRequiredViewAsType(source, R.id.order_goods_deposit_quantity,
        "field 'depositQuantity'", TextView.class);
    // This lookup and the next two require RmbView instances at their ids, not plain TextViews.
    target.depositPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_deposit_price, "field 'depositPrice'",
        RmbView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_price, "field 'goodsPrice'",
        RmbView.class);
    target.originPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_delete_price, "field 'originPrice'",
        RmbView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price,
        "field 'tvTotalPrice'", TextView.class);
    target.tvPreOrderFlag = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_flag, "field 'tvPreOrderFlag'",
        TextView.class);
    target.tvDepositTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_deposit_total_price,
        "field 'tvDepositTotalPrice'", TextView.class);
    target.titleTagView = Utils.findRequiredViewAsType(source, R.id.title_tag_view,
        "field 'titleTagView'", TitleTagView.class);
    target.tvRemedyDesc = Utils.findRequiredViewAsType(source, R.id.tv_remedy_desc, "field 'tvRemedyDesc'", TextView.class);
  }

    @Override
    public void unbind() {
        // A second call finds target already null and returns with no effect; only this reference
        // is dropped, and the view fields assigned in the constructor stay set on the view.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
