// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a mini program's meta info and app settings (tab pages, service pre-init, background fetch), as
// the engine is told of them; no app config file is read here.
package com.meituan.msc.modules.engine;

import com.meituan.msc.modules.update.bean.AppMetaInfoWrapper;

import java.util.HashSet;
import java.util.Set;

public class MSCAppModule {
    private AppMetaInfoWrapper metaInfo;
    private boolean servicePreInitEnabled;
    private boolean backgroundFetchEnabled;
    private final Set<String> tabPages = new HashSet<>();

    public AppMetaInfoWrapper getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(AppMetaInfoWrapper metaInfo) {
        this.metaInfo = metaInfo;
    }

    public boolean isServicePreInitEnabled() {
        return servicePreInitEnabled;
    }

    public void setServicePreInitEnabled(boolean enabled) {
        servicePreInitEnabled = enabled;
    }

    public boolean isBackgroundFetchEnabled() {
        return backgroundFetchEnabled;
    }

    public void setBackgroundFetchEnabled(boolean enabled) {
        backgroundFetchEnabled = enabled;
    }

    public void addTabPage(String path) {
        tabPages.add(path);
    }

    public boolean isTabPage(String path) {
        return path != null && tabPages.contains(path.startsWith("/") ? path.substring(1) : path);
    }
}
