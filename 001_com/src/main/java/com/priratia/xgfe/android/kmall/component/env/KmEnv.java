package com.priratia.xgfe.android.kmall.component.env;

import java.util.Arrays;
import java.util.List;

/**
 * The preset environments the env switch lists. Release talks to the production hosts; develop
 * takes the hosts that the app's environment setting (KMallEnv) gives when it is first asked for,
 * so a switched environment, such as a local server, is the develop one.
 */
public final class KmEnv {

    private static final KmEnv INSTANCE = new KmEnv();

    private EnvInfo develop;

    private final EnvInfo release = EnvInfo.newInstance().id(EnvInfo.RELEASE).name(KMallEnv.RELEASE_TYPE)
            .displayName("release").host(KMallEnv.RELEASE_ENV_HOST).wxMallHost(KMallEnv.WX_MALL_RELEASE_ENV_HOST)
            .loginOnline(true).releaseOrStage(true).reportData(true).build();

    private KmEnv() {
    }

    public static KmEnv getInstance() {
        return INSTANCE;
    }

    public synchronized EnvInfo getDevelop() {
        if (develop == null) {
            KMallEnv env = KMallEnv.getInstance();
            develop = EnvInfo.newInstance().id(EnvInfo.DEVELOP).name("dev").displayName("develop")
                    .host(env.getCurrentApiHost()).wxMallHost(env.getCurrentWXHost()).build();
        }
        return develop;
    }

    public List<EnvInfo> getEnvInfos() {
        return Arrays.asList(getDevelop(), release);
    }

    public boolean isRelease(EnvInfo envInfo) {
        return envInfo != null && envInfo.id() == EnvInfo.RELEASE;
    }
}
