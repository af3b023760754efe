/*
 * Lists the string codes "0" through "5" that a String annotated with @DeliveryProduct may hold.
 * With SOURCE retention the check is done only by lint and the IDE, and the annotation is gone
 * after compilation.
 */
package com.priratia.xgfe.android.kmall.order.data.annotation;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 送达服务类型
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DeliveryProduct.BASIC, DeliveryProduct.FRESH_ARRIVE, DeliveryProduct.AFTERNOON_ARRIVE, DeliveryProduct.STANDARD_ARRIVE, DeliveryProduct.STANDARD_SERVICE, DeliveryProduct.SENIOR_SERVICE})
public @interface DeliveryProduct {
  // The codes are strings, so compare them with equals rather than ==.
  String BASIC = "0";//基础实物服务

  String FRESH_ARRIVE = "1"; //当日达

  String AFTERNOON_ARRIVE = "2"; //次日达

  String STANDARD_ARRIVE = "3"; //准时达

  String STANDARD_SERVICE = "4"; //优品配送 （标准服务）

  String SENIOR_SERVICE = "5"; //到家服务 （高端服务）
}
