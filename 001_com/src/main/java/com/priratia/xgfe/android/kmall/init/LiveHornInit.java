/*
 * Turns on Horn debug mode for the live optimization switch key in debug environments, then
 * preloads the two live-related Horn configuration keys.
 */
package com.priratia.xgfe.android.kmall.init;

import com.meituan.android.common.horn.Horn;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;

public final class LiveHornInit {

    static {
        com.meituan.android.paladin.b.c(1952602713840999497L);
    }

    public static void initHornConfig() {

            // Outside debug environments, only the preload runs.
            if (EnvUtils.isDebugEnv()) {
                //debug模式下开启 debug 模式
                Horn.debug(KmallApplication.getInstance(), "live_fft_optimization_switch", true);
            }
            //预加载直播相关的Horn配置
            Horn.preload("live_sdk_lisence", "live_fft_optimization_switch");
    }
}
