/*
 * Holds the timings and address details of one HTTP call, which the timing event listener fills
 * in, and renders them as text. Durations are milliseconds; zero means not recorded or at or over
 * the listener's timeout.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.link;

import com.callemex.android.extendedapi.netLinkDiagnostic.NetDiagnosticsConstant;

public class LinkMetrics
{
    public String url;
    public String ip;
    public int port;

    public long totalMs;
    public long dnsMs;
    public long connectMs;
    public long secureConnectMs;
    public long requestMs;
    public long responseMs;
    public long bodyMs;

    public String host;
    public String dnsResult;

    public LinkMetrics(String url)
    {
        super();

        this.url = url;
    }

    @Override
    public String toString()
    {
        // A zero total is rebuilt from the parts and written back to the field. The sum leaves out
        // secureConnectMs.
        if (totalMs == 0)
        {
            totalMs = dnsMs + connectMs + requestMs + bodyMs + responseMs;
        }

        StringBuilder sb = new StringBuilder();

        long[] timings = new long[]
        {
                dnsMs, connectMs, secureConnectMs, bodyMs, responseMs, totalMs
        };

        sb.append(String.format("DNS End %s \n", dnsResult));
        sb.append(String.format("Connected to  %s/%s:%d\n", host, ip, port));

        // Titles and timings pair by index, so more than six titles would overrun the six-entry
        // array.
        for (int i=0; i<NetDiagnosticsConstant.LINK_EVENT_TITLES.length; i++)
        {
            sb.append(String.format("%s: %d, ", NetDiagnosticsConstant.LINK_EVENT_TITLES[i], timings[i]));
        }

        return sb.toString();
    }
}
