/*
 * Int codes for order actions, checked by lint wherever a value is annotated with OrderOperation.
 * SOURCE retention means the annotation is gone after compilation and only the plain ints remain.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({OrderOperation.CANCEL_ORDER_BEFORE_GOODS_SEND,
        OrderOperation.GO_TO_PAY,
        OrderOperation.BUY_AGAIN,
        OrderOperation.CANCEL_ORDER_AFTER_GOODS_SEND,
        OrderOperation.GO_TO_REFUND_DETAIL,
        OrderOperation.CONTACT_DRIVER,
        OrderOperation.CONFIRM_RECEIPT,
        OrderOperation.CALLBD_AND_DETAIL,
        OrderOperation.CONTACT_SERVICE,
        OrderOperation.SURVEY_ENTRANCE})
@Retention(RetentionPolicy.SOURCE)
public @interface OrderOperation {
    int CANCEL_ORDER_BEFORE_GOODS_SEND = 1; //订单支付之前的取消订单
    int GO_TO_PAY = 2; //订单支付之前的去支付
    int BUY_AGAIN = 3;//已取消的订单,再次购买
    // The codes skip 4 and 6; an annotated int outside this list, such as 4, is flagged by lint
    // but still compiles and runs.
    int CANCEL_ORDER_AFTER_GOODS_SEND = 5; //订单支付之后的商品出库前的取消订单
    int GO_TO_REFUND_DETAIL = 7; // 用户查看退款详情
    int CONTACT_DRIVER = 8; // 联系司机电话
    int CONFIRM_RECEIPT = 9; // 确认收货
    int CALLBD_AND_DETAIL = 10; //拨打BD电话
    int CONTACT_SERVICE = 11;// 订单详情「联系客服」按钮
    int SURVEY_ENTRANCE = 12; // 满意度调查入口
}
