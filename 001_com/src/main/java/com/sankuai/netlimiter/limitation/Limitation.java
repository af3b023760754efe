/*
 * Base for OkHttp limiter nodes: each node either answers a request itself or hands it to next, or
 * to the real chain at the tail. Constructing any node registers it with NetLimiter, so config
 * changes reset it.
 */
package com.sankuai.netlimiter.limitation;

import com.sankuai.netlimiter.NetLimiter;
import com.sankuai.netlimiter.common.LimiterNode;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Limitation extends LimiterNode<Limitation, Interceptor.Chain, Request, Response> {

    public abstract Response limitAndProceed(Interceptor.Chain chain, Request request) throws IOException;

    Limitation() {
        NetLimiter.addLimitation(this);
    }

    @Override
    public void setNext(Limitation limitation) {
        this.next = limitation;
    }

    public abstract void reset();
}
