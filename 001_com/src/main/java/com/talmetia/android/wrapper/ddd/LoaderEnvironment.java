/*
 * Answers the loader's questions about channel, app id, user id and uuid from the shared registry.
 * The constructor takes the service, build, device and user entries once. Each getter reads its
 * value at call time, with a fallback of "" or -1 when the key is missing.
 */
package com.talmetia.android.wrapper.ddd;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.met.mercury.load.core.DDDLoaderEnvironment;

public class LoaderEnvironment extends DDDLoaderEnvironment {
    private final RegistryEntry serviceProps;
    private final RegistryEntry buildProps;
    private final RegistryEntry deviceProps;
    private final RegistryEntry userProps;

    static {
        b.c(-2102839882135869656L);
    }

    public LoaderEnvironment() {
        Registry registry = Registry.instance;
        serviceProps = registry.getEntry("service");
        buildProps = registry.getEntry("build");
        deviceProps = registry.getEntry("device");
        userProps = registry.getEntry("user");
    }

    @Override
    protected String getChannel() {
        // The channel is the value the channel initializer stored, or "" if it has not run.
        return buildProps.get("channel", "");
    }

    @Override
    protected int getMobileAppId() {
        // When the key is missing the app id is -1.
        return serviceProps.get("", -1).intValue();
    }

    @Override
    protected String getUserId() {
        return userProps.get("userId", "");
    }

    @Override
    protected String getUuid() {
        return deviceProps.get("uuid", "");
    }
}
