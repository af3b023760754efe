/*
 * Describes one reflective builder: paramTypes turns the params list, in order, into the signature
 * that getConstructor and getFactoryMethod look up on builderClass, so the list order must match
 * the declared parameter order.
 */
package com.meituan.android.talmetia;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * How a parameter's value is built: builderClass's constructor when methodName is "<init>", else
 * its static method methodName, called with params.
 */
public class BuilderSpec {
    public String name;
    public Class<?> ownerClass;
    public String ownerKey;
    public String paramName;
    public Class<?> builderClass;
    public String methodName;
    public String[] dependsOn;
    public List<ParamInfo> params = new ArrayList<>();

    private Class<?>[] paramTypes() {
        Class<?>[] types = new Class<?>[params.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = params.get(i).type;
        }
        return types;
    }

    public Constructor getConstructor() throws NoSuchMethodException {
        // Gives null instead of throwing when methodName is not "<init>".
        return "<init>".equals(methodName) ? builderClass.getDeclaredConstructor(paramTypes()) : null;
    }

    public Method getFactoryMethod() throws NoSuchMethodException {
        // Finds only methods declared on builderClass itself, not inherited ones.
        return builderClass.getDeclaredMethod(methodName, paramTypes());
    }
}
