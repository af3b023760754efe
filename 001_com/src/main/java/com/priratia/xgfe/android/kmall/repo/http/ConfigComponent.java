/*
 * Source-retained string keys that name configurable components, such as registration info, hot
 * and new goods, delivery date, order operation and push warning. The annotation itself is dropped
 * at compile time.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 组件key
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ConfigComponent {

    String COMPONENT_REGISTER_INFO = "RegisterInfo"; //注册信息
    String COMPONENT_GOODS_BAO = "GoodsBao";//爆款
    String COMPONENT_GOODS_XIN = "GoodsXin";//新品
    String COMPONENT_DELIVERY_DATE = "DeliveryDate";
    String COMPONENT_ORDER_OPERATION = "OrderOperation";//订单操作
    String COMPONENT_NEW_GOODS = "NewGoods";
    String COMPONENT_SUCCESS = "Success";
    String COMPONENT_PUSH_WARNING = "PushWarning";//消息推送警告
}
