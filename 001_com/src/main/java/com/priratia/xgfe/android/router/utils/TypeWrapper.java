package com.priratia.xgfe.android.router.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Subclassed anonymously ({@code new TypeWrapper<List<X>>() {}}) so that the generic type
 * argument is kept at runtime.
 */
public abstract class TypeWrapper<T> {

    protected final Type type;

    protected TypeWrapper() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
