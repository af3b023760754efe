package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view;

import android.view.View;

/**
 * Hooks a goods card to its own cart button once the card's layout is inflated: a card that follows the cart
 * (a {@link CartButtonListener}) gets its {@link CartButtonPresenter}; any other card's button keeps its own
 * reporting.
 */
public class CartButtonBinder {

    public CartButtonBinder(View card) {
        if (card instanceof CartButtonListener) {
            new CartButtonPresenter((CartButtonListener) card);
        }
    }
}
