package com.priratia.xgfe.android.kmall.view.main.viewholder;

import com.priratia.xgfe.android.kmall.common.di.CartButtonInjector;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.data.CollectManager;
import com.priratia.xgfe.android.kmall.model.CartComponent;

/**
 * Sets a goods row's members for the Dagger graph (the home tab's component, which also injects the
 * row's cart control as its CartButtonInjector).
 */
public final class GoodsListViewHolder_MembersInjector {

    private GoodsListViewHolder_MembersInjector() {
    }

    public static void inject(GoodsListViewHolder instance, CartComponent cartComponent, CartButtonInjector injector,
                              CollectManager collectManager, ReportData reportParams) {
        instance.cartComponent = cartComponent;
        instance.injector = injector;
        instance.collectManager = collectManager;
        instance.reportParams = reportParams;
    }
}
