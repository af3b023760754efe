/*
 * Hands back a HomeTabComponent viewed as a GoodsListViewHolderInjector or as a
 * ShoppingCartComponent. Both methods return their argument unchanged, so the two views share one
 * object.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.GoodsListViewHolderInjector;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;

public class HomeTabModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeTabModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "614f99d7b0e99af446637061b363e331", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "614f99d7b0e99af446637061b363e331",
                    new Class[0], Void.TYPE);
        }
    }

    public GoodsListViewHolderInjector goodsListViewHolderInjector(HomeTabComponent pageComponent) {
        // This compiles only because HomeTabComponent is assignable to
        // GoodsListViewHolderInjector; the caller gets back the exact object it passed in.
        return pageComponent;
    }

    public ShoppingCartComponent shoppingCartComponent(HomeTabComponent pageComponent) {
        // The same component object comes back, now typed as a ShoppingCartComponent, so it shares
        // all state with the GoodsListViewHolderInjector view.
        return pageComponent;
    }
}
