// Stand-in for the CDN fail-over SDK (com.meituan.phoenix, not served): keeps the app name and config key it is started with; switches no host.
package com.meituan.phoenix;

import android.app.Application;

import com.meituan.phoenix_retrofit.d;

public class b {

    private static volatile String appName;
    private static volatile String configKey;

    /** Starts the SDK for the app under its monitoring name, reading its switches from the given config key. */
    public static void e(Application application, String name, String key) {
        appName = name;
        configKey = key;
    }

    /** Whether fail-over is switched on for a business config key: the stand-in switches none. */
    public static boolean d(String businessKey) {
        return false;
    }

    /** The SDK's log sink. */
    public interface b_2 {
        void a(String tag, String message);
    }

    private static volatile b_2 logSink;

    public static void i(b_2 sink) {
        logSink = sink;
    }

    /** The fail-over of a business config key. */
    public static b b(String businessKey) {
        return new b();
    }

    public InterceptorBuilder i() {
        return new InterceptorBuilder();
    }

    /** Builds the network interceptor of a business key; the stand-in has none (switches no host). */
    public static class InterceptorBuilder {
        public InterceptorBuilder c(String businessKey) {
            return this;
        }

        public InterceptorBuilder a(String name, String value) {
            return this;
        }

        public Object e(d adapter) {
            return null;
        }
    }
}
