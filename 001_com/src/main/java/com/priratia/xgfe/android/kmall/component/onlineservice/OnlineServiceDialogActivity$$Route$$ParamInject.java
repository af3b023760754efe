/*
 * Copies the orderNo and source intent extras into the matching fields of the dialog activity when
 * inject is called. A missing extra sets its field to null, which replaces any default the field
 * had.
 */
package com.priratia.xgfe.android.kmall.component.onlineservice;

import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class OnlineServiceDialogActivity$$Route$$ParamInject implements Injector {

    public JsonParser2 serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = RouterFactory.getInstance().getSerializationService();
        OnlineServiceDialogActivity clazz = (OnlineServiceDialogActivity) target;

            clazz.orderNo = clazz.getIntent().getStringExtra("orderNo");

            clazz.source = clazz.getIntent().getStringExtra("source");

    }
}
