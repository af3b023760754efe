/*
 * Two independent static setters write the coupon dialog's report data and coupon-state view model
 * into its fields; either may run first, and a field that is not set keeps its previous value.
 */
package com.priratia.xgfe.android.kmall.view;

import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.CouponStateUpdateViewModel;

/**
 * Sets the coupon dialog's @Inject fields for the Dagger graph (DaggerAppComponent's page component).
 */
public final class KMallCouponDialogActivity_MembersInjector {

    /**
     * Private so no instance is made.
     */
    private KMallCouponDialogActivity_MembersInjector() {
    }

    public static void injectKmReportData(KMallCouponDialogActivity instance, ReportData kmReportData) {
        instance.kmReportData = kmReportData;
    }

    public static void injectMyCouponStateUpdateViewModel(KMallCouponDialogActivity instance,
            CouponStateUpdateViewModel viewModel) {
        instance.myCouponStateUpdateViewModel = viewModel;
    }
}
