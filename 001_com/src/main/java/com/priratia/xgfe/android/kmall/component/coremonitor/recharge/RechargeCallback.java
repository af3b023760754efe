/*
 * Recharge-flow hooks: cashier shown, then success or failure.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor.recharge;

public interface RechargeCallback {

  void showCashier();

  void onSuccess();

  void onFailure();
}
