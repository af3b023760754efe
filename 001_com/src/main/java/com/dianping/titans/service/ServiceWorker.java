package com.dianping.titans.service;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * The offline service of one web view: pages register their worker script for a scope, and the
 * registration is kept in the s_config table.
 */
public class ServiceWorker {

    public interface IRegisterListener {
        /**
         * code 0 on success, else a failure with its message.
         */
        void onResult(String scope, int code, String errorMsg);
    }

    /**
     * Keeps the script as the scope's one registration, replacing an earlier one.
     */
    public void register(String scope, String script, IRegisterListener listener) {
        if (TextUtils.isEmpty(scope)) {
            listener.onResult(scope, -1, "no scope");
            return;
        }
        if (TextUtils.isEmpty(script)) {
            listener.onResult(scope, -1, "no script");
            return;
        }
        try {
            SQLiteDatabase db = SWDBHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("s_config", "scope = ? AND file IS NULL", new String[]{scope});
                ContentValues row = new ContentValues();
                row.put("scope", scope);
                row.put("url", script);
                db.insertOrThrow("s_config", null, row);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            listener.onResult(scope, 0, null);
        } catch (Exception e) {
            listener.onResult(scope, -2, e.getMessage());
        }
    }
}
