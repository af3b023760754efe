/*
 * Source-retained annotation holding the int payment-type constants, so only the plain int values
 * remain at runtime.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PayType {

  int PAY_ON_DELIVERY = 1;
  int PAY_ON_LINE = 2;
  int PAY_ON_ACCOUNT_PERIOD = 5;
  int PAY_HEADER_ACCOUNT = 6;
  int PAY_HEADER_ACCOUNT_BALANCE = 7;
}
