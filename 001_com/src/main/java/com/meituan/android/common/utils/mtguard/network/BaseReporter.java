/*
 * Sends report strings as asynchronous HTTP POSTs through OkHttp. A Builder collects a Context and
 * an optional IResponseParser. Each reporter that is constructed builds a new client and stores it
 * in the static mClient, so every instance posts through the client of the most recently built
 * one. report reads host, port, scheme and path from MTGConfigs and hands off to post, which
 * queues the request and returns at once. The outcome reaches the parser on OkHttp's callback
 * thread.
 */
package com.meituan.android.common.utils.mtguard.network;

import android.content.Context;

import com.meituan.android.common.candy.Ok3CandyInterceptor;
import com.meituan.android.common.utils.mtguard.MTGConfigs;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.metrics.traffic.reflection.c;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseReporter implements IMTGReport {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    private IResponseParser mParser;
    /**
     * Shared by all instances and replaced by each constructor; newClient reads the previous value
     * so that it can keep the old executor.
     */
    private static OkHttpClient mClient = null;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbf33adb1e3af7ad36e0c80e77075622", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbf33adb1e3af7ad36e0c80e77075622", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds a client whose dispatcher runs at most one request at a time. The executor is taken
     * from the previous client when there is one, so successive clients queue on the same single
     * thread instead of each adding a new one. Connect, read and write timeouts all use
     * MTGConfigs.getTimeOut() in seconds; a value of 10 gives each phase 10 seconds.
     */
    private static OkHttpClient newClient(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8472bc6993625e89782eec0ffd271162", 4611686018427387904L, new Class[]{Context.class}, OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8472bc6993625e89782eec0ffd271162", new Class[]{Context.class}, OkHttpClient.class);
        }
        Dispatcher dispatcher = new Dispatcher(mClient != null ? mClient.dispatcher().executorService() : Executors.newSingleThreadScheduledExecutor());
        dispatcher.setMaxRequests(1);
        int timeOut = MTGConfigs.getTimeOut();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        c.a(builder);
        return builder.dispatcher(dispatcher).addInterceptor(new Ok3CandyInterceptor(context)).connectTimeout(timeOut, TimeUnit.SECONDS).readTimeout(timeOut, TimeUnit.SECONDS).writeTimeout(timeOut, TimeUnit.SECONDS).build();
    }

    public BaseReporter(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "09b4291842623a2254d385cbce7c71f8", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "09b4291842623a2254d385cbce7c71f8", new Class[]{Builder.class}, Void.TYPE);
            return;
        }
        this.mContext = builder.context;
        this.mParser = builder.parser;
        // newClient has to run before mClient is overwritten, because it reuses the old client's
        // executor. A null context from a Builder that never called addContext is passed on as it
        // is.
        mClient = newClient(this.mContext);
    }

    /**
     * Sends nothing and always returns false; only the two-argument overload posts.
     */
    public boolean report(String content) {
        return false;
    }

    public boolean report(String content, MTGContentType type) {
        if (PatchProxy.isSupport(new Object[]{content, type}, this, changeQuickRedirect, false, "7909d893e8c97fa8b29e2d675c175ce3", 4611686018427387904L, new Class[]{String.class, MTGContentType.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content, type}, this, changeQuickRedirect, false, "7909d893e8c97fa8b29e2d675c175ce3", new Class[]{String.class, MTGContentType.class}, Boolean.TYPE)).booleanValue();
        }
        // Null content is logged as a NullPointerException and is never posted.
        if (content == null) {
            MTGuardLog.error(new NullPointerException("report failed, content is null"));
            return false;
        }
        return post(MTGConfigs.getHost(), MTGConfigs.getPort(), MTGConfigs.getScheme(), MTGConfigs.getPath(), type, content, this.mParser);
    }

    /**
     * Returns true once the request is queued, not when it succeeds, so delivery failures reach
     * only the parser. The request goes through the shared mClient, not a client tied to this
     * instance. HttpUrl.Builder throws IllegalArgumentException before anything is queued if
     * scheme is not http or https, if port is outside 1 to 65535, or if path does not start with a
     * slash.
     */
    @Override
    public boolean post(String host, int port, String scheme, String path, MTGContentType type, String content, IResponseParser parser) {
        if (PatchProxy.isSupport(new Object[]{host, new Integer(port), scheme, path, type, content, parser}, this, changeQuickRedirect, false, "bf324a746f6cd3d2736e8bf60a4de9ef", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class, String.class, MTGContentType.class, String.class, IResponseParser.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{host, new Integer(port), scheme, path, type, content, parser}, this, changeQuickRedirect, false, "bf324a746f6cd3d2736e8bf60a4de9ef", new Class[]{String.class, Integer.TYPE, String.class, String.class, MTGContentType.class, String.class, IResponseParser.class}, Boolean.TYPE)).booleanValue();
        }
        OkHttpClient client = mClient;

        String contentType = MTGConfigs.getContentType(type);

        RequestBody body = RequestBody.create(MediaType.parse(contentType), content);
        // Content-Type is set as an explicit header as well as through the body's media type.
        final Call caller = client.newCall(new Request.Builder().url(new HttpUrl.Builder().scheme(scheme).port(port).host(host).encodedPath(path).build()).addHeader("Content-Type", contentType).post(body).build());
        // The callback runs on the dispatcher's executor thread, not on the caller's thread.
        // Because maxRequests is 1, a new request waits until the previous one completes.
        caller.enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException exception) {
                if (PatchProxy.isSupport(new Object[]{call, exception}, this, changeQuickRedirect, false, "4c0bad5cabb0178f0b47ff85f60462fd", 4611686018427387904L, new Class[]{Call.class, IOException.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{call, exception}, this, changeQuickRedirect, false, "4c0bad5cabb0178f0b47ff85f60462fd", new Class[]{Call.class, IOException.class}, Void.TYPE);
                    return;
                }
                if (parser != null) {
                    parser.onError(call, exception);
                }
                caller.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "5762ff5fb18c21e7070d36037923cbff", 4611686018427387904L, new Class[]{Call.class, Response.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "5762ff5fb18c21e7070d36037923cbff", new Class[]{Call.class, Response.class}, Void.TYPE);
                    return;
                }
                // A non-2xx status goes to onError, and then the same response still goes to
                // onResponse, so a parser sees both calls for a 500. With a parser, closing the
                // body is left to it; without one, the body is closed here so the connection is
                // released.
                if (parser != null) {
                    if (!response.isSuccessful()) {
                        parser.onError(call, new IOException("Unexpected code " + response));
                    }
                    parser.onResponse(response);
                } else {
                    response.body().close();
                }
                caller.cancel();
            }
        });
        return true;
    }

    /**
     * Collects the reporter's inputs. build passes this builder to the constructor, which copies
     * context and parser, so later changes to the builder do not affect a reporter that is already
     * built.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public IResponseParser parser;
        public Context context;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe06efbf95a301383185f7a2ef6e2f08", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe06efbf95a301383185f7a2ef6e2f08", new Class[0], Void.TYPE);
                return;
            }
            this.parser = null;
            this.context = null;
        }

        /**
         * Accepts null, which leaves the reporter without a parser: responses are then closed
         * unread and failures are dropped.
         */
        public Builder addResponseParser(IResponseParser parser) {
            this.parser = parser;
            return this;
        }

        /**
         * Unlike addResponseParser, this rejects null with a NullPointerException.
         */
        public Builder addContext(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c2bfe18868e7f23c1bc90cf57298a153", 4611686018427387904L, new Class[]{Context.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c2bfe18868e7f23c1bc90cf57298a153", new Class[]{Context.class}, Builder.class);
            } else if (context != null) {
                this.context = context;
                return this;
            } else {
                throw new NullPointerException("context == null");
            }
        }

        public BaseReporter build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5796d43b751a0eb20778020955ebb567", 4611686018427387904L, new Class[0], BaseReporter.class)) {
                return (BaseReporter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5796d43b751a0eb20778020955ebb567", new Class[0], BaseReporter.class);
            }
            return new BaseReporter(this);
        }
    }
}
