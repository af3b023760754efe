package com.sankuai.meituan.mapfoundation.starship;

import java.io.IOException;

/**
 * Sees a request of the map's HTTP client before it goes out and its response when it comes back.
 */
public interface NetInterceptor {
    NetResponse intercept(Chain chain) throws IOException;

    interface Chain {
        NetRequest request();

        NetResponse proceed(NetRequest request) throws IOException;
    }
}
