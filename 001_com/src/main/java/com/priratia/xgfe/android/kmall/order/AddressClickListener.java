package com.priratia.xgfe.android.kmall.order;

/**
 * Taps on the confirm-order rows that lead away from the list: the delivery address and the
 * out-of-stock choice.
 */
public interface AddressClickListener {

    void onAddressClick();

    void onOutStockWillClick();

    void onOutStockTipClick();
}
