package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.common.di.scope.PerPage;
import com.priratia.xgfe.android.kmall.view.KMDownloadProgressActivity;
import com.priratia.xgfe.android.kmall.view.KMallCouponDialogActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartPage;
import com.priratia.xgfe.android.kmall.view.webview.SalesActivity;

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

    void inject(SalesActivity salesActivity);

    /** The page's cart badge, which shares the page's cart: returned for its view to bind. */
    ShoppingCartPage inject(ShoppingCartPage shoppingCartPage);

    /**
     * It is reached through AppComponent.page(); the screens hand it their report data.
     */
    interface Builder {
        Builder kmReportDataModule(KMReportDataModule kmReportDataModule);

        PageComponent build();
    }
}
