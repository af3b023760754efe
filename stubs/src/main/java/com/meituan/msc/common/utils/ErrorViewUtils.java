// Stand-in for the MSC SDK's error view helper (outside code, not served): the bottom margin of a
// container's error view; none here (no bottom bar over a container).
package com.meituan.msc.common.utils;

import android.app.Activity;
import android.view.ViewParent;

public final class ErrorViewUtils {
    private ErrorViewUtils() {
    }

    public static int getBottomMargin(boolean nativeContainer, ViewParent parent, Activity activity, String appId) {
        return 0;
    }
}
