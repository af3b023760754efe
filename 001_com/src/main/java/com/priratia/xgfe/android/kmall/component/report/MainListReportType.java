/*
 * Allowed int values for a main-list report type; IntDef lets lint flag other ints where this
 * annotation marks a value, and SOURCE retention keeps it out of compiled classes.
 */
package com.priratia.xgfe.android.kmall.component.report;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        MainListReportType.DEFAULT,
        MainListReportType.RECOMMEND,
        MainListReportType.COLLECT,
        MainListReportType.CATERINGTRADE,
        MainListReportType.CART_RECOMMEND
})
@Retention(RetentionPolicy.SOURCE)
public @interface MainListReportType {
    int DEFAULT = 0;
    int RECOMMEND = 1;
    int COLLECT = 2;
    int CATERINGTRADE = 3;
    int CART_RECOMMEND = 4;
}
