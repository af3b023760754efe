// Stand-in for the consumer sign-in SDK's request value holder (outside code): a fixed value.
package com.meituan.passport.clickaction;

public class ValueProvider<T> {
    private final T value;

    protected ValueProvider(T value) {
        this.value = value;
    }

    public static <T> ValueProvider<T> of(T value) {
        return new ValueProvider<>(value);
    }

    public T get() {
        return value;
    }
}
