// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a mini program's meta info with its advanced build options.
package com.meituan.msc.modules.update.bean;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;

public class AppMetaInfoWrapper {
    private final AppMetaInfo metaInfo;
    private final MSCAppMetaInfo.AdvanceBuildConfig advanceBuildConfig;

    public AppMetaInfoWrapper(AppMetaInfo metaInfo, MSCAppMetaInfo.AdvanceBuildConfig advanceBuildConfig) {
        this.metaInfo = metaInfo;
        this.advanceBuildConfig = advanceBuildConfig;
    }

    public AppMetaInfo getMetaInfo() {
        return metaInfo;
    }

    public MSCAppMetaInfo.AdvanceBuildConfig getAdvanceBuildConfig() {
        return advanceBuildConfig;
    }
}
