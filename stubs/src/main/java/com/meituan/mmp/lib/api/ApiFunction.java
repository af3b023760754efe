// Stand-in for the MMP mini-program SDK's API base class (outside code, not served): one API call of a
// mini program, answered through its IApiCallback as a JSON object.
package com.meituan.mmp.lib.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiFunction<P, R> {
    private static final Gson GSON = new Gson();

    public abstract void onInvoke(String apiName, P params, IApiCallback callback);

    /** The container screen the call comes from (null when none is up). */
    public Activity getActivity() {
        return MMPEnvHelper.getContainerActivity();
    }

    /**
     * Opens {@code intent} from the container screen for a result; the container hands the result
     * back through MMPEnvHelper.onContainerActivityResult, which calls onActivityResult here.
     */
    public void startActivityForResult(Intent intent, IApiCallback callback) {
        Activity activity = getActivity();
        if (activity == null) {
            returnFail(10000, "no container page", callback);
            return;
        }
        int requestCode = MMPEnvHelper.awaitResult(this, callback);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens {@code intent} from the container screen, else from the environment's context as a new task. */
    public void startActivity(Intent intent, IApiCallback callback) {
        Activity activity = getActivity();
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MMPEnvHelper.getContext().startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The container screen, else the environment's context. */
    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : MMPEnvHelper.getContext();
    }

    public void onActivityResult(int resultCode, Intent data, IApiCallback callback) {
    }

    public static void returnSuccess(Object result, IApiCallback callback) {
        try {
            callback.onSuccess(result instanceof JSONObject ? (JSONObject) result : new JSONObject(GSON.toJson(result)));
        } catch (JSONException e) {
            returnFail(10000, e.getMessage(), callback);
        }
    }

    public static void returnFail(int code, String message, IApiCallback callback) {
        JSONObject error = new JSONObject();
        try {
            error.put("errno", code);
            error.put("errMsg", message);
        } catch (JSONException ignored) {
            // keys and values are plain; put cannot fail here
        }
        callback.onFail(error);
    }
}
