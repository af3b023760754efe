/*
 * Immutable cart header carrying a state code and an error message, always reported under
 * TYPE_STATE_HEADER.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;

public class CartStateHeaderData implements ICartData {
    public static final int STATE_EMPTY = 1;
    public static final int STATE_RELOAD = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String errorMsg;
    public final int state;

    /**
     * state is stored as given without checking it against STATE_EMPTY or STATE_RELOAD, and
     * errorMsg may be null.
     */
    public CartStateHeaderData(int state, String errorMsg) {
        this.state = state;
        this.errorMsg = errorMsg;
    }

    @Override
    public int getAdapterType() {
        return CartAdapterType.TYPE_STATE_HEADER;
    }
}
