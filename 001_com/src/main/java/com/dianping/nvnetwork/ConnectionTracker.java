package com.dianping.nvnetwork;

/** The connections a request went over. */
public final class ConnectionTracker {
    private ConnectionTracker() {
    }

    public static class ConnectionInfo {
        public String ip;
        public int port;
    }
}
