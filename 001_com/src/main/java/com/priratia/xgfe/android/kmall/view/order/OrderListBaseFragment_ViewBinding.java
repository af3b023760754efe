/*
 * Connects an OrderListBaseFragment to its view hierarchy for the life of one view. The
 * constructor fills the fragment's six view fields, each from Utils.a called with the source view,
 * a resource id, the field name and the expected class. unbind then nulls those fields and its own
 * fragment reference. A binding object can be unbound only once, and a second call throws.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.view.common.list.SimplePagingRecyclerView;

public class OrderListBaseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards; unbind uses that null
   * to detect a repeat call.
   */
  private OrderListBaseFragment fragment;

  public OrderListBaseFragment_ViewBinding(OrderListBaseFragment fragment, View source) {
    this.fragment = fragment;

    fragment.btnBack = Utils.a(source, R.id.back, "field 'btnBack'", ImageButton.class);
    fragment.title = Utils.a(source, R.id.title, "field 'title'", TextView.class);
    fragment.loadingView = Utils.a(source, R.id.loading_view, "field 'loadingView'", KMallLoadingView.class);
    fragment.recyclerView = Utils.a(source, R.id.recyclerView, "field 'recyclerView'", SimplePagingRecyclerView.class);
    fragment.swipeRefreshLayout = Utils.a(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.tvArrearsTip = Utils.a(source, R.id.tv_arrears_tip, "field 'tvArrearsTip'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before the views are nulled, so any later unbind
    // call sees null and throws immediately.
    OrderListBaseFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Clearing these stops the fragment from keeping references to views from the old hierarchy
    // after unbind.
    fragment.btnBack = null;
    fragment.title = null;
    fragment.loadingView = null;
    fragment.recyclerView = null;
    fragment.swipeRefreshLayout = null;
    fragment.tvArrearsTip = null;
  }
}
