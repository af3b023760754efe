package com.rentenia.android.share.listener;

/**
 * Callbacks ShareView and ShareItemAdapter use to report success, errors, channel choice and
 * display.
 */
public interface ShareListener {
    void onSuccess(String channel);

    void onError(String channel, int errorCode, String errMsg);

    void onChannelSelected(String channel);

    void onShown();
}
