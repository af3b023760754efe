package com.meituan.android.singleton;

/**
 * A value made by create() on the first get(), once, and handed out on every later get().
 */
public abstract class LazyHolder<T> {
    private volatile T instance;

    protected abstract T create();

    public T get() {
        T value = instance;
        if (value == null) {
            synchronized (this) {
                value = instance;
                if (value == null) {
                    value = create();
                    instance = value;
                }
            }
        }
        return value;
    }
}
