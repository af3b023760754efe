/*
 * Source-retained string constants that name pages: home, login, order tab, goods detail, order
 * confirm and pay result.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConfigPage {

    String PAGE_HOME = "Home";//首页
    String PAGE_LOGIN = "Login";//登录页
    String PAGE_ORDER = "Order";//订单tab页
    String PAGE_GOODS_DETAIL = "GoodsDetail";//商品详情
    String PAGE_ORDER_CONFIRM = "OrderConfirm";//下单页
    String PAGE_ORDER_PAY_RESULT = "PayResult";//付款结果页
}
