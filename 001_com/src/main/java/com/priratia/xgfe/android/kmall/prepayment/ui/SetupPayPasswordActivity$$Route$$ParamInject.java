/*
 * Copies two route parameters of SetupPayPasswordActivity out of its launching Intent and into its
 * public fields, so inject has to run before those fields are read.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class SetupPayPasswordActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonParser2 serializationService;

    @Override
    public void inject(Object targetObj) {
        if (PatchProxy.isSupport(new Object[]{targetObj}, this, changeQuickRedirect, 15506323)) {
            PatchProxy.accessDispatch(new Object[]{targetObj}, this, changeQuickRedirect, 15506323);
        } else {
            this.serializationService = RouterFactory.getInstance().getSerializationService();
            // Throws ClassCastException if targetObj is not a SetupPayPasswordActivity.
            SetupPayPasswordActivity target = (SetupPayPasswordActivity) targetObj;
            // Each extra falls back to the field's current value. An Intent without these keys
            // leaves openFrom and orderId at whatever they held, which is 0 on a fresh activity.
            target.openFrom = target.getIntent().getIntExtra("key_int_open_from", target.openFrom);
            target.orderId = target.getIntent().getLongExtra("key_long_order_id", target.orderId);
        }
    }
}
