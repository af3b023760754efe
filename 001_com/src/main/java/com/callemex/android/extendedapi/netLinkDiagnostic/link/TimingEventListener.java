/*
 * Measures the phases of one OkHttp call and writes them into the LinkMetrics it was built with.
 * Each start event stores System.currentTimeMillis in a private field, and the matching end event
 * stores the difference in the metrics. It also records the host, address and DNS text. Start
 * fields are never reset, so one instance serves one call, which is what the factory provides. Any
 * duration at or above timeoutMs, 1000 * 60 * 5 = 300000 ms, is stored as 0.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.link;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class TimingEventListener extends EventListener
{
    private long callStartMs;
    private long dnsStartMs;
    private long connectStartMs;
    private long secureConnectStartMs;
    private long requestStartMs;
    private long responseStartMs;

    /**
     * The factory takes this from the request's tag, so reports built from that tag see the values
     * written here.
     */
    private LinkMetrics metrics;

    //over time out will be 0
    public long timeoutMs = 1000 * 60 * 5;

    public TimingEventListener(LinkMetrics metrics)
    {
        super();

        this.metrics = metrics;
    }

    @Override
    public void callStart(Call call)
    {
        callStartMs = System.currentTimeMillis();
    }

    @Override
    public void callEnd(Call call)
    {
        metrics.totalMs = System.currentTimeMillis() - callStartMs;
        // For example, a call lasting 310000 ms is stored as 0, the same as an unrecorded one.
        if (metrics.totalMs >= timeoutMs) metrics.totalMs = 0;
    }

    @Override
    public void callFailed(Call call, IOException ioe)
    {
        // Failed calls record elapsed time the same way as completed ones.
        metrics.totalMs = System.currentTimeMillis() - callStartMs;
        if (metrics.totalMs >= timeoutMs) metrics.totalMs = 0;
    }

    @Override
    public void dnsStart(Call call, String domainName)
    {
        dnsStartMs = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList)
    {
        metrics.dnsMs = System.currentTimeMillis() - dnsStartMs;
        // Host is set only here, so it stays null when no dnsEnd event fires.
        metrics.host = domainName;

        StringBuilder builder = new StringBuilder();

        // Produces text such as "name = name/address, " with a trailing separator. An empty name
        // gives an empty string, and null addresses are skipped.
        if (!TextUtils.isEmpty(domainName))
        {
            builder.append(domainName);
            builder.append(" = ");

            if (inetAddressList.size() > 0)
            {
                for (InetAddress address : inetAddressList)
                {
                    if (address == null) continue;
                    builder.append(address);
                    builder.append(", ");
                }
            }
        }

        metrics.dnsResult = builder.toString();
        if (metrics.dnsMs >= timeoutMs) metrics.dnsMs = 0;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress address, Proxy proxy)
    {
        // Address and port are recorded at start, so a failed connect still reports where it
        // tried.
        metrics.ip = address.getAddress().getHostAddress();
        metrics.port = address.getPort();
        connectStartMs = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException ioe)
    {
        metrics.connectMs = System.currentTimeMillis() - connectStartMs;
        if (metrics.connectMs >= timeoutMs) metrics.connectMs = 0;
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol)
    {
        metrics.connectMs = System.currentTimeMillis() - connectStartMs;
        metrics.ip = address.getAddress().getHostAddress();
        metrics.port = address.getPort();
        if (metrics.connectMs >= timeoutMs) metrics.connectMs = 0;

        // request timing starts once the connection is established
        requestStartMs = System.currentTimeMillis();
        // Clearing requestMs keeps an earlier figure from being reported if headers are never sent
        // on this connection.
        metrics.requestMs = 0;
    }

    @Override
    public void connectionAcquired(Call call, Connection connection)
    {
        // also covers pooled connections, where no connect events fire
        requestStartMs = System.currentTimeMillis();
        metrics.requestMs = 0;
    }

    @Override
    public void secureConnectStart(Call call)
    {
        secureConnectStartMs = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake)
    {
        metrics.secureConnectMs = System.currentTimeMillis() - secureConnectStartMs;
        if (metrics.secureConnectMs >= timeoutMs) metrics.secureConnectMs = 0;
    }

    @Override
    public void requestHeadersEnd(Call call, Request request)
    {
        metrics.requestMs = System.currentTimeMillis() - requestStartMs;
        if (metrics.requestMs >= timeoutMs) metrics.requestMs = 0;
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount)
    {
        // A request with a body overwrites the headers-only figure, so requestMs then covers
        // headers plus body.
        metrics.requestMs = System.currentTimeMillis() - requestStartMs;
        if (metrics.requestMs >= timeoutMs) metrics.requestMs = 0;
    }

    @Override
    public void responseHeadersStart(Call call)
    {
        responseStartMs = System.currentTimeMillis();
        metrics.responseMs = 0;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response)
    {
        metrics.responseMs = System.currentTimeMillis() - responseStartMs;
        if (metrics.responseMs >= timeoutMs) metrics.responseMs = 0;
    }

    @Override
    public void responseBodyStart(Call call)
    {
        // The start time from responseHeadersStart is kept when set, so responseMs spans headers
        // and body. It is taken here only if no headers start was seen.
        if (responseStartMs == 0)
        {
            responseStartMs = System.currentTimeMillis();
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount)
    {
        metrics.responseMs = System.currentTimeMillis() - responseStartMs;
        if (metrics.responseMs >= timeoutMs) metrics.responseMs = 0;

        // This is the gap between the request finishing and the response headers starting. For
        // example, a request started at 1000 with requestMs 50 and a response started at 1300
        // gives bodyMs 250.
        metrics.bodyMs = responseStartMs - (requestStartMs + metrics.requestMs);
        if (metrics.bodyMs >= timeoutMs) metrics.bodyMs = 0;
    }
}
