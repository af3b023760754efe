/*
 * Each value is a string under its own key in one private preferences file. The getters give ""
 * for a key never written. The setters use apply, so the new value can be read in this process at
 * once while the disk write happens later.
 */
package com.meituan.android.common.unionid.oneid.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one-id and the locally simulated one-id, kept in the app's shared preferences. OneIdProvider
 * reads and writes them for the other processes.
 */
public class OneIdSharePref {
    private static final String PREF_NAME = "oneid_share_pref";
    private static final String KEY_ONE_ID = "oneid";
    private static final String KEY_LOCAL_ID = "local_simulated_oneid";
    private static volatile OneIdSharePref sInstance;
    private final Context mContext;
    private final SharedPreferences mPref;

    private OneIdSharePref(Context context) {
        mContext = context;
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** One instance per application. */
    public static OneIdSharePref getInstance(Context context) {
        // The instance holds the application context when there is one, so the static field keeps
        // no activity alive.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        OneIdSharePref pref = sInstance;
        // The check is repeated under the class lock, on the volatile field, so two threads can't
        // both build an instance. A call with another application context replaces the cached
        // instance.
        if (pref == null || pref.mContext != app) {
            synchronized (OneIdSharePref.class) {
                pref = sInstance;
                if (pref == null || pref.mContext != app) {
                    pref = new OneIdSharePref(app);
                    sInstance = pref;
                }
            }
        }
        return pref;
    }

    public String getOneId() {
        return mPref.getString(KEY_ONE_ID, "");
    }

    public void setOneId(String oneId) {
        mPref.edit().putString(KEY_ONE_ID, oneId).apply();
    }

    public String getLocalSimulatedOneid() {
        return mPref.getString(KEY_LOCAL_ID, "");
    }

    public void setLocalSimulatedOneid(String localId) {
        mPref.edit().putString(KEY_LOCAL_ID, localId).apply();
    }
}
