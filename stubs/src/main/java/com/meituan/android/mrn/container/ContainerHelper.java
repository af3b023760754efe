// Stand-in for the MRN container helper (not in the first commit): the promise a page waits on while a
// page it opened for a result is shown, settled with that page's result.
package com.meituan.android.mrn.container;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.meituan.android.mrn.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

public final class ContainerHelper {
    /** The extra of a result intent that holds the result's JSON. */
    public static final String RESULT_DATA = "resultData";
    private static final Map<Activity, Promise> promises = new WeakHashMap<>();

    private ContainerHelper() {
    }

    public static synchronized void bindPromise(Activity activity, Promise promise) {
        if (activity != null && promise != null) {
            promises.put(activity, promise);
        }
    }

    /**
     * Settles the activity's promise with the result of the page it opened: resolved with the result's
     * JSON (an empty object when there is none) when the page set RESULT_OK, else rejected.
     */
    public static void onActivityResult(Activity activity, int resultCode, Intent data) {
        Promise promise;
        synchronized (ContainerHelper.class) {
            promise = promises.remove(activity);
        }
        if (promise == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            promise.reject("RESULT_CANCELED", "page closed without a result");
            return;
        }
        String json = data == null ? null : data.getStringExtra(RESULT_DATA);
        try {
            promise.resolve(JsonUtils.toWritableMap(new JSONObject(json == null ? "{}" : json)));
        } catch (JSONException e) {
            promise.reject("RESULT_NOT_JSON", e);
        }
    }
}
