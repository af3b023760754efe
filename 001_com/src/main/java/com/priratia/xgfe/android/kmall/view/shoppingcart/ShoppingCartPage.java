package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.feature.cart.ShoppingCartFeature;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A page's cart badge (the TextView it is bound to): the cart's total count, hidden while the cart
 * is empty. The cart is loaded when the badge is attached.
 */
public class ShoppingCartPage extends RxCoordinator {

    ShoppingCartFeature shoppingCartFeature;

    @Override
    public void attach(View view) {
        super.attach(view);
        TextView badge = (TextView) view;
        CartButtonViewModel.getInstance().cartCount.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindToLifecycle())
                .subscribe(RxLogger.wrap(count -> {
                    int shown = count == null ? 0 : count;
                    badge.setText(String.valueOf(shown));
                    badge.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
                }));
        shoppingCartFeature.loadCart();
    }
}
