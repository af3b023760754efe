/*
 * Supplies parameter values for the MSC prefetch framework. e accepts a key only if it is one of
 * the nine names in allowedKeys, and c returns the value for a key from user state, the device
 * registry, the app environment or a constant. Every lookup in c runs inside a try block, so a
 * lookup that throws is logged and returns null, the same result as an unknown key.
 */
package com.priratia.xgfe.android.kmall.prefetch;

import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.lib.interfaces.prefetch.MSCBaseValueParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;

import java.util.HashSet;
import java.util.Set;

public class KMallPrefetchValueParser extends MSCBaseValueParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(2748352330330392430L);
    }

    /**
     * The names that e accepts; each has its own branch in c. A key added here without a branch in
     * c always resolves to null.
     */
    public static final Set<String> allowedKeys = new HashSet<>();

    static {
        allowedKeys.add("selectedPoiAddressId");
        allowedKeys.add("mmp_version");
        allowedKeys.add("ua_mmp");
        allowedKeys.add("ua");
        allowedKeys.add("unionid");
        allowedKeys.add("isSkipLogin");
        allowedKeys.add("acctId");
        allowedKeys.add("uaEnv");
        allowedKeys.add("loginAcctType");
    }

    @Override
    public boolean e(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = KMallPrefetchValueParser.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7294429)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 7294429);
        }
        // Exact, case-sensitive match; a null key is not in the set, so it is rejected.
        return allowedKeys.contains(key);
    }

    @Override
    public Object c(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = KMallPrefetchValueParser.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8174507)) {
            return PatchProxy.accessDispatch(args, this, redirect, 8174507);
        }
        try {
            if (TextUtils.equals(key, "selectedPoiAddressId")) {
                return UserManager.getInstance().getSelectedPoiAddressId();
            }
            // Both names map to the same formatted app version.
            if (TextUtils.equals(key, "mmp_version") || TextUtils.equals(key, "ua_mmp")) {
                return AppUtils2.formatVersion(b().getAppVersion());
            }
            if (TextUtils.equals(key, "unionid")) {
                return Registry.instance.getEntry("device").get("unionId", "");
            }
            if (TextUtils.equals(key, "ua")) {
                // Appends "_android" to the version code, so a code of 4460 gives "4460_android".
                return MSCEnvHelper.getEnvInfo().getAppVersionCode() + "_android";
            }
            if (TextUtils.equals(key, "isSkipLogin")) {
                return UserManager.getInstance().isSkipLogin();
            }
            if (TextUtils.equals(key, "acctId")) {
                return EPassportSdkManager.getAccount().getBizAcctId();
            }
            if (TextUtils.equals(key, "uaEnv")) {
                // Constant values: the results mix String, Boolean and Integer types depending on
                // the key.
                return "kuailv";
            }
            if (TextUtils.equals(key, "loginAcctType")) {
                return 1;
            }
        } catch (Throwable error) {
            KLLogger.getInstance().logError(error, "预请求参数 " + key + " 解析错误");
        }
        return null;
    }
}
