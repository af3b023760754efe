/*
 * Provides one OkHttp interceptor per name that sends each request through a two-step chain. First
 * a SwitchLimitation checks whether limiting is on; then a UrlFuseLimitation can answer fused URLs
 * without reaching the network. Instances are cached in a static concurrent map, and creating one
 * also makes sure NetLimiter has subscribed to the group_netlimter Horn key.
 */
package com.sankuai.netlimiter.interceptor;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.netlimiter.NetLimiter;
import com.sankuai.netlimiter.limitation.Limitation;
import com.sankuai.netlimiter.limitation.SwitchLimitation;
import com.sankuai.netlimiter.limitation.UrlFuseLimitation;
import com.sankuai.netlimiter.utils.NetLimiterUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpNetLimiterInterceptor implements Interceptor {

    private Limitation limiter;

    private static final Map<String, OkHttpNetLimiterInterceptor> INSTANCES = new ConcurrentHashMap<>();

    static {
        PaladinLoader.record(-4513535236493145185L);
    }

    /**
     * Both nodes get the interceptor's name, which the fuse node passes to its logging. Each
     * node's constructor also registers it with NetLimiter, so config changes reset it.
     */
    private OkHttpNetLimiterInterceptor(String name) {
        SwitchLimitation switchLimitation = new SwitchLimitation();
        switchLimitation.setName(name);
        UrlFuseLimitation urlFuseLimitation = new UrlFuseLimitation();
        urlFuseLimitation.setName(name);
        limiter = NetLimiterUtils.buildChain(new Limitation[]{switchLimitation, urlFuseLimitation});
    }

    public static OkHttpNetLimiterInterceptor getInstance(String name) {
        // Null or empty names share the single instance stored under "netlimiter".
        if (TextUtils.isEmpty(name)) {
            return getInstance("netlimiter");
        }
        OkHttpNetLimiterInterceptor instance = INSTANCES.get(name);
        // Looked up again under the class lock, so concurrent first calls for one name build a
        // single instance; registerHornKey does nothing after its first successful call.
        if (instance == null) {
            synchronized (OkHttpNetLimiterInterceptor.class) {
                instance = INSTANCES.get(name);
                if (instance == null) {
                    instance = new OkHttpNetLimiterInterceptor(name);
                    INSTANCES.put(name, instance);
                }
                NetLimiter.registerHornKey("group_netlimter");
            }
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return limiter.limitAndProceed(chain, request);
    }
}
