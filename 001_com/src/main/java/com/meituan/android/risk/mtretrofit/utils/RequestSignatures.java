/*
 * Gathers the method, URL, User-Agent, Content-Encoding, Content-Type and body bytes from three
 * kinds of request object (the NV client, the Retrofit variant and OkHttp3) and passes them to
 * MTGuard.requestSignatureForBabelV4, returning the map it produces. Each signer uses the same
 * defaults: a missing encoding becomes "" and a missing content type becomes "text/html". Errors
 * while reading a body or signing are logged through RiskLog instead of thrown. The body then
 * stays null, or the result does. NV bodies come from an input stream, so readStreamBytes either
 * rewinds that stream or puts a fresh copy on the supplied builder so the request can still send
 * its body.
 */
package com.meituan.android.risk.mtretrofit.utils;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.risk.mtretrofit.monitor.log.RiskLog;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;

import okio.Buffer;

public class RequestSignatures {

    static {
        PaladinLoader.load(40921998168520854L);
    }

    /**
     * 为NV请求签名，返回签名数据
     *
     * @param request NV的请求
     * @param builder 用于重置body数据的流
     */
    public static Map<String, String> signNvRequest(Request request, Request.Builder builder) {
        // Stays null if signing throws, so callers get null both for a null request and for a
        // failed signature.
        Map<String, String> signature = null;
        if (request == null) return null;
        String method = request.method();
        String url = request.url();
        String userAgent = null;
        String contentEncoding = null;
        String contentType = null;
        // When there are no headers, userAgent is passed to the signer as null. The other two fall
        // back to their defaults below.
        if (request.headers() != null) {
            userAgent = request.headers().get("User-Agent");
            contentEncoding = request.headers().get("Content-Encoding");
            contentType = request.headers().get("Content-Type");
        }
        if (TextUtils.isEmpty(contentEncoding)) {
            contentEncoding = "";
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = "text/html";
        }
        // Reading consumes the request's input stream, which is why the builder is passed in to
        // restore it. A null stream gives a null body, and signing still goes ahead.
        byte[] body = readStreamBytes(request.input(), builder);
        try {
            signature = MTGuard.requestSignatureForBabelV4(method, url, userAgent, contentEncoding, contentType, body);
        } catch (Exception e) {
            RiskLog.log("signature-nv", "exception = " + e.getMessage(), true);
        }
        return signature;
    }

    /**
     * 为Retrofit请求签名，返回签名数据
     *
     * @param request Retrofit请求
     */
    public static Map<String, String> signRetrofitRequest(com.sankuai.meituan.retrofit2.Request request) {
        Map<String, String> signature = null;
        if (request == null) return null;
        String method = request.method();
        String url = request.url();
        String userAgent = null;
        String contentEncoding = null;
        String contentType = null;
        if (request.headers() != null) {
            userAgent = request.header("User-Agent");
            contentEncoding = request.header("Content-Encoding");
            contentType = request.header("Content-Type");
        }
        if (TextUtils.isEmpty(contentEncoding)) {
            contentEncoding = "";
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = "text/html";
        }
        byte[] body = null;
        // The body is serialised into memory. If writeTo throws, body stays null and the request
        // is still signed without it.
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                requestBody.writeTo(outputStream);
                body = outputStream.toByteArray();
            } catch (Exception e) {
                RiskLog.log("signature-retrofit2", "writeTo IOException:" + e.getMessage(), true);
            } finally {
                closeQuietly(outputStream);
            }
        }
        try {
            signature = MTGuard.requestSignatureForBabelV4(method, url, userAgent, contentEncoding, contentType, body);
        } catch (Exception e) {
            RiskLog.log("signature-retrofit2", "signature exception = " + e.getMessage(), true);
        }
        return signature;
    }


    /**
     * 为OkHttp3请求签名，返回签名数据
     *
     * @param request OkHttp请求
     */
    public static Map<String, String> signOkHttpRequest(okhttp3.Request request) {
        Map<String, String> signature = null;
        if (request == null) return null;
        String method = request.method();
        // url() returns an HttpUrl here, so it is turned into a string to match the other two
        // signers.
        String url = request.url().toString();
        String userAgent = null;
        String contentEncoding = null;
        String contentType = null;
        // A content type from the body's MediaType takes precedence over the header. For example,
        // a body typed "application/json" wins over a "Content-Type: text/plain" header, which is
        // read only when the body gives none.
        okhttp3.RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                contentType = mediaType.toString();
            }
        }
        if (request.headers() != null) {
            userAgent = request.header("User-Agent");
            contentEncoding = request.header("Content-Encoding");
            if (TextUtils.isEmpty(contentType)) {
                contentType = request.header("Content-Type");
            }
        }
        if (TextUtils.isEmpty(contentEncoding)) {
            contentEncoding = "";
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = "text/html";
        }
        byte[] body = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
                // readByteArray drains the buffer into one array holding everything writeTo
                // produced.
                body = buffer.readByteArray();
            } catch (Exception e) {

                RiskLog.log("signature-okhttp3", "writeTo IOException:" + e.getMessage(), true);
            } finally {
                closeQuietly(buffer);
            }
        }
        try {
            signature = MTGuard.requestSignatureForBabelV4(method, url, userAgent, contentEncoding, contentType, body);
        } catch (Exception e) {
            RiskLog.log("signature-okhttp3", "signature exception = " + e.getMessage(), true);
        }

        return signature;
    }

    /**
     * 从输入流中读取字节数据，读取完成后重置stream以便其它逻辑进行读取
     *
     * @param builder 用于重置请求中body的数据
     */
    private static byte[] readStreamBytes(InputStream stream, Request.Builder builder) {
        if (stream == null) return null;
        byte[] bytes = null;
        try {
            // With a read limit of 0, a stream may refuse to reset once bytes have been read. That
            // case is caught below and handled by replacing the input.
            if (stream.markSupported()) {
                stream.mark(0);
            }
            // available() is only an estimate and sizes the initial capacity. A value of 0 or less
            // falls back to 4096, and the loop below reads to end of stream regardless.
            int length = stream.available();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(length > 0 ? length : 4096);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            // Afterwards, either the original stream is back at its mark, or (with no mark
            // support, or when reset throws) the builder gets a new ByteArrayInputStream over the
            // copied bytes.
            if (stream.markSupported()) {
                try {
                    stream.reset();
                } catch (IOException e) {
                    builder.input(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                }
            } else {
                builder.input(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
            }
            bytes = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
        }
        // Any read error is swallowed and null is returned, so the NV request is then signed with
        // no body.
        return bytes;
    }

    /**
     * Ignores IOException from close and does nothing for null. Other runtime exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
