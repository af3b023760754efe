/*
 * Reports every server chain seen during a TLS handshake to a listener, along with an opaque tag,
 * and then hands the chain to the platform's default X.509 check. Listener errors are swallowed,
 * so reporting never changes the trust decision. A chain that fails validation is still reported
 * before it is rejected.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.cert;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertCollectingTrustManager implements X509TrustManager {

    private CertReceivedListener listener;
    private Object tag;

    public CertCollectingTrustManager(CertReceivedListener listener, Object tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        try {
            if (null != listener) {
                listener.onCertificateReceived(chain, authType, tag);
            }
        } catch (Throwable t) {
        }
        // A rejection here propagates and fails the handshake, after the chain has already been
        // reported.
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    /**
     * A null KeyStore makes the factory use the system's default trusted roots. The first
     * X509TrustManager the factory offers is returned, and factory errors are rewrapped as
     * CertificateException.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
