/*
 * Keeps user-related state in RxSharedPreferences, one string key per value, with objects turned
 * into JSON by a GsonPreferenceAdapter built from the shared Gson. Callers reach it through
 * getInstance, and the login token is read from the EPassport SDK rather than from preferences.
 * Each setter and its getter must use the same key and class: writing under one key and reading
 * under another yields a separate value.
 */
package com.priratia.xgfe.android.kmall.repo;

import android.support.annotation.Nullable;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.epassport.base.EPassportSdkManager;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.usercenter.model.ShareTokenModel.ShareTokenCache;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager.UserData;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager.UserData2;
import com.priratia.xgfe.android.kmall.utils.GsonPreferenceAdapter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.concurrent.TimeUnit;

/**
 * 用户数据
 */
public final class UserRepo {

    /**
     * 48 hours in milliseconds, i.e. 48 × 3,600,000 = 172,800,000.
     */
    public static final long DENIED_PERMISSION_REQUEST_INTERNAL_TIME = TimeUnit.HOURS.toMillis(48);
    public Gson gson;
    public RxSharedPreferences rxSharedPreferences;

    /**
     * The JVM initializes SingletonHolder once, on the first call here, so the shared instance is
     * created lazily.
     */
    public static UserRepo getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Both collaborators are taken from AppModule at construction, so the singleton holds whatever
     * AppModule returns at the moment of the first getInstance call.
     */
    public UserRepo() {
        gson = AppModule.getGson();
        rxSharedPreferences = AppModule.getRxPreferences();
    }

    private static class SingletonHolder {
        public static final UserRepo INSTANCE = new UserRepo();
    }

    public String getToken() {
        return EPassportSdkManager.getToken();
    }

    /**
     * 保存用户数据
     */
    public void saveUserData(UserData userData) {
        // A fresh adapter is built on every call; only the key "userData" and the class UserData
        // tie this write to getUserData.
        rxSharedPreferences.getObject("userData", new GsonPreferenceAdapter<>(gson, UserData.class))
                .set(userData);
    }

    @Nullable
    public UserManager.UserData getUserData() {
        // Annotated Nullable: with no stored value the preference gives back null, so callers must
        // check.
        return rxSharedPreferences.getObject("userData", new GsonPreferenceAdapter<>(gson, UserData.class)).get();
    }

    /**
     * Stored under its own key, so saving V2 data leaves the "userData" entry untouched.
     */
    public void saveUserDataV2(UserData2 userData2) {
        rxSharedPreferences.getObject("userDataV2", new GsonPreferenceAdapter<>(gson, UserData2.class))
                .set(userData2);
    }

    public UserData2 getUserDataV2() {
        return rxSharedPreferences.getObject("userDataV2", new GsonPreferenceAdapter<>(gson, UserData2.class)).get();
    }

    public ShareTokenCache getShareToken() {
        return rxSharedPreferences.getObject("shareToken", new GsonPreferenceAdapter<>(gson, ShareTokenCache.class)).get();
    }

    public void setShareToken(ShareTokenCache shareToken) {
        rxSharedPreferences.getObject("shareToken", new GsonPreferenceAdapter<>(gson, ShareTokenCache.class))
                .set(shareToken);
    }

    public void setGuideIntroShown() {
        // Records Defaults.defaultLevel as the last guide version, serialized as an Integer
        // through Gson.
        rxSharedPreferences.getObject("lastGuideVersion", new GsonPreferenceAdapter<>(gson, Integer.class))
                .set(Defaults.defaultLevel);
    }

    public void setCheckUpdateEnable(boolean enable) {
        rxSharedPreferences.getObject("checkUpdateEnable", new GsonPreferenceAdapter<>(gson, Boolean.class)).set(enable);
    }

    @Nullable
    public Boolean isCheckUpdateEnable() {
        return rxSharedPreferences.getObject("checkUpdateEnable", new GsonPreferenceAdapter<>(gson, Boolean.class)).get();
    }

    public void saveExtParamsData(@Nullable JsonObject extParamsData) {
        rxSharedPreferences.getObject("extParamsData", new GsonPreferenceAdapter<>(gson, JsonObject.class))
                .set(extParamsData);
    }

    @Nullable
    public JsonObject getExtParamsData() {
        return rxSharedPreferences.getObject("extParamsData", new GsonPreferenceAdapter<>(gson, JsonObject.class)).get();
    }

    public boolean showUserAgreement() {
        // Defaults to true, so the agreement keeps showing until userAgreementPassed writes false;
        // a null read also counts as show.
        Boolean should = rxSharedPreferences.getBoolean("showUserAgreement", true).get();
        return should == null || should;
    }

    public void userAgreementPassed() {
        rxSharedPreferences.getBoolean("showUserAgreement").set(false);
    }

    /** 是否曾经在首页请求过定位权限，并记录为已请求 */
    public boolean hadEverRequestLocatePermissionOnHomePage() {
        // Reads the flag before setting it, so the first call returns false and every later call
        // returns true; any exception returns false without the caller knowing.
        try {
            Boolean hadEverRequested = rxSharedPreferences.getBoolean("everRequestLocatePermissionOnHomePage", false).get();
            rxSharedPreferences.getBoolean("everRequestLocatePermissionOnHomePage", false).set(true);
            return hadEverRequested != null && hadEverRequested;
        } catch (Throwable t) {
            LogUtils2.logError("UserRepo isLastPhoneStatePermissionDeniedTimeOverdue() error, {0}", t);
            return false;
        }
    }

    /** The order tab's after-sale guide shows until setAfterSaleGuide has recorded it. */
    public boolean showAfterSaleGuide() {
        // Both a null read and a stored false mean the guide has not been recorded yet, so it is
        // shown.
        Boolean shown = rxSharedPreferences.getBoolean("afterSaleGuideShown", false).get();
        return shown == null || !shown;
    }

    public void setAfterSaleGuide() {
        rxSharedPreferences.getBoolean("afterSaleGuideShown").set(true);
    }
}
