package com.meituan.android.common.dfingerprint.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device-fingerprint id that the service handed out, with its expiry.
 */
public class EncStore {
    private static final String PREF_NAME = "mtg_dfp_store";
    private static final String KEY_DFP = "dfp";
    private static final String KEY_EXP = "exp";
    private static volatile EncStore sInstance;
    private final Context mContext;

    private EncStore(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static EncStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EncStore.class) {
                if (sInstance == null) {
                    sInstance = new EncStore(context);
                }
            }
        }
        return sInstance;
    }

    public boolean saveDfp(String dfpId, long exp) {
        SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.edit().putString(KEY_DFP, dfpId).putLong(KEY_EXP, exp).commit();
    }
}
