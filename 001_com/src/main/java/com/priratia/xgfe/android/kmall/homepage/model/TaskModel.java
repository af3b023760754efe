package com.priratia.xgfe.android.kmall.homepage.model;

import rx.Observable;

/**
 * The home's continuous-order task: the receive-task popup's "receive" button asks it to receive
 * a promotion's task. No API declaration of the app names that request, so there is nothing to
 * send it to: the request fails, and the popup shows the failure and stays open.
 */
public class TaskModel {

    public Observable<Object> receiveTask(int promotionId) {
        return Observable.error(new IllegalStateException("no receive-task request is declared"));
    }
}
