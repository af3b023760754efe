/*
 * Copies route parameters into an ApplyForAfterSaleResultActivity. inject casts the target and
 * reads the orderNo, successInfo, jumpText and jumpUrl string extras from its launching Intent
 * into the fields with the same names. An absent extra leaves its field null, so the activity's
 * views and routing must tolerate null values. Passing any other object as the target throws a
 * ClassCastException at the cast.
 */
package com.priratia.xgfe.android.kmall.aftersale.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.Router;
import com.priratia.xgfe.android.router.SerializationService;

public class ApplyForAfterSaleResultActivity$$Route$$ParamInject implements ParamInjector {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().getSerializationService();
        ApplyForAfterSaleResultActivity t = (ApplyForAfterSaleResultActivity) target;
        t.orderNo = t.getIntent().getStringExtra("orderNo");
        t.successInfo = t.getIntent().getStringExtra("successInfo");
        t.jumpText = t.getIntent().getStringExtra("jumpText");
        t.jumpUrl = t.getIntent().getStringExtra("jumpUrl");
    }
}
