/*
 * Hands out a ResponseCall for each request by delegating to one of two wrapped factories. One is
 * backed by OkHttp and one by NVNetworkService, and create builds both together. get reads the
 * useNvNetwork flag on every call, so the flag value at that moment picks the backend.
 */
package com.sankuai.meituan.retrofit2.callfactory.oknv;

import com.dianping.nvnetwork.NVNetworkService;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;
import com.squareup.okhttp.t;

/**
 * 该类可在OkHttpCall和NvNetworkCall两者之间桥接
 */
@Deprecated
public class SwitchingCallFactory implements ResponseCall.Factory {

    private boolean useNvNetwork = false;
    private com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory okHttpCallFactory;
    private com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NvNetworkCallFactory nvNetworkCallFactory;

    protected SwitchingCallFactory() {

    }

    @Override
    public ResponseCall get(Request request) {
        // The flag starts false, so requests go to the OkHttp factory unless the flag is changed.
        if (useNvNetwork) {
            return nvNetworkCallFactory.get(request);
        }
        return okHttpCallFactory.get(request);
    }

    private SwitchingCallFactory(t okClient, NVNetworkService nvNetwork) {
        this.okHttpCallFactory = com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory.create(okClient);
        this.nvNetworkCallFactory = com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NvNetworkCallFactory.create(nvNetwork);
    }

    public static SwitchingCallFactory create(t okClient, NVNetworkService nvNetwork) {
        return new SwitchingCallFactory(okClient, nvNetwork);
    }

}
