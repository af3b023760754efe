package com.talmetia.android.wrapper.ddd;

import com.meituan.android.mmpaas.d;
import com.meituan.android.paladin.b;
import com.meituan.met.mercury.load.core.t;

public class LoaderEnvironment extends t {
    private final com.meituan.android.mmpaas.b serviceProps;
    private final com.meituan.android.mmpaas.b buildProps;
    private final com.meituan.android.mmpaas.b deviceProps;
    private final com.meituan.android.mmpaas.b userProps;

    static {
        b.c(-2102839882135869656L);
    }

    public LoaderEnvironment() {
        d registry = d.c;
        serviceProps = registry.b("service");
        buildProps = registry.b("build");
        deviceProps = registry.b("device");
        userProps = registry.b("user");
    }

    @Override
    protected String getChannel() {
        return buildProps.a("channel", "");
    }

    @Override
    protected int getMobileAppId() {
        return serviceProps.a("", -1).intValue();
    }

    @Override
    protected String getUserId() {
        return userProps.a("userId", "");
    }

    @Override
    protected String getUuid() {
        return deviceProps.a("uuid", "");
    }
}
