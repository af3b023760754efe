/*
 * A base for readings that two instances of one kind are compared by. Each snapshot stamps its
 * uptime when built, a subclass's diffFrom builds a Diff, and the Diff computes its result in its
 * constructor. Values wraps single or list readings, and ValueDiffer subtracts two wrapped
 * numbers.
 */
package com.sankuai.battery.feature;

import android.os.SystemClock;

import java.util.Collections;
import java.util.List;

/**
 * A reading taken at one moment, which a later reading of the same kind is diffed against.
 */
public abstract class Snapshot<T extends Snapshot<T>> {

    /**
     * Uptime since boot, not counting deep sleep, taken when the object is built; Diff's elapsed
     * is the gap between two of these stamps.
     */
    private final long time = SystemClock.uptimeMillis();
    private boolean valid = true;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public abstract Diff<T> diffFrom(T base);

    /** The change from base to current, computed once; elapsed is in milliseconds. */
    public abstract static class Diff<T extends Snapshot<T>> {
        public final T base;
        public final T current;
        public final long elapsed;
        public final T result;

        public Diff(T base, T current) {
            this.base = base;
            this.current = current;
            // The casts are needed because a private field cannot be reached through a type
            // variable.
            this.elapsed = ((Snapshot<?>) current).time - ((Snapshot<?>) base).time;
            // compute runs from the constructor, so a subclass's own fields are not yet set when
            // it runs; only base, current and elapsed are.
            this.result = compute();
        }

        protected abstract T compute();
    }

    public static class Values {
        public static class Value<V> {
            public final V value;

            public Value(V value) {
                this.value = value;
            }

            public static <V> Value<V> of(V value) {
                return new Value<>(value);
            }

            public V get() {
                return value;
            }

            /** value minus subtrahend, for Integer and Long values. */
            @SuppressWarnings("unchecked")
            public V subtract(V subtrahend) {
                // An Integer value yields an Integer; any other Number goes through long, e.g.
                // Long 900 minus Long 300 gives Long 600.
                if (value instanceof Integer) {
                    return (V) Integer.valueOf((Integer) value - (Integer) subtrahend);
                }
                return (V) Long.valueOf(((Number) value).longValue() - ((Number) subtrahend).longValue());
            }
        }

        public static class ListValue<E> {
            private final List<E> list;

            private ListValue(List<E> list) {
                this.list = list;
            }

            public static <E> ListValue<E> of(List<E> list) {
                return new ListValue<>(list);
            }

            public static <E> ListValue<E> empty() {
                return new ListValue<>(Collections.<E>emptyList());
            }

            public List<E> getList() {
                return list;
            }
        }
    }

    public static class ValueDiffer {
        public static <V> Values.Value<V> diff(Values.Value<V> base, Values.Value<V> current) {
            // Current minus base, e.g. base 43 and current 100 give 57.
            return Values.Value.of(current.subtract(base.value));
        }
    }
}
