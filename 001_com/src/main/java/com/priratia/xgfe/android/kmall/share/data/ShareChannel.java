package com.priratia.xgfe.android.kmall.share.data;

/**
 * The channels of the app's own share dialog: WeChat friend, WeChat moments and copying the link.
 */
public enum ShareChannel {
    WX_FRIEND,
    WX_CIRCLE,
    COPY_LINK
}
