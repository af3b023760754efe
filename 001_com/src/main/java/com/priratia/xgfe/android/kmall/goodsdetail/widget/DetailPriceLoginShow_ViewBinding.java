/*
 * Fills DetailPriceLoginShow's five child view fields by id from a source view and clears them
 * again on unbind. ButterKnife.bind(this) in the widget resolves this class by name and passes the
 * widget as both target and source. The single-argument constructor does the same.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class DetailPriceLoginShow_ViewBinding implements Unbinder {
  public DetailPriceLoginShow target;

  @UiThread
  public DetailPriceLoginShow_ViewBinding(DetailPriceLoginShow target) {
    this(target, target);
  }

  @UiThread
  public DetailPriceLoginShow_ViewBinding(DetailPriceLoginShow target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the inflated layout
    // must contain all five ids with matching types.
    target.vDetailPrice = Utils.findRequiredViewAsType(source, R.id.detailPrice, "field 'vDetailPrice'", DetailPrice.class);
    target.visibleForLoginMsg = Utils.findRequiredViewAsType(source, R.id.visibleForLoginMsg, "field 'visibleForLoginMsg'", UnLoginTextView.class);
    target.detailRemainStock = Utils.findRequiredViewAsType(source, R.id.detailRemainStock, "field 'detailRemainStock'", TextView.class);
    target.tvRecommendReason = Utils.findRequiredViewAsType(source, R.id.tvRecommendReason, "field 'tvRecommendReason'", TextView.class);
    target.llLoginPrice = Utils.findRequiredViewAsType(source, R.id.llLoginPrice, "field 'llLoginPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailPriceLoginShow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDetailPrice = null;
    target.visibleForLoginMsg = null;
    target.detailRemainStock = null;
    target.tvRecommendReason = null;
    target.llLoginPrice = null;
  }

}
