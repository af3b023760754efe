package com.priratia.xgfe.android.kmall.homepage.model;

import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.Observable;

/**
 * The home's continuous-order task: the receive-task popup's "receive" button asks it to receive
 * a promotion's task. The back end's refusal reaches the popup as the request's failure, and the
 * popup shows it and stays open.
 */
public class TaskModel {

    public Observable<Object> receiveTask(int promotionId) {
        return HttpModule.getInstance().kMallApiRepo().receiveContinuousBuyTask(promotionId)
                .cast(Object.class)
                .compose(RxSchedulers.ioMainThreadTransformer());
    }
}
