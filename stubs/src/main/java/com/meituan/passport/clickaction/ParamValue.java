// Stand-in for the consumer sign-in SDK's request parameter holder (outside code): a fixed value.
package com.meituan.passport.clickaction;

public class ParamValue<T> {
    private final T value;

    protected ParamValue(T value) {
        this.value = value;
    }

    public static <T> ParamValue<T> of(T value) {
        return new ParamValue<>(value);
    }

    public T get() {
        return value;
    }
}
