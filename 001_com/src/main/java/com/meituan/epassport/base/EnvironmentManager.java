package com.meituan.epassport.base;

/**
 * The sign-in SDK's environment: the params that the host installed it with (inter-code and
 * language settings among them), or null before install.
 */
public enum EnvironmentManager {
    INSTANCE;

    private volatile RequiredParam config;

    public RequiredParam getConfig() {
        return config;
    }

    public void setConfig(RequiredParam config) {
        this.config = config;
    }
}
