package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view;

import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;

/**
 * Tells a card that its own cart button changed the cart: once the back end has taken a change,
 * a count above the one confirmed before is {@link CartButtonListener#onCartAdd()}, one below
 * {@link CartButtonListener#onCartReduce()}. It hooks the first cart button inside the card's
 * view, so constructing it after the card's layout is inflated is enough.
 */
public class CartButtonPresenter {

    private final CartButtonListener listener;
    private int countBefore;

    public CartButtonPresenter(CartButtonListener listener) {
        this.listener = listener;
        CartButtonBase button = listener instanceof View ? findCartButton((View) listener) : null;
        if (button != null) {
            button.setOnStartChangeCallback(() -> countBefore = button.getCartData().quantityValue);
            button.setOnChangeItemCallBack(() -> onCountConfirmed(button.getCartData().quantityValue));
        }
    }

    private void onCountConfirmed(int count) {
        if (count > countBefore) {
            listener.onCartAdd();
        } else if (count < countBefore) {
            listener.onCartReduce();
        }
        countBefore = count;
    }

    private static CartButtonBase findCartButton(View view) {
        if (view instanceof CartButtonBase) {
            return (CartButtonBase) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CartButtonBase button = findCartButton(group.getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
