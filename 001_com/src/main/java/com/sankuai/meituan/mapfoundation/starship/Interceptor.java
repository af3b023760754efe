package com.sankuai.meituan.mapfoundation.starship;

import java.io.IOException;

/**
 * Sees a channel's request before it goes out and its response when it comes back; the chain hands
 * the request on to the next interceptor, and after the last one to the network.
 */
public interface Interceptor {
    NetworkResponse intercept(Chain chain) throws IOException;

    interface Chain {
        NetworkRequest request();

        NetworkResponse proceed(NetworkRequest request) throws IOException;
    }
}
