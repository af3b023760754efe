/*
 * Creates the value once, on the first read, using double-checked locking; a null result is not
 * kept, so createValue runs again on the next read.
 */
package com.talmetia.android.wrapper.locate;

public abstract class LazyValue<T> {
    private volatile T value;

    protected abstract T createValue();

    public T getValue() {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = createValue();
                }
            }
        }
        return this.value;
    }
}
