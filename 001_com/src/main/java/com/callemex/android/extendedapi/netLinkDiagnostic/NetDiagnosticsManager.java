/*
 * Runs one HTTP probe per requested URL and turns its outcome into a LinkReport for a callback.
 * diagnose checks the URL and queues runDiagnostic on the executor. startDiagnostic then builds a
 * tagged request on a client derived from the shared httpClient and enqueues it, so the report
 * arrives later from OkHttp's callback thread, not from the executor. TLS failures take an extra
 * pass through certChecker before they are reported. Callers reach the shared instance through
 * getInstance.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic;

import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.callemex.android.extendedapi.netLinkDiagnostic.cert.CertDiagnosticInfo;
import com.callemex.android.extendedapi.netLinkDiagnostic.cert.CertDiagnoser;
import com.callemex.android.extendedapi.netLinkDiagnostic.link.LinkMetrics;
import com.callemex.android.extendedapi.netLinkDiagnostic.link.LinkReport;
import com.callemex.android.extendedapi.netLinkDiagnostic.link.ReportCallback;
import com.callemex.android.extendedapi.netLinkDiagnostic.link.TimingListenerFactory;
import com.callemex.android.extendedapi.netLinkDiagnostic.netstatus.NetQualityManager;
import com.callemex.android.extendedapi.netLinkDiagnostic.utils.Lazy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetDiagnosticsManager {
    /**
     * create() is how the holder builds the manager that getInstance returns.
     */
    private static Lazy<NetDiagnosticsManager> holder = new Lazy<NetDiagnosticsManager>() {
        @Override
        protected NetDiagnosticsManager create() {
            return new NetDiagnosticsManager();
        }
    };

    private final AtomicBoolean started = new AtomicBoolean(false);

    private final OkHttpClient httpClient;

    private final CertDiagnoser certChecker;

    private final Executor executor = Jarvis.newSingleThreadExecutor("RetailNetDiagnostics");

    private NetQualityManager netStatusMonitor;

    private NetLinkDiagnostic diagnostic;

    NetDiagnosticsManager() {
        httpClient =new OkHttpClient();
        certChecker = new CertDiagnoser();
        netStatusMonitor = new NetQualityManager();
        diagnostic = new NetLinkDiagnostic();
    }

    /**
     * Catches any Throwable from building or enqueueing the call, such as a malformed URL rejected
     * by Request.Builder.url, and reports it as code 2 with the exception message. Failures after
     * enqueue arrive through the Callback instead.
     */
    private void runDiagnostic(final String new_url, final ReportCallback reportCallback) {
        try {
            startDiagnostic(new_url, reportCallback);
        } catch (Throwable e) {
            reportCallback.onReport(LinkReport.fromCode(2, "startDiagnostic exception:" + e.getMessage()));
        }
    }

    private void startDiagnostic(final String new_url, final ReportCallback reportCallback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(new_url);
        LinkMetrics metrics = new LinkMetrics(new_url);
        // Attaches a fresh LinkMetrics to this request under its class key, so any code holding
        // the Request can read it back with request.tag(LinkMetrics.class).
        requestBuilder.tag(LinkMetrics.class, metrics);
        Request request = requestBuilder.build();
        // newBuilder shares httpClient's connection pool and dispatcher; the only addition is the
        // timing listener factory for this probe.
        OkHttpClient.Builder diagnosticClientBuilder = httpClient.newBuilder();

        diagnosticClientBuilder.eventListenerFactory(new TimingListenerFactory());

        OkHttpClient diagnosticClient = diagnosticClientBuilder.build();
        Call diagnosticCall = diagnosticClient.newCall(request);
        diagnosticCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LinkReport failureReport = LinkReport.fromRequest(call.request(), e);
                // SSL failures are reported only once certChecker's asynchronous chain check
                // answers, with its result merged into the failure report.
                if (e instanceof SSLException) {
                    // TLS 失败时补充证书链诊断信息
                    certChecker.requestDiagnostic(call.request().url().uri().toString(),
                            certDiagnosticInfo -> notifyCallback(failureReport,e,reportCallback,certDiagnosticInfo));
                } else {
                    // Other I/O failures are reported straight away, built from the request and
                    // the exception.
                    if (reportCallback!=null){
                        reportCallback.onReport(failureReport);
                    }
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so error statuses also go through
                // fromResponse, with no exception attached.
                LinkReport report=LinkReport.fromResponse(response,null);
                if (reportCallback!=null){
                    reportCallback.onReport(report);
                }
            }
            private void notifyCallback(LinkReport failureReport,
                                        IOException e,
                                        ReportCallback reportCallback,
                                        CertDiagnosticInfo certDiagnosticInfo){
                LinkReport linkreport = LinkReport.fromCertInfo(failureReport, certDiagnosticInfo, e);

                if (reportCallback != null) {
                    reportCallback.onReport(linkreport);
                }
            }


        });
    }

    public void diagnose(final String new_url, final ReportCallback reportCallback) {
        // An empty URL or a missing diagnostic is answered synchronously on the caller's thread
        // with code 1, which NetLinkDiagnostic surfaces as 1001; it never reaches the executor.
        if (diagnostic == null || TextUtils.isEmpty(new_url)) {
            if (reportCallback != null) {
                reportCallback.onReport(LinkReport.fromCode(1, "invalid params:netLinkDiagnostic or urls is null"));
            }
            KLLogger.getInstance().logDebug("RetailNetDiagnostics, netLinkDiagnostic invalid ");
            return;
        }

        executor.execute(() -> runDiagnostic(new_url, reportCallback));


    }

    public static NetDiagnosticsManager getInstance() {
        return holder.getValue();
    }
}
