/*
 * create wraps one callback. load calls onSubscribe, then subscribes to a fresh getObservable()
 * result and relays each event to the callback. The caller owns the returned Subscription, and
 * calling load twice sends the request twice.
 */
package com.meituan.epassport.core;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Runs a presenter's request: each load subscribes the callback's observable again and reports
 * start, answer, failure and end to the callback.
 */
public final class RequestLoader<T> {

    public interface RequestCallback<T> {
        Observable<T> getObservable();

        void onSubscribe();

        void onNext(T result);

        void onFailed(Throwable throwable);

        void onCompleted();
    }

    private final RequestCallback<T> callback;

    private RequestLoader(RequestCallback<T> callback) {
        this.callback = callback;
    }

    public static <T> RequestLoader<T> create(RequestCallback<T> callback) {
        return new RequestLoader<>(callback);
    }

    public Subscription load() {
        // onSubscribe runs before the subscription, so the loading state is already up even if the
        // observable emits at once.
        callback.onSubscribe();
        return callback.getObservable().subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                callback.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // After an error the stream ends, so onCompleted is not called on a failure.
                callback.onFailed(e);
            }

            @Override
            public void onNext(T result) {
                callback.onNext(result);
            }
        });
    }
}
