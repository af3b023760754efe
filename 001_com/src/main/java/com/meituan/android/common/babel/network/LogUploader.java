/*
 * Compresses a text payload with gzip and POSTs it through the Retrofit service, blocking the
 * calling thread while it runs attempts in a loop. Between attempts it sleeps through
 * sleepForNext. Retry count and pause come from an optional NetStrategy given to setStrategy, and
 * otherwise from this class's own values of 3 tries and 200 ms. An upload counts as successful
 * only when the HTTP code and the body's status are both 200.
 */
package com.meituan.android.common.babel.network;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodies;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class LogUploader implements NetStrategy {

    private static final String BASEURL = "https://report.logs.example/";

    private final LogUploadService retrofitService;

    /**
     * Gson target for the reply; status starts at -1, so a body without a "status" field counts as
     * a failed upload.
     */
    static class ReportResponse {
        @SerializedName("status")
        int status = -1;
    }

    /**
     * Builds Retrofit on the fixed base URL with a URLConnection call factory and Gson conversion,
     * so postLogData goes to that base plus "fe_perf".
     */
    public LogUploader() {
        UrlConnectionCallFactory urlFactory = UrlConnectionCallFactory.create();
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .callFactory(urlFactory)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
        retrofitService = restAdapter.create(LogUploadService.class);
    }

    /**
     * Returns false for null or empty data, when compression throws, or when no attempt gets both
     * HTTP 200 and status 200.
     */
    public boolean triggerNetOpt(String data) {
        boolean upSuccess = false;
        if(!TextUtils.isEmpty(data)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = null;
            byte[] res = null;
            try {
                gzip = new GZIPOutputStream(out);
                gzip.write(data.getBytes("UTF-8"));
                gzip.flush();
                // The gzip stream is closed before toByteArray so its trailer is written into out;
                // reading earlier would give a truncated payload.
                gzip.close();
                out.close();
                res = out.toByteArray();
            } catch (Throwable e) {

            } finally {
                try {
                    out.close();
                    if (gzip != null) {
                        gzip.close();
                    }
                } catch (IOException e) {
                    // ignore
                }
            }
            // res stays null when compression threw, and then no request is sent.
            if (res != null) {
                RequestBody requestBody = RequestBodies.create(res, "application/octet-stream");
                Call<ReportResponse> call = retrofitService.postLogData(requestBody);
                final int maxTimes = obtainRetryTimes();
                int retryTime = maxTimes;
                int webCode = -1;
                int business = -1;
                if (call != null) {
                    // only a non-200 HTTP code is retried
                    while (true) {
                        try {
                            // Each attempt executes a fresh clone, because a Retrofit call runs
                            // only once; the original call object is never executed itself.
                            call = call.clone();
                            Response<ReportResponse> res2 = call.execute();
                            if (res2 == null) {
                                sleepForNext();
                                break;
                            }
                            webCode = res2.code();
                            // An HTTP 200 ends the loop whatever the body says; a missing body
                            // leaves business at -1, so the result is false.
                            if (webCode == 200) {
                                ReportResponse responseBody = res2.body();
                                if (responseBody != null) {
                                    business = responseBody.status;
                                    if (business != 200) {
                                        sleepForNext();
                                    }
                                } else {
                                    //servers have done success,but no response body.
                                    --retryTime;
                                    sleepForNext();
                                }
                                break;
                            } else {
                                // With the default of 3, a run of non-200 codes tries at retryTime
                                // 3, 2 and 1; the third drops it to 0 and ends the loop, so at
                                // most three requests go out.
                                --retryTime;
                                sleepForNext();
                                if (retryTime <= 0) {
                                    business = -1;
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            // A thrown exception ends the loop after one pause, with no further
                            // attempt.
                            business = -1;
                            --retryTime;
                            sleepForNext();
                            break;
                        }
                    }
                }
                if (webCode == 200 && business == 200) {
                    upSuccess = true;
                }
            }
        }
        return upSuccess;
    }

    /**
     * Optional override read on each retry decision; when null, this object's own retryTimes and
     * retryDuration apply.
     */
    private NetStrategy strategy;

    public void setStrategy(NetStrategy strategy) {
        this.strategy = strategy;
    }

    private int obtainRetryTimes() {
        int ret = retryTimes();
        if (strategy != null) {
            ret = strategy.retryTimes();
        }
        return ret;
    }

    /**
     * Sleeps for the strategy's duration, or 200 ms; an interrupt is printed and the caller
     * carries on.
     */
    private void sleepForNext() {
        long sleepTime = retryDuration();
        if (strategy != null) {
            sleepTime = strategy.retryDuration();
        }
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int retryTimes() {
        return 3;//最多尝试发送3次
    }

    @Override
    public long retryDuration() {
        return 200;
    }
}
