// Stand-in for the fingerprint SDK's id store (com.meituan.android.common.dfingerprint.store, outside code).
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
        mContext = context;
    }

    /** One store per application. */
    public static EncStore getInstance(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        EncStore store = sInstance;
        if (store == null || store.mContext != app) {
            synchronized (EncStore.class) {
                store = sInstance;
                if (store == null || store.mContext != app) {
                    store = new EncStore(app);
                    sInstance = store;
                }
            }
        }
        return store;
    }

    public boolean saveDfp(String dfpId, long exp) {
        SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.edit().putString(KEY_DFP, dfpId).putLong(KEY_EXP, exp).commit();
    }
}
