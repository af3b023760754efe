/*
 * Holds the details of a bridge error and renders them as a JSON log line. The sub tag gets an
 * error category and the current bundle name when the object is built, while getErrorLog reads the
 * bundle name, component and version at the time it is called.
 */
package com.meituan.android.mrn.monitor;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.utils.BundleInfoUtil;

@Keep
public class MRNBridgeErrorBean {
    public String errorMsg;
    public String subTag;
    public boolean isKnb;
    public String pageParam;

    public MRNBridgeErrorBean(String errorMsg, String subTag, boolean isKnb, String pageParam) {
        this.errorMsg = errorMsg;
        this.isKnb = isKnb;
        // isKnb must be assigned before this call because formatSubTag reads it.
        this.subTag = formatSubTag(subTag);
        this.pageParam = pageParam;
    }

    private String formatSubTag(String subTag) {
        String tag;
        if (TextUtils.isEmpty(subTag)) {
            tag = "";
        } else {
            tag = subTag;
        }
        // For example, isKnb true and a null subTag give "MrnKnbBridgeError.<bundle name>." with
        // an empty last segment.
        return String.format("%s.%s.%s", isKnb ? "MrnKnbBridgeError" : "MrnBridgeError",
                BundleInfoUtil.getBundleName(), tag);
    }

    public String getErrorLog() {
        final JsonObject errorLogJson = new JsonObject();
        errorLogJson.addProperty("errorMsg", errorMsg);
        errorLogJson.addProperty("bundle_name", BundleInfoUtil.getBundleName());
        errorLogJson.addProperty("component_name", BundleInfoUtil.getComponentName());
        errorLogJson.addProperty("bundle_version", BundleInfoUtil.getBundleVersion());
        errorLogJson.addProperty("subTag", subTag);
        errorLogJson.addProperty("param", pageParam);

        return errorLogJson.toString();
    }
}
