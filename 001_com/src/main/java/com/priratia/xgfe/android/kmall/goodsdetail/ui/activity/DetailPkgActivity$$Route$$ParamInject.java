/*
 * Fills DetailPkgActivity.discountPackageList from the launching intent by having the router's
 * serialization service turn the string extra "pkgGoodsList" into a list of KMResDiscountPackage.
 * With no service, the field keeps its current value and an error is logged instead.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.utils.TypeReference;

import java.util.List;

public class DetailPkgActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // Fetched on every inject call rather than cached once.
        this.serializationService = RouterFactory.getInstance().getSerializationService();
        DetailPkgActivity detailPkgActivity = (DetailPkgActivity) obj;
        if (this.serializationService != null) {
            // The anonymous TypeReference subclass carries the generic element type to the
            // deserializer at runtime, which List.class alone cannot express.
            detailPkgActivity.discountPackageList = (List) this.serializationService.deserialize(detailPkgActivity.getIntent().getStringExtra("pkgGoodsList"), new TypeReference<List<KMResDiscountPackage>>() {
                public static ChangeQuickRedirect changeQuickRedirect;
            }.getType());
        } else {
            Log.e("Route::", "You want automatic inject the field 'discountPackageList' in class 'DetailPkgActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
