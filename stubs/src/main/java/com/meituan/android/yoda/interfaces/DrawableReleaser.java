// Stand-in for the Yoda verification SDK's drawable releaser (outside code, not served): detaches a
// page's drawable from its view so it no longer holds the page.
package com.meituan.android.yoda.interfaces;

import android.graphics.drawable.Drawable;

public enum DrawableReleaser {
    INSTANCE;

    public void release(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }
}
