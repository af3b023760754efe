package com.priratia.xgfe.android.kmall.view.aftersale;

import com.priratia.xgfe.android.kmall.presenter.aftersale.RefundDetailViewModel;

/**
 * Sets the refund detail page's @Inject field for the Dagger graph (DaggerAppComponent's page component).
 */
public final class RefundDetailInjector {

    private RefundDetailInjector() {
    }

    public static void injectRefundDetailViewModel(RefundDetailActivity instance, RefundDetailViewModel refundModel) {
        instance.refundModel = refundModel;
    }
}
