/*
 * Hands com.meituan.android.yoda.plugins.d.g().n(...) an anonymous c whose a() returns the
 * VerifyTypes.codes entry chosen by the given index, after the index is clamped into the table.
 */
package com.meituan.epassport.base;

import com.meituan.epassport.base.network.VerifyTypes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YodaRegionHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-2015380905428908869L);
    }

    public static void setRegionPlugin(int code) {
        Object[] objArr = {new Integer(code)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4373393)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4373393);
            return;
        }
        // Final so the anonymous class below can capture it.
        final int safeCode;
        // Any index outside the table falls back to 0: for a table of length n, both -1 and n give
        // codes[0], while 1 gives codes[1].
        if (code < 0 || code >= VerifyTypes.codes.length) {
            safeCode = 0;
        } else {
            safeCode = code;
        }
        com.meituan.android.yoda.plugins.d.g().n(new com.meituan.android.yoda.plugins.c() {
            @Override
            public int a() {
                return VerifyTypes.codes[safeCode];
            }
        });
    }
}
