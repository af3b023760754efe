/*
 * Copies the route extras into a PayResultActivity's public fields; the activity runs this through
 * RouterInjector in onCreate and again in onNewIntent after setIntent, so the fields follow the
 * newest intent.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.RouterCore;
import com.priratia.xgfe.android.router.SerializationService;

public class PayResultActivity$$Route$$ParamInject implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterCore.getInstance().getSerializationService();
        com.priratia.xgfe.android.kmall.pay.ui.PayResultActivity activity = (com.priratia.xgfe.android.kmall.pay.ui.PayResultActivity) target;
            // The boolean and long extras default to the field's current value, so a missing key
            // keeps the earlier one; the two string extras become null instead.
            activity.paySuccess = activity.getIntent().getBooleanExtra("success", activity.paySuccess);
                activity.successTitle = activity.getIntent().getStringExtra("success_title");
                activity.successSubTitle = activity.getIntent().getStringExtra("success_sub_title");
                activity.orderId = activity.getIntent().getLongExtra("orderId", activity.orderId);
                activity.fromMerge = activity.getIntent().getBooleanExtra("from_merge", activity.fromMerge);
        }
}
