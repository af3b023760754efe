package com.priratia.xgfe.android.router.utils;

/**
 * The other name the generated injectors use for {@link TypeWrapper}.
 */
public abstract class TypeReference<T> extends TypeWrapper<T> {
}
