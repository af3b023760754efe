// Stand-in for the shark tunnel SDK's connection (outside code, not served): the address it is
// open to.
package com.dianping.nvnetwork.tunnel2;

public class TunnelConnection {
    private final String ip;
    private final int port;

    public TunnelConnection(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
