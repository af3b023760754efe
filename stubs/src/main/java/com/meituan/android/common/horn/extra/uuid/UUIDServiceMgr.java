// Stand-in for the remote config SDK's device id extension (outside code, not served): the device id is
// made once and kept in the app's preferences.
package com.meituan.android.common.horn.extra.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UUIDServiceMgr {
    private static final UUIDServiceMgr INSTANCE = new UUIDServiceMgr();

    private final IUUIDService service = new IUUIDService() {
        @Override
        public synchronized String getUUID(Context context) {
            String id = loadUUIDFromSelfCache(context);
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs(context).edit().putString("uuid", id).apply();
            }
            return id;
        }

        @Override
        public void getUUID(Context context, IUUIDListener listener) {
            listener.notify(context, getUUID(context));
        }

        @Override
        public String loadUUIDFromSelfCache(Context context) {
            return prefs(context).getString("uuid", "");
        }
    };

    private UUIDServiceMgr() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("horn_uuid", Context.MODE_PRIVATE);
    }

    public static UUIDServiceMgr get() {
        return INSTANCE;
    }

    public IUUIDService service() {
        return service;
    }
}
