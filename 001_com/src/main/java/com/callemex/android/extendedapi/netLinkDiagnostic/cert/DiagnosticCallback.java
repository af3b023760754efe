/*
 * Receives a probe's result; null when the request was refused or no chain was reported.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.cert;

public interface DiagnosticCallback {

    void onDiagnosticResult(CertDiagnosticInfo diagnosticInfo);
}
