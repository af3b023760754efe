/*
 * Names the int codes 0 to 3 for after-sale reasons; with source retention only the constant
 * values reach runtime.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AfterSaleReasonType {
    //服务问题
    int SERVICE = 0;
    //商品质量
    int GOODS_QUALITY = 1;
    //商品缺失
    int GOODS_LOST = 2;
    //不想要了
    int DO_NOT_WANT_IT = 3;
}
