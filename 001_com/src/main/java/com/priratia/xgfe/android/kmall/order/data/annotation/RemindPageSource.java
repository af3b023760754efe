/*
 * Limits an int annotated with @RemindPageSource to three page origins, 0 to 2, and lint checks
 * this only at source level.
 */
package com.priratia.xgfe.android.kmall.order.data.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means nothing of this annotation exists at run time, so callers cannot read it
 * through reflection.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({RemindPageSource.ORDER_CONFIRM, RemindPageSource.ORDER_LIST, RemindPageSource.ORDER_DETAIL})
public @interface RemindPageSource {
    /**
     * 从订单提交页面来的
     */
    int ORDER_CONFIRM = 0;
    /**
     * 从订单列表来的
     */
    int ORDER_LIST = 1;
    /**
     * 从订单详情页面来的
     */
    int ORDER_DETAIL = 2;
}
