/*
 * Gate at the head of the OkHttp chain: when limiting is on and a next node exists, it delegates;
 * otherwise it sends the request straight to the network, skipping all later limiters. It holds no
 * state, so reset has nothing to clear.
 */
package com.sankuai.netlimiter.limitation;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.netlimiter.NetLimiter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SwitchLimitation extends Limitation {
    static {
        PaladinLoader.record(1469322928512822848L);
    }

    @Override
    public Response limitAndProceed(Interceptor.Chain chain, Request request) throws IOException {
        if (NetLimiter.isLimitOn() && next != null) {
            return next.limitAndProceed(chain, request);
        }

        return chain.proceed(request);
    }

    @Override
    public void reset() {

    }
}
