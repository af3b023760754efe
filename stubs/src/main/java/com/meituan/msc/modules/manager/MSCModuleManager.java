// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the
// engine's native modules as its JS runtime reaches them. A module is registered under a name; a script
// calls its @MSCMethod methods by module and method name with a JSON array of arguments, one at a time
// or as its flushed queue ([[modules], [methods], [[arguments]...], callId]). An unknown module or
// method, or arguments that don't fit, throw IllegalArgumentException.
package com.meituan.msc.modules.manager;

import com.meituan.msc.jse.bridge.CallFunctionContext;
import com.meituan.msc.jse.bridge.IMessageInterface;
import com.meituan.msc.jse.bridge.LazyParseJSONArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSCModuleManager implements IMessageInterface {
    private final Map<String, Object> modules = new ConcurrentHashMap<>();

    public void registerModule(String name, Object module) {
        modules.put(name, module);
    }

    @Override
    public Object invokeSync(CallFunctionContext context, String module, String method, LazyParseJSONArray arguments) {
        try {
            return invoke(module, method, arguments.getArray());
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad arguments of " + module + "." + method + ": " + arguments, e);
        }
    }

    @Override
    public void batchInvoke(String queue) {
        JSONArray calls;
        try {
            calls = new JSONArray(queue);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad queue: " + queue, e);
        }
        JSONArray names = calls.optJSONArray(0);
        JSONArray methods = calls.optJSONArray(1);
        JSONArray arguments = calls.optJSONArray(2);
        if (names == null || methods == null || arguments == null) {
            return;
        }
        for (int i = 0; i < names.length(); i++) {
            JSONArray args = arguments.optJSONArray(i);
            invoke(names.optString(i), methods.optString(i), args == null ? new JSONArray() : args);
        }
    }

    /** The module's name and its methods' names, as a script learns them; JSON null for an unknown module. */
    @Override
    public Object getConfig(String module) {
        Object target = modules.get(module);
        if (target == null) {
            return JSONObject.NULL;
        }
        JSONArray names = new JSONArray();
        for (Method method : scriptMethods(target)) {
            names.put(method.getName());
        }
        try {
            return new JSONObject().put("name", module).put("methods", names);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object invoke(String module, String method, JSONArray args) {
        Object target = modules.get(module);
        if (target == null) {
            throw new IllegalArgumentException("unknown module: " + module);
        }
        for (Method candidate : scriptMethods(target)) {
            if (candidate.getName().equals(method) && candidate.getParameterTypes().length == args.length()) {
                try {
                    return candidate.invoke(target, values(candidate.getParameterTypes(), args));
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                } catch (IllegalAccessException | JSONException e) {
                    throw new IllegalArgumentException(module + "." + method + ": " + e.getMessage(), e);
                }
            }
        }
        throw new IllegalArgumentException("unknown method: " + module + "." + method + " with " + args.length() + " arguments");
    }

    private static Object[] values(Class<?>[] types, JSONArray args) throws JSONException {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (args.isNull(i)) {
                if (type.isPrimitive()) {
                    throw new JSONException("argument " + i + " is null");
                }
                values[i] = null;
            } else if (type == String.class) {
                values[i] = args.getString(i);
            } else if (type == int.class || type == Integer.class) {
                values[i] = args.getInt(i);
            } else if (type == long.class || type == Long.class) {
                values[i] = args.getLong(i);
            } else if (type == double.class || type == Double.class) {
                values[i] = args.getDouble(i);
            } else if (type == float.class || type == Float.class) {
                values[i] = (float) args.getDouble(i);
            } else if (type == boolean.class || type == Boolean.class) {
                values[i] = args.getBoolean(i);
            } else if (type == JSONObject.class) {
                values[i] = args.getJSONObject(i);
            } else if (type == JSONArray.class) {
                values[i] = args.getJSONArray(i);
            } else {
                values[i] = args.get(i);
            }
        }
        return values;
    }

    /** The module's public methods marked @MSCMethod, here or where an interface or base class declares them. */
    private static List<Method> scriptMethods(Object module) {
        List<Method> found = new ArrayList<>();
        for (Method method : module.getClass().getMethods()) {
            if (isScriptMethod(module.getClass(), method)) {
                found.add(method);
            }
        }
        return found;
    }

    private static boolean isScriptMethod(Class<?> type, Method method) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                if (c.getDeclaredMethod(method.getName(), method.getParameterTypes()).isAnnotationPresent(MSCMethod.class)) {
                    return true;
                }
            } catch (NoSuchMethodException e) {
                // not declared at this level
            }
            for (Class<?> api : c.getInterfaces()) {
                if (isScriptMethod(api, method)) {
                    return true;
                }
            }
        }
        return false;
    }
}
