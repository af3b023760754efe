// Stand-in for the MRN SDK's switch store (not in the first commit): the debug switches kept on the
// device, read back with a default.
package com.meituan.android.mrn.common;

import android.content.Context;

public final class SwitchStore {
    static final String NAME = "mrn_switch_store";

    private SwitchStore() {
    }

    /** The stored switch; the default when nothing is stored or there is no context yet. */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
