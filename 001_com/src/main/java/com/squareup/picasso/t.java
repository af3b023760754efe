// The Picasso fork's network policy: how a request may use the
// network and the disk cache.
package com.squareup.picasso;

public enum t {
    NO_CACHE(1), NO_STORE(2), OFFLINE(4);

    /** The policy's bit in a request's policy set. */
    public final int a;

    t(int bit) {
        a = bit;
    }

    /** Whether the policy set skips the cache (NO_CACHE). */
    public static boolean a(int policies) {
        return (policies & NO_CACHE.a) != 0;
    }
}
