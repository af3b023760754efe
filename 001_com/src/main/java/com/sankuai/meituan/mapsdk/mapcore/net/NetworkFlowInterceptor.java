/*
 * Measures the traffic of each request that passes through the interceptor chain and reports it
 * twice: as upload and download metrics tagged with the map key, and as a flow record under a
 * target name built from the URL. The request always proceeds first, and measuring and reporting
 * follow once the response is back. Sizes are estimates. Headers count as the UTF-8 bytes of their
 * keys and values joined together, requests also count the URL, and bodies add their declared
 * content length when it is known.
 */
package com.sankuai.meituan.mapsdk.mapcore.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapfoundation.starship.Interceptor;
import com.sankuai.meituan.mapfoundation.starship.NetworkRequest;
import com.sankuai.meituan.mapfoundation.starship.NetworkResponse;
import com.sankuai.meituan.mapfoundation.starship.RequestBody;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportSender;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapSdkUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class NetworkFlowInterceptor implements Interceptor {

    static {
        PaladinLoader.register(-1080902207787417219L);
    }

    @Override
    public NetworkResponse intercept(Interceptor.Chain chain) throws IOException {
        NetworkRequest request = chain.request();
        // Reporting runs only after proceed returns, so a request whose proceed call throws is
        // never counted.
        NetworkResponse response = chain.proceed(request);
        reportFlow(request, response);
        return response;
    }

    private int headerSize(Map<String, ?> headerMap) {
        if (headerMap == null || headerMap.size() == 0) {
            return 0;
        }
        StringBuilder headerBuilder = new StringBuilder();
        for (String headerKey : headerMap.keySet()) {
            headerBuilder.append(headerKey).append(headerMap.get(headerKey));
        }
        // Counts UTF-8 bytes, not chars, so non-ASCII header text weighs more than its length.
        return headerBuilder.toString().getBytes(StandardCharsets.UTF_8).length;
    }

    private long requestSize(NetworkRequest request) {
        final int headerSize = headerSize(request.getHeaders());
        final int urlSize = request.url().getBytes(StandardCharsets.UTF_8).length;
        final RequestBody body = request.body();
        long bodySize = 0;
        if (body != null) {
            final long contentLength = body.contentLength();
            // A length of -1 means unknown, and such a body then counts as 0 bytes.
            if (contentLength != -1) {
                bodySize = contentLength;
            }
        }
        // Example: 9 header bytes plus a 40-byte URL plus a 100-byte body gives 149.
        return headerSize + urlSize + bodySize;
    }

    private long responseSize(NetworkResponse response) {
        final int headerSize = headerSize(response.headers());
        long bodySize = 0;
        NetworkResponse.ResponseContent body = response.body();
        if (body != null) {
            final long contentLength = body.contentLength();
            if (contentLength != -1) {
                bodySize = contentLength;
            }
        }
        // Response size has no URL term, only headers and body.
        return headerSize + bodySize;
    }

    private void reportFlow(NetworkRequest request, NetworkResponse response) {
        if (request == null || response == null) {
            return;
        }
        Uri uri = Uri.parse(request.url());
        MapLogger.log("uri: " + uri);
        long uploadBytes = requestSize(request);
        long downloadBytes = responseSize(response);
        String key = uri.getQueryParameter("key");
        Map<String, String> tags1 = new ArrayMap<>();
        // If the key is not valid, the metrics still go out, with empty tags.
        if (MapSdkUtils.isValidSdkKey(key)) {
            tags1.put("mapKey", key);
        }
        Map<String, Float> values1 = new ArrayMap<>();
        values1.put("MTMapUploadFlow", (float) uploadBytes);
        values1.put("MTMapDownloadFlow", (float) downloadBytes);
        ReportSender.reportMetrics(tags1, values1);
        // Only the first 8 characters of the key go into the flow target
        if (key != null && key.length() > 8) {
            key = key.substring(0, 8);
        }
        String path = uri.getPath();
        // Trailing empty strings are dropped, so "/v1/place/search" gives "search" as the last
        // element, while "/" yields an empty array, which the length check guards.
        String[] splits = path.split("/");
        String api = "";
        if (splits.length > 0) {
            api = splits[splits.length - 1];
        }
        String cid = uri.getQueryParameter("cid");
        // Example: api "search", a key cut to "abcdefgh" and no cid give "search-abcdefgh-NA".
        String target = String.format("%s-%s-%s", TextUtils.isEmpty(api) ? "NA" : api,
                TextUtils.isEmpty(key) ? "NA" : key, TextUtils.isEmpty(cid) ? "NA" : cid);
        ReportManager.getInstance().recordFlow(target, uploadBytes, downloadBytes);
    }

}
