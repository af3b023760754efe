/*
 * Asynchronous call handle; its factory binds a request to a CallbackListener that receives the
 * outcome.
 */
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

public interface Call2 {
    void enqueue();

    void cancel();

    Request request();

    interface CallFactory {
        Call2 newCall(Request request, CallbackListener listener);
    }
}
