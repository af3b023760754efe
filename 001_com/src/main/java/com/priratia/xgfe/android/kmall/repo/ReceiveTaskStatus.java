/*
 * Source-retained IntDef so lint accepts only UN_RECEIVE (0) or RECEIVED (1) where it annotates an
 * int.
 */
package com.priratia.xgfe.android.kmall.repo;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ReceiveTaskStatus.UN_RECEIVE, ReceiveTaskStatus.RECEIVED})
@Retention(RetentionPolicy.SOURCE)
public @interface ReceiveTaskStatus {
    int UN_RECEIVE = 0;
    int RECEIVED = 1;
}
