/*
 * Carries the SAKBusView component's serviceId, which selects the hosted view.
 */
package com.meituan.android.sakbus.msi.view;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SakBusMsiComponentParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(7798115831397891109L);
    }

    public String serviceId;

}
