/*
 * Callbacks a client gets per page id as a connection becomes ready, carries JSON messages and
 * closes.
 */
package com.meituan.android.sakbus.protocol.client;

/**
 * 链接状态过程 回调
 */
public interface ClientListener {

    void onReady(String pageId);

    void onMessage(String pageId, String json);

    void onClose(String pageId);
}
