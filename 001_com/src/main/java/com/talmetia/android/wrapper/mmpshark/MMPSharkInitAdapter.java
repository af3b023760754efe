/*
 * Passes a factory to j.h: the injected sharkFactory if there is one, otherwise the result of
 * f.c("defaultnvnetwork"). It then calls j.g(true) when forceUseShark asks for it.
 */
package com.talmetia.android.wrapper.mmpshark;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.meituan.android.singleton.f;
import com.meituan.mmp.main.j;
import com.sankuai.meituan.retrofit2.raw.a;

public class MMPSharkInitAdapter {
    static {
        b.c(-1586244458398187964L);
    }

    @Init(id = "mmp.shark.init", dependsInitIds = {
            "netsingleton.init",
            "mmp.init"
    }, onlyRunOnProcess = {
            "main", ":miniApp0", ":miniApp1", ":miniApp2", ":miniApp3"
    }, supportMultipleProcess = true)
    public static void init(
            @AutoWired(id = "forceUseShark", appSupplyOnlyName = "forceUseShark", optional = true) final String forceUseShark,
            @AutoWired(id = "sharkFactory", optional = true) a.a sharkFactory) {
        j.h(sharkFactory == null ? f.c("defaultnvnetwork") : sharkFactory);
        // 配置为强制使用 shark 时开启
        if ("TRUE".equalsIgnoreCase(forceUseShark)) {
            j.g(true);
        }
    }
}
