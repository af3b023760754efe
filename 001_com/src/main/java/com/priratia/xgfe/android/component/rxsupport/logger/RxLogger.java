/*
 * LoggedSubscriber holds up to three actions, and any of them may be null. Each callback runs its
 * action inside a try block and sends any Exception, like a stream error, to handle, which logs it
 * and then offers it to the error action. The static factories only choose which actions to fill.
 * Most pass onNext alone through make, some also pass onError, and subscriber(Action0) fills only
 * onCompleted. Only Exception is caught, so an Error thrown by an action propagates.
 */
package com.priratia.xgfe.android.component.rxsupport.logger;

import android.util.Log;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Subscribers for the app's rx streams that log what goes wrong instead of letting it crash the
 * app: an error from the stream, or an exception thrown by an action, is logged and passed to the
 * error action when one is given. The many names are the ones the callers use; they all make the
 * same kind of subscriber.
 */
public final class RxLogger {

    /**
     * Log tag used by logError for every logged failure.
     */
    private static final String TAG = "RxLogger";

    private RxLogger() {
    }

    /** A subscriber that runs its actions, catching and logging every error. */
    public static class LoggedSubscriber<T> extends Subscriber<T> {

        /**
         * A null action makes its callback do nothing, and a null onError leaves errors only
         * logged.
         */
        private final Action1<? super T> onNext;
        private final Action1<Throwable> onError;
        private final Action0 onCompleted;

        public LoggedSubscriber(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
            this.onNext = onNext;
            this.onError = onError;
            this.onCompleted = onCompleted;
        }

        /**
         * Returns this same instance unchanged, so builder().build() is a subscriber with no
         * actions that only logs errors.
         */
        public LoggedSubscriber<T> build() {
            return this;
        }

        @Override
        public void onNext(T t) {
            // With no onNext action, values are dropped silently.
            if (onNext == null) {
                return;
            }
            try {
                onNext.call(t);
            } catch (Exception e) {
                // The subscriber is not unsubscribed, so values after a failing one still reach
                // onNext.
                handle(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            // onError is overridden and never rethrows, so a failed stream ends here instead of
            // raising an error for a missing handler.
            handle(e);
        }

        @Override
        public void onCompleted() {
            if (onCompleted == null) {
                return;
            }
            try {
                onCompleted.call();
            } catch (Exception e) {
                handle(e);
            }
        }

        /**
         * Logging comes first, so the error is recorded even if the error action then throws. That
         * second exception is logged and swallowed, so handle never throws an Exception.
         */
        private void handle(Throwable e) {
            logError(e);
            if (onError != null) {
                try {
                    onError.call(e);
                } catch (Exception inner) {
                    logError(inner);
                }
            }
        }
    }

    /** Logs an error that a stream or one of its actions raised. */
    public static void logError(Throwable e) {
        Log.e(TAG, "rx error", e);
    }

    /**
     * onCompleted is always null here, so completion is ignored by every factory except
     * subscriber(Action0).
     */
    private static <T> LoggedSubscriber<T> make(Action1<? super T> onNext, Action1<Throwable> onError) {
        return new LoggedSubscriber<>(onNext, onError, null);
    }

    /**
     * All three actions are null: values and completion are ignored, and errors are only logged.
     */
    public static <T> LoggedSubscriber<T> builder() {
        return new LoggedSubscriber<>(null, null, null);
    }

    /**
     * A one-parameter lambda selects this overload, and a no-parameter lambda selects
     * wrap(Action0).
     */
    public static <T> LoggedSubscriber<T> wrap(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> wrap(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    /** For a stream whose values only signal: runs the action on each. */
    public static <T> LoggedSubscriber<T> wrap(Action0 onNext) { return make(value -> onNext.call(), null); }
    public static <T> LoggedSubscriber<T> wrapAction(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> wrapSafe(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> wrapSafely(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> wrapConsumer(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> wrapLogging(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> wrapWithLog(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> wrapWithError(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    public static <T> LoggedSubscriber<T> wrapSubscriber(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    public static <T> LoggedSubscriber<T> subscriber(Action1<T> onNext) { return make(onNext, null); }
    /**
     * As with wrap, a lambda's arity decides between this and subscriber(Action0).
     */
    public static <T> LoggedSubscriber<T> subscriber(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    /** For a Completable: the action runs when it completes. */
    public static <T> LoggedSubscriber<T> subscriber(Action0 onCompleted) { return new LoggedSubscriber<>(null, null, onCompleted); }
    public static <T> LoggedSubscriber<T> safeSubscriber(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> safeSubscriber(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    public static <T> LoggedSubscriber<T> createSubscriber(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> createSubscriber(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    public static <T> LoggedSubscriber<T> createSafeSubscriber(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> loggingSubscriber(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> loggingSubscriber(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    public static <T> LoggedSubscriber<T> lenientSubscriber(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> nextSubscriber(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> actionSubscriber(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> toSubscriber(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> observer(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> onNext(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> onNextAndError(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    public static <T> LoggedSubscriber<T> safeAction(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> safeClickAction(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> action(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> log(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> logNext(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> logged(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> logged(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    public static <T> LoggedSubscriber<T> loggedAction(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> withLog(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> withErrorLog(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> logErrors(Action1<T> onNext) { return make(onNext, null); }
    public static <T> LoggedSubscriber<T> logErrors(Action1<T> onNext, Action1<Throwable> onError) { return make(onNext, onError); }
    /**
     * Overloads logError(Throwable): a Throwable argument logs at once, while an Action1 argument
     * builds a subscriber.
     */
    public static <T> LoggedSubscriber<T> logError(Action1<T> onNext) { return make(onNext, null); }
}
