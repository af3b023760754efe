/*
 * Copies launch values from the activity's intent into its public fields. inject casts the target
 * to OftenBuyLandingPageActivity and stores the entranceFrom string extra in pageSource. It also
 * stores a long extra in csuCode, keeping csuCode's current value when that extra is absent. It
 * has to run before any code reads either field.
 */
package com.priratia.xgfe.android.kmall.oftenbuy.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class OftenBuyLandingPageActivity$$Route$$ParamInject implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object targetObj) {
        // When a redirect is installed and PatchProxy accepts the call, inject is handed to
        // accessDispatch and nothing below runs.
        if (PatchProxy.isSupport(new Object[]{targetObj}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{targetObj}, this, changeQuickRedirect, false, "");
            return;
        }
        serializationService = XGRouterSerialization.getInstance().getSerialization();
        OftenBuyLandingPageActivity oftenBuyLandingPageActivity = (OftenBuyLandingPageActivity) targetObj;
        oftenBuyLandingPageActivity.pageSource = ((OftenBuyLandingPageActivity) targetObj).getIntent().getStringExtra("entranceFrom");
        oftenBuyLandingPageActivity.csuCode = ((OftenBuyLandingPageActivity) targetObj).getIntent().getLongExtra("", oftenBuyLandingPageActivity.csuCode);
    }
}
