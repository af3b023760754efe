/*
 * Nodes are linked with setNext, and NetLimiterUtils.buildChain links them in array order. A node
 * either answers a request itself or calls proceedNext to hand it on.
 */
package com.sankuai.netlimiter.nvlimitation;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.netlimiter.NetLimiter;
import com.sankuai.netlimiter.common.LimiterNode;

import java.io.IOException;

import rx.Observable;

/**
 * A limiter node of the shark chain; like Limitation, every instance registers with NetLimiter.
 */
public abstract class RxLimitation extends LimiterNode<RxLimitation, RxInterceptor.Chain, Request, Response> {

    RxLimitation() {
        NetLimiter.addNvLimitation(this);
    }

    public abstract Observable<Response> limitAndProceed(RxInterceptor.Chain chain, Request request) throws IOException;

    @Override
    public void setNext(RxLimitation limitation) {
        this.next = limitation;
    }

    public abstract void reset();

    Observable<Response> proceedNext(RxInterceptor.Chain chain, Request request) throws IOException {
        // Past the last node the request leaves the limiter chain for the network interceptor
        // chain.
        return next != null ? next.limitAndProceed(chain, request) : chain.proceed(request);
    }
}
