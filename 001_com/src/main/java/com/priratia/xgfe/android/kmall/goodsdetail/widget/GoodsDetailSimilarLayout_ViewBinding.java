/*
 * Binds GoodsDetailSimilarLayout's view fields by looking them up in a source view, and clears
 * them on unbind. Before binding, both constructors ask the Robust PatchProxy whether a patch is
 * registered and, if so, dispatch to it. On dispatch the two-argument constructor returns without
 * binding. The one-argument constructor first delegates to it with the target as its own source
 * and only then runs its own patch check.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsDetailSimilarLayout_ViewBinding implements Unbinder {
  /**
   * Static hook passed to PatchProxy.isSupport in each constructor.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public GoodsDetailSimilarLayout target;

  @UiThread
  public GoodsDetailSimilarLayout_ViewBinding(GoodsDetailSimilarLayout target) {
    // this(...) must be the first statement, so binding through the two-argument constructor
    // completes before this constructor's patch check runs.
    this(target, target);
    Object[] objArr = {target};
    ChangeQuickRedirect changeQuickRedirect = GoodsDetailSimilarLayout_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "72764541ba5702d04849327b48f0d59e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "72764541ba5702d04849327b48f0d59e");
    }
  }

  @UiThread
  public GoodsDetailSimilarLayout_ViewBinding(GoodsDetailSimilarLayout target, View source) {
    Object[] objArr = {target, source};
    ChangeQuickRedirect changeQuickRedirect = GoodsDetailSimilarLayout_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "61425025c7b6f064be98d32666973c6a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "61425025c7b6f064be98d32666973c6a");
      // Returning here skips every lookup, so the target's fields stay unset when a patch handles
      // construction.
      return;
    }
    this.target = target;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field description goes into that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llMoreSimilarGoods = Utils.findRequiredViewAsType(source, R.id.llMoreSimilarGoods, "field 'llMoreSimilarGoods'", LinearLayout.class);
    target.llSimilarGoodsContainer = Utils.findRequiredViewAsType(source, R.id.llSimilarGoodsContainer, "field 'llSimilarGoodsContainer'", LinearLayout.class);
    target.flBg = Utils.findRequiredView(source, R.id.flBg, "field 'flBg'");
    // Resolved as a pixel size from the dimension resource, not as a view.
    target.bounds = source.getContext().getResources().getDimensionPixelSize(R.dimen.common_10_dp);
  }

    @Override
    public void unbind() {
        GoodsDetailSimilarLayout target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference so the layout can be collected. The primitive bounds field is not
        // reset.
        this.target = null;
        target.tvTitle = null;
        target.llMoreSimilarGoods = null;
        target.llSimilarGoodsContainer = null;
        target.flBg = null;
    }
}
