/*
 * Source-retained annotation whose two int constants give an arrival notice's state: subscribable
 * (0) or already subscribed (1).
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ArrivalNoticeType {
    /**
     * 未订阅
     */
    int CAN_SUBSCRIBE = 0;

    /**
     * 已订阅
     */
    int ALREADY_SUBSCRIBE = 1;
}
