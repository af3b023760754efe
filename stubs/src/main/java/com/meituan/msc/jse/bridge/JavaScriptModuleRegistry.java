// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): makes a script-side module's interface callable from native code: each call of its methods calls
// the script function of the same name, in the module named as the interface, with the arguments as a
// JSON array.
package com.meituan.msc.jse.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Proxy;

public class JavaScriptModuleRegistry {

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJavaScriptModule(final JSFunctionCaller caller, final Class<T> moduleInterface) {
        final String module = moduleInterface.getSimpleName();
        return (T) Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    JSONArray arguments = new JSONArray();
                    if (args != null) {
                        for (Object arg : args) {
                            arguments.put(JSONObject.wrap(arg));
                        }
                    }
                    caller.callFunction(module, method.getName(), arguments);
                    return null;
                });
    }
}
