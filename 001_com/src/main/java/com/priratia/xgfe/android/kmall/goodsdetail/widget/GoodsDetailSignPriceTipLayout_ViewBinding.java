/*
 * Binds the sign-price layout's description and button fields to views found by id, and clears
 * them on unbind. The single-argument constructor searches the layout itself, since its views are
 * inflated into it. A missing view fails the binding, and a second unbind throws because target is
 * already null.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class GoodsDetailSignPriceTipLayout_ViewBinding implements Unbinder {

  @UiThread
  public GoodsDetailSignPriceTipLayout_ViewBinding(GoodsDetailSignPriceTipLayout target) {
    this(target, target);
  }

  @UiThread
  public GoodsDetailSignPriceTipLayout_ViewBinding(GoodsDetailSignPriceTipLayout target, View source) {
    this.target = target;
    target.signPriceDescTV = Utils.findRequiredViewAsType(source, R.id.tv_sign_price_tip, "field 'signPriceDescTV'", TextView.class);
    target.toSignTV = Utils.findRequiredViewAsType(source, R.id.tv_to_sign, "field 'toSignTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailSignPriceTipLayout target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.signPriceDescTV = null;
      target.toSignTV = null;
    }
  }

  public GoodsDetailSignPriceTipLayout target;
}
