/*
 * Registers "codescan.init", which takes the integer catAppId injected from the service property
 * area and passes it through i.b into m.j().v.
 */
package com.talmetia.android.wrapper.codescan;

import com.meituan.android.edfu.mbar.util.i;
import com.meituan.android.edfu.mbar.util.m;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;

public class CodeScanInit {
    static {
        b.c(-6169628790007428316L);
    }

    @Init(id = "codescan.init", mustFinishOnStage = false)
    public static void init(@AutoWired(id = "catAppId",propArea = "service", propKey = "catAppId") int catAppId) {
        m.j().v(new i.b().n(catAppId).o());
    }
}
