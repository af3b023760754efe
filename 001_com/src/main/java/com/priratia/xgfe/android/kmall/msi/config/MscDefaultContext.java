/*
 * Supplies fixed strings to two methods of the superclass: a() returns an empty string and c()
 * returns "msc", unless the redirect dispatch returns its own value.
 */
package com.priratia.xgfe.android.kmall.msi.config;

import com.meituan.msi.defaultcontext.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>
 * MSC默认传递参数
 * </p>
 */
public class MscDefaultContext extends b {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-8257507797052011547L);
    }

    @Override
    public String a() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // An empty string rather than null is returned when nothing is redirected.
        return PatchProxy.isSupport(args, this, redirect, 16243142) ? (String) PatchProxy.accessDispatch(args, this, redirect, 16243142) : "";
    }

    @Override
    public String c() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // "msc" is the only non-empty value this class returns.
        return PatchProxy.isSupport(args, this, redirect, 2379599) ? (String) PatchProxy.accessDispatch(args, this, redirect, 2379599) : "msc";
    }
}
