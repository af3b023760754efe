package com.priratia.xgfe.android.kmall.kahome.util;

import com.priratia.xgfe.android.kmall.kahome.fragment.CategoryHostFragment;

/**
 * Calls on the KA home fragment from its category views, which may run before a host is set.
 */
public final class HomeFragmentUtils {

    private HomeFragmentUtils() {
    }

    /** Opens or closes the host's app bar; nothing happens without a host. */
    public static void setAppBarExpanded(CategoryHostFragment host, boolean expanded, boolean animate) {
        if (host != null) {
            host.setAppBarExpanded(expanded, animate);
        }
    }
}
