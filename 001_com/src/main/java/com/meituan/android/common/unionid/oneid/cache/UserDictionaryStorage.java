/*
 * Keeps short strings in the system user dictionary through the content resolver, using the locale
 * column as a key such as UNIONID_DICT and the word column as the value. put deletes any rows with
 * the same key and then inserts; get returns the word of the first matching row. Each operation
 * first checks the matching read or write user-dictionary permission and reports failure as false
 * or null instead of throwing.
 */
package com.meituan.android.common.unionid.oneid.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.UserDictionary;
import android.support.v4.content.ContextCompat;

/**
 * Stores values in the system user dictionary, using the locale column as the key
 * and the word column as the value.
 *
 */
public class UserDictionaryStorage {
    public static final String UNIONID_DICT = "unionid_dict";
    public static final String DPID_DICT = "dpid_dict";

    private UserDictionaryStorage() {

    }

    private static boolean readable(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_USER_DICTIONARY") == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean writable(Context context){
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_USER_DICTIONARY") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when the insert yields a row URI; without write permission it returns
     * false and changes nothing. The prior delete keeps at most one row per key from this path, so
     * get finds the new value.
     */
    public static boolean put(Context context, String dict, String content) {
        boolean result = false;
        if (writable(context)){
            delete(context, dict);
            Uri uri = null;
            try {
                ContentValues values = new ContentValues(2);
                values.put(UserDictionary.Words.LOCALE, dict);
                values.put(UserDictionary.Words.WORD, content);
                uri = context.getContentResolver().insert(UserDictionary.Words.CONTENT_URI, values);
            } catch (Throwable e) {
            }
            result = uri != null;
        }
        return result;
    }

    /**
     * Returns null when the read permission is missing, no row matches, or the query throws; the
     * finally block closes the cursor in every case.
     */
    public static String get(Context context, String dict) {
        String result = null;
        Cursor cursor = null;
        if (readable(context)){
            try {
                cursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI, new String[]{UserDictionary.Words.WORD},
                        UserDictionary.Words.LOCALE + "=?", new String[]{dict}, null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
            } catch (Throwable e) {
                result = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Removes every row whose locale equals the key and returns true if at least one went; put
     * ignores this result, so a failed delete does not stop the insert.
     */
    private static boolean delete(Context context, String dict) {
        boolean result = false;
        if (writable(context)){
            int col = 0;
            try {
                col = context.getContentResolver().delete(UserDictionary.Words.CONTENT_URI, UserDictionary.Words.LOCALE +
                        "=?", new String[]{dict});
            } catch (Throwable e) {
            }
            result = col > 0;
        }
        return result;
    }
}
