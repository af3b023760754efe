/*
 * Leaves all five MSCPageListener callbacks it overrides empty, so registering it reacts to no
 * page event and keeps no state.
 */
package com.priratia.xgfe.android.kmall.home;

import android.os.IBinder;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.msc.lib.interfaces.MSCPageListener;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Each callback ignores its arguments, including the session token and the root view.
 */
public class LaunchPageMSCListener implements MSCPageListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(8616968504904288860L);
    }

    @Override
    public void a(String pageName, IBinder sessionToken) {

    }

    @Override
    public void c(String pageName, String template, IBinder sessionToken) {

    }

    @Override
    public void b(String pageName, String template, ViewGroup rootView) {

    }

    @Override
    public void d(String pageName, String template, IBinder sessionToken) {

    }

    @Override
    public void e(String pageName, IBinder sessionToken) {

    }
}
