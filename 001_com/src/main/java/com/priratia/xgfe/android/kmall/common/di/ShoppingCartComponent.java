/*
 * Injects the parts of the cart screen: the activity, its base fragment, the list, cart-info and
 * item-count coordinators, the Epoxy controller, and the holders of goods rows and package group
 * header rows.
 */
package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.view.shoppingcart.CartInfoCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartEpoxyController;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartListCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartCsuGoodsItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartPkgGroupHeaderItem;

public interface ShoppingCartComponent {
    /**
     * Methods that return their argument let a caller inject and use it in one expression; the
     * void ones inject in place.
     */
    ShoppingCartBaseFragment inject(ShoppingCartBaseFragment shoppingCartFragment);

    ShoppingCartListCoordinator inject(ShoppingCartListCoordinator shoppingCartListCoordinator);

    CartInfoCoordinator inject(CartInfoCoordinator cartInfoCoordinator);

    void inject(ShoppingCartActivity shoppingCartActivity);

    CartItemCountCoordinator inject(CartItemCountCoordinator cartItemCountCoordinator);

    void inject(ShoppingCartEpoxyController shoppingCartEpoxyController);

    /**
     * Row holders are injected one at a time, so a new holder's injected fields stay unset until
     * it is passed here.
     */
    void inject(CartCsuGoodsItem.Holder holder);

    void inject(CartPkgGroupHeaderItem.Holder holder);
}
