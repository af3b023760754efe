// Stand-in for the Recce SDK's bridge registry under its obfuscated name (outside code, not served): providers that a
// host registers at start, whose bridges every Recce page gets.
package com.meituan.android.recce.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b {
    private static final List<d> PROVIDERS = new CopyOnWriteArrayList<>();

    /** Registers a provider for every page started from now on. */
    public static void d(d provider) {
        PROVIDERS.add(provider);
    }

    public static List<d> providers() {
        return PROVIDERS;
    }
}
