/*
 * Reads whether online customer service is switched on, using the "onlineService" flag of the
 * config item for page "Home" and component "OnlineService". A missing value or a failed read
 * resolves to false.
 */
package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import org.json.JSONObject;

/**
 * 在线客服开关配置
 */
public class OnlineServiceConfigParser extends ConfigParser<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3358921582105271291L);
    }

    @Override
    public Boolean parseValue(JSONObject configContent) {
        if(PatchProxy.isSupport(new Object[]{configContent}, this, changeQuickRedirect, 3916899)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{configContent}, this, changeQuickRedirect, 3916899);
        }

        // parseValue never returns null, so getOrParse uses getDefaultValue only when parse finds
        // no matching item or fails.
        if (configContent == null) {
            return Boolean.FALSE;
        }
        Boolean isEnabled = Boolean.FALSE;
        try {
            // optBoolean gives false when the key is absent or cannot be read as a boolean, so a
            // matched item without the flag turns the feature off.
            isEnabled = configContent.optBoolean("onlineService");
        } catch (Exception e) {
            // Failures are logged at error level, and the initial FALSE is returned.
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.E, "客服开关配置获取错误{0}", e);
        }
        return isEnabled;
    }

    @NonNull
    @Override
    public String getComponentName() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3420609)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3420609);
        }
        return "OnlineService";
    }

    @NonNull
    @Override
    public String getPage() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10174078)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10174078);
        }
        return "Home";
    }

    @NonNull
    @Override
    public Boolean getDefaultValue() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9290430)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9290430);
        }
        // Same value as the missing-flag case, so absent config and failed parsing behave alike.
        return Boolean.FALSE;
    }
}
