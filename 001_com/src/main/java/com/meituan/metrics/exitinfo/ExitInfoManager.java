/*
 * Supplies one shared ExitInfoManager through a lazily loaded holder class. init does nothing, and
 * getExitStatus returns the fixed string "disable" for any type and context unless a PatchProxy
 * dispatch supplies another value.
 */
package com.meituan.metrics.exitinfo;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExitInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ExitInfoManager getInstance() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 6529671)) {
            return (ExitInfoManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 6529671);
        }
        return InstanceHolder.getInstance();
    }

    public ExitInfoManager() {
    }

    /**
     * The holder class is initialized on the first getInstance call. JVM class initialization then
     * creates exactly one instance without explicit locking.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        public static final ExitInfoManager instance = new ExitInfoManager();

        public static ExitInfoManager getInstance() {
            return instance;
        }
    }

    public void init(Context context) {
    }

    /**
     * type is boxed into an Integer only to build PatchProxy's argument array. Without a patch,
     * the result is "disable" whatever arguments are passed.
     */
    public String getExitStatus(int type, Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(type), context}, this, changeQuickRedirect2, 1830149)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(type), context}, this, changeQuickRedirect2, 1830149);
        }
        return "disable";
    }
}
