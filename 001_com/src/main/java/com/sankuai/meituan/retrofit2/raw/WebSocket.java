/*
 * Web socket tied to a request and opened by its factory with a listener; send, sendBinary and
 * close report success as booleans.
 */
package com.sankuai.meituan.retrofit2.raw;

import android.support.annotation.Nullable;

import com.sankuai.meituan.retrofit2.Request;

public interface WebSocket {
    Request request();

    boolean send(String text);

    boolean sendBinary(byte[] binar);

    boolean close(int code, @Nullable String reason);

    interface WebSocketFactory {
        WebSocket newWebSocket(Request request, WebSocketListener listener);
    }
}
