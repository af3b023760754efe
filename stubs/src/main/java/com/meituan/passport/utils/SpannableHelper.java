// Stand-in for the consumer sign-in SDK's term text helper (outside code): colours the links.
package com.meituan.passport.utils;

import android.widget.TextView;

public final class SpannableHelper {
    private SpannableHelper() {
    }

    public static void setLinkColor(TextView textView, int color) {
        textView.setLinkTextColor(color);
    }
}
