package com.priratia.xgfe.android.kmall.pay.viewmodel;

import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;

/** The cashier of a pay bill that pays several orders at once. */
public class MergePayResultViewModel extends PayViewModel2 {
    public KMResPayBill.NWPayBill payBill;

    public void setPayBill(KMResPayBill.NWPayBill payBill) {
        this.payBill = payBill;
    }
}
