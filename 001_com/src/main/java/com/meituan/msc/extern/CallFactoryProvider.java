// Stand-in for the MSC mini-program SDK's call factories (outside code, not served; here beside the
// app's network library, whose factories it hands out): the shark factory the app set when asked for
// shark or when the app forces it, else an OkHttp one.
package com.meituan.msc.extern;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;

import okhttp3.OkHttpClient;

public final class CallFactoryProvider {
    private static volatile ResponseCall.ResponseCallFactory okHttpFactory;

    private CallFactoryProvider() {
    }

    public static ResponseCall.ResponseCallFactory getCallFactory(boolean useShark) {
        if ((useShark || c.forceUseShark) && c.sharkFactory != null) {
            return c.sharkFactory;
        }
        if (okHttpFactory == null) {
            okHttpFactory = OkHttp3CallFactory.create(new OkHttpClient());
        }
        return okHttpFactory;
    }
}
