package com.priratia.xgfe.android.kmall.mrn;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * What the RN bridges leave out when they hand data to JavaScript: fields marked {@link GsonExclude},
 * and values of the given class (none when it is null).
 */
public class MrnExclusionStrategy implements ExclusionStrategy {
    private final Class<?> excludedClass;

    public MrnExclusionStrategy(Class<?> excludedClass) {
        this.excludedClass = excludedClass;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(GsonExclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return excludedClass != null && excludedClass == clazz;
    }
}
