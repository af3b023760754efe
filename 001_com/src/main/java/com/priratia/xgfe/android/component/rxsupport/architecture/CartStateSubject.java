package com.priratia.xgfe.android.component.rxsupport.architecture;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;

/**
 * A state that screens observe: it keeps the latest value, which a new observer receives first.
 */
public class CartStateSubject<T> {

    private final SerializedSubject<T, T> subject = BehaviorSubject.<T>create().toSerialized();

    public static <T> CartStateSubject<T> create() {
        return new CartStateSubject<>();
    }

    public void setValue(T value) {
        subject.onNext(value);
    }

    public void onNext(T value) {
        subject.onNext(value);
    }

    public Observable<T> observe() {
        return subject.asObservable();
    }
}
