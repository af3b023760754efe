/*
 * Connects a GoodsEmptyItemViewHolder to its inflated item view: the constructor stores the holder
 * and fills its loadingView from the view with id loadingView through
 * Utils.findRequiredViewAsType, which fails when the view is missing or of another type. unbind
 * clears that field and then the holder reference.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;

public class CategoryPagerListCoordinator$GoodsEmptyItemViewHolder_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;

  private CategoryPagerListCoordinator.GoodsEmptyItemViewHolder holder;

  public CategoryPagerListCoordinator$GoodsEmptyItemViewHolder_ViewBinding(CategoryPagerListCoordinator.GoodsEmptyItemViewHolder holder, View view) {
    // When PatchProxy reports a redirect, the call is handed to PatchProxy.accessDispatch and
    // returns early, so holder stays unset here.
    if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "a2c1ac8314ab712017cd5b07a243f5fb", 4611686018427387904L, new Class[]{CategoryPagerListCoordinator.GoodsEmptyItemViewHolder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "a2c1ac8314ab712017cd5b07a243f5fb", new Class[]{CategoryPagerListCoordinator.GoodsEmptyItemViewHolder.class, View.class}, Void.TYPE);
      return;
    }
    this.holder = holder;
    this.holder.loadingView = Utils.findRequiredViewAsType(view, R.id.loadingView, "field \'loadingView\'", KMallLoadingView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call finds holder null and returns, so clearing happens once.
    if (holder == null) {
      return;
    }
    holder.loadingView = null;
    holder = null;
  }

}
