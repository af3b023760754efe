/*
 * Pairs a probe's URL with its callback; it also serves as the trust manager's tag.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.cert;

public class DiagnosticRequest {

    public DiagnosticCallback callback;
    public String url;

    DiagnosticRequest(String uri, DiagnosticCallback callback) {
        this.url = uri;
        this.callback = callback;
    }
}
