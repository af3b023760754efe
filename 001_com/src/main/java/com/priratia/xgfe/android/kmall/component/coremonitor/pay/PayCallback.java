/*
 * Payment-flow hooks: cashier shown natively or from web, then success or failure.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor.pay;

public interface PayCallback {

  void showCashier();

  void showCashierFromWeb();

  void onSuccess();

  void onFailure();
}
