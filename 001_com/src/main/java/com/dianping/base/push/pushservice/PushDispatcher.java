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

    private final SharedPreferences prefs;

    private PushDispatcher(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A dispatcher over the app's report queue; all of them append under one lock. */
    public static PushDispatcher obtain(Context context) {
        return new PushDispatcher(context);
    }

    public void dispatch(String jsonMsg) {
        synchronized (PushDispatcher.class) {
            try {
                JSONArray pending = new JSONArray(prefs.getString(KEY_PENDING, "[]"));
                pending.put(jsonMsg);
                prefs.edit().putString(KEY_PENDING, pending.toString()).apply();
            } catch (JSONException e) {
                Logger2.error(PushDispatcher.class.getSimpleName(), e.toString());
            }
        }
    }
}
