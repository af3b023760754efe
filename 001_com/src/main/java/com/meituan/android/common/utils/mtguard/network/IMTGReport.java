package com.meituan.android.common.utils.mtguard.network;

/**
 * Sends one report to a server; the outcome goes to the parser.
 */
public interface IMTGReport {
    boolean post(String host, int port, String scheme, String path, MTGContentType type, String content, IResponseParser parser);
}
