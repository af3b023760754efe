/*
 * Under the name crashprotection.init, builds d.b from the Application and a
 * SnareApplicationHolder, then passes the result of its a() to e.a. c() returns a list naming
 * crash.init.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class CrashProtectionInit extends com.meituan.android.aurora.h {

    public CrashProtectionInit() {
        super("crashprotection.init");
    }

    @Override
    public void b(Application app) {
        com.meituan.snare.e.a(new com.meituan.snare.d.b(app, new SnareApplicationHolder(app)).a());
    }

    @Override
    public List<String> c() {
        List<String> dependency = new ArrayList<>(2);
        dependency.add("crash.init");
        return dependency;
    }
}
