package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel;

import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The goods cards' arrival-notice states, shared by every card's notice button: {@link #updateSubject}
 * tells them to load again.
 */
public final class ArrivalNoticeRepository {

    private static final ArrivalNoticeRepository INSTANCE = new ArrivalNoticeRepository();

    public final RelayHolder<Boolean> updateSubject = RelayHolder.create();

    private ArrivalNoticeRepository() {
    }

    public static ArrivalNoticeRepository getInstance() {
        return INSTANCE;
    }

    /** The arrival-notice state of goods {@code csuCode}: the same query as the detail's buttons. */
    public Observable<GoodsArrivalNoticeBean> loadArrivalNotice(long csuCode) {
        return ArrivalNoticeManager.getInstance().queryArrivalNotice(csuCode);
    }
}
