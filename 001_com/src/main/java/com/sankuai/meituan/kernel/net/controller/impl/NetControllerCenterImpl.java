/*
 * Maps network responses to string result codes and gathers network-control flags for reporting,
 * reading its switches from TunnelConfigManager. encodeRequest turns an HTTP status plus headers
 * and body into one of three things: the status itself, a code parsed from the body, or a special
 * code from NetControllerLogger. getNetStats builds a map of control state. The remaining
 * overrides each return one TunnelConfigManager value, read fresh on every call.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import android.app.Application;
import android.text.TextUtils;

import com.sankuai.meituan.common.net.request.NetControllerCenterService;
import com.sankuai.meituan.common.net.request.NetRequest;
import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.controller.ControlTimeTracker;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.NetControllerLogger;
import okhttp3.MediaType;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class NetControllerCenterImpl extends NetControllerCenterService {

    /**
     * True only for HTTP 403 whose X-Forbid-Reason header equals the literal "." ignoring case;
     * null headers give false.
     */
    private static boolean isForbiddenResponse(int code, HashMap<String, String> headers) {
        return code == 403 && headers != null && ".".equalsIgnoreCase(headers.get("X-Forbid-Reason"));
    }

    @Override
    public String encodeRequest(
            NetRequest request,
            byte[] body,
            HashMap<String, String> requestHeaders,
            HashMap<String, String> responseHeaders,
            int status
    ) {
        // Kept because status may be replaced below, while the crawler-filter check needs the raw
        // HTTP code.
        int originalStatus = status;
        try {
            // A 2xx response with no body is reported with NetControllerLogger's empty-body code
            // instead, so 200 with a zero-length body no longer returns "200"; whether the 2xx
            // branch below still runs depends on that code.
            if ((body == null || body.length == 0) && 2 == status / 100) {
                status = NetControllerLogger.getEmptyBodyCode();
            }


            boolean responseToTarget;
            boolean parseResponse;
            boolean crawlerFilterEnabled;
            // A parse header of "false" in any case turns body parsing off, while a missing or
            // empty one keeps it on. The Crawler-Filter request param defaults to false.
            // responseToTarget holds only when getResponseType returns 1.
            if (requestHeaders != null) {
                String parseHeader = requestHeaders.get("parse");
                if (!TextUtils.isEmpty(parseHeader)) {
                    parseResponse = !parseHeader.equalsIgnoreCase("false");
                } else {
                    parseResponse = true;
                }
                crawlerFilterEnabled = false;
                if (request != null) {
                    crawlerFilterEnabled = request.getParam("Crawler-Filter", Boolean.class, false);
                }
                responseToTarget = NetControllerLogger.getResponseType(requestHeaders) == 1;
            } else {
                responseToTarget = true;
                parseResponse = true;
                crawlerFilterEnabled = false;
            }


            // Body parsing happens only for a 2xx status with both flags set; with null response
            // headers this branch falls through and returns the status.
            if (2 == status / 100 && responseToTarget && parseResponse) {
                if (responseHeaders != null) {
                    String contentTypeHeader = responseHeaders.get("Content-Type");
                    MediaType mediaType = null;
                    if (!TextUtils.isEmpty(contentTypeHeader)) {
                        mediaType = MediaType.parse(contentTypeHeader);
                    }

                    // UTF-8 is the fallback when Content-Type is absent, cannot be parsed, or has
                    // no charset parameter.
                    Charset charset = Charset.forName("UTF-8");
                    if (mediaType != null && mediaType.charset() != null) {
                        charset = mediaType.charset();
                    }


                    boolean brEnabled = TunnelConfigManager.isBrEnabled();
                    String contentEncoding = responseHeaders.get("Content-Encoding");

                    // A Brotli-encoded body is not parsed when Brotli is enabled but business-code
                    // handling of Brotli is not; a code derived from the status is returned
                    // instead.
                    if (!TunnelConfigManager.isBrEnableBusinessCode() &&
                            brEnabled && contentEncoding != null && contentEncoding.equalsIgnoreCase("br")) {
                        return String.valueOf(NetControllerLogger.getBrotliUnsupportedCode(status));
                    }
                    return String.valueOf(NetControllerLogger.parseBusinessCode(body, charset, contentEncoding));
                }
            } else {

                // 8900 marks a response blocked by the crawler filter
                if (crawlerFilterEnabled && isForbiddenResponse(originalStatus, responseHeaders)) {
                    return String.valueOf(8900);
                }
            }
        } catch (Throwable ignored) {

        }
        // Reached for non-2xx responses outside the crawler case, for 2xx with parsing off or no
        // response headers, and after any Throwable; the value may be the empty-body substitute.
        return String.valueOf(status);
    }

    @Override
    public Map<String, Object> getNetStats(String from, long minTime, long maxTime) {
        // Returns null rather than an empty map until NetGlobals has an Application, since
        // ControlTimeTracker is obtained from it.
        Application app = NetGlobals.getApplication();
        if (app == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        // Each section is added only when its config switch is on; a Throwable part-way keeps the
        // entries already put.
        try {
            if (TunnelConfigManager.isColorReportControlStatusEnabled()) {
                result.put("lastEnterPageControlTime", ControlTimeTracker.getInstance(app).getEnterTime());
                result.put("lastLeavePageControlTime", ControlTimeTracker.getInstance(app).getLeaveTime());
                result.put("inControl", ControlTimeTracker.getInstance(app).isControlled());
                result.put("enterPageControlTimes", ControlTimeTracker.getInstance(app).getCount());
            }

            if (TunnelConfigManager.isShortLinkEnabled()) {
                TunnelConfigManager.ShortLinkConfig shortLinkConfig = TunnelConfigManager.getShortLinkConfig();
                if (shortLinkConfig != null) {
                    Map<String, Integer> queueTypeFeatureMap = shortLinkConfig.queueTypeFeatureMap;
                    if (queueTypeFeatureMap != null && !queueTypeFeatureMap.isEmpty()) {
                        // Joins the queue-type keys into one string, e.g. keys a and b give "a,b",
                        // in the map's key iteration order.
                        result.put("short_link_control", String.join(",", queueTypeFeatureMap.keySet()));
                    }
                }
            }

            if (TunnelConfigManager.isReportConfControlEnabled()) {
                result.put("babel_control", TunnelConfigManager.isBabelControlEnabled());
                result.put("horn_control", TunnelConfigManager.isHornControlEnabled());
            }

            if (TunnelConfigManager.isDpMonitorInterceptorEnabled()) {
                result.put("opt_dp_monitor_inter", String.valueOf("1"));
            }
        } catch (Throwable ignored) {

        }
        return result;
    }

    /**
     * Like the overrides below, this passes through a single TunnelConfigManager value with no
     * caching or adjustment.
     */
    @Override
    public int getMaxQueueSize() {
        return TunnelConfigManager.getCoreApiThreadPriority();
    }

    @Override
    public boolean isSwitchEnabled() {
        return TunnelConfigManager.isCoreApiThreadPriorityEnabled();
    }

    @Override
    public boolean isDegraded() {
        return TunnelConfigManager.isSharkSilentCloseReport();
    }

    @Override
    public boolean isBackupEnabled() {
        return TunnelConfigManager.isHttpdnsAsyncHorn();
    }

    @Override
    public boolean isPreferHttp2() {
        return TunnelConfigManager.isDpMonitorInterceptorEnabled();
    }

    @Override
    public int getMaxBodySize() {
        return TunnelConfigManager.getRequestRecordEvictTime();
    }

    @Override
    public boolean isHttpsOnly() {
        return TunnelConfigManager.shouldUseNetwork();
    }

}
