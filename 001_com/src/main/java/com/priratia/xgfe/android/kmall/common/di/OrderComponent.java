/*
 * Injects the order confirmation activity and its controller in place; the order list fragment is
 * returned, so it can be injected and used in one expression.
 */
package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderActivity;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderController;
import com.priratia.xgfe.android.kmall.view.order.OrderListBaseFragment;

public interface OrderComponent {

    void inject(ConfirmOrderActivity confirmOrderActivity);

    OrderListBaseFragment inject(OrderListBaseFragment orderListBaseFragment);

    void inject(ConfirmOrderController confirmOrderController);
}
