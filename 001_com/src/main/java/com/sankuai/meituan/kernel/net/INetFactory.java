/*
 * Contract for building network call factories: init takes NetInitParams, and the raw-request and
 * websocket factories accept only config subtypes that fix enableShark to false.
 */
package com.sankuai.meituan.kernel.net;

import android.support.annotation.NonNull;

import com.sankuai.meituan.retrofit2.raw.Call2;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;
import com.sankuai.meituan.retrofit2.raw.WebSocket;

public interface INetFactory {
    void init(NetInitParams params);

    ResponseCall.ResponseCallFactory createOkHttpFactory(@NonNull NetConfigBase config);


    ResponseCall.ResponseCallFactory createUrlRequest(String channel);

    Call2.CallFactory createRawRequest(@NonNull NoSharkNetConfig config);

    WebSocket.WebSocketFactory createRequestFactory(@NonNull SharkDisabledNetConfig config);

    boolean isEnabled();

}
