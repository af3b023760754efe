/*
 * Gives the app one shared encryption helper and two lookups about sensitive data. init builds a
 * TteEncryptor for the production or test environment, and encrypt turns a string into Base64
 * ciphertext with it. The lookups answer whether a key name is in a fixed set and whether a URL is
 * in the privacy list of the config held by HornConfigModule. getInstance returns the single
 * instance. init must run on that instance before encrypt, because encryptor stays null until
 * then.
 */
package com.priratia.xgfe.android.kmall.tte;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import com.google.common.collect.ImmutableSet;
import com.rentenia.android.debug.switchenv.EnvSwitcher;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.tte.TteEncryptor;
import com.sankuai.meituan.tte.TteException;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Set;

public class TteManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-8206140530036911454L);
    }

    /**
     * Matching is exact and case-sensitive, so "lat" matches but "Lat" does not.
     * ImmutableSet.copyOf keeps one copy of the repeated SN and sn entries.
     */
    public static Set<String> sensitiveKeys = ImmutableSet.copyOf(new String[]{"SN",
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
     * Null until init runs; encrypt uses it without a check, so encrypting non-empty data before
     * init throws NullPointerException.
     */
    public TteEncryptor encryptor;

    /**
     * 加密
     */
    public String encrypt(String data) throws TteException {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 253492)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 253492);
        }
        // Null and empty input come back unchanged without touching the encryptor.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        // Bytes use the platform default charset; NO_WRAP keeps the Base64 result free of line
        // breaks.
        byte[] dataBytes = data.getBytes();
        byte[] encryptBytes = encryptor.encrypt(dataBytes);
        return Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
    }

    public void init(Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, changeQuickRedirect, 756004)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, changeQuickRedirect, 756004);
            return;
        }
        // Production is the default. Only a debug build whose switched environment type is neither
        // "st" nor "prod" picks TEST: type "test" gives TEST, "st" gives PROD, and a null envInfo
        // stays PROD.
        TteEncryptor.EncryptEnv encryptEnv = TteEncryptor.EncryptEnv.PROD;
        if (EnvUtils.isDebugEnv()) {
            KLEnvInfo envInfo = EnvSwitcher.getInstance().getEnvInfo();
            if (envInfo != null && !"st".equals(envInfo.getType()) && !"prod".equals(envInfo.getType())) {
                encryptEnv = TteEncryptor.EncryptEnv.TEST;
            }
        }
        // Each call builds a new encryptor with the FIPS suite and biz "kl", replacing any earlier
        // one.
        encryptor = TteEncryptor.create(app, TteEncryptor.EncryptConfig.builder()
                .env(encryptEnv)
                .cipherSuite(TteEncryptor.CipherSuite.FIPS)
                .biz("kl")
                .build());
    }

    public boolean isPrivacyUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 7697193)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 7697193);
        }
        // Any exception while reading the config is logged and the URL is treated as not private.
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            HornConfigBean hornConfigBean = HornConfigModule.getInstance().getHornConfig();
            // A missing config or list yields false; otherwise the whole URL string is checked
            // with contains, not a prefix.
            if (hornConfigBean != null && hornConfigBean.getPrivacyUrlList() != null) {
                return hornConfigBean.getPrivacyUrlList().contains(url);
            }
        } catch (Exception e) {
            LogUtils2.logError("TTEManager isPrivacyUrl error:{0}", e);
        }

        return false;
    }

    /**
     * The holder class loads on the first getInstance call, so INSTANCE is created lazily and the
     * JVM runs that creation once even with concurrent callers.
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
