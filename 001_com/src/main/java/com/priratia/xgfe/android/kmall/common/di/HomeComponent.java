package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.di.scope.PerPage;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;

/**
 * Parent of HomeTabComponent. Its builder must be given a HomeModule before build().
 */
@PerPage
public interface HomeComponent {

    HomeTabComponent.Builder tab();

    CartItemCountCoordinator inject(CartItemCountCoordinator cartItemCountCoordinator);

    interface Builder {
        HomeComponent build();

        Builder module(HomeModule module);
    }
}
