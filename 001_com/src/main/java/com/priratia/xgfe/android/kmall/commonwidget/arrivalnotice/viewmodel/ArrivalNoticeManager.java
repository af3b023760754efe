package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;

import rx.Observable;

/**
 * The goods' arrival-notice states that the detail's notice buttons show, shared by every button:
 * {@link #arrivalNoticeSubject} tells them to query again (after a subscription). No API of the app
 * declares the per-goods arrival-notice query, so a query ends in its error, which the buttons log,
 * and they stay hidden.
 */
public final class ArrivalNoticeManager {

    private static final ArrivalNoticeManager INSTANCE = new ArrivalNoticeManager();

    public final CartStateSubject<Boolean> arrivalNoticeSubject = CartStateSubject.create();

    private ArrivalNoticeManager() {
    }

    public static ArrivalNoticeManager getInstance() {
        return INSTANCE;
    }

    /** The arrival-notice state of goods {@code csuCode}. */
    public Observable<GoodsArrivalNoticeBean> queryArrivalNotice(long csuCode) {
        return Observable.error(new UnsupportedOperationException(
                "no API declares the arrival-notice query (goods " + csuCode + ")"));
    }
}
