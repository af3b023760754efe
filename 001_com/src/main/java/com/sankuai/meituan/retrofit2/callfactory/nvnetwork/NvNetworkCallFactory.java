/*
 * On execute, each RawCall converts the retrofit request into a shark request, runs it
 * synchronously on the service, and wraps the result with that request in RetrofitResponseWrapper.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.Response;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Sends the retrofit stack's requests through a shark network service. A request that got no
 * HTTP answer fails with an IOException, as on the other transports.
 */
public final class NvNetworkCallFactory implements RawCall.Factory {
    private final NVNetworkService service;

    private NvNetworkCallFactory(NVNetworkService service) {
        this.service = service;
    }

    public static NvNetworkCallFactory create(NVNetworkService service) {
        // A null service is refused here, so execute can call it without a check.
        if (service == null) {
            throw new NullPointerException("service == null");
        }
        return new NvNetworkCallFactory(service);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile boolean canceled;

            @Override
            public RawResponse execute() throws IOException {
                // cancel only sets this flag, so it stops a call only if execute has not started;
                // a request already inside execSync runs to the end.
                if (canceled) {
                    throw new IOException("Canceled");
                }
                com.dianping.nvnetwork.Request nvRequest = DpRequestConverter.convert(request);
                Response response = service.execSync(nvRequest);
                // A negative status means no HTTP answer. An IOException from the service is
                // rethrown as is, and any other error is wrapped with the status and error text.
                if (response.statusCode() < 0) {
                    Object error = response.error();
                    throw error instanceof IOException ? (IOException) error
                            : new IOException("no response, status " + response.statusCode() + ": " + error);
                }
                return new RetrofitResponseWrapper(response, nvRequest);
            }

            @Override
            public void cancel() {
                canceled = true;
            }
        };
    }
}
