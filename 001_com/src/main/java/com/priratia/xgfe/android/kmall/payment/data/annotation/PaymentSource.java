/*
 * Integer codes for the screen that opened the payment page; source retention means they serve
 * only as plain int constants.
 */
package com.priratia.xgfe.android.kmall.payment.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PaymentSource {

  int RECHARGE = 1; // 充值相关

  int HOME_BANNER = 2; // 首页banner

  int CONFIRM_ORDER = 3; // 确认订单

  int ORDER_DETAIL = 4; // 订单详情

  int ORDER_LIST = 5; // 订单列表

  int COUPON_PACKAGE = 6; // 优惠券礼包支付

  int WEB_PAY = 7;
}
