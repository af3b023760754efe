package com.meituan.epassport.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.modules.login.model.User;
import com.priratia.xgfe.android.kmall.KmallApplication;

/**
 * The sign-in SDK's entry: its environment and the signed-in
 * account, kept in the app's preferences so that it outlives the process.
 */
public class EPassportSdkManager {
    private static final String PREFS = "epassport_account";
    private static final String KEY_USER = "user";

    private static int env;
    private static User account;

    public static Context getContext() {
        return KmallApplication.getAppContext();
    }

    public static void setEnv(int env) {
        EPassportSdkManager.env = env;
    }

    public static int getEnv() {
        return env;
    }

    public static synchronized User getAccount() {
        if (account == null) {
            String json = prefs().getString(KEY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                account = new Gson().fromJson(json, User.class);
            }
        }
        return account;
    }

    public static synchronized void saveAccount(User user) {
        account = user;
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /** The signed-in account's access token, or "" when nobody is signed in. */
    public static String getToken() {
        User user = getAccount();
        return user == null || user.getAccessToken() == null ? "" : user.getAccessToken();
    }

    public static void logout(Context context, LogoutCallback callback) {
        synchronized (EPassportSdkManager.class) {
            account = null;
            prefs().edit().remove(KEY_USER).apply();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
