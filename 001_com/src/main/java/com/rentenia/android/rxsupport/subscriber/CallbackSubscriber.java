/*
 * Turns three optional callbacks into an RxJava Subscriber that is also a CompletableSubscriber.
 * Upstream errors go to the optional error callback and then to logError. So do exceptions thrown
 * inside the onNext or onCompleted callbacks. logError always logs, and throws a wrapped
 * SubscriberException only when the static rethrowErrors flag is set.
 */
package com.rentenia.android.rxsupport.subscriber;

import android.support.annotation.Nullable;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.paladin.b;

import rx.CompletableSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 将onCompleted、onNext和onError分发给对应回调的订阅者，所有错误都会记录日志。
 */
public class CallbackSubscriber<T> extends Subscriber<T> implements CompletableSubscriber {
    static {
        b.c(-1057744184474384606L);
    }

    /**
     * 设置为true时，logError()会将捕获到的异常包装后抛出
     */
    public static boolean rethrowErrors = false;
    @Nullable
    private Action1<T> onNextAction;
    @Nullable
    private Action1<Throwable> onErrorAction;
    @Nullable
    private Action0 onCompletedAction;

    /**
     * 自定义onComplete、onNext和onError事件处理器。
     *
     * @param onNextAction     onNext事件处理器，可为空。
     * @param onErrorAction    onError事件处理器，可为空。
     *                         无论是否设置了此onError()，都会调用logError()。
     * @param onCompletedAction onComplete事件处理器，可为空。
     */
    public CallbackSubscriber(
            @Nullable Action1<T> onNextAction,
            @Nullable Action1<Throwable> onErrorAction,
            @Nullable Action0 onCompletedAction
    ) {
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompletedAction = onCompletedAction;
    }

    /**
     * Every path calls this after the error callback, so the callback has already seen the error
     * when rethrowErrors causes the wrapped exception to propagate.
     */
    protected void logError(Throwable error) {
        KLLogger.getInstance().logError(error, "LogErrorSubscriber doOnError");
        if (rethrowErrors) {
            throw new SubscriberException(error);
        }
    }

    @Override
    public void onCompleted() {
        // Only Exception is caught: a failing completion callback is routed to the error callback
        // and logger, while an Error still propagates.
        try {
            if (onCompletedAction != null) {
                onCompletedAction.call();
            }
        } catch (Exception e) {
            if (onErrorAction != null) {
                onErrorAction.call(e);
            }
            logError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (onErrorAction != null) {
            onErrorAction.call(e);
        }
        logError(e);
    }

    /**
     * @param args 返回给订阅者的参数
     */
    @Override
    public void onNext(T args) {
        // An exception thrown by the onNext callback is caught here and does not reach the caller
        // of onNext. The error callback and logError receive it instead.
        try {
            if (onNextAction != null) {
                onNextAction.call(args);
            }
        } catch (Exception e) {
            if (onErrorAction != null) {
                onErrorAction.call(e);
            }
            logError(e);
        }
    }

    /**
     * The given Subscription is ignored and not stored.
     */
    @Override
    public void onSubscribe(Subscription d) {

    }

    public static class SubscriberException extends RuntimeException {
        public SubscriberException(Throwable throwable) {
            super(throwable);
        }
    }
}
