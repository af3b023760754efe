/*
 * Receives a server chain seen during a handshake, together with the caller's tag.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.cert;

import java.security.cert.X509Certificate;

public interface CertReceivedListener {

    void onCertificateReceived(X509Certificate[] chain, String authType, Object extInfo);
}
