package com.priratia.xgfe.android.kmall.pay.viewmodel;

/** The cashier of a wallet recharge. */
public class PayRechargeViewModel extends PayViewModel2 {
}
