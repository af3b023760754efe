/*
 * Fills the coordinator's four bound view fields from the root view by id in the constructor, and
 * sets them back to null on unbind. The required lookups fail when a view id is absent or has the
 * wrong type. The coordinator must not touch these fields after unbind.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;

public class MainPagerCollectionCoordinator_ViewBinding<T extends MainPagerCollectionCoordinator> implements Unbinder {
  protected T target;

  public MainPagerCollectionCoordinator_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addCartView = Utils.findRequiredViewAsType(source, R.id.addCartView, "field 'addCartView'", AddCartView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);
    target.btnGoToTop = Utils.findRequiredView(source, R.id.btnGoToTop, "field 'btnGoToTop'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.addCartView = null;
    target.loadingView = null;
    target.btnGoToTop = null;

    // Clearing target is what makes any later unbind call fail.
    this.target = null;
  }
}
