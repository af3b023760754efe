/*
 * MSI entry points that a web page calls to feed the feedback-block monitor: page exit, arrival
 * reports and render-status updates. The first two check for a context, an activity and the main
 * looper, call FeedbackBlockManager, and reply through onSuccess or f with an IError from
 * createError. The status update is logged and passed on, with no reply from this code.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.os.Looper;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IError;
import com.meituan.msi.api.IMsiApi;

import java.util.Map;

public class WebFMsi implements IMsiApi {

    static {
        b.c(-1084215931736289230L);
    }

    @MsiApiMethod(name = "notifyPageExitForFeedbackBlock", onUiThread = true)
    public void notifyPageExit(com.meituan.msi.bean.e msiContext) {
        // Without a context there is nowhere to send an error, so the call returns silently.
        if (msiContext == null) {
            return;
        }
        Activity activity = msiContext.r();
        if (activity == null) {
            msiContext.f("no valid activity instance", createError(58999, 1));
            return;
        }
        // The annotation asks for the UI thread. This check still rejects the call when it arrives
        // on any other looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            msiContext.f("run in main thread required", createError(57897, 1));
            return;
        }

        FeedbackBlockManager.onPageExit(activity);
        msiContext.onSuccess(null);
    }

    @MsiApiMethod(name = "reportArrival", onUiThread = true, request = CustomArrivalParams.class)
    public void reportArrival(CustomArrivalParams requestParams, com.meituan.msi.bean.e msiContext) {
        if (msiContext == null) {
            return;
        }
        Activity activity = msiContext.r();
        if (activity == null) {
            msiContext.f("no valid activity instance", createError(58999, 1));
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            msiContext.f("run in main thread required", createError(57897, 1));
            return;
        }

        // A null or non-Map dimensions value leaves dimension null instead of failing the call.
        Map<String, Object> dimension = null;
        Object dimensionParams = requestParams.dimensions;
        if (dimensionParams instanceof Map) {
            try {
                dimension = (Map<String, Object>) dimensionParams;
            } catch (ClassCastException e) {
                msiContext.f("illegal dimension key", createError(20001, 2));
                return;
            }
        }

        // A missing pageId becomes an empty string, so tryReportPage never receives null.
        String pageId = requestParams.pageId;
        if (pageId == null) {
            pageId = "";
        }
        // A false result from tryReportPage becomes the "report arrival failed" error.
        if (FeedbackBlockManager.tryReportPage(activity, pageId,
                requestParams.timeStamp, dimension)) {
            msiContext.onSuccess(null);
            return;
        }
        msiContext.f("report arrival failed", createError(20001, 2));
    }

    /**
     * Unlike the other two methods, this one checks neither the activity nor the thread. The value
     * of msiContext.r(), which may be null, is passed on as is.
     */
    @MsiApiMethod(name = "updateWebFSPStatus", onSerializedThread = true, request = WebFSPStatusParams.class)
    public void updateWebFSPStatus(WebFSPStatusParams requestParams, com.meituan.msi.bean.e msiContext) {
        if (msiContext == null) {
            return;
        }
        XLog.d("FeedbackBlock", "updateWebFSPStatus", requestParams);
        FeedbackBlockManager.dispatchPageStatus(msiContext.r(), requestParams);
    }


    /**
     * Anonymous IError: a() returns errorCode and e() returns errorLevel.
     */
    private static IError createError(final int errorCode, final int errorLevel) {
        return new IError() {
            @Override
            public int a() {
                return errorCode;
            }

            @Override
            public int e() {
                return errorLevel;
            }
        };
    }

}
