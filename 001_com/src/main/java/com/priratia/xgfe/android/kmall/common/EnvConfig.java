package com.priratia.xgfe.android.kmall.common;

import com.priratia.xgfe.android.kmall.component.env.EnvInfo;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's current back-end environment (KmEnvConfig.env()) as plain values, for the RN pages
 * that read the native environment.
 */
public final class EnvConfig {

    private EnvConfig() {
    }

    /** A new map each call: the environment's id, name, hosts, RN swim lane and switches; empty when none is set. */
    public static Map<String, Object> getEnvMap() {
        Map<String, Object> envMap = new HashMap<>();
        EnvInfo env = KmEnvConfig.env();
        if (env == null) {
            return envMap;
        }
        envMap.put("envId", env.id());
        envMap.put("envName", env.name());
        envMap.put("host", env.host());
        envMap.put("wxMallHost", env.wxMallHost());
        envMap.put("mrnSwimLane", env.mrnSwimLane());
        envMap.put("releaseOrStage", env.releaseOrStage());
        envMap.put("loginOnline", env.loginOnline());
        return envMap;
    }
}
