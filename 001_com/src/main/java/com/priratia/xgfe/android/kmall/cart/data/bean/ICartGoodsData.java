/*
 * Cart entries that are goods add buy checks, selection state and cart item, activity and quantity
 * lookups, where the annotated ids and quantity may be null.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public interface ICartGoodsData extends ICartData {
    boolean canBuy();

    @Nullable
    Long getActivityId();

    @CheckForNull
    Long getCartItemId();

    int getGoodsType();

    @Nullable
    Integer getQuantity();

    boolean isCurrSpecCanBuy();

    boolean isEditSelected();

    boolean isSelected();

    void setEditSelected(boolean editSelected);
}
