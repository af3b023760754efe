/*
 * Holds the current EnvInfo statically, starting from KmEnv's develop entry; setEnvInfo replaces
 * what every later env() call returns.
 */
package com.priratia.xgfe.android.kmall.component.env;

public final class KmEnvConfig {

    public static final EnvInfo DEFAULT_DEVELOP_ENV = KmEnv.getInstance().getDevelop();

    private static EnvInfo sCurrEnvInfo = DEFAULT_DEVELOP_ENV;

    public static EnvInfo env() {
        return sCurrEnvInfo;
    }

    public static void setEnvInfo(EnvInfo envInfo) {
        sCurrEnvInfo = envInfo;
    }
}
