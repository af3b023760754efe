/*
 * Negotiates and undoes response compression for requests that pass through the interceptor chain.
 * intercept adds an Accept-Encoding header of gzip, or gzip,br when shouldAcceptBr allows brotli,
 * but only if the request carries neither Accept-Encoding nor Range. It decodes the response only
 * in that case, and only when Content-Encoding names the offered encoding and the response has a
 * body. Each decoder returns a new RawResponse with the same url, code and reason, headers without
 * Content-Encoding and Content-Length, and a body of unknown length (-1). Whether brotli is
 * allowed depends on RetrofitConfig switches, a per-request marker header and host/path lists
 * matched with matchesPattern.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.kernel.net.BrotliService;
import com.sankuai.meituan.kernel.net.BrotliUtils;
import com.sankuai.meituan.retrofit2.ext.RetrofitConfig;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

/**
 * 解压拦截器
 */
final class DecompressInterceptor implements Interceptor {

    /**
     * 读取输入流并解码brotli，读取或解码失败时抛出异常
     */
    private byte[] decodeBytes(final InputStream stream) throws IOException {
        // The whole compressed body is read into memory before decoding, because the decoder takes
        // a byte array. An IOException while reading or decoding reaches the caller.
        try (BufferedSource bufferedSource = Okio.buffer(Okio.source(stream))) {
            Buffer buffer = new Buffer();
            bufferedSource.readAll(buffer);
            byte[] bytes = BrotliUtils.decodeBrotli(buffer.readByteArray());
            buffer.close();
            return bytes;
        }
    }

    /**
     * 解码输入流
     */
    private InputStream decodeStream(final InputStream stream) throws BrotliService.BrotliException {
        // Like decodeBytes, this reads and decodes the whole body now. A read failure is not
        // thrown here: failingStream wraps it, so the error appears on the first read of the
        // returned stream.
        try (BufferedSource bufferedSource = Okio.buffer(Okio.source(stream))) {
            Buffer buffer = new Buffer();
            bufferedSource.readAll(buffer);
            byte[] bytes = BrotliUtils.decodeBrotli(buffer.readByteArray());
            buffer.close();
            return new ByteArrayInputStream(bytes);
        } catch (IOException e) {
            return failingStream(e);
        }
    }

    /**
     * The returned stream's single-byte read() throws the given error, and InputStream's bulk read
     * methods call read(), so every read attempt rethrows it and the failure is put off until the
     * body is consumed.
     */
    private static InputStream failingStream(final IOException error) {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                throw error;
            }
        };
    }

    /**
     * 解码brotli
     */
    private RawResponse decodeBrotliResponse(RawResponse response) throws BrotliService.BrotliException {
        // 移除Content-Encoding以及Content-Length
        String url = response.url();
        String reason = response.reason();
        int code = response.code();
        HeadersBuilder tempBuilder = HeadersBuilder.of(response.headers()).copy();
        HeadersBuilder headersBuilder = tempBuilder.remove("Content-Encoding").remove("Content-Length").finish();
        ResponseBody responseBody = response.body();
        // The Builder starts from the original body, and decodeStream runs while this line
        // executes, so the compressed body has been read in full before the response is returned.
        ResponseBody bodyDecompressed = new ResponseBody.Builder(responseBody)
                .contentType(responseBody.contentType())
                .contentLength(-1L)
                .source(decodeStream(responseBody.source()))
                .build();
        return new RawResponse.ResponseBuilder().url(url).code(code).reason(reason).headers(headersBuilder.toList()).body(bodyDecompressed).build();
    }

    private RawResponse decodeBrotliBufferedResponse(RawResponse response) throws IOException {
        // 移除Content-Encoding以及Content-Length
        String url = response.url();
        String reason = response.reason();
        int code = response.code();
        HeadersBuilder tempBuilder = HeadersBuilder.of(response.headers()).copy();
        HeadersBuilder headersBuilder = tempBuilder.remove("Content-Encoding").remove("Content-Length").finish();
        ResponseBody responseBody = response.body();
        // The body is read and brotli-decoded here, inside intercept, so a read or decode failure
        // is thrown from intercept rather than from a later read of the body.
        byte[] bytes = decodeBytes(responseBody.source());
        ResponseBody bodyDecompressed = new ResponseBody() {
            @Override
            public void close() {
                responseBody.close();
            }

            // Each source() call returns a fresh stream over the same decoded bytes, so this body
            // can be read more than once; close() still closes the original body.
            @Override
            public InputStream source() {
                try {
                    return new ByteArrayInputStream(bytes);
                } catch (Throwable e) {
                    return new ByteArrayInputStream(new byte[0]);
                }
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public String contentType() {
                return responseBody.contentType();
            }
        };
        // The anonymous response returns the values captured above; headers() builds a new list
        // from headersBuilder on every call.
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
                return reason;
            }

            @Override
            public List<Header2> headers() {
                return headersBuilder.toList();
            }

            @Override
            public ResponseBody body() {
                return bodyDecompressed;
            }
        };
    }

    /**
     * 解码gzip
     */
    private RawResponse decodeGzipResponse(RawResponse response) {
        // 移除Content-Encoding以及Content-Length
        String url = response.url();
        String reason = response.reason();
        int code = response.code();
        HeadersBuilder tempBuilder = HeadersBuilder.of(response.headers()).copy();
        HeadersBuilder headersBuilder = tempBuilder.remove("Content-Encoding").remove("Content-Length").finish();
        ResponseBody responseBody = response.body();
        // Gzip is decoded lazily. Each source() call wraps the original source in a new
        // GZIPInputStream, which reads the gzip header at once. An empty body gives an empty
        // stream; any other IOException is raised when the stream is read.
        ResponseBody bodyDecompressed = new ResponseBody() {
            @Override
            public InputStream source() {
                try {
                    return new GZIPInputStream(responseBody.source());
                } catch (EOFException ignore) {
                    return new ByteArrayInputStream(new byte[0]);
                } catch (IOException e) {
                    return failingStream(e);
                }
            }

            @Override
            public void close() {
                responseBody.close();
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public String contentType() {
                return responseBody.contentType();
            }
        };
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
                return reason;
            }

            @Override
            public List<Header2> headers() {
                return headersBuilder.toList();
            }

            @Override
            public ResponseBody body() {
                return bodyDecompressed;
            }
        };
    }

    /**
     * 解析是否满足条件
     */
    private boolean matchesPattern(String input, String pattern) {
        // Matches input against a pattern in which each % stands for any run of characters,
        // possibly empty, while all other text must match literally; a null on either side never
        // matches. With a single % between two pieces of text, the length check keeps prefix and
        // suffix from overlapping: "ab%ba" rejects "aba" because 3 < 2 + 2.
        if (input == null || pattern == null) {
            return false;
        }

        // 如果模式中没有百分号，直接比较
        if (!pattern.contains("%")) {
            return input.equals(pattern);
        }

        // 模式仅为一个百分号
        if ("%".equals(pattern)) {
            return true; // 任何字符串都匹配
        }

        // 分割模式中的所有部分
        String[] parts = pattern.split("%", -1);

        // 如果只有一个百分号，特殊处理
        if (parts.length == 2) {
            // 百分号在末尾
            if (parts[1].isEmpty()) {
                return input.startsWith(parts[0]);
            }
            // 百分号在开头
            if (parts[0].isEmpty()) {
                return input.endsWith(parts[1]);
            }
            // 百分号在中间
            return input.startsWith(parts[0]) && input.endsWith(parts[1]) && input.length() >= parts[0].length() + parts[1].length();
        }

        // 特殊情况：两个百分号在两端 %pattern%
        if (parts.length == 3 && parts[0].isEmpty() && parts[2].isEmpty()) {
            return parts[1].isEmpty() || input.contains(parts[1]);
        }

        // 检查开头是否匹配
        int position = 0;
        // With three or more parts, the prefix must start the input, each middle part is found in
        // order with indexOf from the end of the previous match, and the last part must end the
        // input at or after that position. For "a%b%c" and "aXbYc", position is 1 after "a" and 3
        // after "b" is found at 2, and "c" ends the input with 5 - 1 = 4 >= 3, so it matches.
        if (!parts[0].isEmpty()) {
            if (!input.startsWith(parts[0])) {
                return false;
            }
            position = parts[0].length();
        }

        // 检查中间部分是否按顺序存在
        for (int i = 1; i < parts.length - 1; i++) {
            // Empty middle parts come from adjacent %% and match anything, so they leave position
            // unchanged.
            if (!parts[i].isEmpty()) {
                int index = input.indexOf(parts[i], position);
                if (index == -1) {
                    return false;
                }
                position = index + parts[i].length();
            }
        }

        // 检查结尾是否匹配
        return parts[parts.length - 1].isEmpty() || (input.endsWith(parts[parts.length - 1]) && input.length() - parts[parts.length - 1].length() >= position);
    }

    /**
     * 是否支持 br 压缩
     */
    private boolean shouldAcceptBr(Request request) {
        // Brotli is refused outright when RetrofitConfig.getReportingEnabled() is false, when
        // RetrofitConfig.counter has reached getRetryCount(), or when BrotliUtils reports brotli
        // disabled; the per-request rules are checked only after these.
        if (!RetrofitConfig.getReportingEnabled()) {
            return false;
        }
        if (RetrofitConfig.counter.get() >= RetrofitConfig.getRetryCount()) {
            return false;
        }
        if (!BrotliUtils.isBrotliEnabled()) {
            return false;
        }
        try {
            // 支持强制开启brotli
            String header = request.header("retrofit-enable-br");
            // A retrofit-enable-br value of exactly "1" forces brotli for this request without
            // consulting the host lists.
            if ("1".equals(header)) {
                Logger2.log("request enable br, url:" + request.url());
                return true;
            }

            URL url = new URL(request.url());
            String hostAndUrlTemplate = url.getHost() + url.getPath();
            // The wildcard list is used only when getRetryEnabled() is true, and the first
            // matching entry accepts.
            if (RetrofitConfig.getRetryEnabled()) {
                Set<String> whiteHosts = RetrofitConfig.getWhiteHosts();
                if (hostAndUrlTemplate != null && whiteHosts != null) {
                    // 按百分号通配模式匹配 host + path
                    for (String whiteEntry : whiteHosts) {
                        if (matchesPattern(hostAndUrlTemplate, whiteEntry)) {
                            return true;
                        }
                    }
                }
            }
            // "*" 表示全部开启，否则按前缀匹配
            Set<String> brAddress = RetrofitConfig.getTrustedHosts();
            if (hostAndUrlTemplate != null && brAddress != null) {
                if (brAddress.contains("*")) {
                    return true;
                }
                // This is plain prefix matching, so an entry "h/a" accepts both "h/a/b" and
                // "h/ab"; null entries are skipped.
                for (String e : brAddress) {
                    if (e != null && hostAndUrlTemplate.startsWith(e)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("supportBrCompress exception: " + e);
        }
        return false;
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // shouldAcceptBr runs even when no header will be added, but acceptBr takes effect only
        // together with acceptFlag.
        boolean acceptBr = shouldAcceptBr(request);
        boolean acceptFlag = false;
        // A request with its own Accept-Encoding, or a Range request, is sent unchanged, and its
        // response is never decoded here because acceptFlag stays false.
        if(request.header("Accept-Encoding") == null && request.header("Range") == null) {
            // 没有设置Accept-Encoding，开启gzip返回
            // 没有设置Range，开启gzip返回
            acceptFlag = true;
            Request.Builder builder = request.newBuilder();
            if (acceptBr) {
                // The marker header is removed before sending only in this branch; a request that
                // skips this block keeps it.
                if (request.header("retrofit-enable-br") != null) {
                    builder.removeHeader("retrofit-enable-br");
                }
                builder.header("Accept-Encoding", "gzip,br");
            } else {
                builder.header("Accept-Encoding", "gzip");
            }
            request = builder.build();
        }

        RawResponse response = chain.proceed(request);

        // Brotli is decoded only when it was offered and the server answered with Content-Encoding
        // br and a body. With the cache flag on, the decoded body is held as a byte array that can
        // be read again; otherwise the body is built through ResponseBody.Builder around one
        // decoded stream.
        if (acceptBr && acceptFlag && "br".equalsIgnoreCase(ResponseUtils.getHeaderValue("Content-Encoding", response.headers())) && ResponseUtils.hasResponseBody(request.method(), response)) {
            if(RetrofitConfig.getCacheEnabled()) {
                return decodeBrotliBufferedResponse(response);
            }
            return decodeBrotliResponse(response);
        }
        // Gzip is offered in both branches above, so it is decoded whenever Accept-Encoding was
        // added here; any other Content-Encoding leaves the response unchanged.
        if(acceptFlag && "gzip".equalsIgnoreCase(ResponseUtils.getHeaderValue("Content-Encoding", response.headers())) && ResponseUtils.hasResponseBody(request.method(), response)) {
            return decodeGzipResponse(response);
        }
        return response;
    }
}
