// Stand-in for the consumer sign-in SDK's term text helper (outside code): colours the links; web
// addresses in a term text become links.
package com.meituan.passport.utils;

import android.text.util.Linkify;
import android.widget.TextView;

public final class SpannableHelper {
    private SpannableHelper() {
    }

    public static void setLinkColor(TextView textView, int color) {
        textView.setLinkTextColor(color);
    }

    public static void applyLinks(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
