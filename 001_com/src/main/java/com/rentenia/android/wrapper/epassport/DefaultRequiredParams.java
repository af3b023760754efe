/*
 * Supplies the passport SDK's required parameters, mostly by reading keys from the shared
 * Registry's epassport, build, service and device entries. Each getter asks the registry again on
 * every call, passing an empty string, 0 or false as the fallback argument. Getters with nothing
 * to read return null or false as fixed values. getFp computes a device fingerprint through
 * MTGuard instead of the registry.
 */
package com.rentenia.android.wrapper.epassport;

import android.support.annotation.Keep;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.epassport.base.RequiredParam;
import com.talmetia.android.wrapper.mtguard.DpInfoProvider;

@Keep
public class DefaultRequiredParams implements RequiredParam {
    static {
        b.c(5629369199352730048L);
    }

    @Override
    public String getAppKey() {
        return Registry.instance.getEntry("epassport").get("epassportAppKey", "");
    }

    /**
     * Read from the same epassport entry as the app key, with an empty-string fallback.
     */
    public String getAppSecret() {
        return Registry.instance.getEntry("epassport").get("epassportAppSecret", "");
    }

    @Override
    public String getAppVersion() {
        // Version and channel come from the build entry, not the epassport entry.
        return Registry.instance.getEntry("build").get("versionName", "");
    }

    @Override
    public int getBgSource() {
        // The lookup uses a boxed 0 fallback, and intValue unboxes whatever the entry returns.
        return Registry.instance.getEntry("epassport").get("bgSource", 0).intValue();
    }

    @Override
    public String getBizLine() {
        return Registry.instance.getEntry("epassport").get("bizLine", "");
    }

    @Override
    public String getChannel() {
        return Registry.instance.getEntry("build").get("channel", "");
    }

    @Override
    public boolean getLogDebug() {
        // A boxed false fallback is passed, then unboxed to a primitive boolean.
        return Registry.instance.getEntry("build").get("debug", Boolean.FALSE).booleanValue();
    }

    @Override
    public int getPartType() {
        return Registry.instance.getEntry("epassport").get("partType", 0).intValue();
    }

    @Override
    public int getSsoHostAppId() {
        // The host app id is taken from the service entry's catAppId key.
        return Registry.instance.getEntry("service").get("catAppId", 0).intValue();
    }

    @Override
    public String getSsoTitle() {
        return Registry.instance.getEntry("epassport").get("ssoTitle", "");
    }

    @Override
    public String getUUID() {
        // The UUID is read from the device entry.
        return Registry.instance.getEntry("device").get("uuid", "");
    }

    @Override
    public String getAppid() {
        // No app id is supplied; callers get null.
        return null;
    }

    @Override
    public String getBizServicePhone() {
        return null;
    }

    @Override
    public String getFp() {
        // Computed on every call from DpInfoProvider.INSTANCE; nothing is cached.
        return MTGuard.deviceFingerprintData(DpInfoProvider.INSTANCE);
    }

    @Override
    public String getInterCodeEnv() {
        return null;
    }

    @Override
    public String getLanguageEnv() {
        return null;
    }

    @Override
    public String getLanguageType() {
        return null;
    }

    @Override
    public boolean getMultilingualEnabled() {
        // Fixed false; the three language getters around it return null.
        return false;
    }

    @Override
    public String getOrgId() {
        return null;
    }

    public String getPartKey() {
        return null;
    }

    public String getSubBrandWaimaiAppKey() {
        return null;
    }

    public String getSubBrandWaimaiAppSecret() {
        return null;
    }
}
