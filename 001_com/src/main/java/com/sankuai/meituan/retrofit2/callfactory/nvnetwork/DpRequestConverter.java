/*
 * Translates a Retrofit request into an NVNetwork request: the URL and method are copied, the
 * headers are rebuilt into a map, and any body is buffered into memory as the request input.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Retrofit Request 转 NVNetwork Request
 */
public class DpRequestConverter {
  DpRequestConverter() {}

  public static Request convert(final com.sankuai.meituan.retrofit2.Request rawRequest)
      throws IOException {
    Request.Builder requestBuilder = new Request.Builder()
        .url(rawRequest.url())
        .method(rawRequest.method());
    HashMap<String, String> headerMap = new HashMap<>();
    List<Header2> headers = rawRequest.headers();
    if (headers != null && headers.size() > 0) {
      for (Header2 header : headers) {
        // This header is consumed as a flag and not forwarded: only the exact value "true" turns
        // fail-over on, and any other value just drops it.
        if ("post-fail-over".equals(header.name())) {
          if ("true".equals(header.value())) {
            requestBuilder.isPostFailOver(true);
          }
        } else {
          HttpHeaders.addHeader(headerMap, header.name(), header.value());
        }
      }
    }
    RequestBody body = rawRequest.body();
    if (body != null) {
      String contentType = body.contentType();
      if (!TextUtils.isEmpty(contentType)) {
        HttpHeaders.addHeader(headerMap, "Content-Type", contentType);
      }
      // A length of -1 means unknown, so the request is sent chunked; otherwise, with a length of
      // 42 for example, Content-Length becomes "42". Each branch removes the opposing header so
      // the two never appear together.
      long contentLength = body.contentLength();
      if (contentLength == -1) {
        HttpHeaders.addHeader(headerMap, "Transfer-Encoding", "chunked");
        HttpHeaders.removeHeader(headerMap, "Content-Length");
      } else {
        HttpHeaders.addHeader(headerMap, "Content-Length", Long.toString(contentLength));
        HttpHeaders.removeHeader(headerMap, "Transfer-Encoding");
      }

      // 将 body 复制为内存中的字节流作为请求输入
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      // The whole body is held in memory, and an IOException from writeTo propagates to the
      // caller.
      body.writeTo(outputStream);
      requestBuilder.input(new ByteArrayInputStream(outputStream.toByteArray()));
    }
    return requestBuilder.headers(headerMap).build();
  }

}
