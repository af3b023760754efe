/*
 * Request parameter carrying one flag for whether the screen should stay on.
 */
package com.meituan.msi.api.screen;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class KeepScreenOnParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared required through the checker annotation; an unset boolean field defaults to false.
     */
    @MsiParamChecker(required = true)
    public boolean keepScreenOn;

    static {
        b.c(-3644763108153915871L);
    }
}
