package com.priratia.xgfe.android.component.rxsupport.architecture;

/**
 * An event that carries a payload of type {@code T}.
 */
public class BaseEvent<T> {

    protected final T data;

    protected BaseEvent(T data) {
        this.data = data;
    }
}
