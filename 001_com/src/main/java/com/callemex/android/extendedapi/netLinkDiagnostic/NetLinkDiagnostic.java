/*
 * Exposes netLinkDiagnostic as a callable API. It checks the url, hands it to
 * NetDiagnosticsManager, and converts the LinkReport that comes back into either a
 * NetLinkDiagnosticResponse or an error. The ApiContext is captured in the callback lambda, so the
 * answer is delivered asynchronously from whichever thread invokes the report callback.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic;

import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;
import com.callemex.android.extendedapi.netLinkDiagnostic.link.LinkReport;

import java.util.ArrayList;
import java.util.HashMap;

public class NetLinkDiagnostic implements IMsiCustomApi {

    /**
     * Only a non-null report with code 0 becomes a success. Any other code c becomes error 1000 +
     * c; for example, code 2 from a startDiagnostic exception gives 1002. A null report gives 1005
     * with a fixed message.
     */
    private static void sendResult(ApiContext request, LinkReport netDiagnosticInfo) {
        if (netDiagnosticInfo != null && netDiagnosticInfo.code == 0) {
            NetLinkDiagnosticResponse diagnosticResponse = new NetLinkDiagnosticResponse();
            // Copies the timing and endpoint fields one to one; serverDuration is taken from
            // bodyMs and fetchDuration from totalMs.
            if (netDiagnosticInfo.metrics != null) {
                NetLinkDiagnosticResponse.NetLinkEventModel model = new NetLinkDiagnosticResponse.NetLinkEventModel();
                model.fetchDuration = netDiagnosticInfo.metrics.totalMs;
                model.dnsDuration = netDiagnosticInfo.metrics.dnsMs;
                model.connectDuration = netDiagnosticInfo.metrics.connectMs;
                model.secureDuration = netDiagnosticInfo.metrics.secureConnectMs;
                model.requestDuration = netDiagnosticInfo.metrics.requestMs;
                model.responseDuration = netDiagnosticInfo.metrics.responseMs;
                model.serverDuration = netDiagnosticInfo.metrics.bodyMs;
                model.domainName = netDiagnosticInfo.metrics.host;
                model.ipAddress = netDiagnosticInfo.metrics.ip;
                model.port = netDiagnosticInfo.metrics.port;
                model.dnsResult = netDiagnosticInfo.metrics.dnsResult;
                diagnosticResponse.netLinkEventModel = model;
            }
            if (netDiagnosticInfo.certInfo != null) {
                NetLinkDiagnosticResponse.CertDiagnosticInfo info = new NetLinkDiagnosticResponse.CertDiagnosticInfo();
                info.host = netDiagnosticInfo.certInfo.host;
                info.serverIpAddress = netDiagnosticInfo.certInfo.ipAddress;
                // A null or empty chain leaves info.chain null rather than holding an empty list.
                if (netDiagnosticInfo.certInfo.chain != null && netDiagnosticInfo.certInfo.chain.size() > 0) {
                    info.chain = new ArrayList<Object>(netDiagnosticInfo.certInfo.chain);
                }
                diagnosticResponse.certDiagnosticInfo = info;
            }

            // Headers become a plain map keyed by name, each entry holding what headers.get
            // returns for that name; when there are no names, respHeaders stays null.
            if (netDiagnosticInfo.headers != null && netDiagnosticInfo.headers.names() != null && netDiagnosticInfo.headers.names().size() > 0) {
                HashMap headerValues = new HashMap();
                for (String name :
                        netDiagnosticInfo.headers.names()) {
                    headerValues.put(name, netDiagnosticInfo.headers.get(name));
                }
                diagnosticResponse.respHeaders = headerValues;
            }
            diagnosticResponse.requestUrl = netDiagnosticInfo.requestUrl;
            // A success can still carry an exception message; without an exception, errMsg is the
            // empty string, not null.
            diagnosticResponse.errMsg = netDiagnosticInfo.exception == null ? "" : netDiagnosticInfo.exception.getMessage();
            request.onSuccess(diagnosticResponse);
            return;
        }
        request.onError(netDiagnosticInfo != null ? 1000 + netDiagnosticInfo.code : 1005, netDiagnosticInfo != null ? netDiagnosticInfo.description : "response netLinkDiagnosticInfo is null");
    }

    @MsiApiMethod(name = "netLinkDiagnostic", request = NetLinkDiagnosticParam.class, response = NetLinkDiagnosticResponse.class, scope = "retail")
    public void netLinkDiagnostic(NetLinkDiagnosticParam param, ApiContext request) {
        // url 需要诊断的链接URL地址
        if (param == null || TextUtils.isEmpty(param.url)) {
            // Rejected here before any network work, with the same 1001 that the manager's code 1
            // maps to.
            request.onError(1001, "param urls is empty");
        } else {
            NetDiagnosticsManager.getInstance().diagnose(param.url, diagnosticInfo ->
                    sendResult(request, diagnosticInfo)
            );
        }
    }
}
