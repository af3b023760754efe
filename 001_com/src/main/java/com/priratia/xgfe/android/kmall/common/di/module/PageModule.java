/*
 * Exposes one PageComponent as a GoodsListViewHolderInjector, an OrderComponent or a
 * ShoppingCartComponent, and returns the same object in each case.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.GoodsListViewHolderInjector;
import com.priratia.xgfe.android.kmall.common.di.OrderComponent;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;

/**
 * 为不同粒度的Component提供关联Component获取方式
 */
public class PageModule {
  public static ChangeQuickRedirect changeQuickRedirect;

  public PageModule() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
      "a944b8bf593876239f9f5b0323183faf", 4611686018427387904L,
      new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
        "a944b8bf593876239f9f5b0323183faf", new Class[0], Void.TYPE);
    }
  }

  /**
   * Returning component unchanged compiles only because PageComponent is a subtype of each of
   * these three return types. No new object is made, and unlike the constructor, no PatchProxy
   * check runs here.
   */
  public GoodsListViewHolderInjector goodsListViewHolderInjector(PageComponent component) {
    return component;
  }

  public OrderComponent orderComponent(PageComponent component) {
    return component;
  }

  public ShoppingCartComponent shoppingCartComponent(PageComponent component) {
    return component;
  }
}
