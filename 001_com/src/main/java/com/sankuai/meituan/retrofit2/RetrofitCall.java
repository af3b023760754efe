/*
 * Each ConvertingCall runs once. execute marks it executed, then walks a chain of RealChain
 * objects indexing into a private copy of the interceptors, and at the end of the chain asks the
 * call factory for a raw call and executes it. enqueue runs execute on a shared cached pool and
 * posts the outcome to the Android main thread. cancel sets a volatile flag that is checked before
 * each step, and it forwards to the raw call once one exists.
 */
package com.sankuai.meituan.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests through the interceptors, in the order given, the decompressing one, and then
 * the call factory. Calls
 * it makes convert a 2xx body with their converter; other codes keep the body as errorBody.
 */
public class RetrofitCall {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ResponseCall.ResponseCallFactory callFactory;
    private final List<Interceptor> interceptors;

    public RetrofitCall(ResponseCall.ResponseCallFactory callFactory, List<Interceptor> interceptors) {
        this.callFactory = callFactory;
        // The copy keeps the appended decompressor out of the caller's list, which may be the
        // unmodifiable list Retrofit holds.
        this.interceptors = new ArrayList<>(interceptors);
        // last before the transport: asks for gzip (br where enabled) and decodes what comes back
        this.interceptors.add(new DecompressInterceptor());
    }

    public Call<ResponseBody> newCall(Request request) {
        return new ConvertingCall<>(request, request.isStreaming()
                ? DefaultConverterFactory.StreamingConverter.INSTANCE : DefaultConverterFactory.BufferingConverter.INSTANCE);
    }

    <T> Call<T> newCall(Request request, Converter<ResponseBody, T> converter) {
        return new ConvertingCall<>(request, converter);
    }

    private final class ConvertingCall<T> implements Call<T> {
        private final Request request;
        private final Converter<ResponseBody, T> converter;
        private volatile boolean canceled;
        private boolean executed;
        private ResponseCall rawCall;

        ConvertingCall(Request request, Converter<ResponseBody, T> converter) {
            this.request = request;
            this.converter = converter;
        }

        @Override
        public Response<T> execute() throws IOException {
            // The flag is set under the lock, so only one thread can pass; a second execute,
            // including one from enqueue, throws IllegalStateException.
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already executed.");
                }
                executed = true;
            }
            RawResponse raw = new RealChain(0).proceed(request);
            return parse(raw);
        }

        private Response<T> parse(RawResponse raw) throws IOException {
            ResponseBody body = raw.body();
            int code = raw.code();
            // A non-2xx body is read fully into memory and the original is closed in finally, even
            // when the read fails, so the error body stays readable afterwards.
            if (code < 200 || code >= 300) {
                ResponseBody errorBody;
                try {
                    errorBody = body == null ? null : RetrofitUtils.buffer(body);
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }
                return Response.error(errorBody, raw);
            }
            // 204, 205 or a missing body give a null result without calling the converter; any
            // other 2xx body goes to the converter unclosed.
            if (code == 204 || code == 205 || body == null) {
                if (body != null) {
                    body.close();
                }
                return Response.success(null, raw);
            }
            return Response.success(converter.convert(body), raw);
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // Callbacks run on the main thread, and any Throwable, including the one from a second
            // run, reaches onFailure.
            EXECUTOR.execute(() -> {
                try {
                    final Response<T> response = execute();
                    MAIN.post(() -> callback.onResponse(this, response));
                } catch (final Throwable t) {
                    MAIN.post(() -> callback.onFailure(this, t));
                }
            });
        }

        @Override
        public synchronized boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
            ResponseCall call;
            synchronized (this) {
                call = rawCall;
            }
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            // The clone shares the request and converter but starts unexecuted and uncanceled,
            // which lets a finished call be sent again.
            return new ConvertingCall<>(request, converter);
        }

        @Override
        public Request request() {
            return request;
        }

        private final class RealChain implements Interceptor.Chain {
            private final int index;
            /**
             * Starts as the outer request; each chain after index 0 is given the request its
             * predecessor passed to proceed.
             */
            private Request current = request;

            RealChain(int index) {
                this.index = index;
            }

            @Override
            public Request request() {
                return current;
            }

            @Override
            public RawResponse proceed(Request next) throws IOException {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                // With interceptors A and B, chain 0 runs A, chain 1 runs B, chain 2 runs the
                // decompressor and chain 3 reaches the transport.
                if (index < interceptors.size()) {
                    RealChain chain = new RealChain(index + 1);
                    chain.current = next;
                    return interceptors.get(index).intercept(chain);
                }
                ResponseCall call = callFactory.get(next);
                // The raw call is stored under the lock cancel reads it with, and canceled is
                // checked again afterwards, so a cancel landing between get and this store still
                // stops the request.
                synchronized (ConvertingCall.this) {
                    rawCall = call;
                }
                if (canceled) {
                    throw new IOException("Canceled");
                }
                return call.execute();
            }
        }
    }
}
