// Stand-in for the MSC SDK's intent helper (not in the first commit): a string parameter of a launch
// intent, from its extras or else from its link's query.
package com.meituan.msc.common.utils;

import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {
    private IntentUtils() {
    }

    public static String getStringParam(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        String value = intent.getStringExtra(key);
        if (value != null) {
            return value;
        }
        Uri data = intent.getData();
        return data != null && data.isHierarchical() ? data.getQueryParameter(key) : null;
    }
}
