package com.priratia.xgfe.android.kmall.cart.widget;

import android.view.View;

import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;

/** A recommended goods added to the cart: the add animation starts from its button. */
final class RecommendAddCartCallback implements CartButtonBase.OnAddCartListener {

    static final RecommendAddCartCallback INSTANCE = new RecommendAddCartCallback();

    @Override
    public void onAddCart(View view) {
        AddCartView.VisibleRectPublisher.INSTANCE.publishVisibleRect(view);
    }
}
