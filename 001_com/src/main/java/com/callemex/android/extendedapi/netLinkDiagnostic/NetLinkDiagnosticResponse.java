/*
 * Result that netLinkDiagnostic returns on success. It holds the phase timings and endpoint in
 * netLinkEventModel, the certificate details in certDiagnosticInfo when a chain check ran, and the
 * response headers, request URL and error text.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class NetLinkDiagnosticResponse {

    @MsiSupport
    public static class NetLinkEventModel {
        public long fetchDuration;//整个流程耗时
        public long dnsDuration;//dns查询耗时
        public long connectDuration;//连接耗时
        public long secureDuration;//安全连接耗时
        public long requestDuration;//请求耗时
        public long responseDuration;//服务响应耗时
        public long serverDuration;//服务耗时
        public String domainName;
        public String ipAddress;
        public int port;//端口
        public String dnsResult;
    }

    @MsiSupport
    public static class CertDiagnosticInfo {
        public String host;
        public String serverIpAddress;
        public List<Object> chain;//证书链
    }

    public NetLinkEventModel netLinkEventModel;
    public CertDiagnosticInfo certDiagnosticInfo;
    /**
     * Filled with a map from header name to value; stays null when the report has no header names.
     */
    public Object respHeaders;//原始返回的headers
    public String requestUrl;//url
    public String errMsg;//错误信息


}
