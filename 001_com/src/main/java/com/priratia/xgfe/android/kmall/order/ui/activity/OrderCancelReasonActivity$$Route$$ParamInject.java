/*
 * Copies the "orderId" long extra from the launching Intent into
 * OrderCancelReasonActivity.orderId, receiving the activity as a plain Object through the Injector
 * interface.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.SerializationService;

public class OrderCancelReasonActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        serializationService = RouterFactory.getInstance().getSerializationService();

        // The cast fails with a ClassCastException if any other object is passed in.
        OrderCancelReasonActivity t = (OrderCancelReasonActivity) obj;
        android.content.Intent intentForParamInject = t.getIntent();
        // When the Intent has no "orderId" extra, the field's own value is passed as the default,
        // so it stays unchanged (0 unless something set it earlier).
        t.orderId = intentForParamInject.getLongExtra("orderId",t.orderId);

    }
}
