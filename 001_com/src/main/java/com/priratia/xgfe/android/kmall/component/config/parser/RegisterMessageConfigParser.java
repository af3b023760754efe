/*
 * Supplies the registration notice text from the "registerMessage" field of the config item for
 * page "Login" and component "RegisterInfo2". Because it extends StringConfigParser, the
 * registry's fallback for this class answers empty text.
 */
package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 注册提示
 */

public class RegisterMessageConfigParser extends StringConfigParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(8570827077138997426L);
    }

    @Override
    public String parseValue(JSONObject configContent) {
        if(PatchProxy.isSupport(new Object[]{configContent}, this, changeQuickRedirect, 4542173)){
            return (String) PatchProxy.accessDispatch(new Object[]{configContent}, this, changeQuickRedirect, 4542173);
        }

        // Returning null here makes getOrParse substitute the built-in message instead of caching
        // an empty string.
        if (configContent == null) {
            return null;
        }
        // optString returns an empty string for a missing key, and the next check treats that like
        // an empty value.
        String registerMessage = configContent.optString("registerMessage");
        if (Strings.isNullOrEmpty(registerMessage)) {
            return null;
        }
        return registerMessage;
    }

    @NonNull
    @Override
    public String getComponentName() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2355014)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2355014);
        }
        return "RegisterInfo2";
    }

    @NonNull
    @Override
    public String getPage() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15727196)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15727196);
        }
        return "Login";
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6767088)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6767088);
        }
        // Returned as is, with the line break and the tel tag included; callers get exactly this
        // text whenever no config item matches.
        return "商家注册请联系\n<tel>000-0000-000</tel>";
    }
}
