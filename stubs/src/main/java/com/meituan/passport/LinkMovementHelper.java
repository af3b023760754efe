// Stand-in for the consumer sign-in SDK's link movement helper (outside code): links in a term text
// are tappable.
package com.meituan.passport;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

public final class LinkMovementHelper {
    private LinkMovementHelper() {
    }

    public static MovementMethod getMovementMethod() {
        return LinkMovementMethod.getInstance();
    }
}
