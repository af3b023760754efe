// Stand-in for the consumer sign-in SDK's shared link movement (outside code).
package com.meituan.passport;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

public final class LinkMovementMethodHolder {
    private LinkMovementMethodHolder() {
    }

    public static MovementMethod getInstance() {
        return LinkMovementMethod.getInstance();
    }
}
