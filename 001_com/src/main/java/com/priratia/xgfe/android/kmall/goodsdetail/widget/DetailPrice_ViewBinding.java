/*
 * Fills DetailPrice's six child view fields by id from a source view and clears them on unbind.
 * ButterKnife.bind(this) in the widget resolves this class by name and passes the widget as both
 * target and source. The single-argument constructor does the same.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public class DetailPrice_ViewBinding implements Unbinder {
  public DetailPrice target;

  @UiThread
  public DetailPrice_ViewBinding(DetailPrice target) {
    this(target, target);
  }

  @UiThread
  public DetailPrice_ViewBinding(DetailPrice target, View source) {
    this.target = target;

    // layoutPrice is declared as a plain View, so it needs no type check. The other five lookups
    // also verify their class and throw on a mismatch or a missing id.
    target.layoutPrice = Utils.findRequiredView(source, R.id.layoutDetailSalesPrice, "field 'layoutPrice'");
    target.rmbSalesPerUnit = Utils.findRequiredViewAsType(source, R.id.rmb_sales_price_per_unit, "field 'rmbSalesPerUnit'", RmbView.class);
    target.rmbSalesPrice = Utils.findRequiredViewAsType(source, R.id.rmbSalesPrice, "field 'rmbSalesPrice'", RmbView.class);
    target.rmbOriginPrice = Utils.findRequiredViewAsType(source, R.id.rmbOriginPrice, "field 'rmbOriginPrice'", RmbView.class);
    target.tvSalesPriceTag = Utils.findRequiredViewAsType(source, R.id.tvSalesPriceTag, "field 'tvSalesPriceTag'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is set to null first, so unbinding twice throws. Afterwards bindDetail on the
    // widget would dereference null fields.
    DetailPrice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPrice = null;
    target.rmbSalesPerUnit = null;
    target.rmbSalesPrice = null;
    target.rmbOriginPrice = null;
    target.tvSalesPriceTag = null;
    target.tvUnit = null;
  }

}
