/*
 * Rx subscriber that passes each callback to one of three optional actions, and turns an exception
 * thrown inside onNext or onCompleted into a call to the error action so the handler's failure
 * stays out of the stream. Every error path, from upstream onError or from a handler, runs the
 * error action and then handleError. handleError wraps the error in ErrorSubscriberException and
 * throws it only when the static rethrowErrors flag is set. Because the class also implements
 * CompletableSubscriber, one instance can subscribe to both Observable and Completable.
 */
package com.priratia.xgfe.android.common.rxsupport;

import rx.CompletableSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 捕捉rxAndoid errorHandler 没有获取的异常
 */
public class CatchErrorSubscriber<T> extends Subscriber<T> implements CompletableSubscriber {

    /**
     * Shared by every instance and false by default, so after the error action runs the error goes
     * no further.
     */
    public static boolean rethrowErrors = false;

    private Action1<T> onNextAction;
    private Action1<Throwable> onErrorAction;
    private Action0 onCompletedAction;

    public CatchErrorSubscriber(Action1<T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompletedAction = onCompleted;
    }

    public CompletableSubscriber asCompletableSubscriber(){
        return this;
    }

    @Override
    public void onCompleted() {
        try {
            if (onCompletedAction != null) {
                onCompletedAction.call();
            }
        } catch (Exception e) {
            if (onErrorAction != null) {
                onErrorAction.call(e);
            }
            handleError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (onErrorAction != null) {
            onErrorAction.call(e);
        }
        handleError(e);
    }

    @Override
    public void onNext(T t) {
        // Only Exception is caught; an Error thrown by the action propagates.
        try {
            if (onNextAction != null) {
                onNextAction.call(t);
            }
        } catch (Exception e) {
            if (onErrorAction != null) {
                onErrorAction.call(e);
            }
            handleError(e);
        }
    }

    /**
     * Subclasses can override this to report errors; the base version does nothing unless
     * rethrowErrors is true.
     */
    protected void handleError(Throwable throwable) {
        if (rethrowErrors) {
            throw new ErrorSubscriberException(throwable);
        }
    }

    @Override
    public void onSubscribe(Subscription d) {

    }

    public static class ErrorSubscriberException extends RuntimeException {

        public ErrorSubscriberException(Throwable throwable) {
            super(throwable);
        }
    }
}
