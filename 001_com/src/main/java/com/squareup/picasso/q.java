package com.squareup.picasso;

/**
 * How a request may use the memory and disk caches; a request's policies are a set of bits.
 */
public enum q {
    NO_CACHE(1), NO_STORE(2);

    final int bit;

    q(int bit) {
        this.bit = bit;
    }

    /** Whether the memory cache may be read. */
    static boolean a(int policies) {
        return (policies & NO_CACHE.bit) == 0;
    }

    /** Whether the result may be stored. */
    static boolean e(int policies) {
        return (policies & NO_STORE.bit) == 0;
    }
}
