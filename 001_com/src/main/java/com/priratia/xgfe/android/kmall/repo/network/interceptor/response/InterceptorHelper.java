/*
 * Bridges this app's retrofit-style request and response types to two transports: OkHttp and the
 * Shark/nvnetwork service. execute copies the request and reads an optional per-request timeout
 * header. It builds an OkHttp call from it, runs the call synchronously and wraps the OkHttp
 * response as a RawResponse. executeNv turns the request into an nvnetwork Request, runs it
 * through SharkServiceManager's service and wraps the result in NvResponse. The remaining static
 * helpers inspect bodies and URLs for the interceptors: plain-text sniffing, charset lookup, URL
 * and path extraction, and draining a stream into bytes.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.dianping.nvnetwork.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.repo.network.SharkServiceManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.sankuai.meituan.retrofit2.utils_nvnetwork.HeaderUtils;
import com.sankuai.meituan.retrofit2.utils_nvnetwork.NvResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;

public final class InterceptorHelper {
    /**
     * Patch redirect consulted by every PatchProxy.isSupport check below; when a patch claims a
     * method's id, that method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Upper bound on the code points isPlainText inspects.
     */
    public static final int INT_SIXTEEN = 16;
    /**
     * Upper bound on the bytes isPlainText copies from the buffer.
     */
    public static final int BUFFER_SIZE_64 = 64;
    public static final int BUFFER_SIZE_1024 = 1024;
    /**
     * Fallback charset returned by parseCharset.
     */
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    static {
        //hotfix
        com.meituan.android.paladin.b.c(2014402428824615555L);
    }

    /***
     * 不需要主动new InterceptorHelper
     */
    public InterceptorHelper() {
        //hotfix
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11711581)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    11711581);
            return;
        }
        // Unless a patch handles the call, construction always throws, so the class is used only
        // through its static members.
        throw new UnsupportedOperationException();
    }

    private static RawResponse parseResponse(final String url, Response response) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{url, response}, null, changeQuickRedirect, 6270488)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{url, response}, null, changeQuickRedirect,
                    6270488);
        }
        // A null OkHttp response yields a null RawResponse rather than an exception.
        if (response == null) {
            return null;
        }
        final okhttp3.ResponseBody okHttpBody = response.body();
        final String message = response.message();
        final int code = response.code();
        BufferedSource okBufferedSource;
        // If the body's source cannot be obtained, an empty Buffer stands in, so the wrapped body
        // reads as zero bytes instead of failing here.
        try {
            okBufferedSource = okHttpBody.source();
        } catch (Throwable ignored) {
            okBufferedSource = new Buffer();
        }
        // The stream is created once and returned by every source() call, so the body can be read
        // through only once; a second reader sees whatever the first left.
        final InputStream inputStream = okBufferedSource.inputStream();
        final ResponseBody body = new ResponseBody() {
            @Override
            public String contentType() {
                MediaType type = okHttpBody.contentType();
                return type != null ? type.toString() : null;
            }

            @Override
            public void close() {
                try {
                    okHttpBody.close();
                } catch (Throwable ignored) {
                }
            }

            // Reports -1 (unknown length) if OkHttp throws, matching the chunked convention used
            // elsewhere in this class.
            @Override
            public long contentLength() {
                try {
                    return okHttpBody.contentLength();
                } catch (Throwable ignored) {
                }

                return -1;
            }

            @Override
            public InputStream source() {
                return inputStream;
            }
        };
        final Headers headers = response.headers();
        List<Header2> heads;
        if (headers != null) {
            final int headersSize = headers.size();
            heads = new ArrayList<>(headersSize);
            // Headers are copied by index, so repeated names and their order survive, e.g. two
            // Set-Cookie headers become two Header2 entries.
            for (int i = 0; i < headersSize; i++) {
                heads.add(new Header2(headers.name(i), headers.value(i)));
            }
        } else {
            heads = Collections.emptyList();
        }
        final List<Header2> headerList = heads;
        // The URL reported is the caller-supplied one, not the URL OkHttp ended on after any
        // redirect.
        return new RawResponse() {
            @Override
            public String url() {
                return url;
            }

            @Override
            public int code() {
                return code;
            }

            @Override
            public String reason() {
                return message;
            }

            @Override
            public List<Header2> headers() {
                return headerList;
            }

            @Override
            public ResponseBody body() {
                return body;
            }
        };
    }

    private static Request convert(com.sankuai.meituan.retrofit2.Request request) throws IOException {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 15379711)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect,
                    15379711);
        }
        // Converts a retrofit request to an nvnetwork request. Four headers act as options and are
        // not forwarded, and every other header is copied.
        Request.Builder nvRequest = new Request.Builder()
                .url(request.url())
                .method(request.method());
        if (!TextUtils.isEmpty(request.catCommand())) {
            nvRequest.catCommand(request.catCommand());
        }
        HashMap<String, String> headers = new HashMap<>();
        List<Header2> list = request.headers();
        if (list != null && list.size() > 0) {
            for (Header2 header : list) {
                // Comparisons are exact and case-sensitive, e.g. "post-fail-over: TRUE" leaves
                // post fail-over unset.
                if ("post-fail-over".equals(header.name())) {
                    if ("true".equals(header.value())) {
                        nvRequest.isPostFailOver(true);
                    }
                } else if ("retrofit-mt-request-timeout".equals(header.name())) {
                    if (!TextUtils.isEmpty(header.value())) {
                        try {
                            // The value is passed to the nvnetwork builder as an int, e.g. "5000"
                            // gives timeout(5000); the unit is whatever that builder uses.
                            nvRequest.timeout(Integer.parseInt(header.value()));
                        } catch (NumberFormatException e) {
                            // This is unchecked, so it is not caught by executeNv's IOException
                            // handler and reaches its caller.
                            throw new NumberFormatException("retrofit-mt-request-timeout set failed and its value should be int");
                        }
                    }
                } else if ("fail-over".equals(header.name())) {
                    // Fail-over is only ever switched off here; "true" or any other value leaves
                    // the builder default.
                    if ("false".equals(header.value())) {
                        nvRequest.isFailOver(false);
                    }
                } else if ("catCmd".equals(header.name())) {
                    // catCmd is dropped from the headers; the command itself is taken from
                    // request.catCommand() above.
                    continue;
                } else {
                    HeaderUtils.putHeader(headers, header.name(), header.value());
                }
            }
        }
        RequestBody body = request.body();
        if (body != null) {
            String contentType = body.contentType();
            if (!TextUtils.isEmpty(contentType)) {
                HeaderUtils.putHeader(headers, "Content-Type", contentType);
            }
            long contentLength = body.contentLength();
            // A length of -1 means unknown, so the body is declared chunked and any stale
            // Content-Length is removed; for a known length, such as 128, the reverse is done so
            // that the two headers never coexist.
            if (contentLength == -1L) {
                HeaderUtils.putHeader(headers, "Transfer-Encoding", "chunked");
                HeaderUtils.removeHeader(headers, "Content-Length");
            } else {
                HeaderUtils.putHeader(headers, "Content-Length", Long.toString(contentLength));
                HeaderUtils.removeHeader(headers, "Transfer-Encoding");
            }
            // The whole body is buffered in memory and handed over as a byte-array stream, so
            // large uploads cost their full size in heap.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            body.writeTo(outputStream);
            nvRequest.input(new ByteArrayInputStream(outputStream.toByteArray()));
        }
        nvRequest.headers(headers);
        return nvRequest.build();
    }

    private static RawResponse convert(Request nvRequest, com.dianping.nvnetwork.Response nvResponse) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{nvRequest, nvResponse}, null, changeQuickRedirect, 5577512)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{nvRequest, nvResponse}, null, changeQuickRedirect,
                    5577512);
        }
        // Keeps the request alongside the response inside NvResponse.
        return new NvResponse(nvResponse, nvRequest);
    }

    private static Call createRawCall(int timeout, OkHttpClient okClient, com.sankuai.meituan.retrofit2.Request request) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(timeout), okClient, request}, null, changeQuickRedirect, 15028334)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(timeout), okClient, request}, null, changeQuickRedirect,
                    15028334);
        }
        Call call;
        // A negative timeout (the -1 default from getHeaderTimeout) keeps the shared client. Zero
        // or more builds a derived client with that many milliseconds for both connect and read,
        // e.g. "3000" gives 3 s each, and in OkHttp 0 means no timeout.
        if (timeout >= 0) {
            OkHttpClient okNewClient = okClient.newBuilder()
                    .connectTimeout((long) timeout, TimeUnit.MILLISECONDS)
                    .readTimeout((long) timeout, TimeUnit.MILLISECONDS)
                    .build();
            // newBuilder shares the original client's pools and configuration, so only the two
            // timeouts differ.
            call = okNewClient.newCall(createRequest(request));
        } else {
            call = okClient.newCall(createRequest(request));
        }
        Objects.requireNonNull(call, "OkHttpClient returned null.");
        return call;
    }

    public static okhttp3.Request createRequest(final com.sankuai.meituan.retrofit2.Request request) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 4973636)) {
            return (okhttp3.Request) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect,
                    4973636);
        }
        // Returns null when given null. The execute path always passes a non-null request here.
        if (request == null) {
            return null;
        }
        Headers.Builder builer = new Headers.Builder();
        if (request.headers() != null && request.headers().size() > 0) {
            for (Header2 header : request.headers()) {
                // add keeps duplicate header names instead of replacing them.
                builer.add(header.name(), header.value());
            }
        }
        okhttp3.RequestBody requestBody = null;
        if (request.body() != null) {
            final String contentType = request.body().contentType();
            // A body without a content type yields a null MediaType, so OkHttp sends no
            // Content-Type header for it.
            MediaType bodyType = contentType == null ? null : MediaType.parse(contentType);
            final MediaType type = bodyType;
            // The wrapper streams from the retrofit body lazily when OkHttp writes the request,
            // rather than copying it up front as the nvnetwork conversion does.
            requestBody = new okhttp3.RequestBody() {
                @Override
                public MediaType contentType() {
                    return type;
                }

                @Override
                public long contentLength() throws IOException {
                    return request.body().contentLength();
                }

                @Override
                public void writeTo(BufferedSink bufferedSink) throws IOException {
                    // The sink's stream is not closed here, so OkHttp keeps ownership of the sink.
                    OutputStream tempOutStream = bufferedSink.outputStream();
                    request.body().writeTo(tempOutStream);
                }
            };
        }
        okhttp3.Request.Builder reqBulider = new okhttp3.Request.Builder();
        reqBulider
                .url(request.url())
                .headers(builer.build())
                .method(request.method(), requestBody);
        return reqBulider.build();
    }

    public static RawResponse execute(@NonNull OkHttpClient okClient, @NonNull com.sankuai.meituan.retrofit2.Request requestTemp) throws IOException {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{okClient, requestTemp}, null, changeQuickRedirect, 5097288)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{okClient, requestTemp}, null, changeQuickRedirect,
                    5097288);
        }
        // Works on a rebuilt copy so that the caller's request object is left as it was.
        com.sankuai.meituan.retrofit2.Request request = requestTemp.newBuilder().build();
        Call call;
        // The class-wide lock covers only call creation; the network call below runs outside it,
        // so concurrent requests do not block one another.
        synchronized (InterceptorHelper.class) {
            call = createRawCall(getHeaderTimeout(request), okClient, request);
        }
        // Blocking call: must not run on the main thread, and network failures surface as
        // IOException.
        Response nvResponse = call.execute();
        return parseResponse(request.url(), nvResponse);
    }

    public static RawResponse executeNv(@NonNull com.sankuai.meituan.retrofit2.Request requestTemp) throws IOException {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{requestTemp}, null, changeQuickRedirect, 10734856)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{requestTemp}, null, changeQuickRedirect,
                    10734856);
        }
        // Like execute, this converts a rebuilt copy rather than the caller's request.
        com.sankuai.meituan.retrofit2.Request originalRequest = requestTemp.newBuilder().build();
        Request nvRequest;
        try {
            nvRequest = convert(originalRequest);
        } catch (IOException e) {
            LogUtils2.logError("KLYodaInterceptor reSendRequest() convert() error, {0}", e);
            return null;
        }
        // Synchronous Shark execution; this thread waits for the response.
        com.dianping.nvnetwork.Response response = SharkServiceManager.getInstance().getService().execSync(nvRequest);
        return convert(nvRequest, response);
    }

    private static int getHeaderTimeout(com.sankuai.meituan.retrofit2.Request request) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, 9087607)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect,
                    9087607);
        }
        // -1 means no timeout header was given, and createRawCall then keeps the client's own
        // timeouts.
        int timeout = -1;
        String headerValue = request.header("retrofit-mt-request-timeout");
        if (!TextUtils.isEmpty(headerValue)) {
            try {
                timeout = Integer.parseInt(headerValue);
            } catch (NumberFormatException e) {
                throw new NumberFormatException("retrofit-mt-request-timeout set failed and its value should be int");
            }
        }
        return timeout;
    }

    public static boolean isPlainText(Buffer buffer) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{buffer}, null, changeQuickRedirect, 13946071)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{buffer}, null, changeQuickRedirect,
                    13946071);
        }
        try {
            Buffer prefix = new Buffer();
            // Inspects at most the first 64 bytes and never consumes the caller's buffer, since
            // copyTo leaves the source untouched.
            long byteCount = buffer.size() < BUFFER_SIZE_64 ? buffer.size() : BUFFER_SIZE_64;
            buffer.copyTo(prefix, 0, byteCount);
            // At most 16 code points are checked, e.g. a 200-byte JSON body is judged by its first
            // 16 characters.
            for (int i = 0; i < INT_SIXTEEN; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but count as whitespace,
                // so they pass; a NUL byte fails.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            LogUtils2.logError("InterceptorHelper isPlainText() error: {0}", e);
            return false;
        }
    }

    @NonNull
    public static Charset parseCharset(@NonNull ResponseBody body) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{body}, null, changeQuickRedirect, 8177137)) {
            return (Charset) PatchProxy.accessDispatch(new Object[]{body}, null, changeQuickRedirect,
                    8177137);
        }
        // "application/json; charset=gbk" yields GBK. A content type with no charset, or any parse
        // exception, falls back to UTF8.
        Charset charset = null;
        try {
            MediaType contentType = MediaType.parse(body.contentType());

            if (contentType != null) {
                charset = contentType.charset();
            }
        } catch (Exception ex) {
            LogUtils2.logError("InterceptorHelper parseCharset() error: {0}", ex);
        }
        return charset == null ? UTF8 : charset;
    }

    public static String parseRequestUrl(@NonNull Interceptor.Chain chain) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{chain}, null, changeQuickRedirect, 9712029)) {
            return (String) PatchProxy.accessDispatch(new Object[]{chain}, null, changeQuickRedirect,
                    9712029);
        }
        // Yields "UnKnown" when the chain, its request or its URL is null.
        return Optional.ofNullable(chain).map(Interceptor.Chain::request)
                .map(com.sankuai.meituan.retrofit2.Request::url)
                .orElse("UnKnown");
    }

    public static String parseUrlPath(@NonNull String url) {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 115230)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect,
                    115230);
        }
        String urlPath = "";
        try {
            urlPath = new URL(url).getPath();
        } catch (Throwable e) {
            LogUtils2.logError("InterceptorHelper parseUrlPath() error, {0}", e);
        }
        return urlPath;
    }

    @NonNull
    public static byte[] convert(@NonNull InputStream inputStream) throws IOException {
        //hotfix
        if (PatchProxy.isSupport(new Object[]{inputStream}, null, changeQuickRedirect, 11460494)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{inputStream}, null, changeQuickRedirect,
                    11460494);
        }
        // Only the byte buffer is closed. The input stream stays open and remains the caller's to
        // close.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE_1024];
            int len;
            // Reads in 1024-byte chunks until read returns -1. A zero-length read just loops
            // again.
            while ((len = inputStream.read(buffer)) > -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            return baos.toByteArray();
        }
    }
}
