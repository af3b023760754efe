// Stand-in for the MSI container SDK's API host (not in the first commit): keeps the API objects handed to
// it, finds the @MsiApiMethod of a call by name, builds its request from the JSON arguments, checks the
// request's @MsiParamChecker rules and calls the method with a fresh request context, a callback of the
// type it declares and the page's bridge request, each answering that context. The result of a page that
// the bridge request starts goes to its API (an ActivityResultHandler), whose callback answers that call;
// so does the result of a page that a custom API's call context (f) starts, to its API (an h).
package com.meituan.msi;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.api.ActivityResultHandler;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.h;
import com.meituan.msi.bean.ActivityResultCallback;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.BridgeContext;
import com.meituan.msi.bean.BridgeRequest;
import com.meituan.msi.bean.e;
import com.meituan.msi.bean.f;
import com.meituan.msi.dispather.EventDispatcher;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsiApiDispatcher {
    public static final int ERROR_NOT_FOUND = 404;
    public static final int ERROR_PARAM = 400;
    public static final int ERROR_INTERNAL = 500;

    private final Map<String, Object> apis = new HashMap<>();
    private final Map<String, Method> methods = new HashMap<>();
    /** The calls whose API awaits the result of a page it started, by request code. */
    private final Map<Integer, Object[]> awaitingResults = new HashMap<>();
    private final Gson gson = new Gson();
    private final Activity activity;
    public final EventDispatcher eventDispatcher = new EventDispatcher();

    public MsiApiDispatcher(Activity activity) {
        this.activity = activity;
    }

    /** Registers every @MsiApiMethod of the object under its name. */
    public void register(Object api) {
        for (Method method : api.getClass().getMethods()) {
            MsiApiMethod annotation = annotationOf(api.getClass(), method);
            if (annotation != null) {
                apis.put(annotation.name(), api);
                methods.put(annotation.name(), method);
            }
        }
    }

    /** The method's @MsiApiMethod, also where an SDK base class or API interface declares it on the overridden method. */
    private static MsiApiMethod annotationOf(Class<?> type, Method method) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                MsiApiMethod annotation = c.getDeclaredMethod(method.getName(), method.getParameterTypes())
                        .getAnnotation(MsiApiMethod.class);
                if (annotation != null) {
                    return annotation;
                }
            } catch (NoSuchMethodException e) {
                // not declared at this level
            }
            for (Class<?> api : c.getInterfaces()) {
                MsiApiMethod annotation = annotationOf(api, method);
                if (annotation != null) {
                    return annotation;
                }
            }
        }
        return null;
    }

    /**
     * Registers every API that the host registers with its service loader under IMsiApi, as the MSI SDK
     * finds the host's APIs. The service loader is the host's (001_com), which this module can't link to,
     * so it is called by name; a host without one registers nothing.
     */
    public void registerHostApis() {
        try {
            List<?> hostApis = (List<?>) Class.forName("com.sankuai.meituan.serviceloader.ServiceLoaderManager")
                    .getMethod("loadAll", Class.class, String.class).invoke(null, IMsiApi.class, null);
            for (Object api : hostApis) {
                register(api);
            }
        } catch (ReflectiveOperationException e) {
            // no service loader in this host
        }
    }

    public boolean has(String name) {
        return methods.containsKey(name);
    }

    /** Calls the API of that name; the returned context holds its outcome (pending while it runs on). */
    public ApiContext invoke(String name, JsonObject args) {
        Method method = methods.get(name);
        if (method == null) {
            ApiContext context = new ApiContext(activity, eventDispatcher);
            context.onError(ERROR_NOT_FOUND, "api not found: " + name);
            return context;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        ApiContext context = null;
        String paramError = null;
        for (Class<?> type : types) {
            if (ApiContext.class.isAssignableFrom(type)) {
                context = type == f.class ? customContext(apis.get(name)) : newContext(type);
            }
        }
        if (context == null) {
            context = new BridgeContext(activity, eventDispatcher);
        }
        context.params = args;
        for (int i = 0; i < types.length; i++) {
            if (ApiContext.class.isAssignableFrom(types[i])) {
                values[i] = context;
            } else if (types[i].isInterface() && ApiCallback.class.isAssignableFrom(types[i])) {
                values[i] = callback(types[i], context);
            } else if (BridgeRequest.class == types[i]) {
                values[i] = context instanceof BridgeContext
                        ? request((BridgeContext) context, apis.get(name)) : new BridgeRequest(activity);
            } else if (JsonElement.class.isAssignableFrom(types[i])) {
                values[i] = args;
            } else if (args == null) {
                paramError = "missing argument";
            } else {
                try {
                    values[i] = gson.fromJson(args, types[i]);
                    paramError = check(values[i]);
                } catch (RuntimeException e) {
                    paramError = "bad argument: " + e.getMessage();
                }
            }
        }
        if (paramError != null) {
            context.onError(ERROR_PARAM, paramError);
            return context;
        }
        try {
            Object result = method.invoke(apis.get(name), values);
            if (result != null && context.status == ApiContext.STATUS_PENDING) {
                context.onSuccess(result);
            }
        } catch (InvocationTargetException e) {
            context.onError(ERROR_INTERNAL, String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            context.onError(ERROR_INTERNAL, e.toString());
        }
        return context;
    }

    /** The call's bridge request: a page it starts for a result hands that result back to the API. */
    private BridgeRequest request(BridgeContext context, Object api) {
        return new BridgeRequest(context) {
            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                super.startActivityForResult(intent, requestCode);
                if (api instanceof ActivityResultHandler) {
                    awaitingResults.put(requestCode, new Object[]{api, context});
                }
            }
        };
    }

    /** A custom API's call context: a page it starts for a result hands that result to the API (an h). */
    private f customContext(Object api) {
        return new f(activity, eventDispatcher) {
            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                super.startActivityForResult(intent, requestCode);
                if (api instanceof h) {
                    awaitingResults.put(requestCode, new Object[]{api, this});
                }
            }
        };
    }

    /**
     * A page's result, as the container's activity gets it: the API that started the page hears it, and
     * its answer answers that call. A result that no call awaits is left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] awaiting = awaitingResults.remove(requestCode);
        if (awaiting == null) {
            return;
        }
        ApiContext call = (ApiContext) awaiting[1];
        if (awaiting[0] instanceof h) {
            ((h) awaiting[0]).b(resultCode, data, new e(activity, eventDispatcher) {
                @Override
                public void onSuccess(Object result) {
                    call.onSuccess(result);
                }

                @Override
                public void onError(int code, String msg) {
                    call.onError(code, msg);
                }
            });
            return;
        }
        ((ActivityResultHandler) awaiting[0]).onActivityResult(resultCode, data, new ActivityResultCallback() {
            @Override
            public void onSuccess(Object result) {
                call.onSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                call.onError(code, msg);
            }
        });
    }

    /**
     * A callback of the API's declared callback type (ApiCallback or one that extends it) that answers into
     * the call's context: one value is the result, a code and a message the error.
     */
    private static Object callback(Class<?> type, ApiContext target) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                if (args.length == 1) {
                    target.onSuccess(args[0]);
                } else {
                    target.onError((Integer) args[0], (String) args[1]);
                }
                return null;
            }
        });
    }

    private ApiContext newContext(Class<?> type) {
        try {
            return (ApiContext) type.getConstructor(Activity.class, EventDispatcher.class)
                    .newInstance(activity, eventDispatcher);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first @MsiParamChecker rule that a field of the request breaks, or null. */
    private static String check(Object request) {
        for (Field field : request.getClass().getFields()) {
            MsiParamChecker checker = field.getAnnotation(MsiParamChecker.class);
            if (checker == null) {
                continue;
            }
            Object value;
            try {
                value = field.get(request);
            } catch (IllegalAccessException e) {
                return e.toString();
            }
            if (checker.required() && value == null) {
                return field.getName() + " is required";
            }
            if (value != null && checker.in().length > 0 && !Arrays.asList(checker.in()).contains(String.valueOf(value))) {
                return field.getName() + " must be one of " + Arrays.toString(checker.in());
            }
        }
        return null;
    }
}
