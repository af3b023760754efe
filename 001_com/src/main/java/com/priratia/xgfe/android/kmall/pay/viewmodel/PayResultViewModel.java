package com.priratia.xgfe.android.kmall.pay.viewmodel;

import com.priratia.xgfe.android.kmall.pay.data.KMPayResultDepositTips;
import com.priratia.xgfe.android.kmall.pay.data.KMPayResultRechargeRes;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * The pay result page's notices: a deposit order's balance still to pay, and the reminder to
 * recharge the prepayment balance. No API of the app declares where they come from, so nothing
 * reaches their relays and the page keeps both notices hidden.
 */
public class PayResultViewModel {

    public final RelayHolder<KMPayResultDepositTips.Data> depositTips = RelayHolder.create();
    public final RelayHolder<String> depositError = RelayHolder.create();
    public final RelayHolder<KMPayResultRechargeRes.Data> rechargeInfo = RelayHolder.create();
    public final RelayHolder<String> rechargeError = RelayHolder.create();

    public void loadDepositTips(long orderId) {
    }

    public void loadRechargeInfo() {
    }
}
