package com.dianping.titans.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;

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

    /**
     * A page request answered from the stored bundles: null when no rule names the URL, an error
     * response when its file is gone.
     */
    public OffResponse fetch(String url) {
        try (Cursor cursor = SWDBHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT scope, file, mime FROM s_config WHERE url = ? AND file IS NOT NULL ORDER BY id DESC",
                new String[]{url})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            OffResponse response = new OffResponse();
            response.scope = cursor.getString(0);
            response.mime = cursor.getString(2);
            response.encoding = "utf-8";
            File file = new File(new File(FileUtil.getBaseDir(), response.scope), cursor.getString(1));
            if (!file.isFile()) {
                response.err = -1;
                response.errMsg = "no file";
                return response;
            }
            response.size = file.length();
            response.data = new FileInputStream(file);
            return response;
        } catch (Exception e) {
            OffResponse response = new OffResponse();
            response.err = -2;
            response.errMsg = e.getMessage();
            return response;
        }
    }
}
