package com.priratia.xgfe.android.kmall.promotion.continuousbuy.viewmodel;

import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

/**
 * The buyer's continuous-buy activity. A load by any instance (the category tab loads it each time
 * it is built) reaches every page watching continuousBuyData (the user centre); the pay result
 * page asks for it after an order and watches its own continuousBuy.
 */
public class ContinuousBuyViewModel {

    private static final RelayHolder<KMResContinuousBuy> LATEST = RelayHolder.create();

    public final RelayHolder<KMResContinuousBuy> continuousBuyData = LATEST;
    public final RelayHolder<KMResContinuousBuy> continuousBuy = RelayHolder.create();
    private final KMallApiRepo apiRepo = HttpModule.getInstance().kMallApiRepo();

    /** Signed out there is no activity to ask for. */
    public void load() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        apiRepo.getContinuousBuy(null)
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(continuousBuyData::emit,
                        error -> LogUtils2.logErrorWithThrowable(error, "ContinuousBuyViewModel load error")));
    }

    public void loadContinuousBuy(long orderId) {
        apiRepo.getContinuousBuy(orderId)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxSubscribers.onNextAndError(continuousBuy::emit,
                        error -> LogUtils2.logErrorWithThrowable(error, "ContinuousBuyViewModel loadContinuousBuy error")));
    }
}
