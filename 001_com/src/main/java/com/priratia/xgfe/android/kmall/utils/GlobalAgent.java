package com.priratia.xgfe.android.kmall.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * App-wide requests that any page may post and the open cart pages answer: fetch the cart again
 * (with the page code that asks), and show or hide the cart's loading state.
 */
public final class GlobalAgent {

    public static final GlobalAgent INSTANCE = new GlobalAgent();

    /** Page codes asking for the cart to be fetched again. */
    public final Output<String> fetchCartOutput = new Output<>();

    /** Whether the cart pages show their loading state. */
    public final Output<Boolean> cartLoadingOutput = new Output<>();

    private GlobalAgent() {
    }

    /** An event stream: observers receive what is posted after they subscribe. */
    public static final class Output<T> {

        private final SerializedSubject<T, T> subject = PublishSubject.<T>create().toSerialized();

        public void post(T value) {
            subject.onNext(value);
        }

        public Observable<T> observe() {
            return subject.asObservable();
        }
    }
}
