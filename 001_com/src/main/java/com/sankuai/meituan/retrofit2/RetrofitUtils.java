/*
 * Reflection helpers that reduce generic types to classes and type arguments when return types are
 * matched, plus in-memory buffering of a response body.
 */
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

final class RetrofitUtils {
    private RetrofitUtils() {
    }

    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        // An array of generics maps to its erased array class, so List<String>[] gives List[]; the
        // empty array is made only to get that class.
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            return Array.newInstance(getRawType(component), 0).getClass();
        }
        // Type variables count as Object, and a wildcard uses its first upper bound, which is
        // Object for ? super X.
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }

    static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        // For Call<? extends Foo> this returns Foo, a plain Foo argument is returned as is, and an
        // index outside the arguments throws.
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    static boolean hasAnnotation(Annotation[] annotations, Class<? extends Annotation> cls) {
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                if (cls.isInstance(annotation)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the whole body into memory, so it can be read again after the connection is closed.
     */
    static ResponseBody buffer(final ResponseBody body) throws IOException {
        // bytes() also closes the original source, so the returned body holds the only copy. Each
        // source() call below yields a fresh stream at byte 0, and contentLength is the exact byte
        // count.
        final byte[] bytes = body.bytes();
        final String contentType = body.contentType();
        return new ResponseBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public InputStream source() {
                return new ByteArrayInputStream(bytes);
            }
        };
    }
}
