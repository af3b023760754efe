/*
 * Implements CIPCacheProtocol without members of its own, only a static patch-redirect field and a
 * static initializer call.
 */
package com.meituan;

import com.meituan.metrics.CIPCacheProtocol;
import com.meituan.robust.ChangeQuickRedirect;

public class CIPCacheProtocolImpl implements CIPCacheProtocol {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(6025848428520517750L);
    }

}
