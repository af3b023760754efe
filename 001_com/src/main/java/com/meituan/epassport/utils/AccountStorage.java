package com.meituan.epassport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;
import com.meituan.epassport.modules.login.model.RefreshToken;
import com.meituan.epassport.modules.login.model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts that the sign-in screens remember on this device: each login name with its kept
 * password, the most recent first, in the app's preferences; and the signed-in account with its
 * tokens (times in epoch seconds).
 */
public final class AccountStorage {
    private static final String PREFS = "epassport_account_storage";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_REFRESH_TIME = "token_refresh_time";
    private static final String KEY_EXPIRE_TIME = "token_expire_time";
    private static final String KEY_PASSWORD_STATUS = "password_status";
    private static final String KEY_TENANT = "tenant";

    private AccountStorage() {
    }

    /** What is kept for a login name, or null when nothing is. */
    public static AccountSavingInfo getAccountInfo(Context context, String login) {
        return accounts(context).get(login);
    }

    /** The remembered login names, the most recent first. */
    public static List<String> getAccountNames(Context context) {
        return new ArrayList<>(accounts(context).keySet());
    }

    /** Keeps the signed-in account and its tokens, which are due for refresh and expire the given seconds from now. */
    public static void saveUser(Context context, User user) {
        long now = System.currentTimeMillis() / 1000;
        prefs(context).edit()
                .putString(KEY_USER, new Gson().toJson(user))
                .putString(KEY_TOKEN, user.getAccessToken())
                .putString(KEY_REFRESH_TOKEN, user.getRefreshToken())
                .putLong(KEY_REFRESH_TIME, now + user.getRefreshIn())
                .putLong(KEY_EXPIRE_TIME, now + user.getExpireIn())
                .putInt(KEY_PASSWORD_STATUS, user.getIsWeakPassword())
                .apply();
    }

    /** The signed-in account, or null when nobody is signed in. */
    public static User getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static String getLogin(Context context) {
        User user = getUser(context);
        return user == null ? null : user.getLogin();
    }

    public static String getUserName(Context context) {
        User user = getUser(context);
        return user == null ? null : user.getName();
    }

    /** Renames the signed-in account. */
    public static void saveAccount(Context context, String login) {
        User user = getUser(context);
        if (user != null) {
            user.setLogin(login);
            prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
        }
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static String getRefreshToken(Context context) {
        return prefs(context).getString(KEY_REFRESH_TOKEN, null);
    }

    public static long getTokenRefreshTime(Context context) {
        return prefs(context).getLong(KEY_REFRESH_TIME, 0);
    }

    public static long getTokenExpireTime(Context context) {
        return prefs(context).getLong(KEY_EXPIRE_TIME, 0);
    }

    /** Replaces the tokens with refreshed ones. */
    public static void saveRefreshToken(Context context, RefreshToken token) {
        long now = System.currentTimeMillis() / 1000;
        prefs(context).edit()
                .putString(KEY_TOKEN, token.getAccessToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(KEY_REFRESH_TIME, now + token.getRefreshIn())
                .putLong(KEY_EXPIRE_TIME, now + token.getExpireIn())
                .apply();
    }

    /** Signs out: the account and its tokens go; the remembered login names stay. */
    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_USER).remove(KEY_TOKEN).remove(KEY_REFRESH_TOKEN)
                .remove(KEY_REFRESH_TIME).remove(KEY_EXPIRE_TIME).remove(KEY_PASSWORD_STATUS).apply();
    }

    /** Puts a login name first among the remembered ones, keeping what is kept for it. */
    public static void saveLogin(Context context, String login) {
        Map<String, AccountSavingInfo> old = accounts(context);
        Map<String, AccountSavingInfo> map = new LinkedHashMap<>();
        AccountSavingInfo info = old.remove(login);
        map.put(login, info == null ? new AccountSavingInfo(null, 0) : info);
        map.putAll(old);
        prefs(context).edit().putString(KEY_ACCOUNTS, new Gson().toJson(map)).apply();
    }

    /** 1 while the signed-in account's password is weak, 0 once it is changed. */
    public static void setPasswordStatus(Context context, int status) {
        prefs(context).edit().putInt(KEY_PASSWORD_STATUS, status).apply();
    }

    public static int getWeakPasswordLevel(Context context) {
        return prefs(context).getInt(KEY_PASSWORD_STATUS, 0);
    }

    /** Keeps the signed-in account's part key as the tenant the sign-in form fills in. */
    public static void bindTenantId(Context context) {
        User user = getUser(context);
        if (user != null) {
            prefs(context).edit().putString(KEY_TENANT, user.getPartKey()).apply();
        }
    }

    public static void unbindTenantId(Context context) {
        prefs(context).edit().remove(KEY_TENANT).apply();
    }

    public static String getTenant(Context context) {
        return prefs(context).getString(KEY_TENANT, "");
    }

    /**
     * Remembers an entered login, the most recent first, with its password only when the user
     * asked for it to be remembered.
     */
    public static void saveLoginInfo(Context context, AccountLoginInfo info) {
        Map<String, AccountSavingInfo> map = new LinkedHashMap<>();
        map.put(info.getLogin(), new AccountSavingInfo(info.getRememberPwd() == 1 ? info.getPassword() : "", info.getRememberPwd()));
        for (Map.Entry<String, AccountSavingInfo> entry : accounts(context).entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        prefs(context).edit().putString(KEY_ACCOUNTS, new Gson().toJson(map)).apply();
    }

    private static Map<String, AccountSavingInfo> accounts(Context context) {
        String json = prefs(context).getString(KEY_ACCOUNTS, null);
        Map<String, AccountSavingInfo> map = json == null ? null
                : new Gson().<Map<String, AccountSavingInfo>>fromJson(json, new TypeToken<LinkedHashMap<String, AccountSavingInfo>>() {
                }.getType());
        return map == null ? new LinkedHashMap<String, AccountSavingInfo>() : map;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
