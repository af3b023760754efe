/*
 * Connects a Main2Coordinator to its layout: the constructor fills the six view fields from the
 * source view, and unbind nulls them and clears the target so the coordinator holds no views after
 * detach. It is what ButterKnife.bind in Main2Coordinator.attach returns.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class Main2Coordinator_ViewBinding<T extends Main2Coordinator> implements Unbinder {
  protected T target;

  public Main2Coordinator_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentMain = Utils.findRequiredViewAsType(source, R.id.fragment_main, "field 'fragmentMain'", CoordinatorLayout.class);
    target.fragmentMainSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_main_swipeRefresh, "field 'fragmentMainSwipeRefresh'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    // The search bar, banner and unpaid layer are looked up as plain View because the coordinator
    // only uses them as hosts for child coordinators; findRequiredView still throws if an id is
    // absent.
    target.vSearchBar = Utils.findRequiredView(source, R.id.searchBar, "field 'vSearchBar'");
    target.vBanner = Utils.findRequiredView(source, R.id.bannerView, "field 'vBanner'");
    target.vUnpaidLayer = Utils.findRequiredView(source, R.id.unpaidLayer, "field 'vUnpaidLayer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentMain = null;
    target.fragmentMainSwipeRefresh = null;
    target.appBarLayout = null;
    target.vSearchBar = null;
    target.vBanner = null;
    target.vUnpaidLayer = null;

    this.target = null;
  }
}
