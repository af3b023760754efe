/*
 * Registers init step epassport.thirdparty.init, which runs once epassport.init has finished and
 * then initialises EpassportThirdPartyModule.
 */
package com.rentenia.android.wrapper.epthirdparty;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.meituan.epassport.thirdparty.EpassportThirdPartyModule;

@Keep
public class EPassportThirdPartyInitAdapter {
    static {
        b.c(-3033434576136583181L);
    }

    /**
     * Setup, manage init and this step form a chain through their dependency ids.
     */
    @Init(dependsInitIds = {"epassport.init"}, id = "epassport.thirdparty.init")
    public static void init(Context context) {
        EpassportThirdPartyModule.init();
    }
}
