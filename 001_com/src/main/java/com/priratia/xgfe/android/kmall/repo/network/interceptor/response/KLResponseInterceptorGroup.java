/*
 * Intercepts only kmall-host URLs. It reads the whole response body into memory, logs the request
 * and response, checks for a Yoda verification code, then passes the body to each registered
 * KLBaseResponseInterceptor whose shouldInterceptUrl accepts the URL. Handlers run in insertion
 * order, and an exception thrown by any of them propagates out of intercept. Otherwise the
 * response returned carries a new body built from the buffered bytes, because reading consumed the
 * original stream. Other hosts pass straight through with no timing, logging or body read.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.rentenia.android.utils.ObjectUtils;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.commonwidget.YodaHelper;
import com.priratia.xgfe.android.kmall.repo.http.YodaVerifyException;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.KLBaseInterceptor;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import okio.Buffer;

public class KLResponseInterceptorGroup implements Interceptor {

    /**
     * Insertion order decides the order handlers run. Adding the same instance twice keeps a
     * single entry.
     */
    public Set<KLBaseResponseInterceptor> interceptorSet;

    public KLResponseInterceptorGroup() {
        interceptorSet = new LinkedHashSet<>();
    }

    @Override
    public final RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url();
        boolean shouldInterceptUrl = KLBaseInterceptor.isKmallHostUrl(requestUrl);
        if (!shouldInterceptUrl) {
            return chain.proceed(request);
        }
        // These timestamps bracket proceed and are used only in the log entry.
        long reqSystemTime = System.currentTimeMillis();
        RawResponse response = chain.proceed(chain.request());
        long respSystemTime = System.currentTimeMillis();
        // Takes the value of the first header whose name equals "M-TraceId" exactly,
        // case-sensitively, or an empty string when there is none.
        String mtTraceId = Stream.of(response.headers())
                .filter(ObjectUtils::isNotNull)
                .filter(header -> "M-TraceId".equals(header.name()))
                .findFirst()
                .filter(ObjectUtils::isNotNull)
                .map(Header2::value)
                .orElse("");
        ResponseBody originBody = response.body();
        Charset charset = InterceptorHelper.parseCharset(originBody);
        byte[] bytes;
        // Reading the source to its end consumes it, and try-with-resources closes it, which is
        // why a new body is built below.
        try (InputStream inputStream = originBody.source()) {
            bytes = InterceptorHelper.convert(inputStream);
        }
        String bodyString = new String(bytes, charset);
        writeReqAndRespToLogan(request, bodyString, reqSystemTime, respSystemTime, mtTraceId);
        // The check runs after logging, so a verification response is still logged, and before the
        // handlers, so none of them sees it.
        if (!TextUtils.isEmpty(YodaHelper.parseRequestCode(bodyString))) {
            throw new YodaVerifyException("验证失败");
        }
        // Uses the original body's declared length, not bytes.length. A value of 0 skips every
        // handler below.
        long contentLength = originBody.contentLength();
        // the original source has been read, so pass on a body rebuilt from the read bytes
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        ResponseBody newBody = new ResponseBody.Builder(originBody).source(inputStream).build();
        RawResponse newResponse = new RawResponse.ResponseBuilder(response)
                .body(newBody)
                .build();
        // The bytes are copied into an okio Buffer only so isPlainText can inspect them. A
        // non-text body is returned without running any handler.
        try (Buffer buffer = new Buffer()) {
            try (InputStream stream = new ByteArrayInputStream(bytes)) {
                buffer.readFrom(stream);
            }
            if (!InterceptorHelper.isPlainText(buffer)) {
                return newResponse;
            }
            if (contentLength != 0) {
                // 监控响应内容的代码，需要过滤那些没有响应数据返回的，这是空的响应，不应该去处理
                Stream.of(interceptorSet).filter(ObjectUtils::isNotNull)
                        .filter(interceptor -> interceptor.shouldInterceptUrl(requestUrl))
                        .forEach(interceptor -> {
                            // Each handler receives this call's trace id just before
                            // handleIntercept, so the exceptions it builds can carry that id.
                            interceptor.setMtTraceId(mtTraceId);
                            // Handlers get the decoded string and the HTTP status code, not the
                            // rebuilt response.
                            interceptor.handleIntercept(chain, bodyString, response.code());
                        });
            }
        }
        return newResponse;
    }

    /**
     * Builds one log entry from url, method, start time, request body, finish time, trace id and
     * response body. Any Throwable is logged instead of failing the request.
     */
    private void writeReqAndRespToLogan(Request request, String bodyString, long reqSystemTime,
                                        long respSystemTime, String mtTraceId) {
        if (request == null) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("[url]")
                    .append(request.url())
                    .append("\n")
                    .append("[method]")
                    .append(request.method())
                    .append("\n")
                    .append("[startTime]")
                    .append(reqSystemTime)
                    .append("\n");
            if (request.body() != null) {
                try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                    request.body().writeTo(outputStream);
                    // The request body is always decoded as UTF-8, while the response uses the
                    // charset parsed from its own body.
                    String reqBody = new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
                    sb.append("[reqBody]")
                            .append(reqBody)
                            .append("\n");
                }
            }
            sb.append("[finishTime]")
                    .append(respSystemTime)
                    .append("\n")
                    .append("[traceId]")
                    .append(mtTraceId)
                    .append("\n")
                    .append("[response]")
                    .append(bodyString)
                    .append("\n");
            LogUtils2.logInfo("{0}", sb.toString());
        } catch (Throwable e) {
            LogUtils2.logInfo("KLResponseInterceptorGroup writeReqAndRespToLogan() error, {0}", e);
        }
    }

    /**
     * A null interceptor is ignored, and the group returns itself so calls can be chained.
     */
    public final KLResponseInterceptorGroup addInterceptor(KLBaseResponseInterceptor interceptor) {
        if (interceptor == null) {
            return this;
        }
        interceptorSet.add(interceptor);
        return this;
    }

}
