/*
 * Totals image download bytes for the process and reports any single image over 1 MB through
 * BabelReporter as a "large_picture" log. postTraffic is the entry point: it may send that report,
 * then posts the byte count in a Message to a Handler on the main looper, whose handleMessage adds
 * it to the running total that getPictureTraffic reads. Because the sum changes only when the main
 * thread handles the message, a read right after postTraffic may not yet include those bytes.
 */
package com.meituan.android.common.performance.statistics.traffic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.babel.EnvTracker;
import com.meituan.android.common.babel.Log;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.utils.ActivityUtil;

import java.util.HashMap;
import java.util.Map;

class TrafficPictureCalculator {
    private static final int MB = 1024*1024;

    /**
     * Running byte sum for the process; only handleMessage adds to it and nothing here resets it.
     */
    private long traffic;

    private static volatile TrafficPictureCalculator instance = null;

    // accumulates picture traffic on the main thread
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            try {
                traffic = traffic + msg.what;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    };

    /**
     * Double-checked locking on the volatile instance gives one shared calculator.
     */
    public static TrafficPictureCalculator getInstance() {
        if (instance == null) {
            synchronized (TrafficPictureCalculator.class) {
                if (instance == null) {
                    instance = new TrafficPictureCalculator();
                }
            }
        }
        return instance;
    }

    public void postTraffic(String url, int trafficBytes, String page) {
        try {
            // Strictly over 1,048,576 bytes with a non-empty url triggers the report; exactly 1 MB
            // is only counted, and large images are still added to the total below.
            if (trafficBytes > (1*MB) && !TextUtils.isEmpty(url)) {
                largePicReport(url, trafficBytes, page);
            }
            if (handler != null) {
                Message message = new Message();
                // The count travels in the int Message.what and is widened into the long total in
                // handleMessage.
                message.what = trafficBytes;
                handler.sendMessage(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getPictureTraffic() {
        long currentTraffic;
        try {
            currentTraffic = traffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            currentTraffic = Long.valueOf("0");
        }
        return currentTraffic;
    }

    private void largePicReport(String url, int trafficBytes, String page) {
        try {
            Context context = PerformanceManager.getContext();
            final Environment environment = PerformanceManager.getEnvironment();
            // Without a context or environment from PerformanceManager the report is skipped
            // without logging.
            if (context != null && environment != null) {
                Log.Builder builder = new Log.Builder();
                builder.type("large_picture");
                builder.ts(System.currentTimeMillis());
                Map<String, Object> optionalMap = new HashMap<>();
                optionalMap.put("url", url);
                optionalMap.put("traffic", trafficBytes);
                // The page argument wins, then the current activity name from ActivityUtil; if
                // both are empty no page key is set.
                if (!TextUtils.isEmpty(page)) {
                    optionalMap.put("page", page);
                } else if (!TextUtils.isEmpty(ActivityUtil._currentAcitivity)){
                    optionalMap.put("page", ActivityUtil._currentAcitivity);
                }
                optionalMap.put("c_activity_name", ActivityUtil.getActions());
                builder.optional(optionalMap);

                BabelReporter.Builder biBuilder = new BabelReporter.Builder(context);
                // Token and device id are read from the captured environment when the reporter
                // asks, with an empty string on failure.
                biBuilder.envTracker(new EnvTracker() {
                    @Override
                    public String obtainToken() {
                        String userID;
                        try {
                            userID = environment.getToken();
                        } catch (Throwable e) {
                            PerformanceManager.storeCrash(e, "perf", false);
                            userID = "";
                        }
                        return userID;
                    }

                    @Override
                    public String obtainDeviceId() {
                        String uuID;
                        try {
                            uuID = environment.getUuid();
                        } catch (Throwable e) {
                            PerformanceManager.storeCrash(e, "perf", false);
                            uuID = "";
                        }
                        return uuID;
                    }
                }).type("large_picture");
                BabelReporter biReporter = biBuilder.build();
                // A new reporter is built for each large image before this log is sent.
                biReporter.report(builder.build(), null);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
