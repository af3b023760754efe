package com.priratia.xgfe.android.router.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.view.KMDownloadProgressActivity;
import com.priratia.xgfe.android.kmall.view.KMallCouponDialogActivity;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

/**
 * The older version's screen openers.
 */
public final class ActionRouter {

    private ActionRouter() {
    }

    /** Opens the download progress dialog of the given DownloadManager download. */
    public static void openDownload(long downloadId, Context context) {
        Intent intent = new Intent(context, KMDownloadProgressActivity.class)
                .putExtra(KMDownloadProgressActivity.KEY_DOWNLOAD_ID, downloadId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The goods that a coupon cuts: this version shows them in the coupon's web page, which takes
     * the coupon alone (the list type and goods id name nothing there).
     */
    public static void openCouponGoodsList(int type, long csuId, long couponId, ReportData reportData, Context context) {
        XGRouterHelps.getInstance().routeToCouponCut(context, couponId);
    }

    /** The buyer's coupon list. */
    public static void openCouponList(ReportData reportData, Context context) {
        XGRouterHelps.getInstance().route2MyCouponList(context);
    }

    /** The login page. */
    public static void openLogin(Context context) {
        Router.getInstance().toLogin(context);
    }

    /** The goods' detail page, opened from {@code source} (the pages' goods-detail source numbers). */
    public static void openGoodsDetail(int source, long csuCode, ReportData reportData, Context context) {
        Router.getInstance().openGoodsDetail(source, csuCode, context);
    }

    /**
     * The goods' detail page from a promotion's page; this version's detail page takes no
     * promotion, which the report data keeps.
     */
    public static void openGoodsDetailWithPromotion(int source, long csuCode, String promotionId, ReportData reportData,
            Context context) {
        openGoodsDetail(source, csuCode, reportData, context);
    }

    /** The cart page (this version's inner cart, opened from a page: source 0). */
    public static void openShoppingCart(boolean fromHome, boolean fromDetail, ReportData reportData, Context context) {
        XGRouterHelps.getInstance().routeToInnerCart(0, context);
    }

    /** The order's detail page, opened from the home page. */
    public static void openOrderDetail(long orderId, ReportData reportData, Context context) {
        XGRouterHelps.getInstance().routeToOrderDetailByHome(orderId, context);
    }

    /**
     * Pays an order: its pay bill from the back end (this version's PayViewModel), then the pay
     * page as from the home banner (fromHome) or the order list; a bill that can't be had opens
     * nothing.
     */
    public static void openPayment(long orderId, boolean fromHome, ReportData reportData) {
        Context context = KmallApplication.getContext();
        PayViewModel payViewModel = new PayViewModel();
        payViewModel.payBillResult.asObservable().first().subscribe(RxSubscribers.onNextOnly(data -> {
            if (data != null && data.getPayBill() != null) {
                if (fromHome) {
                    XGRouterHelps.getInstance().routeToPayByBanner(data.getPayBill(), context);
                } else {
                    XGRouterHelps.getInstance().routeToPayByOrderList(data.getPayBill(), context);
                }
            }
        }));
        payViewModel.createPayBill(orderId, null);
    }

    /** The city pick page (route /mall/page/location). */
    public static void pickCity(ReportData reportData, Context context) {
        XGRouter.getInstance().navigation(new RouteData("/mall/page/location"), context);
    }

    /** The login page, from wherever the app is. */
    public static void login() {
        openLogin(KmallApplication.getContext());
    }

    /** The search page, from wherever the app is. */
    public static void openSearch(ReportData reportData) {
        XGRouterHelps.getInstance().routeToSearch(KmallApplication.getContext());
    }

    /** The dialog of one coupon (the older coupon dialog, route /mall/activity/kMallCouponDialog). */
    public static void openCoupon(KMCoupon coupon, ReportData reportData, Context context) {
        Intent intent = new Intent(context, KMallCouponDialogActivity.class)
                .putExtra(KMallCouponDialogActivity.KEY_COUPON, coupon);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The goods' detail page from a goods list, from wherever the app is. */
    public static void openGoodsDetail(long csuCode, ReportData reportData) {
        openGoodsDetail(0, csuCode, reportData, KmallApplication.getContext());
    }
}
