/*
 * Fills a RechargeResultActivity's @ParamInject fields from its launching intent: the boolean
 * RECHARGE_RESULT extra and the parcelable RECHARGE_RESULT_REQUEST extra.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class RechargeResultActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonParser2 serializationService;

    @Override
    public void inject(Object target) {
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = RechargeResultActivity$$Route$$ParamInject.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16602251)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16602251);
            return;
        }
        serializationService = RouterFactory.getInstance().getSerializationService();
        RechargeResultActivity $target = (RechargeResultActivity) target;

            // Defaulting to the field's current value leaves rechargeResult false on a fresh
            // activity when the extra is missing, which selects the failure layout.
            $target.rechargeResult = $target.getIntent().getBooleanExtra("RECHARGE_RESULT", $target.rechargeResult);

            // getParcelableExtra returns null for a missing extra, so rechargeRequest can be null;
            // a Parcelable of another type fails the cast with ClassCastException.
            $target.rechargeRequest = (KMReqPrePaymentSuccess) $target.getIntent().getParcelableExtra("RECHARGE_RESULT_REQUEST");
    }
}
