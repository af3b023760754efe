/*
 * Assigns the eight view fields of AfterSaleGoodsLayout by looking up their ids under a source
 * view, and sets them back to null on unbind. The one-argument constructor uses the layout itself
 * as the source. The binding is single-use: target is held until unbind and is then cleared, so a
 * second unbind throws.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.widget.refunds.RealRefundsButton;

public class AfterSaleGoodsLayout_ViewBinding implements Unbinder {
  @UiThread
  public AfterSaleGoodsLayout_ViewBinding(AfterSaleGoodsLayout target) {
    // Delegates to the two-argument constructor first, so all fields are bound before the
    // PatchProxy check below runs.
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "cc7e2473f00d31ea58d50543b4b31eec", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "cc7e2473f00d31ea58d50543b4b31eec");
      return;
    }
  }

  @UiThread
  public AfterSaleGoodsLayout_ViewBinding(AfterSaleGoodsLayout target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "d4d0ec82d014ef5f8b9318805fb6af25", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "d4d0ec82d014ef5f8b9318805fb6af25");
      return;
    }
    // Kept so unbind can later reach the same layout and clear its fields.
    this.target = target;

    // Each lookup searches under source by id and casts the result to the given type; the quoted
    // field name labels the error when the id is absent.
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.imgGoods, "field 'imgGoods'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tvGoodsTitle, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tvGoodsUnit, "field 'tvGoodsUnit'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsCount, "field 'tvGoodsCount'", TextView.class);
    target.tvGiftTips = Utils.findRequiredViewAsType(source, R.id.tvGiftTips, "field 'tvGiftTips'", TextView.class);
    target.vCounter = Utils.findRequiredViewAsType(source, R.id.vCounter, "field 'vCounter'", RealRefundsButton.class);
    // Uses the untyped lookup because vRefundNumTipsLayout is declared as a plain View.
    target.vRefundNumTipsLayout = Utils.findRequiredView(source, R.id.v_refund_num_tips_layout, "field 'vRefundNumTipsLayout'");
  }

  @CallSuper
  @Override
  public void unbind() {
    AfterSaleGoodsLayout target = this.target;
    // this.target is cleared right after this check, so any later unbind call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields drops the layout's references to its child views after unbind.
    target.imgGoods = null;
    target.tvGoodsTitle = null;
    target.tvGoodsUnit = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
    target.tvGiftTips = null;
    target.vCounter = null;
    target.vRefundNumTipsLayout = null;
  }

  public AfterSaleGoodsLayout target;

  public static ChangeQuickRedirect changeQuickRedirect;

}
