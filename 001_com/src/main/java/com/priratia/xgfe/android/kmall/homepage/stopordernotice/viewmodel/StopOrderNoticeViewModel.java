package com.priratia.xgfe.android.kmall.homepage.stopordernotice.viewmodel;

import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResPromotionNoticeData;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResStopOrderData;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.Observable;

/**
 * The home's stop-order windows and promotion notice, shared by the home screen's tabs, as the
 * back end last gave them.
 */
public final class StopOrderNoticeViewModel {

    private static final StopOrderNoticeViewModel INSTANCE = new StopOrderNoticeViewModel();

    /** The latest stop-order windows; null while none is known. */
    public volatile KMResStopOrderData.StopOrderListData stopOrder;
    /** The latest promotion notice; null while none is known or once it is closed. */
    public volatile KMResPromotionNoticeData.PromotionNoticeData promotionNotice;
    /** The notice the buyer closed, which is not shown again. */
    public volatile String closedNoticeId;

    private StopOrderNoticeViewModel() {
    }

    public static StopOrderNoticeViewModel getInstance() {
        return INSTANCE;
    }

    /** Loads the windows; a failed load keeps the last known ones. */
    public Observable<KMResStopOrderData.StopOrderListData> loadStopOrder() {
        return KLBusinessApiService.getInstance().apiRepo().getStopOrderInfo()
                .map(res -> stopOrder = res.data)
                .onErrorReturn(error -> stopOrder)
                .compose(RxSchedulers.ioMainThreadTransformer());
    }

    /** Loads the notice; one the buyer closed counts as none. */
    public Observable<KMResPromotionNoticeData.PromotionNoticeData> loadPromotionNotice() {
        return KLBusinessApiService.getInstance().apiRepo().getPromotionNotice()
                .map(res -> promotionNotice = res.noticeData == null
                        || TextUtils.equals(res.noticeData.noticeId, closedNoticeId) ? null : res.noticeData)
                .onErrorReturn(error -> promotionNotice)
                .compose(RxSchedulers.ioMainThreadTransformer());
    }
}
