/*
 * Registers a VivoPushClient with g.b on the UI thread at startup, needing no supplied
 * credentials; any exception is swallowed so startup goes on.
 */
package com.talmetia.android.wrapper.pushvivo;

import com.dianping.base.push.pushservice.g;
import com.dianping.vivopush.VivoPushClient;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;

public class VivoPushInitAdapter {

    static {
        PaladinLoader.register(-4682360521148628693L);
    }

    @Init(id = "vivopush.init", priority = 1001, runOnUI = true)
    public static void init() {
        try {
            g.b(new VivoPushClient());
        } catch (Exception ignore) {
        }
    }
}
