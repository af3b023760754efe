/*
 * Passes "dnsreport.init" to its superclass and, when b is called, starts monitoring through
 * DnsMonitorManager.getInstance(). Both the constructor and b first offer the call to PatchProxy.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;

public class DnsReportInit extends com.meituan.android.aurora.u {
    /**
     * Public and static, so it can be set from outside the class. Each PatchProxy check here
     * copies it into a local first, so one call sees one value throughout.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3733383933271020240L);
    }

    public DnsReportInit() {
        super("dnsreport.init");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DnsReportInit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 239374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 239374);
        }
    }

    @Override
    public void b(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = DnsReportInit.changeQuickRedirect;
        // When PatchProxy.isSupport accepts these arguments, accessDispatch handles the call and
        // the early return keeps startMonitoring from running.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14472452)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14472452);
            return;
        }
        DnsMonitorManager.getInstance().startMonitoring();
    }
}
