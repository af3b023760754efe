// Stand-in for the JSON code generator's type helper (outside code, not served): Gson builds the
// generic type.
package com.meituan.android.turbo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class TypeBuilder {

    private TypeBuilder() {
    }

    public static Type newParameterizedType(Type rawType, Type... typeArguments) {
        return TypeToken.getParameterized(rawType, typeArguments).getType();
    }
}
