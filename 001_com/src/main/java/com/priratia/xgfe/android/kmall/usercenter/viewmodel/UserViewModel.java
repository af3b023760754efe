package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * The buyer's answers the order list listens to: userInfoResult tells whether confirming an
 * order's receipt went through. No request in the code confirms a receipt, so nothing answers yet.
 */
public class UserViewModel {

    public final RelayHolder<Boolean> userInfoResult = RelayHolder.create();

    /** Confirms an order's receipt: no request in the code declares it, so the answer is that it did not go through. */
    public void confirmReceipt(String orderNo) {
        userInfoResult.emit(false);
    }
}
