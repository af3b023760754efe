/*
 * Blocks requests to fused URLs. It looks up the fuse timestamp of the normalized URL and, while
 * less than NetLimiter.getFuseDuration() has passed since then, returns
 * NetLimiterUtils.createFuseResponse instead of calling the network. Otherwise it proceeds via
 * next or the chain, then hands the status code and the timestamp map to
 * NetLimiterLogger.recordResponse. This class itself only reads and clears that map.
 */
package com.sankuai.netlimiter.limitation;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.netlimiter.NetLimiter;
import com.sankuai.netlimiter.logger.NetLimiterLogger;
import com.sankuai.netlimiter.utils.NetLimiterUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlFuseLimitation extends Limitation {

    /**
     * Keyed by normalized URL; concurrent because one instance handles every request through its
     * interceptor.
     */
    private Map<String, Long> fuseTimestamps = new ConcurrentHashMap<>();

    static {
        PaladinLoader.record(457194669003966410L);
    }

    @Override
    public Response limitAndProceed(Interceptor.Chain chain, Request request) throws IOException {
        if (chain == null || request == null) {
            return null;
        }

        HttpUrl httpUrl = request.url();
        if (httpUrl == null || httpUrl.url() == null) {
            return chain.proceed(request);
        }

        String url = httpUrl.url().toString();
        url = NetLimiterUtils.normalizeUrl(url);
        // Example: with a URL fused at time t and the default 60000 ms, a request at t+30000 is
        // answered locally, while one at t+60000 goes through because the difference is no longer
        // smaller.
        Long timestamp = fuseTimestamps.get(url);
        // 如果命中熔断URL，则不再继续往下走
        if (timestamp != null && (System.currentTimeMillis() - timestamp < NetLimiter.getFuseDuration())) {
            NetLimiterLogger.logFuseHit(getName(), url);
            return NetLimiterUtils.createFuseResponse(request);
        }

        Response response;
        if (next != null) {
            response = next.limitAndProceed(chain, request);
        } else {
            response = chain.proceed(request);
        }

        NetLimiterLogger.recordResponse(url, response.code(), getName(), fuseTimestamps);
        return response;
    }

    @Override
    public void reset() {
        // Called by NetLimiter on every config change, which lifts all fuses at once.
        fuseTimestamps.clear();
    }
}
