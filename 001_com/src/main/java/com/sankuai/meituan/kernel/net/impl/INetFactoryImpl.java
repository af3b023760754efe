/*
 * Backs the net kernel's factory interface with OkHttp clients. init stores the params and brings
 * up the kernel's globals, tunnel config and controller, after which isEnabled reports true. The
 * OkHttp, raw-call and web-socket factories each take their client from the shared
 * OkHttpClientFactory for the given config, while createUrlRequest hands out a URLConnection-based
 * factory. Raw calls run on one shared cached thread pool and report to a listener. Web sockets
 * wrap an OkHttp socket and translate its callbacks for the listener, with the OkHttp response
 * reduced to url, code and reason.
 */
package com.sankuai.meituan.kernel.net.impl;

import android.app.Application;
import android.support.annotation.NonNull;

import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.kernel.net.NetConfigBase;
import com.sankuai.meituan.kernel.net.NetInitParams;
import com.sankuai.meituan.kernel.net.NoSharkNetConfig;
import com.sankuai.meituan.kernel.net.SharkDisabledNetConfig;
import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.controller.NetController;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.singleton.OkHttpClientFactory;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.Call2;
import com.sankuai.meituan.retrofit2.raw.CallbackListener;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;
import com.sankuai.meituan.retrofit2.raw.WebSocket;
import com.sankuai.meituan.retrofit2.raw.WebSocketListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okio.ByteString;

/**
 * The net singleton's factories over OkHttp (and URLConnection for createUrlRequest): a call
 * factory per config, asynchronous calls that answer a listener, and web sockets.
 */
public class INetFactoryImpl implements INetFactory {
    /**
     * Shared by every raw call of every factory. A cached pool starts a thread for each concurrent
     * blocking execute and reuses idle ones, so an enqueued call does not wait for another to
     * finish.
     */
    private static final ExecutorService CALLS = Executors.newCachedThreadPool();
    /**
     * Volatile because isEnabled may read it on a thread other than the one that ran init; null
     * until init.
     */
    private volatile NetInitParams params;

    @Override
    public void init(NetInitParams params) {
        // Stored before the kernel setup below, so isEnabled reports true from here on even if
        // that setup throws.
        this.params = params;
        // The net kernel starts with the app: its globals, then its tunnel config from Horn, and
        // once that config is read, the net controller that its switches set up.
        final Application application = params.getApplication();
        NetGlobals.init(application, null, false);
        TunnelConfigManager.init(application, () -> NetController.getInstance().init(application));
    }

    @Override
    public ResponseCall.ResponseCallFactory createOkHttpFactory(@NonNull NetConfigBase config) {
        return OkHttp3CallFactory.create(OkHttpClientFactory.getInstance().getClientForConfig(config));
    }

    @Override
    public ResponseCall.ResponseCallFactory createUrlRequest(String channel) {
        return UrlConnectionCallFactory.create();
    }

    @Override
    public Call2.CallFactory createRawRequest(@NonNull NoSharkNetConfig config) {
        // The OkHttp client is fetched once per factory, so every call created from this factory
        // shares it.
        final RawCall.Factory factory = OkHttp3CallFactory.create(OkHttpClientFactory.getInstance().getClientForConfig(config));
        return new Call2.CallFactory() {
            @Override
            public Call2 newCall(final Request request, final CallbackListener listener) {
                final RawCall raw = factory.get(request);
                return new Call2() {
                    private volatile boolean cancelled;

                    @Override
                    public void enqueue() {
                        // Captured so the pooled runnable can hand the listener this same Call2
                        // object.
                        final Call2 call = this;
                        CALLS.execute(new Runnable() {
                            @Override
                            public void run() {
                                // execute blocks the pool thread. A normal return goes to
                                // onResponse; any throw is sorted by the cancelled flag, becoming
                                // onCancelled after cancel and otherwise onFailure with no
                                // response.
                                try {
                                    RawResponse response = raw.execute();
                                    listener.onResponse(call, response);
                                } catch (Throwable e) {
                                    if (cancelled) {
                                        listener.onCancelled(call);
                                    } else {
                                        listener.onFailure(call, e, null);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        // The flag is set before the raw call is cancelled, so an execute that
                        // fails because of the cancel already sees it and reports onCancelled
                        // rather than onFailure.
                        cancelled = true;
                        raw.cancel();
                    }

                    @Override
                    public Request request() {
                        return request;
                    }
                };
            }
        };
    }

    @Override
    public WebSocket.WebSocketFactory createRequestFactory(@NonNull SharkDisabledNetConfig config) {
        // One client per factory, shared by all the sockets it creates.
        final OkHttpClient client = OkHttpClientFactory.getInstance().getClientForConfig(config);
        return new WebSocket.WebSocketFactory() {
            @Override
            public WebSocket newWebSocket(final Request request, final WebSocketListener listener) {
                // The request is copied into an OkHttp request, its url and then each header;
                // addHeader keeps repeated names rather than replacing them.
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
                for (Header2 header : request.headers()) {
                    builder.addHeader(header.name(), header.value());
                }
                // A one-slot array lets the wrapper and the OkHttp listener, both anonymous
                // classes, share the OkHttp socket. It is filled from newWebSocket's return value
                // and set again in onOpen and onFailure.
                final okhttp3.WebSocket[] ok = new okhttp3.WebSocket[1];
                final WebSocket socket = new WebSocket() {
                    @Override
                    public Request request() {
                        return request;
                    }

                    @Override
                    public boolean send(String text) {
                        return ok[0].send(text);
                    }

                    @Override
                    public boolean sendBinary(byte[] binary) {
                        return ok[0].send(ByteString.of(binary));
                    }

                    @Override
                    public boolean close(int code, String reason) {
                        return ok[0].close(code, reason);
                    }
                };
                // Each OkHttp callback is forwarded with the wrapper socket, so listeners only see
                // this kernel's WebSocket type.
                ok[0] = client.newWebSocket(builder.build(), new okhttp3.WebSocketListener() {
                    @Override
                    public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                        ok[0] = webSocket;
                        listener.onOpen(socket, toRawResponse(response));
                    }

                    @Override
                    public void onMessage(okhttp3.WebSocket webSocket, String text) {
                        listener.onTextMessage(socket, text);
                    }

                    @Override
                    public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                        listener.onBinaryMessage(socket, bytes.toByteArray());
                    }

                    @Override
                    public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                        listener.onClosing(socket, code, reason);
                    }

                    @Override
                    public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                        listener.onClosed(socket, code, reason);
                    }

                    @Override
                    public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                        ok[0] = webSocket;
                        // OkHttp may report a failure without a response, so null is passed
                        // through instead of being converted.
                        listener.onFailure(socket, t, response == null ? null : toRawResponse(response));
                    }
                });
                return socket;
            }
        };
    }

    @Override
    public boolean isEnabled() {
        // True once init has run, whatever the setup inside it did.
        return params != null;
    }

    /**
     * Keeps only the url, status code and reason phrase; headers and body are not carried into the
     * RawResponse.
     */
    private static RawResponse toRawResponse(Response response) {
        return new RawResponse.ResponseBuilder()
                .url(response.request().url().toString())
                .code(response.code())
                .reason(response.message())
                .build();
    }
}
