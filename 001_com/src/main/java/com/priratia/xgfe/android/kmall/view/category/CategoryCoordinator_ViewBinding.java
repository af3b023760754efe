/*
 * Sets CategoryCoordinator's three view fields in the constructor from the source view, keyed by
 * R.id.tabs, R.id.viewpager and R.id.categoryLoadingView. unbind sets them back to null.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;

public class CategoryCoordinator_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;
  private CategoryCoordinator target;

  public CategoryCoordinator_ViewBinding(CategoryCoordinator target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "f802dbde07187cb129e58acfa9452a93", 4611686018427387904L, new Class[]{CategoryCoordinator.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "f802dbde07187cb129e58acfa9452a93", new Class[]{CategoryCoordinator.class, View.class}, void.class);
    } else {
      // Kept so that unbind knows whose fields to clear.
      this.target = target;
      target.tabs = Utils.a(source, R.id.tabs, "field 'tabs'", TabLayout.class);
      target.viewpager = Utils.a(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
      target.loadingView = Utils.a(source, R.id.categoryLoadingView, "field 'loadingView'", KMallLoadingView.class);

    }
  }

  @Override
  public void unbind() {
    CategoryCoordinator target = this.target;
    // After the first unbind, target is null, so any repeat call returns without touching
    // anything.
    if (target == null) {
      return;
    }
    // target is cleared before the fields, so the binding no longer refers to the coordinator.
    this.target = null;
    target.tabs = null;
    target.viewpager = null;
    target.loadingView = null;
  }
}
