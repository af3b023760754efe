/*
 * For requests whose URL passes EnvUtils.isKmallUrl, sets a cat command from the URL path when the
 * request has none, then gives each response a business code and rebuilds the response with that
 * code. The code is the HTTP status in most cases; a 2xx JSON body supplies it instead, through
 * its "code" field shifted by 10000, and KMCatConfig supplies the special and error codes. After
 * the rebuild, a call whose HTTP status is outside 2xx or whose business code is in a failure
 * range is logged with its URL and trace id, except in the debug environment.
 */
package com.priratia.xgfe.android.kmall.repo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.annotation.CheckForNull;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Interceptor that gives requests passing EnvUtils.isKmallUrl a cat command, rewrites each
 * response's business code, and logs failed calls.
 */
public class KLSharkCatMonitor implements RxInterceptor {

    @NonNull
    private byte[] convert(@NonNull InputStream input) throws IOException {
        // Reads the stream in 1024-byte chunks until read returns -1. The stream is not closed
        // here; the caller's try-with-resources closes it.
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int n;
            while (true) {
                n = input.read(buffer);
                if (n <= -1) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            out.flush();
            return out.toByteArray();
        }
    }

    private Request fillCatCmdToRequest(@NonNull Request request) {
        // An existing cat command is kept. Only a null or empty one is replaced by the URL path,
        // without host or query: a URL ending in /goods/list?id=3 gives /goods/list. If the path
        // is empty or the URL can't be parsed, the request goes on unchanged and only an error is
        // logged.
        if (TextUtils.isEmpty(request.catCommand())) {
            String path = parseUrlPath(request);
            if (TextUtils.isEmpty(path)) {
                LogUtils2.logError("KLSharkCatMonitor fillCatCommandToRequest() failed, empty catCmd, url: {0}", request.url());
            } else {
                request = request.newBuilder().catCommand(path).build();
            }
        }
        return request;
    }

    private boolean isJsonContent(@NonNull Response response) {
        MediaType mediaType = parseMediaType(response);
        // Only the subtype is compared, ignoring case. application/json; charset=utf-8 passes,
        // while application/vnd.api+json (subtype vnd.api+json) and text/plain do not. A missing
        // or unparseable Content-Type counts as not JSON.
        return mediaType != null && "json".equalsIgnoreCase(mediaType.subtype());
    }

    private int parseBusinessCode(@NonNull Response response) {
        // The checks run in order. A non-2xx status is returned as is, so 503 stays 503. A 2xx
        // with an empty body gives -999. A 2xx body that isn't JSON keeps its status, e.g. 200.
        // Only a JSON body is parsed.
        int httpCode = response.statusCode();
        boolean isHttpSuccess = (httpCode / 100) == 2;
        if (!isHttpSuccess) {
            return httpCode;
        }
        byte[] content = response.result();
        if (content == null || content.length == 0) {
            return KMCatConfig.CODE_JSON_NULL_FAIL;
        }
        if (!isJsonContent(response)) {
            return httpCode;
        }
        try {
            String jsonText = parseContent(response);
            JSONObject json = new JSONObject(jsonText);
            // optInt returns the sentinel when "code" is absent or not numeric, and that gives
            // 10001. Otherwise the value is shifted by 10000, so {"code":0} gives 10000 and
            // {"code":404} gives 10404.
            int innerCode = json.optInt("code", Integer.MIN_VALUE);
            if (innerCode == Integer.MIN_VALUE) {
                return KMCatConfig.CODE_NO_CODE_KEY_IN_JSON;
            }
            return KMCatConfig.getResCode(innerCode);
        } catch (JSONException e) {
            LogUtils2.logError("KLSharkCatMonitor parseBusinessCode() error, {0}", e);
            return KMCatConfig.CODE_RESPONSE_JSON_PARSE_FAILED_EXCEPTION;
        } catch (Throwable e) {
            LogUtils2.logError("KLSharkCatMonitor parseBusinessCode() error, {0}", e);
            return KMCatConfig.getErrorCode(e);
        }
    }

    @NonNull
    private Charset parseCharset(@NonNull Response response) {
        try {
            MediaType mediaType = parseMediaType(response);
            if (mediaType == null) {
                return StandardCharsets.UTF_8;
            }
            Charset charset = mediaType.charset();
            if (charset == null) {
                return StandardCharsets.UTF_8;
            }
            return charset;
        } catch (Throwable e) {
            LogUtils2.logError("KLSharkCatMonitor parseCharset() error: {0}", e);
            return StandardCharsets.UTF_8;
        }
    }

    private String parseContent(@NonNull Response response) throws IOException {
        byte[] content = response.result();
        Charset charset = parseCharset(response);

        // A Content-Encoding of gzip, in any case, means the bytes are inflated before decoding.
        // Any other or missing encoding decodes the raw bytes directly.
        Map<String, String> headers = response.headers();
        boolean isUseGZip = headers != null
                && "gzip".equalsIgnoreCase(headers.get("Content-Encoding"));
        if (isUseGZip) {
            // A body that is not valid gzip makes this throw an IOException up to
            // parseBusinessCode, which turns it into a code.
            try (InputStream stream = new GZIPInputStream(new ByteArrayInputStream(content))) {
                byte[] d = convert(stream);
                return new String(d, charset);
            }
        } else {
            return new String(content, charset);
        }
    }

    @CheckForNull
    private MediaType parseMediaType(@NonNull Response response) {
        try {
            Map<String, String> headers = response.headers();
            if (headers != null) {
                // MediaType.parse returns null for a header it cannot parse, so callers treat null
                // as no usable type.
                String ct = headers.get("Content-Type");
                if (ct != null) {
                    return MediaType.parse(ct);
                }
            }
        } catch (Throwable e) {
            LogUtils2.logError("KLSharkCatMonitor parseMediaType() error: {0}", e);
        }
        return null;
    }

    private String parseMtTraceId(@NonNull Response response) {
        final String key = "M-TraceId";
        try {
            Map<String, String> headers = response.headers();
            if (headers != null) {
                // Returns the header's value, which is null when the map has no M-TraceId key.
                // "Unknown" comes back only when there is no header map or reading it throws.
                return headers.get(key);
            }
        } catch (Throwable e) {
            LogUtils2.logError("KLSharkCatMonitor parseMtTraceId() error: {0}", e);
        }
        return "Unknown";
    }

    private String parseUrlPath(@NonNull Request request) {
        try {
            // java.net.URL throws for malformed or unsupported URLs. That case is logged and gives
            // an empty path.
            URL url = new URL(request.url());
            return url.getPath();
        } catch (Throwable e) {
            LogUtils2.logError("KLSharkCatMonitor parseUrlPath() error, {0}", e);
        }
        return "";
    }

    private void sendResultToCat(Request request, @NonNull Response response) {
        try {
            if (EnvUtils.isDebugEnv()) {
                return;
            }
            int httpCode = response.statusCode();
            int bizCode = response.businessCode();
            // A call is logged if the HTTP status is outside 200–299 or the business code is in a
            // failure range. For example, HTTP 200 with code 10000 is silent, while HTTP 200 with
            // 10404 is logged. Any exception is caught here, so this logging cannot break the
            // response stream.
            boolean isHttpSuccess = (httpCode / 100) == 2;
            if (!isHttpSuccess || isBizCodeFailed(bizCode)) {
                String url = request.url();
                String traceId = parseMtTraceId(response);
                LogUtils2.logError("KLSharkCatMonitor,url={0},httpCode={1},bizCode={2},traceId={3}",
                        url, httpCode, bizCode, traceId);
            }
        } catch (Throwable e) {
            LogUtils2.logError("KLSharkCatMonitor sendResultToCat() error, {0}", e);
        }
    }

    @Nullable
    private Response transformResponse(Request request, Response response) {
        // A null response passes through as null.
        if (response == null) {
            return null;
        }
        int bizCode = parseBusinessCode(response);
        // The response must be rebuilt before logging, because sendResultToCat reads
        // businessCode() from the rebuilt copy and not from the original.
        Response newResponse = response.newBuilder().businessCode(bizCode).build();
        this.sendResultToCat(request, newResponse);
        return newResponse;
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.Chain chain) {
        // Only matching URLs are rewritten and monitored; all others go down the chain unchanged.
        if (EnvUtils.isKmallUrl(chain.request().url())) {
            Request request = fillCatCmdToRequest(chain.request());
            // The map captures the filled request, so the log reports the request that was
            // actually sent.
            return chain.proceed(request)
                    .map((Response response) -> this.transformResponse(request, response));
        }
        return chain.proceed(chain.request());
    }

    // Non-positive codes and the 4xx/5xx ranges, plain or offset by the end-to-end base, count as failures
    private boolean isBizCodeFailed(int bizCode) {
        // Worked values: -999 and 0 fail, 200 and 10200 pass, 500 and 10404 fail, and 10001
        // passes.
        return bizCode <= 0
                || (bizCode >= 400 && bizCode <= 599)
                || (bizCode >= 10400 && bizCode <= 10599);
    }

}
