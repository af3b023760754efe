package com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel;

import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.req.KMReqSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import rx.subjects.PublishSubject;

/**
 * The goods cards' shared state: subscribe-notice requests go to the back end, and each answer
 * goes out on goodsNoticeSubject to the cards and pages that show it.
 */
public final class GoodsCardViewModel {

    private static final GoodsCardViewModel INSTANCE = new GoodsCardViewModel();

    public final PublishSubject<KMResSubscribeNoticeInfo.Data> goodsNoticeSubject = PublishSubject.create();

    private GoodsCardViewModel() {
    }

    public static GoodsCardViewModel getInstance() {
        return INSTANCE;
    }

    /**
     * Subscribes the notice of one goods; the answer's notice state is emitted on
     * goodsNoticeSubject, a failure is logged.
     */
    public void requestSubscribeNotice(KMReqSubscribeNoticeInfo request) {
        HttpModule.getInstance().kMallApiRepo().subscribeGoodsNotice(request)
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(this::onSubscribed,
                        e -> LogUtils2.logErrorWithThrowable(e, "GoodsCardViewModel subscribe notice failed")));
    }

    private void onSubscribed(KMResSubscribeNoticeInfo result) {
        if (result != null && result.data != null) {
            goodsNoticeSubject.onNext(result.data);
        }
    }

    /** Where the mini program's goods subscriptions go: the same requests as the cards'. */
    public final NoticeManager noticeManager = new NoticeManager();

    public final class NoticeManager {
        /** Subscribes the notice of the goods the notice names (its CSU, SKU and business type). */
        public void subscribe(KMResSubscribeNoticeInfo.Data notice) {
            requestSubscribeNotice(new KMReqSubscribeNoticeInfo(notice.csuCode, notice.skuCode, notice.businessType));
        }
    }
}
