/*
 * Holds per-module switches as SwitchConfig entries keyed by module name and answers four yes/no
 * queries from them. Each query falls back to the single shared defaultEnabled when the module has
 * no entry. One lazily created instance is handed out by getInstance. Every method first asks
 * PatchProxy whether a replacement is installed on changeQuickRedirect and, if so, returns that
 * result instead of running its own body.
 */
package com.meituan.metrics.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ConfigSwitchManager {
    /**
     * Declared volatile so the double-checked locking in getInstance cannot publish a reference to
     * a partly constructed instance.
     */
    public static volatile ConfigSwitchManager sInstance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean defaultEnabled;
    /**
     * Maps a module name to its switches. A missing key means every query for that module returns
     * defaultEnabled, which the constructor sets to true.
     */
    public HashMap<String, SwitchConfig> configMap;

    public static ConfigSwitchManager getInstance() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The numeric argument identifies this method to PatchProxy. If a patch claims it, the
        // patched result replaces the whole body below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 10212928)) {
            return (ConfigSwitchManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 10212928);
        }
        // Checks before locking and again inside the lock, so only the first callers synchronize
        // and two racing first callers still create one instance.
        if (sInstance == null) {
            synchronized (ConfigSwitchManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigSwitchManager();
                }
            }
        }
        return sInstance;
    }

    public ConfigSwitchManager() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8642626)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8642626);
        } else {
            this.configMap = new HashMap<>();
            this.defaultEnabled = true;
        }
    }

    // Each check falls back to defaultEnabled when no switch is configured for the module.
    public boolean isEnabled(String moduleName) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{moduleName}, this, changeQuickRedirect2, 8131060)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{moduleName}, this, changeQuickRedirect2, 8131060);
        }
        SwitchConfig cfg = this.configMap.get(moduleName);
        return cfg != null ? cfg.isEnabled() : this.defaultEnabled;
    }

    /**
     * Reads only the report flag of the module's entry. A module whose isEnabled is false can
     * still return true here, because the flags are read separately.
     */
    public boolean isReportEnabled(String moduleName) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{moduleName}, this, changeQuickRedirect2, 9396824)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{moduleName}, this, changeQuickRedirect2, 9396824);
        }
        SwitchConfig cfg = this.configMap.get(moduleName);
        return cfg != null ? cfg.isReportEnabled() : this.defaultEnabled;
    }

    /**
     * Same lookup as isReportEnabled, but reads the collect flag. The fallback is the shared
     * default, not the result of isEnabled.
     */
    public boolean isCollectEnabled(String moduleName) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{moduleName}, this, changeQuickRedirect2, 618952)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{moduleName}, this, changeQuickRedirect2, 618952);
        }
        SwitchConfig cfg = this.configMap.get(moduleName);
        return cfg != null ? cfg.isCollectEnabled() : this.defaultEnabled;
    }

    /**
     * Same lookup, reading the upload flag, with defaultEnabled used when no entry exists.
     */
    public boolean isUploadEnabled(String moduleName) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{moduleName}, this, changeQuickRedirect2, 2740229)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{moduleName}, this, changeQuickRedirect2, 2740229);
        }
        SwitchConfig cfg = this.configMap.get(moduleName);
        return cfg != null ? cfg.isUploadEnabled() : this.defaultEnabled;
    }
}
