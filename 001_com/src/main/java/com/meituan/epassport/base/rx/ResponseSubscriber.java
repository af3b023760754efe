/*
 * Forwards each value and error that the RxJava stream emits to the callback given at
 * construction.
 */
package com.meituan.epassport.base.rx;

import rx.Subscriber;

/**
 * Hands a request's answer and its failure to a SubscriberCallback.
 */
public class ResponseSubscriber<T> extends Subscriber<T> {
    private final SubscriberCallback<T> callback;

    public ResponseSubscriber(SubscriberCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T t) {
        callback.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    /**
     * Completion is not passed on: the callback only ever gets onNext and onError.
     */
    @Override
    public void onCompleted() {
    }
}
