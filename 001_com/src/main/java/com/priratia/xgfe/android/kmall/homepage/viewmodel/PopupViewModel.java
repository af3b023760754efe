package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.repo.http.KMNewCustomerBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResBannerList;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMResCouponPushList;
import com.priratia.xgfe.android.kmall.repo.http.KMResRedPackageList;
import com.priratia.xgfe.android.kmall.repo.http.ReceiveTaskDialogBean;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import rx.functions.Action0;
import rx.subjects.PublishSubject;

/**
 * The home's popups, shared by the home screen and its home tab: each stream carries one kind of
 * popup for MainFragment to queue on the home's popup host. The home screen hands it the coupon of
 * the link or intent it was opened with; the coupon dialog is shown once until the next reset.
 */
public final class PopupViewModel {

    public static final String KEY_COUPON_ID = "couponId";

    private static volatile PopupViewModel instance;

    public final PublishSubject<KMResCoupon> couponResult = PublishSubject.create();
    public final PublishSubject<Boolean> couponDialogEvent = PublishSubject.create();
    public final PublishSubject<Boolean> addressDialogEvent = PublishSubject.create();
    public final PublishSubject<KMResCouponPushList> couponPushList = PublishSubject.create();
    public final PublishSubject<KMNewCustomerBanner> newCustomerBanner = PublishSubject.create();
    public final PublishSubject<KMNewCustomerBanner> newCustomerBannerRefresh = PublishSubject.create();
    public final PublishSubject<Pair<Integer, Action0>> pairAction = PublishSubject.create();
    public final PublishSubject<KMResBannerList> bannerList = PublishSubject.create();
    public final PublishSubject<KMResContinuousBuy> continuousBuy = PublishSubject.create();
    public final PublishSubject<KMResContinuousBuy> floatContinuousBuy = PublishSubject.create();
    public final PublishSubject<Boolean> popupRefresh = PublishSubject.create();
    public final PublishSubject<KMResRedPackageList> redPackageList = PublishSubject.create();
    public final PublishSubject<String> toastMessage = PublishSubject.create();
    public final PublishSubject<ReceiveTaskDialogBean> receiveTask = PublishSubject.create();
    public final PublishSubject<KMNewCustomerBanner> kaNewCustomerBanner = PublishSubject.create();
    public final PublishSubject<KMResContinuousBuy> kaContinuousBuy = PublishSubject.create();

    private String pendingCouponId;
    private boolean couponDialogShown;

    private PopupViewModel() {
    }

    public static PopupViewModel getInstance() {
        if (instance == null) {
            synchronized (PopupViewModel.class) {
                if (instance == null) {
                    instance = new PopupViewModel();
                }
            }
        }
        return instance;
    }

    /**
     * A new opening of the home: its coupon dialog may show again, and the tab reloads its popups.
     */
    public void reset() {
        pendingCouponId = null;
        couponDialogShown = false;
        popupRefresh.onNext(true);
    }

    /**
     * The coupon dialog for this coupon, once until the next reset; an empty id shows nothing.
     */
    public void showCouponDialog(String couponId) {
        if (TextUtils.isEmpty(couponId)) {
            return;
        }
        pendingCouponId = couponId;
        showPendingCouponDialog();
    }

    /**
     * A link the home was opened with (a push or a share) may carry a coupon: its dialog shows.
     */
    public void handleRouteUrl(String routeUrl) {
        if (TextUtils.isEmpty(routeUrl)) {
            return;
        }
        try {
            showCouponDialog(Uri.parse(routeUrl).getQueryParameter(KEY_COUPON_ID));
        } catch (UnsupportedOperationException e) {
            // an opaque link (mailto:, tel:) has no query
            LogUtils2.logInfo("PopupViewModel handleRouteUrl not hierarchical {0}", routeUrl);
        }
    }

    /** The regular home's popups: the coupon dialog still waiting. */
    public void loadPopups() {
        showPendingCouponDialog();
    }

    /** The KA home's popups: the coupon dialog still waiting. */
    public void loadKaPopups() {
        showPendingCouponDialog();
    }

    /**
     * The popups that come after a refresh or a login, from the back end: the new-customer banner
     * (none, null, for a buyer who is no new customer) and the buyer's continuous-buy activity
     * (signed out there is none to ask for).
     */
    public void loadExtraPopups() {
        HttpModule.getInstance().kMallApiRepo().getNewCustomerBanner()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxSubscribers.onNextAndError(res -> kaNewCustomerBanner.onNext(res.getData()),
                        error -> LogUtils2.logErrorWithThrowable(error, "PopupViewModel loadExtraPopups banner error")));
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        HttpModule.getInstance().kMallApiRepo().getContinuousBuy(null)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxSubscribers.onNextAndError(kaContinuousBuy::onNext,
                        error -> LogUtils2.logErrorWithThrowable(error, "PopupViewModel loadExtraPopups error")));
    }

    private void showPendingCouponDialog() {
        if (pendingCouponId == null || couponDialogShown) {
            return;
        }
        couponDialogShown = true;
        couponDialogEvent.onNext(true);
    }
}
