/*
 * Holds three trace type constants and DnsReportData, a per-host record with a state, a count and
 * the HTTP-DNS and local-DNS IP lists.
 */
package com.meituan.android.httpdns;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DnsTrace {
    public static int TRACE_TYPE_1 = 1;
    public static int TRACE_TYPE_2 = 2;
    public static int TRACE_TYPE_3 = 3;

    public static class DnsReportData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String host;
        public int state;
        public List<String> httpdnsIp;
        public List<String> localdnsIp;
        public long count;
    }
}
