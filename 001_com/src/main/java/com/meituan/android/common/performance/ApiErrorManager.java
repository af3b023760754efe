/*
 * Accepts API and business error reports; each shorter overload forwards with a null last argument
 * to its longer twin, whose body is empty, so the reports go nowhere.
 */
package com.meituan.android.common.performance;

import java.util.Map;

/**
 * 无需再接入
 */
@Deprecated
public class ApiErrorManager {

    private final String LOG_TAG = "MTPerformance.ApiErrorManager";

    public void post(String api, int code, String message) {
        try {
            // Throwables from forwarding go to storeCrash and never reach the caller.
            post(api, code, message, null);
        }catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void post(String api, int code, String message, Map<String, Object> map) {
    }

    public void postBusiness(String api, int code, String message, String messageSend) {
        try {
            postBusiness(api, code, message, messageSend, null);
        }catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void postBusiness(String api, int code, String message, String messageSend, String messageRecv) {
    }
}
