/*
 * Groups four int constants, 1 to 4, in an annotation that is kept only in source, not in class
 * files.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PayFeeType {
    int PAINGFEE = 1;
    int PAIDFEE = 2;
    int REFUNDINGFEE = 3;
    int REFUNDEDFEE = 4;
}
