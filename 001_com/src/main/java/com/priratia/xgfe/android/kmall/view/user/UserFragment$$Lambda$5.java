/*
 * Passes a pull-to-refresh gesture to the UserFragment it was built with. That fragment's
 * refreshData asks the user presenter to reload buyer data.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.support.v4.widget.SwipeRefreshLayout;

public final class UserFragment$$Lambda$5 implements SwipeRefreshLayout.OnRefreshListener {
  private final UserFragment fragment;

  public UserFragment$$Lambda$5(UserFragment userFragment) {
    this.fragment = userFragment;
  }

  @Override
  public void onRefresh() {
    this.fragment.refreshData();
  }
}
