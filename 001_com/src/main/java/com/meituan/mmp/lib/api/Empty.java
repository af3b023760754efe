/*
 * A Component with no behaviour of its own, only the shared redirect field and a static
 * initializer call.
 */
package com.meituan.mmp.lib.api;

import com.meituan.mmp.main.Component;
import com.meituan.robust.ChangeQuickRedirect;

public class Empty implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3963364558835391062L);
    }
}
