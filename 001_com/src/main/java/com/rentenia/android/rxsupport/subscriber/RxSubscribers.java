/*
 * Static shortcuts that build CallbackSubscriber instances with some callbacks left null. Every
 * factory goes through create, so each subscriber still logs errors through logError even when no
 * error callback is given.
 */
package com.rentenia.android.rxsupport.subscriber;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.b;

import rx.functions.Action0;
import rx.functions.Action1;

public class RxSubscribers {
    static {
        b.c(5222778374013259568L);
    }

    /**
     * 空订阅者
     *
     * @param <T> T
     * @return CallbackSubscriber<T>
     */
    public static <T> CallbackSubscriber<T> empty() {
        // With all three callbacks null, items and completion are dropped and only errors are
        // logged.
        return create(null, null, null);
    }

    public static <T> CallbackSubscriber<T> onCompleteOnly(Action0 onComplete) {
        return create(null, null, onComplete);
    }

    public static <T> CallbackSubscriber<T> onNextOnly(Action1<T> onNext) {
        return create(onNext, null, null);
    }

    public static <T> CallbackSubscriber<T> onNextAndError(@Nullable Action1<T> onNext, @Nullable Action1<Throwable> onError) {
        return create(onNext, onError, null);
    }

    public static <T> CallbackSubscriber<T> create(Action1<T> onNext, @Nullable Action1<Throwable> onError, Action0 onComplete) {
        return new CallbackSubscriber<>(onNext, onError, onComplete);
    }
}
