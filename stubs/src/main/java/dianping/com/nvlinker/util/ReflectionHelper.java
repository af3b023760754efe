// Stand-in for the NVLinker SDK's reflection helper (outside code, not served): calls a method by name.
package dianping.com.nvlinker.util;

import java.lang.reflect.Method;

public class ReflectionHelper {
    /** Calls target's public method of that name that takes no arguments, and returns its result. */
    public static Object Method(Object target, String name) throws Exception {
        Method method = target.getClass().getMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }
}
