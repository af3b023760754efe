/*
 * Passes the Application to YodaHelper.initYoda after casting it to KmallApplication, so b throws
 * ClassCastException for any other Application class.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.commonwidget.YodaHelper;

/**
 * 初始化yoda
 */
public class YodaHelperInit extends com.meituan.android.aurora.h {

    static {
        com.meituan.android.paladin.b.c(-4344254848345069643L);
    }

    public YodaHelperInit() {
        super("yodahelper.init");
    }

    @Override
    public void b(Application application) {
        YodaHelper.initYoda((KmallApplication) application);
    }

}
