package com.meituan.epassport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts that the sign-in screens remember on this device: each login name with its kept
 * password, the most recent first, in the app's preferences.
 */
public final class AccountStorage {
    private static final String PREFS = "epassport_account_storage";
    private static final String KEY_ACCOUNTS = "accounts";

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
