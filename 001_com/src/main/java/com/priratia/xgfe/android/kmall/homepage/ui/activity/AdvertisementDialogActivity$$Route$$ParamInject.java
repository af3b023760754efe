/*
 * Fills the activity's banner field from its launch intent: the string extra under the key
 * "AdvertisementDialogActivity.banner" is handed to the router's serialization service and turned
 * into a KMBanner. If no serialization service is registered, the field is left untouched and an
 * error is logged.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.utils.TypeReference;

public class AdvertisementDialogActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // When PatchProxy reports a replacement for this method, the call is forwarded to it and
        // the injection below is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "0002eaf90b08f07e78d73fc01f1fbfac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "0002eaf90b08f07e78d73fc01f1fbfac");
            return;
        }
        // The service is looked up again on every call and stored in the field, so a service
        // registered after construction is still picked up.
        serializationService = RouterFactory.getInstance().getSerializationService();
        // The cast throws ClassCastException if obj is not an AdvertisementDialogActivity.
        AdvertisementDialogActivity _this = (AdvertisementDialogActivity) obj;

        //for field banner
        if (null != serializationService) {
            // The anonymous TypeReference subclass captures KMBanner as the target type for the
            // service.
            _this.banner = (KMBanner) serializationService.deserialize(_this.getIntent().getStringExtra("AdvertisementDialogActivity.banner"), new TypeReference<KMBanner>() {
            }.getType());
        } else {
            Log.e("Route::", "You want automatic inject the field 'banner' in class 'AdvertisementDialogActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }

}
