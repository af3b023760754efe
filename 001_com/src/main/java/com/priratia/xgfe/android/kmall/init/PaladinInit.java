/*
 * Hands the Application over in b. From c, returns the ids 'config.init' and 'BabelTask', which
 * have the same form as the ids the init classes here pass to their super constructors.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Paladin初始化
 */
public class PaladinInit extends com.meituan.android.aurora.h {

    static {
        com.meituan.android.paladin.b.c(1993090077469221781L);
    }

    public PaladinInit() {
        super("paladin.init");
    }

    @Override
    public List<String> c() {
        // Guava's newArrayList builds a new mutable ArrayList on every call, so a caller that
        // changes the list does not affect later calls.
        return Lists.newArrayList(
                "config.init",
                "BabelTask"
        );
    }

    @Override
    public void b(Application application) {
        com.meituan.android.paladin.b.a(application);
    }

}
