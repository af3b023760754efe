// Stand-in for the mercury download SDK's MSC adaptor (outside code, not served): what the download
// service knows of a mini program.
package com.meituan.android.mercury.msc.adaptor.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class MSCAppMetaInfo {
    private final String appId;

    public MSCAppMetaInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The app's advanced build options. */
    public static class AdvanceBuildConfig {
        public final Map<String, Object> options = new LinkedHashMap<>();
    }

    @Override
    public String toString() {
        return "MSCAppMetaInfo{" + appId + "}";
    }
}
