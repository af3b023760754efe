package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @param <T> 返回类型
 */
public interface CallAdapter<T> {
    /**
     * Returns the value type that this adapter uses when converting the HTTP body to a Java object.
     * For example, the response type for {@code Call<Repo>} is {@code Repo}.
     *
     * @return 结果类型
     */
    Type responseType();

    /**
     * Returns an instance of {@code T} which delegates to {@code call}.
     *
     * @param call Call 实例
     * @param <R>  响应体类型
     * @return T 结果类型
     */
    <R> T adapt(Call<R> call);

    /**
     * Creates {@link CallAdapter} instances based on the return type of the service interface
     * methods.
     */
    abstract class CallAdapterFactory {

        /**
         * Returns a call adapter for the given return type and annotations.
         *
         * @param returnType  结果类型
         * @param annotations 注解
         * @return CallAdapter
         */
        public abstract CallAdapter<?> create(Type returnType, Annotation[] annotations, Retrofit retrofit);

        /**
         * Extract the upper bound of the generic parameter at {@code index} from {@code type}.
         *
         * @param index index
         * @param type  type
         */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            // For example, with Map<String, ? extends Number> and index 1, the upper bound is
            // Number.
            return RetrofitUtils.getParameterUpperBound(index, type);
        }

        /**
         * Extract the raw class type from {@code type}.
         *
         * @param type type
         */
        protected static Class<?> getRawType(Type type) {
            // For example, List<String> gives List.class.
            return RetrofitUtils.getRawType(type);
        }
    }
}
