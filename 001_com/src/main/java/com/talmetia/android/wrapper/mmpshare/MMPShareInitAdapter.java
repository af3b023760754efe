/*
 * Wires mini-program sharing to MMPShareApi on the UI thread, with share.init and mmp.init
 * declared as dependencies. It fills two factory slots of a new e instance, each building share
 * objects bound to the optional shareListener, and then calls a() on that instance.
 */
package com.talmetia.android.wrapper.mmpshare;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.lib.api.e;
import com.meituan.mmp.lib.api.share.AbsShareApi;

public class MMPShareInitAdapter {
    static {
        com.meituan.android.paladin.b.c(-1615140747112279469L);
    }

    @Init(id = "mmp.share.init", dependsInitIds = {
            "share.init",
            "mmp.init"
    }, onlyRunOnProcess = {
            "main", ":miniApp0", ":miniApp1", ":miniApp2", ":miniApp3"
    }, runOnUI = true, supportMultipleProcess = true)
    public static void init(@AutoWired(id = "shareListener", optional = true) final MMPShareListener shareListener) {
        e shareConfig = new e();
        shareConfig.m = new d<AbsShareApi.AbsMtShare>() {
            @Override
            public AbsShareApi.AbsMtShare a() {
                // Each call creates a new MMPShareApi and an inner MTShare tied to it, so no share
                // object is reused between calls; the n slot does the same with Share.
                return new MMPShareApi(shareListener).new MTShare();
            }
        };

        shareConfig.n = new d<com.meituan.mmp.lib.api.share.AbsShareApi.AbsShare>() {

            @Override
            public com.meituan.mmp.lib.api.share.AbsShareApi.AbsShare a() {
                return new MMPShareApi(shareListener).new Share();
            }
        };
        shareConfig.a();
    }
}
