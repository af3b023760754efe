package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.common.di.scope.PerPage;
import com.priratia.xgfe.android.kmall.view.KMDownloadProgressActivity;
import com.priratia.xgfe.android.kmall.view.KMallCouponDialogActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailActivity;

/**
 * Carries the same scope annotation as HomeComponent but is built with no module but the page's
 * report data.
 */
@PerPage
public interface PageComponent {

    /**
     * Activities are injected in place and return nothing.
     */
    void inject(KMDownloadProgressActivity kmDownloadProgressActivity);

    void inject(KMallCouponDialogActivity kMallCouponDialogActivity);

    void inject(RefundDetailActivity refundDetailActivity);

    /**
     * It is reached through AppComponent.page(); the screens hand it their report data.
     */
    interface Builder {
        Builder kmReportDataModule(KMReportDataModule kmReportDataModule);

        PageComponent build();
    }
}
