/*
 * Stores the added accounts as one Gson JSON string under a single key in a private preferences
 * file. Every read decodes the whole list, and a rename rewrites the whole list. clearAddAccount
 * removes the key, after which reads give an empty list.
 */
package com.meituan.epassport.plugins.datasource;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.modules.login.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts added on this device besides the signed-in one (the add-account screen), kept in
 * the app's preferences.
 */
public final class AccountDataSource {
    private static final String PREFS = "epassport_added_accounts";
    private static final String KEY_USERS = "users";
    /**
     * Eager singleton that holds no state; every call goes back to the preferences.
     */
    private static final AccountDataSource INSTANCE = new AccountDataSource();

    private AccountDataSource() {
    }

    public static AccountDataSource getInstance() {
        return INSTANCE;
    }

    public List<User> getAllUsers() {
        String json = prefs(AppContextHolder.applicationContext).getString(KEY_USERS, null);
        // If nothing is saved, or the JSON decodes to null, the caller gets a new empty list,
        // never null.
        List<User> users = json == null ? null
                : new Gson().<List<User>>fromJson(json, new TypeToken<List<User>>() {
                }.getType());
        return users == null ? new ArrayList<User>() : users;
    }

    /** Renames the kept copy of the account with the user's id; false when none is kept. */
    public boolean changeUserName(User user) {
        List<User> users = getAllUsers();
        for (User kept : users) {
            // Only the first kept account whose id matches is renamed, and then the whole list is
            // saved.
            if (kept.getBizAcctId() == user.getBizAcctId()) {
                kept.setName(user.getName());
                save(AppContextHolder.applicationContext, users);
                return true;
            }
        }
        return false;
    }

    public boolean clearAddAccount(Context context) {
        // commit writes synchronously and reports whether the write was stored, whereas save uses
        // apply, which writes in the background.
        return prefs(context).edit().remove(KEY_USERS).commit();
    }

    private void save(Context context, List<User> users) {
        prefs(context).edit().putString(KEY_USERS, new Gson().toJson(users)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
