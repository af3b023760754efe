/*
 * Startup step named "STORAGE_CLEAN_INIT" that passes the application to StorageCleaner.init. Its
 * c() returns only "config.init". Its name, unlike those of the other steps here, does not end in
 * ".init", so any lookup by name must use this exact string.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.meituan.android.aurora.h;
import com.priratia.xgfe.android.kmall.clean.storage.StorageCleaner;

import java.util.ArrayList;
import java.util.List;

public class StorageCleanInit extends h {

    static {
        com.meituan.android.paladin.b.c(46746943823155324L);
    }

    @Override
    public List<String> c() {
        List<String> list = new ArrayList<String>(1);
        list.add("config.init");
        return list;
    }

    public StorageCleanInit() {
        super("STORAGE_CLEAN_INIT");
    }

    @Override
    public void b(Application application) {
        StorageCleaner.init(application);
    }
}
