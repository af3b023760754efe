package com.meituan.epassport.base.rx;

/**
 * What a screen's presenter does with a request's answer or its failure.
 */
public interface SubscriberCallback<T> {
    void onNext(T t);

    void onError(Throwable e);
}
