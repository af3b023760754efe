/*
 * Synchronous call that returns a RawResponse or throws IOException; a factory creates one per
 * request, and StreamingCall adds a streaming switch.
 */
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public interface ResponseCall {
    RawResponse execute() throws IOException;

    void cancel();

    interface ResponseCallFactory {
        ResponseCall get(Request request);
    }

    public interface StreamingCall extends ResponseCallFactory {
        void setStreaming(boolean streaming);
    }
}
