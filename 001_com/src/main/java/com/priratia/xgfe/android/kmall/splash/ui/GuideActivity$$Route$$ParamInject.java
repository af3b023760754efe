/*
 * Fills GuideActivity.routeUrl from the "KEY_ROUTE_URL" string extra of the activity's launching
 * Intent when the router injects parameters.
 */
package com.priratia.xgfe.android.kmall.splash.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.SerializationService;

public class GuideActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterFactory.getInstance().getSerializationService();
        GuideActivity substitute = (GuideActivity) target;
        // If the Intent has no such extra, getStringExtra returns null and routeUrl stays null.
        substitute.routeUrl = substitute.getIntent().getStringExtra("KEY_ROUTE_URL");
    }
}
