package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel;

import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The goods cards' arrival-notice states, shared by every card's notice button: {@link #updateSubject}
 * tells them to load again. No API of the app declares the per-goods arrival-notice query, so a load
 * ends in its error, which the buttons log.
 */
public final class ArrivalNoticeRepository {

    private static final ArrivalNoticeRepository INSTANCE = new ArrivalNoticeRepository();

    public final RelayHolder<Boolean> updateSubject = RelayHolder.create();

    private ArrivalNoticeRepository() {
    }

    public static ArrivalNoticeRepository getInstance() {
        return INSTANCE;
    }

    /** The arrival-notice state of goods {@code csuCode}. */
    public Observable<GoodsArrivalNoticeBean> loadArrivalNotice(long csuCode) {
        return Observable.error(new UnsupportedOperationException(
                "no API declares the arrival-notice query (goods " + csuCode + ")"));
    }
}
