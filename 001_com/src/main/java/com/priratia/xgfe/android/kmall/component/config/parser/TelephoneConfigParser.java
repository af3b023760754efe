/*
 * Supplies the service-provider phone number from the "telephone" field of the config item for
 * page "Home" and component "ServicerTel", falling back to a fixed number. It extends
 * ConfigParser<String> directly rather than StringConfigParser, so the registry's fallback for it
 * is the one returning a bare Object.
 */
package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 服务商电话配置
 */
public class TelephoneConfigParser extends ConfigParser<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-1586537500229012053L);
    }

    @Override
    public String parseValue(JSONObject configContent) {
        if(PatchProxy.isSupport(new Object[]{configContent}, this, changeQuickRedirect, 9116394)){
            return (String) PatchProxy.accessDispatch(new Object[]{configContent}, this, changeQuickRedirect, 9116394);
        }

        if (configContent == null) {
            return null;
        }
        // A missing or empty "telephone" value yields null, which makes getOrParse cache the
        // default number instead.
        String telephone = configContent.optString("telephone");
        if (Strings.isNullOrEmpty(telephone)) {
            return null;
        }
        return telephone;
    }

    @NonNull
    @Override
    public String getComponentName() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10897981)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10897981);
        }
        return "ServicerTel";
    }

    @NonNull
    @Override
    public String getPage() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1833830)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1833830);
        }
        // Shares page "Home" with OnlineServiceConfigParser, so the two are told apart only by
        // component name.
        return "Home";
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5107133)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5107133);
        }
        // Returned whenever the config string is empty, has no matching item, or fails to parse.
        return "000-0000-000";
    }

}
