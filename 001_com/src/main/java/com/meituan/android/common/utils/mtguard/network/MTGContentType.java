package com.meituan.android.common.utils.mtguard.network;

/**
 * The body types a report can be sent as.
 */
public enum MTGContentType {
    application_json,
    text_plain
}
