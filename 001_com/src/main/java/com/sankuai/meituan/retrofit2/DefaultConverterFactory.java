/*
 * Supplies the built-in converters for bodies that need no parsing. RequestBody arguments pass
 * through as they are, ResponseBody results are either handed over as the live stream or fully
 * buffered, and Void results discard the body. For any other type, both factory methods return
 * null. The converters hold no state, so each one is a single shared INSTANCE.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.MTStreaming;
import com.sankuai.meituan.retrofit2.http.Streaming;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

final class DefaultConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] paramsAnno,
                                                 Annotation[] methodsAnno, Retrofit retrofit) {
        Class<?> rawType = RetrofitUtils.getRawType(type);
        // isAssignableFrom accepts RequestBody and any subtype, and it is checked on the raw
        // class, so a parameterized type also matches.
        if (RequestBody.class.isAssignableFrom(rawType)) {
            return RequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] methodAnno, Retrofit retrofit) {
        // The type is compared by identity, not through getRawType, so only exactly
        // ResponseBody.class or Void.class is handled here.
        Type rawType = type;
        if (rawType == ResponseBody.class) {
            // Either streaming annotation returns the body unread, leaving the caller to consume
            // and close it; without one, the body is buffered.
            if (RetrofitUtils.hasAnnotation(methodAnno, Streaming.class)) {
                return StreamingConverter.INSTANCE;
            }
            if (RetrofitUtils.hasAnnotation(methodAnno, MTStreaming.class)) {
                return StreamingConverter.INSTANCE;
            }
            return BufferingConverter.INSTANCE;
        }
        if (rawType == Void.class) {
            return VoidConverter.INSTANCE;
        }
        return null;
    }

    static final class ToStringConverter implements Converter<Object, String> {
        static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) {
            // A null value throws NullPointerException.
            return value.toString();
        }
    }

    static final class BufferingConverter implements Converter<ResponseBody, ResponseBody> {
        static final BufferingConverter INSTANCE = new BufferingConverter();

        @Override
        public ResponseBody convert(ResponseBody streamData) throws IOException {
            // The original body is closed whether or not buffering succeeds; the caller receives
            // only what RetrofitUtils.buffer returns.
            try {
                return RetrofitUtils.buffer(streamData);
            } finally {
                streamData.close();
            }
        }
    }

    static final class StreamingConverter implements Converter<ResponseBody, ResponseBody> {
        static final StreamingConverter INSTANCE = new StreamingConverter();

        @Override
        public ResponseBody convert(ResponseBody streamData) throws IOException {
            return streamData;
        }
    }

    static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
        static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

        @Override
        public RequestBody convert(RequestBody requestBody) throws IOException {
            return requestBody;
        }
    }

    static final class VoidConverter implements Converter<ResponseBody, Void> {
        static final VoidConverter INSTANCE = new VoidConverter();

        @Override
        public Void convert(ResponseBody streamData) throws IOException {
            // The body is closed without being read, and null is the only Void value to return.
            streamData.close();
            return null;
        }
    }
}
