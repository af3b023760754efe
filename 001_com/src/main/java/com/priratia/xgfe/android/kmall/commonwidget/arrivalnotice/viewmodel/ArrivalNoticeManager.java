package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;

import rx.Observable;

/**
 * The goods' arrival-notice states that the detail's notice buttons show, shared by every button:
 * {@link #arrivalNoticeSubject} tells them to query again (after a subscription).
 */
public final class ArrivalNoticeManager {

    private static final ArrivalNoticeManager INSTANCE = new ArrivalNoticeManager();

    public final CartStateSubject<Boolean> arrivalNoticeSubject = CartStateSubject.create();

    private ArrivalNoticeManager() {
    }

    public static ArrivalNoticeManager getInstance() {
        return INSTANCE;
    }

    /** The arrival-notice state of goods {@code csuCode}, from the back end; no notice while it is in stock. */
    public Observable<GoodsArrivalNoticeBean> queryArrivalNotice(long csuCode) {
        return HttpModule.getInstance().kMallApiRepo().queryArrivalNotice(csuCode)
                .map(res -> new GoodsArrivalNoticeBean(csuCode, res.data == null ? null : res.data.arrivalNotice));
    }
}
