package com.dianping.nvnetwork;

/**
 * The timings of one request over the network service, in milliseconds: the phases the transport
 * tells apart (dns, connect, ssl, send, wait, receive) and the whole.
 */
public class FullLinkIntervalModel {
    private final double dnsTime;
    private final double connectTime;
    private final double sslTime;
    private final double sendTime;
    private final double waitTime;
    private final double receiveTime;
    private final double totalTime;

    public FullLinkIntervalModel(double dnsTime, double connectTime, double sslTime, double sendTime,
                                 double waitTime, double receiveTime, double totalTime) {
        this.dnsTime = dnsTime;
        this.connectTime = connectTime;
        this.sslTime = sslTime;
        this.sendTime = sendTime;
        this.waitTime = waitTime;
        this.receiveTime = receiveTime;
        this.totalTime = totalTime;
    }

    public double getDnsTime() {
        return dnsTime;
    }

    public double getConnectTime() {
        return connectTime;
    }

    public double getSslTime() {
        return sslTime;
    }

    public double getSendTime() {
        return sendTime;
    }

    public double getWaitTime() {
        return waitTime;
    }

    public double getReceiveTime() {
        return receiveTime;
    }

    public double getTotalTime() {
        return totalTime;
    }
}
