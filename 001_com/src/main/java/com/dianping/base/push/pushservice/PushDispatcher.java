package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Queues push reports for the push channel to upload: each one is appended to the "pending"
 * list of the push_report preferences, oldest first.
 */
public final class PushDispatcher {
    static final String PREFS = "push_report";
    static final String KEY_PENDING = "pending";

    private static volatile PushDispatcher instance;
    private final SharedPreferences prefs;

    private PushDispatcher(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PushDispatcher obtain(Context context) {
        if (instance == null) {
            synchronized (PushDispatcher.class) {
                if (instance == null) {
                    instance = new PushDispatcher(context);
                }
            }
        }
        return instance;
    }

    public synchronized void dispatch(String jsonMsg) {
        try {
            JSONArray pending = new JSONArray(prefs.getString(KEY_PENDING, "[]"));
            pending.put(jsonMsg);
            prefs.edit().putString(KEY_PENDING, pending.toString()).apply();
        } catch (JSONException e) {
            Logger2.error(PushDispatcher.class.getSimpleName(), e.toString());
        }
    }
}
