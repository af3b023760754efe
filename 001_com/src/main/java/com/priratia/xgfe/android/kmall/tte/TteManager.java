package com.priratia.xgfe.android.kmall.tte;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import com.google.common.collect.k;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.tte.d;
import com.sankuai.meituan.tte.y;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Set;

/**
 * Single shared entry point for field encryption, sensitive-key checks and privacy URL checks;
 * obtain it through getInstance.
 */
public class TteManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-8206140530036911454L);
    }

    /**
     * Membership uses String.equals, so each spelling that should match needs its own entry.
     */
    public static Set<String> sensitiveKeys = k.b(new String[]{"SN",
            "sn",
            "IMEI",
            "imei",
            "MEID",
            "meid",
            "IMSI",
            "imsi",
            "ICCID",
            "iccid",
            "SN",
            "sn",
            "MAC",
            "mac",
            "OAID",
            "oaid",
            "IDFA",
            "idfa",
            "SSAID",
            "ssaid",
            "phoneNum",
            "phoneNumber",
            "contactTel",
            "lat",
            "lon",
            "lng",
            "latitude",
            "longitude",
            "risk",
            "realtimeLongitude",
            "realtimeLatitude"});

    /**
     * Null until init runs. encrypt on non-empty input needs init called first, or it throws
     * NullPointerException.
     */
    public y encryptor;

    /**
     * 加密
     */
    public String encrypt(String data) throws d {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 253492)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 253492);
        }
        // Null and empty input come back unchanged, without touching the encryptor.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] dataBytes = data.getBytes();
        byte[] encryptBytes = encryptor.b(dataBytes);
        // NO_WRAP gives a single line with no trailing newline.
        return Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
    }

    public void init(Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, changeQuickRedirect, 756004)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, changeQuickRedirect, 756004);
            return;
        }
        // Release builds always use PROD. Other builds switch to TEST only when a switched
        // environment exists and its type is neither "st" nor "prod"; a null envInfo keeps PROD.
        y.g encryptEnv = y.g.PROD;
        if (!EnvUtils.isReleaseBuild()) {
            KLEnvInfo envInfo = com.rentenia.android.debug.switchenv.b.b().c();
            if (envInfo != null && !"st".equals(envInfo.getType()) && !"prod".equals(envInfo.getType())) {
                encryptEnv = y.g.TEST;
            }
        }
        encryptor = y.e(app, y.e.a()
                .g(encryptEnv)
                .f(y.d.FIPS)
                .e("kl")
                .d());
    }

    public boolean isPrivacyUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 7697193)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 7697193);
        }
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // Exact whole-string match against the configured list; a missing config or list gives
            // false.
            HornConfigBean hornConfigBean = HornConfigModule.getInstance().getHornConfig();
            if (hornConfigBean != null && hornConfigBean.getPrivacyUrlList() != null) {
                return hornConfigBean.getPrivacyUrlList().contains(url);
            }
        } catch (Exception e) {
            LogUtils2.error("TTEManager isPrivacyUrl error:{0}", e);
        }

        return false;
    }

    /**
     * Loaded on the first getInstance call, so the instance is created lazily, and class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final TteManager INSTANCE = new TteManager();

        public static TteManager getInstance() {
            return INSTANCE;
        }
    }

    public static TteManager getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 2190099)) {
            return (TteManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 2190099);
        }
        return InstanceHolder.getInstance();
    }

    public boolean isSensitiveKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 5602612)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 5602612);
        }
        return sensitiveKeys.contains(key);
    }
}
