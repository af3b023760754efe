/*
 * ButterKnife binding class for SearchBeforeRankView. The two-argument constructor looks up each
 * required view by id inside source and stores it in the matching public field of target, and
 * unbind sets those fields back to null. The one-argument constructor treats the target as its own
 * source. Lookups go through Utils.findRequiredViewAsType, which fails with a message naming the
 * field when an id is absent or the view has another type.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.NoTouchRecyclerView;

public class SearchBeforeRankView_ViewBinding implements Unbinder {
  /**
   * Read by the PatchProxy guards in both constructors.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Kept so unbind can clear the views; it becomes null after the first unbind.
   */
  public SearchBeforeRankView target;

  @UiThread
  public SearchBeforeRankView_ViewBinding(SearchBeforeRankView target) {
    // Java requires this(...) to run first, so the guard below only runs after every field has
    // already been bound.
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "3cc248a7582cbe557ff819f4832888d7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "3cc248a7582cbe557ff819f4832888d7");
      return;
    }
  }

  @UiThread
  public SearchBeforeRankView_ViewBinding(SearchBeforeRankView target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "74f45f112ce116d641ee816e8e961787", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "74f45f112ce116d641ee816e8e961787");
      return;
    }
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view found is not of the given
    // class; the quoted string names the field in that error.
    target.rootCL = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'rootCL'", ConstraintLayout.class);
    target.headerRL = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'headerRL'", RelativeLayout.class);
    target.mainTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mainTitleTV'", TextView.class);
    target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitleTV'", TextView.class);
    target.countDownTV = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'countDownTV'", TextView.class);
    target.moreTV = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'moreTV'", TextView.class);
    target.arrowIV = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrowIV'", ImageView.class);
    target.rankRV = Utils.findRequiredViewAsType(source, R.id.rank_recycler_view, "field 'rankRV'", NoTouchRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBeforeRankView target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the views, so the bound fields of
    // SearchBeforeRankView read null after this.
    target.rootCL = null;
    target.headerRL = null;
    target.mainTitleTV = null;
    target.subTitleTV = null;
    target.countDownTV = null;
    target.moreTV = null;
    target.arrowIV = null;
    target.rankRV = null;
  }
}
