/*
 * Copies the "url" intent extra into WebPayResultActivity's url field. It also fetches the
 * router's serialization service from RouterManager on each call.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.RouterManager;
import com.priratia.xgfe.android.router.SerializationService;

public class WebPayResultActivity$$Route$$ParamInject implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object _instance) {
        serializationService = RouterManager.getInstance().getSerializationService();
        // Any other instance type raises a ClassCastException.
        WebPayResultActivity t = (WebPayResultActivity)_instance;
        // A missing extra leaves url null, and checkUrl handles that.
        t.url = t.getIntent().getStringExtra("url");
    }
}
