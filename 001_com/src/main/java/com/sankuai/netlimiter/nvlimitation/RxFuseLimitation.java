/*
 * Short-circuits a URL on the shark chain once the server has answered it with 429. A request
 * whose normalized URL got that answer less than NetLimiter's fuse duration ago gets a local 429
 * response without reaching the network. Any other request goes on down the chain, and its
 * response then starts or ends that URL's fuse through NetLimiterLogger.recordResponse.
 */
package com.sankuai.netlimiter.nvlimitation;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.netlimiter.NetLimiter;
import com.sankuai.netlimiter.logger.NetLimiterLogger;
import com.sankuai.netlimiter.utils.NetLimiterUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * The URL fuse of the shark chain, with the same rules as UrlFuseLimitation.
 */
public class RxFuseLimitation extends RxLimitation {
    /**
     * Keyed by URL without query or fragment, so repeated calls to one API path share a single
     * fuse.
     */
    private final Map<String, Long> fuseTimestamps = new ConcurrentHashMap<>();

    @Override
    public Observable<Response> limitAndProceed(RxInterceptor.Chain chain, Request request) throws IOException {
        final String url = NetLimiterUtils.normalizeUrl(request.url());
        Long timestamp = fuseTimestamps.get(url);
        // Example: with a 10000 ms duration and a fuse started at t=1000, requests are stopped up
        // to t=10999. At t=11000 the difference equals the duration, so the request goes through
        // again.
        if (timestamp != null && System.currentTimeMillis() - timestamp < NetLimiter.getFuseDuration()) {
            NetLimiterLogger.logFuseHit(getName(), url);
            return Observable.just(NetLimiterUtils.createFuseResponse(request));
        }
        // Only responses the downstream observable emits update the fuse. An error from the chain
        // records nothing.
        return proceedNext(chain, request).doOnNext(response ->
                NetLimiterLogger.recordResponse(url, response.statusCode(), getName(), fuseTimestamps));
    }

    @Override
    public void reset() {
        fuseTimestamps.clear();
    }
}
