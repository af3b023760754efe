/*
 * Reads the display fields of one certificate at construction and renders them into sSummary, with
 * each line prefixed by an indent for its depth. It also checks whether a certificate cached under
 * the issuer's name by SystemCertCache verifies this certificate's signature.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.cert;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.callemex.android.extendedapi.netLinkDiagnostic.systemcert.SystemCertCache;
import com.callemex.android.extendedapi.netLinkDiagnostic.utils.TimeFormatUtils;
import com.callemex.android.extendedapi.netLinkDiagnostic.utils.TimeFormatUtils.DateFormatPattern;

import java.security.cert.X509Certificate;

@Keep
public class CertInfoModel {
    private static final String TAG = "CertInfoModel";

    CertInfoModel(X509Certificate x509Certificate, String url, int layer) {

        this.x509Certificate = x509Certificate;
        this.requestUrl = url;
        this.strTab = "";
        // indent four spaces per level of the chain
        for (int i = 0; i < layer * 4; i++) {
            strTab += " ";
        }
        initSummary();
    }

    /**
     * Multi-line text that CertDiagnosticInfo joins into its report; null when the certificate is
     * null.
     */
    String sSummary;
    X509Certificate x509Certificate;
    String issuerName;
    String subjectName;
    long notAfter;
    long notBefore;
    long currentTime;
    String sigAlgName;
    String sigAlgOID;
    String requestUrl;
    /**
     * Stays false unless the issuer signature check succeeds.
     */
    boolean isIssuerInSystemTrustedStore = false;

    private String strTab;

    /**
     * A null certificate leaves sSummary null. A throwable while reading fields is logged and the
     * summary is still built, with unset fields keeping their defaults (null names, zero times).
     */
    private void initSummary() {

        if (null == x509Certificate) {
            return;
        }

        if (null != x509Certificate) {
            // The full certificate text is logged verbosely on each construction.
            KLLogger.getInstance().logVerbose("CertInfoModel,Summary from x509Certificate,requestUrl = {0}, x509Certificate = {1}", requestUrl, x509Certificate.toString());
            try {

                issuerName = this.x509Certificate.getIssuerX500Principal().getName();
                subjectName = this.x509Certificate.getSubjectX500Principal().getName();
                notBefore = this.x509Certificate.getNotBefore().getTime();
                notAfter = this.x509Certificate.getNotAfter().getTime();
                // Read once so the validity flag and the Now line use the same instant.
                currentTime = System.currentTimeMillis();

                sigAlgName = this.x509Certificate.getSigAlgName();
                sigAlgOID = this.x509Certificate.getSigAlgOID();

                isIssuerInSystemTrustedStore = isInSystemTrustedCertificateStore(issuerName);

            } catch (Throwable e) {
                KLLogger.getInstance().logVerbose("CertInfoModel, verify certificate failed:{0}", e);
            }

            StringBuilder sb = new StringBuilder();
            sb.append(strTab).append("SubjectName:" + subjectName).append("\n");
            sb.append(strTab).append("IssuerName:" + issuerName).append("\n");
            // Both bounds are exclusive, so at exactly notBefore or notAfter the certificate
            // reports false.
            sb.append(strTab).append("Date Valid:" + (currentTime > notBefore && currentTime < notAfter)).append("\n");
            sb.append(strTab).append("NotBefore:" + TimeFormatUtils.formatTime(DateFormatPattern.TIME_HYPHEN_HH_MM_SS, notBefore, null)).append("\n");
            sb.append(strTab).append("NotAfter:" + TimeFormatUtils.formatTime(DateFormatPattern.TIME_HYPHEN_HH_MM_SS, notAfter, null)).append("\n");
            sb.append(strTab).append("Now:" + TimeFormatUtils.formatTime(DateFormatPattern.TIME_HYPHEN_HH_MM_SS, currentTime, null)).append("\n");
            sb.append(strTab).append("IssuerInSystemTrustedStore:" + isIssuerInSystemTrustedStore).append("\n");
            sb.append(strTab).append("SigAlgName:" + sigAlgName).append("\n");
            sb.append(strTab).append("SigAlgOID:" + sigAlgOID).append("\n");
            sSummary = sb.toString();
        }
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * Looks up a certificate by the issuer's distinguished name and verifies this certificate's
     * signature with that certificate's public key; returns true only if verification succeeds. An
     * empty name or a missing entry gives false, and a failed verification is logged as an error
     * before returning false.
     */
    private boolean isInSystemTrustedCertificateStore(String IssuerName) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(IssuerName)) {
            try {
                X509Certificate x509Cert = SystemCertCache.getInstance().getCertificate(IssuerName);
                if (null != x509Cert) {
                    x509Certificate.verify(x509Cert.getPublicKey());
                    bRet = true;
                } else {
                    bRet = false;
                }
            } catch (Throwable e) {
                KLLogger.getInstance().logError(e, "CertInfoModel, isInSystemTrustedCertificateStore ex:{0}", e.getMessage());
                bRet = false;
            }
        }
        return bRet;
    }

}
