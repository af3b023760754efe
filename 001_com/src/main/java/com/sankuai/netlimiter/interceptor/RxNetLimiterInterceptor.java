/*
 * Provides one nv-network RxInterceptor per name that routes each request through an
 * RxUrlLimitation and then an RxFuseLimitation, joined into a chain by NetLimiterUtils. Instances
 * are cached per name in a concurrent map, with null or empty names mapped to "netlimiter". The
 * first creation registers NetLimiter with the group_netlimter Horn key.
 */
package com.sankuai.netlimiter.interceptor;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.netlimiter.NetLimiter;
import com.sankuai.netlimiter.nvlimitation.RxFuseLimitation;
import com.sankuai.netlimiter.nvlimitation.RxLimitation;
import com.sankuai.netlimiter.nvlimitation.RxUrlLimitation;
import com.sankuai.netlimiter.utils.NetLimiterUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * nv拦截器
 */
public class RxNetLimiterInterceptor implements RxInterceptor {

    private static final Map<String, RxNetLimiterInterceptor> INSTANCES = new ConcurrentHashMap<>();

    private RxLimitation limiter;

    static {
        PaladinLoader.record(-7373113797464640796L);
    }

    /**
     * Both nodes carry the interceptor's name; their order in the array is URL check first, then
     * fuse.
     */
    private RxNetLimiterInterceptor(String name) {
        RxUrlLimitation urlLimitation = new RxUrlLimitation();
        urlLimitation.setName(name);
        RxFuseLimitation fuseLimitation = new RxFuseLimitation();
        fuseLimitation.setName(name);
        limiter = NetLimiterUtils.buildChain(new RxLimitation[]{urlLimitation, fuseLimitation});
    }

    public static RxNetLimiterInterceptor getInstance(String name) {
        if (TextUtils.isEmpty(name)) {
            return getInstance("netlimiter");
        }
        RxNetLimiterInterceptor instance = INSTANCES.get(name);
        // Double-checked under the class lock, so two threads asking for a new name still share
        // one instance.
        if (instance == null) {
            synchronized (RxNetLimiterInterceptor.class) {
                instance = INSTANCES.get(name);
                if (instance == null) {
                    instance = new RxNetLimiterInterceptor(name);
                    INSTANCES.put(name, instance);
                }
                NetLimiter.registerHornKey("group_netlimter");
            }
        }
        return instance;
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.Chain chain) {
        Request request = chain.request();

        try {
            return limiter.limitAndProceed(chain, request);
        } catch (IOException e) {
            // If the limiter chain throws an IOException, the original request proceeds without
            // limiting instead of the call failing.
            return chain.proceed(request);
        }
    }
}
