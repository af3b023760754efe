package com.sankuai.meituan.serviceloader;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Creates the implementation classes that ServiceLoaderManager and ServiceLookup find by name.
 */
class ServiceFactory {

    /**
     * Loads className through loader and calls the public constructor that takes args (the
     * no-argument one when args is null or empty). Returns null and reports the error when the
     * class or a matching constructor is missing or the constructor throws.
     */
    static Object newInstance(ClassLoader loader, String className, Object... args) {
        // A class of ServiceLoaderManager.knownImpls is made once: its Void.class mark gives way
        // to the instance, which every later call returns.
        Map<String, Object> known = ServiceLoaderManager.knownImpls;
        if (known == null || !known.containsKey(className)) {
            return create(loader, className, args);
        }
        synchronized (known) {
            Object instance = known.get(className);
            if (instance == Void.class) {
                instance = create(loader, className, args);
                if (instance != null) {
                    known.put(className, instance);
                }
            }
            return instance;
        }
    }

    private static Object create(ClassLoader loader, String className, Object... args) {
        try {
            Class<?> cls = Class.forName(className, true, loader);
            if (args == null || args.length == 0) {
                return cls.newInstance();
            }
            for (Constructor<?> constructor : cls.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == args.length && matches(types, args)) {
                    return constructor.newInstance(args);
                }
            }
            throw new NoSuchMethodException(className + " has no constructor for the given arguments");
        } catch (Throwable e) {
            ServiceLoaderManager.reportError(e, className, null);
            return null;
        }
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
