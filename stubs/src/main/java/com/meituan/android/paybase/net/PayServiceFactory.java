// Stand-in for the pay SDK's request factory. The pay server can't be had: every request of a
// service made here fails as a network error ("pay server unavailable"), unless a test's own call
// of answerNextWith gives the answer of a coming request of that method (in the order given).
// Callbacks run on the main thread: start, then success or exception, then final.
package com.meituan.android.paybase.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.android.paybase.retrofit.RequestCallback;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PayServiceFactory {
    private static final PayServiceFactory INSTANCE = new PayServiceFactory();
    private static final Map<String, Queue<String>> nextAnswers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PayServiceFactory getInstance() {
        return INSTANCE;
    }

    /** Test hook: the JSON a coming request of this method answers with. */
    public static void answerNextWith(String method, String json) {
        nextAnswers.computeIfAbsent(method, name -> new ConcurrentLinkedQueue<>()).add(json);
    }

    public <T> T createService(Class<T> service, RequestCallback callback, int requestCode) {
        return create(service, callback, requestCode);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service, RequestCallback callback, int requestCode) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    Queue<String> answers = nextAnswers.get(method.getName());
                    String answer = answers == null ? null : answers.poll();
                    mainHandler.post(() -> deliver(method, answer, callback, requestCode));
                    return null;
                });
    }

    private static void deliver(Method method, String answer, RequestCallback callback, int requestCode) {
        if (callback == null) {
            return;
        }
        callback.onRequestStart(requestCode);
        if (answer != null) {
            callback.onRequestSucc(requestCode, new Gson().fromJson(answer, method.getGenericReturnType()));
        } else {
            callback.onRequestException(requestCode, new IOException("pay server unavailable"));
        }
        callback.onRequestFinal(requestCode);
    }
}
