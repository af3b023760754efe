/*
 * Holds one probe's report: the chain reversed, each certificate wrapped with its depth, and a
 * text summary built at construction.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.cert;

import android.net.Uri;
import android.support.annotation.Keep;

import java.security.cert.X509Certificate;
import java.util.ArrayList;

@Keep
public class CertDiagnosticInfo {
    private static final String TAG = "CertDiagnosticInfo";

    CertDiagnosticInfo(X509Certificate[] arrCerts, String uri) {

        if (arrCerts != null && arrCerts.length > 0) {
            // Depth is 0 for the array's last element. With three certificates, index 2 gets depth
            // 0 and index 0 gets depth 2.
            for (int i = arrCerts.length - 1; i >= 0; i--) {
                chain.add(new CertInfoModel(arrCerts[i], uri, (arrCerts.length - 1 - i)));
            }
        }
        this.requestUrl = uri;
        diagnostic();
    }

    public String sResult;
    public String requestUrl;
    public ArrayList<CertInfoModel> chain = new ArrayList<>();
    public String ipAddress;
    public String host;

    /**
     * An empty chain leaves sResult, ipAddress and host null. Otherwise it resolves the address
     * again and joins the URL, the host/address line and each summary. A throwable puts its
     * message in sResult.
     */
    private void diagnostic() {

        if (null == chain || chain.size() == 0) {
            return;
        }

        try {
            this.ipAddress = CertDiagnoser.resolveIpAddress(requestUrl);
            this.host = Uri.parse(requestUrl).getHost();

            StringBuilder sb = new StringBuilder();
            sb.append("URL " + requestUrl + "\n");
            sb.append(String.format("Connected to  %s/%s\n", this.host, this.ipAddress));
            sb.append("\n");
            for (int i = 0; i < chain.size(); i++) {
                CertInfoModel model = this.chain.get(i);
                if (null != model) {
                    sb.append(model.sSummary).append("\n");
                }
            }
            sResult = sb.toString();
        } catch (Throwable e) {
            sResult = e.getMessage();
        }
    }
}
