package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

/**
 * One request on a transport (OkHttp, URLConnection, shark): a ResponseCall whose factory is
 * handed to Retrofit.Builder.callFactory.
 */
public interface RawCall extends ResponseCall {

    interface Factory extends ResponseCallFactory {
        @Override
        RawCall get(Request request);
    }
}
