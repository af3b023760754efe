/*
 * After sniffer.init has run, registers a WeixinHandler under the "share" key; the handler is an
 * anonymous subclass with an empty body, so it adds or overrides nothing.
 */
package com.talmetia.android.wrapper.share;

import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;
import com.talmetia.android.wrapper.weixin.WeixinHandler;
import com.talmetia.android.wrapper.weixin.WeixinRegistry;

public class ShareInitAdapter {

    static {
        PaladinLoader.register(-755234290461663934L);
    }

    @Init(id = "share.init", dependsInitIds = "sniffer.init")
    public static void init() {
        WeixinRegistry.register("share", new WeixinHandler() {
        });
    }
}
