package com.meituan.android.common.utils.mtguard;

import com.meituan.android.common.utils.mtguard.network.MTGContentType;

/**
 * Where and how the guard's reports are sent. The server is a setting: the host sets it to the
 * report server it uses (this machine when run locally).
 */
public class MTGConfigs {
    public static volatile String scheme = "http";
    public static volatile String host = "localhost";
    public static volatile int port = 80;
    public static volatile String path = "/";
    /** Seconds, for each of connect, read and write. */
    public static volatile int timeOut = 10;

    public static String getScheme() {
        return scheme;
    }

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }

    public static String getPath() {
        return path;
    }

    public static int getTimeOut() {
        return timeOut;
    }

    public static String getContentType(MTGContentType type) {
        return type == MTGContentType.application_json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
    }
}
