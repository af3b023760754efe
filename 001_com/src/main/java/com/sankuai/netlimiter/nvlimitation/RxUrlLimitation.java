package com.sankuai.netlimiter.nvlimitation;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.netlimiter.NetLimiter;

import java.io.IOException;

import rx.Observable;

/**
 * The switch of the shark chain: while limiting is off, or for a request without a URL, the
 * request goes straight to the network.
 */
public class RxUrlLimitation extends RxLimitation {

    @Override
    public Observable<Response> limitAndProceed(RxInterceptor.Chain chain, Request request) throws IOException {
        if (!NetLimiter.isLimitOn() || request == null || request.url() == null) {
            return chain.proceed(request);
        }
        return proceedNext(chain, request);
    }

    @Override
    public void reset() {
    }
}
