/*
 * Holds the three values of a request that picks an activity for one cart item: the cart item id,
 * the chosen activity id and its type. The static factory builds an instance and fills it through
 * the setters, and the getters read the same public fields back.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartSelectActivityRequestData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Long cartItemId;

    public Long selectedActivityId;

    public Integer selectedActivityType;

    /**
     * Creates a new object on each call and stores each argument as given, including null, through
     * the setters.
     */
    @NonNull
    public static CartSelectActivityRequestData createCartSelectActivityRequestData(Long cartItemId, Long selectedActivityId, Integer selectedActivityType) {
        if (PatchProxy.isSupport(new Object[]{cartItemId, selectedActivityId, selectedActivityType}, null, changeQuickRedirect, true, "4a02fb6974fb542e439f483408ee5583", 4611686018427387904L)) {
            return (CartSelectActivityRequestData) PatchProxy.accessDispatch(new Object[]{cartItemId, selectedActivityId, selectedActivityType}, null, changeQuickRedirect, true, "4a02fb6974fb542e439f483408ee5583");
        }
        CartSelectActivityRequestData cartSelectActivityRequestData = new CartSelectActivityRequestData();
        cartSelectActivityRequestData.setCartItemId(cartItemId);
        cartSelectActivityRequestData.setSelectedActivityId(selectedActivityId);
        cartSelectActivityRequestData.setSelectedActivityType(selectedActivityType);
        return cartSelectActivityRequestData;
    }

    public Long getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(Long cartItemId) {
        this.cartItemId = cartItemId;
    }

    public Long getSelectedActivityId() {
        return selectedActivityId;
    }

    public void setSelectedActivityId(Long selectedActivityId) {
        this.selectedActivityId = selectedActivityId;
    }

    /**
     * Returns a primitive int by unboxing selectedActivityType, so the field must be non-null
     * before this is called. The other getters return the boxed values and may yield null.
     */
    public int getSelectedActivityType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73ab45ad94686be9dfe630c501fe2dcf", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73ab45ad94686be9dfe630c501fe2dcf");
        }
        return selectedActivityType;
    }

    public void setSelectedActivityType(Integer selectedActivityType) {
        this.selectedActivityType = selectedActivityType;
    }
}
