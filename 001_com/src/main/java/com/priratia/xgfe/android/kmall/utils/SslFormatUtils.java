/*
 * Turns WebView load failures and SSL errors into single log strings. Each public formatter first
 * tries LoggerUtil.format with a numbered-placeholder pattern; if that throws, it logs the failure
 * and joins the same fields by plain concatenation. SSL errors are expanded by formatSslError,
 * which nests the certificate's subject, issuer and validity dates through the two private
 * helpers. Null SSL inputs yield fixed marker strings instead of exceptions.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.priratia.xgfe.android.common.logger.LoggerUtil;

public final class SslFormatUtils {

    @NonNull
    private static String certificateToString(@Nullable SslCertificate certificate) {
        if (certificate == null) {
            return "SslCertificate is null";
        }
        // Subject and issuer each go through dNameToString, so a missing distinguished name shows
        // as marker text and the rest of the certificate is still printed.
        return "{Issued to: " + dNameToString(certificate.getIssuedTo()) +
                ";\nIssued by: " + dNameToString(certificate.getIssuedBy()) +
                ";\nvalidNotBefore: " + certificate.getValidNotBeforeDate() +
                ";\nvalidNotAfter: " + certificate.getValidNotAfterDate() + ";\n}";
    }

    @NonNull
    private static String dNameToString(@Nullable SslCertificate.DName dName) {
        if (dName == null) {
            return "SslCertificate.DName is null";
        }
        return "{DName: " + dName.getDName() +
                ";\nCName: " + dName.getCName() +
                ";\nOName: " + dName.getOName() +
                ";\nUName: " + dName.getUName() + ";\n}";
    }


    public static String formatReceivedError(int errorCode, String description, String failingUrl) {
        try {
            return LoggerUtil.format("errorCode={0}, desc={1}, url={2}", errorCode, description, failingUrl);
        } catch (Exception e) {
            LogUtils2.logError("FormatUtils formatReceivedError() error, {0}", e);
            // The fallback keeps the pattern's field names and order, so the log line reads the
            // same whether or not formatting failed.
            return "errorCode=" + errorCode + ", desc=" + description + ", url=" + failingUrl;
        }
    }

    public static String formatReceivedErrorWithCity(int errorCode, String description, String failingUrl, String cityId) {
        try {
            return LoggerUtil.format("errorCode={0}, desc={1}, url={2}, cityId: {3}", errorCode, description, failingUrl, cityId);
        } catch (Exception e) {
            LogUtils2.logError("FormatUtils formatReceivedError() error, {0}", e);
            return "errorCode=" + errorCode + ", desc=" + description + ", url=" + failingUrl + ", cityId=" + cityId;
        }
    }

    public static String formatReceivedSslError(SslError error) {
        // The null check sits here, ahead of the try, so the fallback never has to deal with a
        // null error.
        if (error == null) {
            return "SslError is null";
        }
        try {
            return LoggerUtil.format("SslError={0}", formatSslError(error));
        } catch (Exception e) {
            LogUtils2.logError("FormatUtils formatReceivedSslError() error, {0}", e);
            // formatSslError is called again here; it catches failures while building and falls
            // back to sslError.toString().
            return "SslError=" + formatSslError(error);
        }
    }

    public static String formatReceivedSslErrorWithCity(SslError error, String cityId) {
        if (error == null) {
            return "SslError is null";
        }
        try {
            return LoggerUtil.format("SslError={0}, cityId: {1}", formatSslError(error), cityId);
        } catch (Exception e) {
            LogUtils2.logError("FormatUtils formatReceivedSslError() error, {0}", e);
            return "SslError=" + formatSslError(error) + ", cityId = " + cityId;
        }
    }

    @NonNull
    public static String formatSslError(@Nullable SslError sslError) {
        if (sslError == null) {
            return "SslError is null";
        }
        // Any Throwable from the getters or the certificate helpers drops the partial builder and
        // returns sslError.toString(); only a fully built result reaches the debug log.
        StringBuilder result = new StringBuilder();
        try {
            result.append("{");
            result.append("primary error: ").append(sslError.getPrimaryError()).append(";\n");
            result.append("certificate: ").append(certificateToString(sslError.getCertificate())).append(";\n");
            result.append("on URL: ").append(sslError.getUrl()).append(";\n");
            result.append("}");
        } catch (Throwable e) {
            LogUtils2.logErrorWithThrowable(e, "FormatUtils 格式化 SslError 异常");
            return sslError.toString();
        }
        LogUtils2.logDebug("=> FormatUtils formatSslError = " + result.toString());
        return result.toString();
    }
}
