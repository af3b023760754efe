/*
 * Base class for web socket events: subclasses must implement onOpen, while the closing, closed,
 * failure, text and binary callbacks do nothing unless overridden.
 */
package com.sankuai.meituan.retrofit2.raw;

import android.support.annotation.Nullable;

public abstract class WebSocketListener {
    public abstract void onOpen(WebSocket webSocket, RawResponse response);

    public void onClosing(WebSocket webSocket, int code, String reason){}

    public void onClosed(WebSocket webSocket, int code, String reason){}

    public void onFailure(WebSocket webSocket, Throwable t, @Nullable RawResponse response){}

    public void onTextMessage(WebSocket webSocket, String text){}

    public void onBinaryMessage(WebSocket webSocket, byte[] bytes){}
}
