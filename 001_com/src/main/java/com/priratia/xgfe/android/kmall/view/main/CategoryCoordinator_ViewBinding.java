/*
 * Connects a CategoryCoordinator to its layout: the constructor looks up the four views by id and
 * stores them in the target's fields, and unbind nulls them and clears the target.
 * ButterKnife.bind in CategoryCoordinator.attach returns this binding.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;

public class CategoryCoordinator_ViewBinding<T extends CategoryCoordinator> implements Unbinder {
  protected T target;

  public CategoryCoordinator_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, so the layout must
    // contain all four ids.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.categoryLoadingView, "field 'loadingView'", KMallLoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewpager = null;
    target.appBarLayout = null;
    target.loadingView = null;

    this.target = null;
  }
}
