package com.priratia.xgfe.android.kmall.pay.viewmodel;

import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;

/** The cashier of an order's pay bill. */
public class PayViewModel extends PayViewModel2 {
    public KMResPayBill.NWPayBill payBill;

    public void setPayBill(KMResPayBill.NWPayBill payBill) {
        this.payBill = payBill;
    }
}
