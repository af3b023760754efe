/*
 * Sets up customer-service IM at the homeLoaded stage. It registers CSIMActivityLifecycleCallbacks
 * on the application and passes b.k the injected float provider, or a DefaultIMFloatProvider when
 * none is injected. It then calls a.u with the application context.
 */
package com.talmetia.android.wrapper.im;

import android.app.Application;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;

public class CSIMInitAdapter {
    static {
        com.meituan.android.paladin.b.c(-4442873826928469208L);
    }

    @Init(id = "csim.init", runStage = "homeLoaded", mustFinishOnStage = false)
    public static void init(Application application, @AutoWired(id = "iMFloatProvider", optional = true) com.meituan.android.customerservice.utils.a floatProvider) {
        application.registerActivityLifecycleCallbacks(new CSIMActivityLifecycleCallbacks());
        com.meituan.android.customerservice.utils.b.k(floatProvider == null ? new DefaultIMFloatProvider() : floatProvider);
        com.meituan.android.customerservice.floating.a.u(application.getApplicationContext());

    }
}
