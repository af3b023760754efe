// Stand-in for the MMP mini-program SDK's environment (not in the first commit): the application context
// and the container screen that started last.
package com.meituan.mmp.main;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meituan.mmp.lib.api.ApiFunction;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MMPEnvHelper {
    private static volatile Context context;
    private static volatile WeakReference<Activity> container;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** A container screen starts: the MMP environment takes its application context. */
    public static void onMMPContainerCreate(Context activity) {
        setContext(activity);
        if (activity instanceof Activity) {
            container = new WeakReference<>((Activity) activity);
        }
    }

    /** The container screen that started last, while it lives. */
    public static Activity getContainerActivity() {
        WeakReference<Activity> ref = container;
        return ref == null ? null : ref.get();
    }

    /** Makes sure the environment has its context before a container uses it. */
    public static void ensureFullInited() {
        if (context == null) {
            context = ActivityThread.currentApplication();
        }
    }

    /** The context the host set, else the running application. */
    public static Context getContext() {
        Context set = context;
        return set != null ? set : ActivityThread.currentApplication();
    }

    private static final Map<Integer, Object[]> PENDING = new HashMap<>();
    private static int nextRequestCode = 0x4D50;

    /** Keeps an API call that waits for an activity result; the request code to start it with. */
    public static synchronized int awaitResult(ApiFunction<?, ?> function, IApiCallback callback) {
        int requestCode = nextRequestCode++;
        PENDING.put(requestCode, new Object[]{function, callback});
        return requestCode;
    }

    /** The container screen's activity result: handed to the API call that waits for it; false when none does. */
    public static boolean onContainerActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] pending;
        synchronized (MMPEnvHelper.class) {
            pending = PENDING.remove(requestCode);
        }
        if (pending == null) {
            return false;
        }
        ((ApiFunction<?, ?>) pending[0]).onActivityResult(resultCode, data, (IApiCallback) pending[1]);
        return true;
    }

    private static final Map<String, com.meituan.mmp.lib.api.d<?>> CUSTOM_APIS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    /** The host registers one of its APIs: the factory makes the ApiFunction that answers the calls of that name. */
    public static void registerCustomApi(String name, com.meituan.mmp.lib.api.d<?> api) {
        CUSTOM_APIS.put(name, api);
    }

    /**
     * A mini program calls an API by name: a fresh function of the host's API of that name answers, with the
     * JSON arguments read as its parameter type; an unknown name fails with 404, arguments that don't read with 400.
     */
    @SuppressWarnings("unchecked")
    public static void invokeCustomApi(String name, JSONObject params, IApiCallback callback) {
        com.meituan.mmp.lib.api.d<?> api = CUSTOM_APIS.get(name);
        if (api == null) {
            ApiFunction.returnFail(404, "api not found: " + name, callback);
            return;
        }
        ApiFunction<Object, ?> function = (ApiFunction<Object, ?>) api.a();
        Object args;
        try {
            args = argumentsOf(function, params);
        } catch (RuntimeException e) {
            ApiFunction.returnFail(400, "bad arguments for " + name + ": " + e.getMessage(), callback);
            return;
        }
        function.onInvoke(name, args, callback);
    }

    /** The arguments as the function takes them: its ApiFunction's P, else the type its own (String, P, IApiCallback) handler takes. */
    private static Object argumentsOf(ApiFunction<?, ?> function, JSONObject params) {
        if (params == null) {
            return null;
        }
        Type type = null;
        for (Class<?> c = function.getClass(); type == null && c != ApiFunction.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            }
        }
        if (type == null) {
            for (Method method : function.getClass().getDeclaredMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals("onInvoke") && types.length == 3 && types[0] == String.class && types[2] == IApiCallback.class) {
                    type = types[1];
                }
            }
        }
        if (type == null || type == Object.class || type == JSONObject.class) {
            return params;
        }
        return GSON.fromJson(params.toString(), type);
    }

    /** The app's preferences file of that name. */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
