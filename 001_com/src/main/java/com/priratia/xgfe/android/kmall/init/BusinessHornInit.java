/*
 * Passes the Application to HornConfigModule's init under the name businesshorn.init, and c()
 * returns a list naming config.init. HookHandlerCallback reads its config from that module.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;

import java.util.ArrayList;
import java.util.List;

public class BusinessHornInit extends com.meituan.android.aurora.h {

    @Override
    public List<String> c() {
        // Capacity 2 is only a starting size; the list holds one name.
        List<String> dependency = new ArrayList<>(2);
        dependency.add("config.init");
        return dependency;
    }

    public BusinessHornInit() {
        super("businesshorn.init");
    }

    @Override
    public void b(Application app) {
        HornConfigModule.getInstance().init(app);
    }
}
