package com.priratia.xgfe.android.kmall.homepage.stopordernotice.viewmodel;

import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResPromotionNoticeData;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResStopOrderData;

/**
 * The home's stop-order windows and promotion notice, shared by the home screen's tabs. No API of
 * the app declares their requests, so both stay empty: the strip and the notice stay hidden.
 */
public final class StopOrderNoticeViewModel {

    private static final StopOrderNoticeViewModel INSTANCE = new StopOrderNoticeViewModel();

    /** The latest stop-order windows; null while none is known. */
    public volatile KMResStopOrderData.StopOrderListData stopOrder;
    /** The latest promotion notice; null while none is known. */
    public volatile KMResPromotionNoticeData.PromotionNoticeData promotionNotice;

    private StopOrderNoticeViewModel() {
    }

    public static StopOrderNoticeViewModel getInstance() {
        return INSTANCE;
    }
}
