/*
 * Copies the int "source" intent extra into the rechargeSource field of the RechargeActivity
 * passed to inject, through the Injector interface.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class RechargeActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonParser2 serializationService;

    @Override
    public void inject(Object target) {
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = RechargeActivity$$Route$$ParamInject.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9522695)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9522695);
            return;
        }
        serializationService = RouterFactory.getInstance().getSerializationService();
        // The cast throws ClassCastException if the target is not a RechargeActivity.
        RechargeActivity $target = (RechargeActivity) target;
        // Passing the current field as the default means a missing extra leaves rechargeSource
        // unchanged, for example still 0 on a fresh activity.
        $target.rechargeSource = $target.getIntent().getIntExtra("source", $target.rechargeSource);
    }
}
