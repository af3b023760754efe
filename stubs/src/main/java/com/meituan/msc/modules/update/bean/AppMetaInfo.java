// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a mini program's published version: id, name, version, build and publish ids.
package com.meituan.msc.modules.update.bean;

public class AppMetaInfo {
    private final String appId;
    private final String appName;
    private final String version;
    private final String buildId;
    private final String publishId;

    public AppMetaInfo(String appId, String appName, String version, String buildId, String publishId) {
        this.appId = appId;
        this.appName = appName;
        this.version = version;
        this.buildId = buildId;
        this.publishId = publishId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersion() {
        return version;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getPublishId() {
        return publishId;
    }
}
