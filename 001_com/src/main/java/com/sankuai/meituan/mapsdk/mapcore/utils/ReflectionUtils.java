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
     * only when z is true.
     */
    public static Object[] callStaticMethod(String str, String str2, Class<?>[] clsArr, Object[] objArr, boolean z) {
        try {
            Method declaredMethod = Class.forName(str).getDeclaredMethod(str2, clsArr);
            declaredMethod.setAccessible(true);
            return new Object[]{true, declaredMethod.invoke(null, objArr)};
        } catch (Exception e) {
            if (z) {
                e.printStackTrace();
                MapLogger.logFailure("[Reflection] callStaticMethod failed! className=" + str + ", methodName=" + str2 + ", exceptionMessage=" + e + ", stackTrace=" + Arrays.toString(e.getStackTrace()));
            }
            return new Object[]{false, null};
        }
    }

    /**
     * Only a missing class yields null; linkage and initializer errors still propagate.
     */
    public static Class findClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }

    /**
     * A null result covers a missing class, a missing field, an access failure, and a field that
     * holds null.
     */
    public static Object getStaticField(String str, String str2) {
        try {
            if (findClass(str) != null) {
                Field declaredField = findClass(str).getDeclaredField(str2);
                declaredField.setAccessible(true);
                return declaredField.get(null);
            }
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Any failure to find or run the constructor is logged and returns null.
     */
    public static Object newInstance(String str, Class[] clsArr, Object... objArr) {
        try {
            Constructor<?> declaredConstructor = Class.forName(str).getDeclaredConstructor(clsArr);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(objArr);
        } catch (Exception e) {
            e.printStackTrace();
            MapLogger.logException(e.toString());
            return null;
        }
    }

    private ReflectionUtils() {
    }
}
