// Stand-in for the MRN engine's bundle checks (not in the first commit).
package com.meituan.android.mrn.engine;

public final class BundleUtils {
    private BundleUtils() {
    }

    /** A bundle can load when it is kept with its code. */
    public static boolean isAvailable(MRNBundle bundle) {
        return bundle != null && bundle.getBundleFile().isFile();
    }
}
