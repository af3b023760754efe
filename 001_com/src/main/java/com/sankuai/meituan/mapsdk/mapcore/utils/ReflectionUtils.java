/*
 * Wraps Java reflection to call static methods, read static fields and create instances by class
 * name. It forces accessibility so that private members can be reached. Failures become null or a
 * false flag rather than thrown exceptions, except as noted for getStaticField. callStaticMethod
 * and newInstance report failures through MapLogger, while getStaticField only prints stack
 * traces.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import com.meituan.android.paladin.Paladin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectionUtils {
    private static final ReflectionUtils INSTANCE;

    static {
        Paladin.record(-4503845563514016439L);
        INSTANCE = new ReflectionUtils();
    }

    /**
     * Returns a two-element array: a Boolean success flag, then the method's return value. Failure
     * yields {false, null}, and a void method succeeds with null as its value. Failures are logged
     * only when logFailure is true.
     */
    public static Object[] callStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args, boolean logFailure) {
        try {
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones, and parameterTypes must match exactly.
            Method declaredMethod = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            declaredMethod.setAccessible(true);
            // Invoking with a null receiver works only for static methods. An instance method
            // throws here and ends up as {false, null}.
            return new Object[]{true, declaredMethod.invoke(null, args)};
        } catch (Exception e) {
            if (logFailure) {
                e.printStackTrace();
                MapLogger.logFailure("[Reflection] callStaticMethod failed! className=" + className + ", methodName=" + methodName + ", exceptionMessage=" + e + ", stackTrace=" + Arrays.toString(e.getStackTrace()));
            }
            return new Object[]{false, null};
        }
    }

    /**
     * Returns null for unknown names. Class.forName also initialises the class it loads.
     */
    public static Class findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }

    public static Object getStaticField(String className, String fieldName) {
        try {
            // A missing class gives null. A missing or inaccessible field prints a stack trace and
            // gives null. Other exceptions reach the caller: for example, naming an instance field
            // makes get(null) throw a NullPointerException.
            if (findClass(className) != null) {
                Field declaredField = findClass(className).getDeclaredField(fieldName);
                declaredField.setAccessible(true);
                return declaredField.get(null);
            }
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object newInstance(String className, Class[] parameterTypes, Object... args) {
        try {
            // The constructor whose parameter types match exactly is chosen. Any failure,
            // including an exception thrown by the constructor itself, is logged and returns null.
            Constructor<?> declaredConstructor = Class.forName(className).getDeclaredConstructor(parameterTypes);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
            MapLogger.logException(e.toString());
            return null;
        }
    }

    private ReflectionUtils() {
    }
}
