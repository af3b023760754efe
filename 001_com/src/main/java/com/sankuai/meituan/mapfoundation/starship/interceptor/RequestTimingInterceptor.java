/*
 * Measures how long the rest of the interceptor chain takes for each request and reports it to a
 * Babel reporter. intercept reads the wall clock before and after chain.proceed and passes the
 * span, with the request, to reportRequestTime. That method builds a JSON detail from the URL's
 * host, path and query. getInstance hands out one shared instance.
 */
package com.sankuai.meituan.mapfoundation.starship.interceptor;

import android.net.Uri;

import com.sankuai.meituan.mapfoundation.babel.BabelReporter;
import com.sankuai.meituan.mapfoundation.base.FoundationEnv;
import com.sankuai.meituan.mapfoundation.starship.Interceptor;
import com.sankuai.meituan.mapfoundation.starship.NetworkRequest;
import com.sankuai.meituan.mapfoundation.starship.NetworkResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestTimingInterceptor implements Interceptor {
    private static volatile RequestTimingInterceptor instance;
    /**
     * Fetched lazily from FoundationEnv on each report until it is non-null, then kept.
     */
    private BabelReporter reporter;

    static {
        com.meituan.android.paladin.b.c(-2064874027283888015L);
        instance = null;
    }

    public static RequestTimingInterceptor getInstance() {
        if (instance == null) {
            synchronized (RequestTimingInterceptor.class) {
                if (instance == null) {
                    instance = new RequestTimingInterceptor();
                }
            }
        }
        return instance;
    }

    private RequestTimingInterceptor() {
    }

    @Override
    public NetworkResponse intercept(final Interceptor.Chain chain) throws IOException {
        final long startTime = System.currentTimeMillis();
        final NetworkRequest request = chain.request();
        // If proceed throws, the exception propagates and no time is reported.
        final NetworkResponse response = chain.proceed(request);
        this.reportRequestTime(startTime, System.currentTimeMillis(), request);
        return response;
    }

    private void reportRequestTime(final long startTime, final long endTime, final NetworkRequest request) {
        if (this.reporter == null) {
            this.reporter = FoundationEnv.getBabelReporter();
        }
        final Uri uri = Uri.parse(request.url());
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host", uri.getHost());
            jsonObject.put("path", uri.getPath());
            jsonObject.put("query", uri.getQuery());
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
        final String detail;
        final BabelReporter reporter;
        detail = jsonObject.toString();
        reporter = this.reporter;
        // With no reporter available the measurement is dropped; the reported value is end minus
        // start in milliseconds.
        if (reporter != null) {
            reporter.report("mt_lx_request_time", endTime - startTime, detail);
        }
    }
}
