/*
 * Flattens WebFSPStatusParams into a map and hands it to one registered IWebFSPStatusListener. The
 * shared instance comes from the service loader under "fb_web_fsp_source", or is a fresh object if
 * none matches. setListener stores the listener in a volatile field, and dispatchStatus reads it
 * once per call, so dispatching does nothing until a listener is set.
 */
package com.sankuai.meituan.feedbackblock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IWebFSPStatusDispatcher;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IWebFSPStatusListener;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebFSPStatusDispatcher implements IWebFSPStatusDispatcher {
    private volatile IWebFSPStatusListener listener;

    private static volatile WebFSPStatusDispatcher instance = null;

    static {
        b.c(2589747614911321831L);
    }

    /**
     * Returns null when webFSPStatus is absent. Empty strings and a null triggerMetrics are left
     * out, but renderRate is always added. Example: pagePath "", tType "h5", renderRate 0.8,
     * traceId null, triggerMetrics 2 gives {tType=h5, renderRate=0.8, triggerMetrics=2}.
     */
    private Map<String, Object> buildStatusMap(@NonNull WebFSPStatusParams msiParam) {
        WebFSPStatusParams.WebFSPStatus origin = msiParam.webFSPStatus;
        if (origin == null) {
            return null;
        }
        XLog.d("FeedbackBlock", "WebFSPDispatcher dispatchWebFSPData:", origin);
        // Capacity 5 matches the five keys that can be added.
        Map<String, Object> fspParams = new HashMap<>(5);
        if (!TextUtils.isEmpty(msiParam.pagePath)) {
            fspParams.put("pagePath", msiParam.pagePath);
        }
        if (!TextUtils.isEmpty(msiParam.tType)) {
            fspParams.put("tType", msiParam.tType);
        }
        fspParams.put("renderRate", origin.renderRate);
        if (!TextUtils.isEmpty(origin.traceId)) {
            fspParams.put("traceId", origin.traceId);
        }
        Integer mType = origin.triggerMetrics;
        if (mType != null) {
            fspParams.put("triggerMetrics", mType);
        }
        return fspParams;
    }

    /**
     * Lazily created on first use and then reused.
     */
    static WebFSPStatusDispatcher getInstance() {
        if (instance == null) {
            List<IWebFSPStatusDispatcher> services = ServiceLoaderManager.loadAll(
                    IWebFSPStatusDispatcher.class, "fb_web_fsp_source");
            // Only the first loaded service counts, and only if it is this class. Otherwise an
            // error is logged and a plain instance is created.
            if (!services.isEmpty() && services.get(0) instanceof WebFSPStatusDispatcher) {
                instance = (WebFSPStatusDispatcher) services.get(0);
            } else {
                XLog.e("FeedbackBlock", "WebFSPDispatcher getInstance no instance in service loader");
                instance = new WebFSPStatusDispatcher();
            }
        }
        return instance;
    }

    void dispatchStatus(@Nullable WebFSPStatusParams msiParam) {
        // Reading the volatile field once keeps the null check and the call on the same listener.
        IWebFSPStatusListener localListener = listener;
        if (msiParam != null && localListener != null) {
            Map<String, Object> params = buildStatusMap(msiParam);
            if (params != null && !params.isEmpty()) {
                localListener.onWebFSPStatusUpdated(params);
            }
        }
    }

    @Override
    public void setListener(@Nullable IWebFSPStatusListener listener) {
        this.listener = listener;
    }
}
