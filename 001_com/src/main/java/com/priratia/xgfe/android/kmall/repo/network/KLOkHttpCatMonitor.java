/*
 * Measures each OkHttp call that passes through it and reports one record per call to
 * MonitorReporter. intercept() takes an optional catCmd header off the request, times
 * chain.proceed(), stores the start and end times in a per-thread slot, calls the success or error
 * reporter on the same thread, then clears the slot. On success the whole response body is read
 * into a copy, gunzipped if flagged, to pull a result code from its JSON and add to the size
 * estimate; on error the exception is mapped to a code. Reporting failures are only logged, so the
 * call's response or exception still reaches the caller.
 */
package com.priratia.xgfe.android.kmall.repo.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.monitor.NetworkInfoHelper;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.utils.LogUtil;
import com.priratia.xgfe.android.kmall.utils.cat.MonitorReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class KLOkHttpCatMonitor implements Interceptor {

    /**
     * Chunk size, in bytes, that convert() uses when it copies the decompressed stream.
     */
    public static final int BUFFER_SIZE = 1024;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback charset for when the response declares none or its content type can't be read.
     */
    public static final Charset UTF8;
    static {
        PaladinLoader.register(-4183760466918246630L);
        UTF8 = StandardCharsets.UTF_8;
    }

    /**
     * 用于记录原始网络信息
     */
    public NetworkInfoHelper networkInfoHelper;

    /**
     * Holds {start, end} in milliseconds for the call running on the current thread. A ThreadLocal
     * is used because one interceptor instance can serve several calls at once. intercept() sets
     * it just before a report method reads it and removes it afterwards, so the report methods
     * must run on the same thread, called from intercept().
     */
    private final ThreadLocal<long[]> callTimes = new ThreadLocal<>();

    public KLOkHttpCatMonitor() {
        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11380911)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11380911);

        } else {
            // NetworkInfoHelper is built from the application instance, so
            // KmallApplication.getInstance() must already return it when this interceptor is
            // created.
            networkInfoHelper = new NetworkInfoHelper(KmallApplication.getInstance());
        }
    }

    /**
     * @param request 用于计算发送数据包的size
     */
    private long calcTotalRequestSize(@NonNull final Request request) throws IOException {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 882681)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 882681);
        }

        long mainSize = 0;
        RequestBody requestBody = request.body();
        if (null != requestBody) {
            // contentLength() can throw IOException. That exception propagates here and is caught
            // by the report methods' catch blocks.
            mainSize = requestBody.contentLength();
        }

        long headerSize = getHeaderSize(request.headers());

        long urlSize = 0;
        HttpUrl httpUrl = request.url();
        if (null != httpUrl && null != httpUrl.toString()) {
            urlSize = httpUrl.toString().getBytes().length;
        }

        // Body length plus header bytes plus URL bytes, all encoded with the default charset.
        // Example: a GET with no body, 10 header bytes and a 30-byte URL gives 0 + 10 + 30 = 40.
        return headerSize + mainSize + urlSize;
    }

    /**
     * @param response 用于计算接收数据包的大小
     * @param content  响应内容，为空时不计入长度
     */
    private long calcTotalResponseSize(@NonNull final Response response, String content) {
        Object[] objArr = {response, content};
        ChangeQuickRedirect fp = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, fp, 6059980)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, fp, 6059980);
        }

        long mainSize = 0;
        ResponseBody responseBody = response.body();
        if (null != responseBody) {
            mainSize = responseBody.contentLength();
        }

        long headerSize = getHeaderSize(response.headers());

        long urlSize = 0;
        // The decoded content's byte length is added on top of the body's declared length, and
        // null content adds nothing. Example: declared length 200, 50 header bytes and a 180-byte
        // content string give 430.
        if (null != content) {
            urlSize = content.getBytes().length;
        }

        return headerSize + mainSize + urlSize;
    }

    @NonNull
    private byte[] convert(@NonNull final InputStream inputStream) throws IOException {
        Object[] objArr = {inputStream};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 551615)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 551615);
        }

        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            // read() returns -1 only at end of stream, so the loop copies every chunk, up to 1024
            // bytes each, until the decompressed data is used up.
            while ((count = inputStream.read(buffer)) > -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
            return outputStream.toByteArray();
        }
    }

    private void doCatReportOnError(final String catCmd,
            @NonNull final Request request,
            @NonNull final Exception exception) {

        Object[] objArr = {catCmd, request, exception};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16059985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16059985);
            return;
        }

        // Everything is inside catch Throwable, so a failing report is only logged, and
        // intercept() still rethrows the original IOException afterwards.
        try {

            URL url = request.url().url();
            String apiPath = url.getPath();
            // The catCmd value names the record when present; otherwise the URL path does.
            // Example: no catCmd and a URL whose path is /api/list gives the tag /api/list.
            String tagString = TextUtils.isEmpty(catCmd) ? apiPath : catCmd;

            int type = networkInfoHelper.getNetworkType();
            int protocolType = parseHttpTunnel(url.getProtocol());
            int statusCode = KMCatConfig.getErrorCode(exception);
            int reqSize = (int) calcTotalRequestSize(request);
            long[] times = callTimes.get();
            // Elapsed time comes from the pair intercept() stored for this thread, and times[0] is
            // also sent as the record's start timestamp.
            int costMS = (int) (times[1] - times[0]);
            LogUtil.debug("KLOkHttpCatMonitor doCatReportOnError(), code:[{0}], {1}ms => {2}",
                    statusCode,
                    costMS,
                    apiPath);
            // No response exists on this path, so the response size is sent as 0 and the status
            // code comes from KMCatConfig.getErrorCode(exception) rather than from a server
            // result.
            MonitorReporter
                    .getInstance()
                    .reportPv(
                            times[0],
                            tagString,
                            type,      // 网络类型
                            protocolType, // 协议类型
                            statusCode,
                            reqSize,
                            0,
                            costMS
                    );
        } catch (Throwable e) {
            LogUtil.warn("KLOkHttpCatMonitor doCatReportOnError() error: {0}", e);
        }
    }

    private void doCatReportOnSuccess(final String catCmd, @NonNull final Request request, @NonNull final Response response) {
        Object[] objArr = {catCmd, request, response};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10857149)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10857149);
            return;
        }

        try {
            // Reading the body can throw IOException; the catch below turns that into a logged
            // warning.
            String content = parseContent(response);
            if (TextUtils.isEmpty(content)) {
                LogUtil.warn("KLOkHttpCatMonitor doCatReportOnSuccess() canceled, content empty");
            }
            URL url = request.url().url();
            String apiPath = url.getPath();
            String tagString = TextUtils.isEmpty(catCmd) ? apiPath : catCmd;
            int type = networkInfoHelper.getNetworkType();
            int protocolType = parseHttpTunnel(url.getProtocol());
            // The reported code comes from the JSON body rather than the HTTP status;
            // parseErrorCode supplies fallback values when the body has none.
            int resCode = parseErrorCode(content);
            long[] times = callTimes.get();
            int costMS = (int) (times[1] - times[0]);
            int reqSize = (int) calcTotalRequestSize(request);
            int rspSize = (int) calcTotalResponseSize(response, content);
            LogUtil.debug("KLOkHttpCatMonitor doCatReportOnSuccess(), code:[{0}], {1}ms => {2}",
                    resCode,
                    costMS,
                    apiPath);
            MonitorReporter
                    .getInstance()
                    .reportPv(
                            times[0],
                            tagString,
                            type,      // 网络类型
                            protocolType, // 协议类型
                            resCode,
                            reqSize,
                            rspSize,
                            costMS
                    );
        } catch (Throwable e) {
            LogUtil.warn("KLOkHttpCatMonitor doCatReportOnSuccess() error: {0}", e);
        }
    }

    private long getHeaderSize(final Headers headers) {
        Object[] objArr = {headers};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10961804)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10961804);
        }

        // Each header adds its name bytes plus its value bytes with no separator, e.g. "Accept"
        // and "json" add 6 + 4 = 10. Null or empty headers give 0.
        if (null == headers || 0 == headers.size()) {
            return 0;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int columnCount = headers.size();
        for (int i = 0; i < columnCount; i++) {
            stringBuilder.append(headers.name(i)).append(headers.value(i));
        }
        return stringBuilder.toString().getBytes().length;
    }

    @NonNull
    private Charset parseCharset(@NonNull final ResponseBody body) {
        Object[] objArr = {body};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10004380)) {
            return (Charset) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10004380);
        }

        try {
            MediaType mediaType = body.contentType();
            if (null == mediaType) {
                return UTF8;
            }
            // charset(UTF8) returns UTF8 when the content type names no charset, and the null
            // check guards the result either way.
            Charset charset = mediaType.charset(UTF8);
            return (null == charset) ? UTF8 : charset;
        } catch (Exception e) {
            LogUtil.warn("KLOkHttpCatMonitor parseCharset() error: {0}", e);
        }

        return UTF8;
    }

    private String parseContent(@NonNull final Response response) throws IOException {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13641316)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13641316);
        }

        ResponseBody body = response.body();
        // get buffer before using
        BufferedSource source = body.source();
        // request(Long.MAX_VALUE) makes the source load the whole body into its buffer, and
        // clone() reads a copy of it, so the original bytes stay unread for whoever consumes the
        // response later.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = parseCharset(body);
        // Only an exact, case-sensitive "gzip" Content-Encoding triggers decompression. Any other
        // value decodes the raw bytes with the chosen charset.
        boolean isGZIP = "gzip".equals(response.header("Content-Encoding"));
        byte[] bufferBytes = buffer.clone().readByteArray();
        if (!isGZIP) {
            return new String(bufferBytes, charset);
        }

        try (InputStream is = new GZIPInputStream(new ByteArrayInputStream(bufferBytes))) {
            byte[] content = convert(is);

            return new String(content, charset);
        }
    }

    private int parseErrorCode(String content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12071969)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12071969);
        }

        try {
            JSONObject obj = new JSONObject(content);
            // Integer.MIN_VALUE stands for a missing or non-numeric code field, which maps to
            // 10001; a present code goes through KMCatConfig.getResCode. Content that isn't a JSON
            // object, such as an empty string, lands in the catch and gives -997.
            int serverErrorCode = obj.optInt("code", Integer.MIN_VALUE);
            return (serverErrorCode == Integer.MIN_VALUE) ? 10001 : KMCatConfig.getResCode(serverErrorCode);

        } catch (RuntimeException | JSONException e) {
            return -997;
        }
    }

    private int parseHttpTunnel(final String protocol) {

        Object[] objArr = {protocol};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7485392)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7485392);
        }

        // Maps the URL scheme to the protocol type sent in reports: https gives 8, while http and
        // any other scheme give 0.
        if ("http".equalsIgnoreCase(protocol)) {
            return 0;
        }
        if ("https".equalsIgnoreCase(protocol)) {
            return 8;
        }
        return 0;
    }

    @Override
    public Response intercept(@NonNull final Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = KLOkHttpCatMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6334328)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6334328);
        }

        // The start time is taken before proceed. Both paths take the end time before reporting,
        // so costMS covers the rest of the chain.
        final long callStartMS = System.currentTimeMillis();
        Request request = chain.request();
        // catCmd is a per-request label. It is read here and stripped before sending, so it never
        // goes out on the wire, and the stripped newRequest is what gets measured and reported.
        String catCmd = request.header("catCmd");

        Request newRequest = request.newBuilder().removeHeader("catCmd").build();
        try {
            Response response = chain.proceed(newRequest);
            final long callEndMS = System.currentTimeMillis();
            // The pair is set just before reporting and removed right after. The report method
            // catches its own errors, so the slot is cleared before the response is returned.
            callTimes.set(new long[]{callStartMS, callEndMS});
            doCatReportOnSuccess(catCmd, newRequest, response);
            callTimes.remove();

            return response;

        } catch (IOException e) {
            final long callEndMS = System.currentTimeMillis();
            callTimes.set(new long[]{callStartMS, callEndMS});
            doCatReportOnError(catCmd, newRequest, e);
            callTimes.remove();

            // The original exception is rethrown. Only IOException is timed and reported; other
            // exceptions pass through without a record or a stored time pair.
            throw e;
        }
    }
}
