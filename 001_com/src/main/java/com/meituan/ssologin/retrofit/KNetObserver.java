/*
 * Adapts RxJava's Observer to three callbacks that each request's caller implements: onStart gets
 * the subscription's Disposable, onResult each emitted value, and onFailure a text for the error.
 */
package com.meituan.ssologin.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes one request: its start, its answer, or why it failed.
 */
public abstract class KNetObserver<T> implements Observer<T> {
    public abstract void onResult(T result);

    public abstract void onFailure(String message);

    public abstract void onStart(Disposable d);

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        // A throwable without a message is reported by its toString, so this never passes
        // onFailure a null text.
        onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }
}
