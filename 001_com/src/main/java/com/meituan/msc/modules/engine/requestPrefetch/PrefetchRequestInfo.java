/*
 * Describes one prefetch request as public fields on top of PrefetchRequest, with getters for the
 * URL, type, key and config. getUrl prefers an explicit url and otherwise falls back to the
 * attached config's URL, so the config supplies the default.
 */
package com.meituan.msc.modules.engine.requestPrefetch;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msc.lib.interfaces.requestprefetch.IPrefetchConfig;
import com.meituan.msc.lib.interfaces.requestprefetch.PrefetchRequest;
import com.meituan.msc.modules.update.bean.UpdateInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrefetchRequestInfo extends PrefetchRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String prefetchKey;
    public String url;
    public String mscId;
    public UpdateInfo updateInfo;
    public String type;
    public String fileName;
    public int version;
    public PrefetchConfig config;

    static {
        PaladinLoader.load(6502107236800581850L);
    }

    public String getUrl() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8544642)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8544642);
        }

        // Both null and "" count as unset here.
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // Example: with url null and a config attached, the config's getUrl() is returned; with
        // neither set, the result is "" rather than null.
        IPrefetchConfig config = getConfig();
        if (config != null) {
            return config.getUrl();
        }
        return "";
    }

    public String getType() {
        return type;
    }

    public String getPrefetchKey() {
        return prefetchKey;
    }

    public IPrefetchConfig getConfig() {
        return config;
    }
}
