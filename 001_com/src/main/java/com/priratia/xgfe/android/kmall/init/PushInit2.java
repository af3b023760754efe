/*
 * Startup step named "kmallpush.init" that, only in the main process, has PushHelper schedule its
 * delayed push start. Its c() returns "userinfo.init", the name UserInfoInit passes to its
 * constructor, in the main process and null in any other process.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.meituan.android.aurora.u;
import com.sankuai.common.utils.ProcessUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Push初始化
 */
public class PushInit2 extends u {

    static {
        com.meituan.android.paladin.b.c(-8253503100810441451L);
    }

    @Override
    public void b(Application application) {
        if (ProcessUtils.isMainProcess(application)) {
            PushHelper.getInstance(application).schedulePushStart();
        }
    }

    @Override
    public List<String> c() {
        if (ProcessUtils.isMainProcess(KmallApplication.getInstance())) {
            List<String> list = new ArrayList<String>(2);
            list.add("userinfo.init");
            return list;
        }
        return null;
    }

    public PushInit2() {
        super("kmallpush.init");
    }
}
