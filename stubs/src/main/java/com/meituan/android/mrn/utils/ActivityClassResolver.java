// Stand-in for the MRN engine's container class lookup (not in the first commit): a page opens in the
// container it names, else in the container of the page that opens it.
package com.meituan.android.mrn.utils;

import android.text.TextUtils;

public final class ActivityClassResolver {
    private ActivityClassResolver() {
    }

    public static String resolve(String name, Class<?> currentContainer) {
        return TextUtils.isEmpty(name) ? currentContainer.getName() : name;
    }
}
