/*
 * Copies seven values from the Dagger graph into a SalesActivity's fields, one assignment per
 * argument, including the page's JsBridge and its PageComponent.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import com.google.gson.Gson;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.feature.cart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

/**
 * Sets the sales page's injected fields for the Dagger graph (DaggerAppComponent's page component).
 */
public final class SalesActivity_MembersInjector {

    private SalesActivity_MembersInjector() {
    }

    /**
     * appSession takes the UserManager and kmReportData the ReportData, in argument order. Nothing
     * is checked: each field stays null until this runs, and a null argument stays null.
     */
    public static void inject(SalesActivity instance, ReportData kmReportData, UserManager appSession,
            ShoppingCartFeature shoppingCartFeature, Gson gson, JsBridge jsBridge, Logger logger,
            PageComponent pageComponent) {
        instance.kmReportData = kmReportData;
        instance.appSession = appSession;
        instance.shoppingCartFeature = shoppingCartFeature;
        instance.gson = gson;
        instance.jsBridge = jsBridge;
        instance.logger = logger;
        instance.pageComponent = pageComponent;
    }
}
