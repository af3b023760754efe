/*
 * Widens the connection callbacks with page start, incoming intents, per-page errors with code and
 * message, and a request report carrying url, method, size and header.
 */
package com.meituan.android.sakbus.protocol.client;

import android.content.Intent;

public interface ExtendedClientListener extends ClientListener{

    void onIntent(String pageId, Intent intent);

    void onStart(String pageId);

    void onRequest(String url, String method, int size, String header);

    void onError(String pageId, int code, String message);
}
