/*
 * Int codes for an order line's after-sale kind: 0 for none, 1 for goods return, 2 for refund,
 * checked by lint where annotated.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ReturnType.NONE, ReturnType.GOOD_RETURN, ReturnType.REFUND})
@Retention(RetentionPolicy.SOURCE)
public @interface ReturnType {
    int NONE = 0; //无售后条目
    int GOOD_RETURN = 1; //退货
    int REFUND = 2; //退款
}
