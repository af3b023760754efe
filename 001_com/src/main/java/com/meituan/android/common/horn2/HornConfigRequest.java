/*
 * Describes one fetch for a controller: building it marks the controller as requesting, the
 * chained setters set flags, and markRequestDone clears requesting, which can trigger the
 * controller's loss report.
 */
package com.meituan.android.common.horn2;

import android.support.annotation.NonNull;

public class HornConfigRequest {

    public static final String SOURCE_CACHE = "cache";
    public boolean shouldCallbackWhenNotModified;
    public String source;
    public boolean shouldCheckIntercept;
    @NonNull
    public HornConfigController configController;

    public HornConfigRequest(@NonNull HornConfigController configController) {
        // The intercept check is on by default; withoutCheckIntercept turns it off.
        shouldCheckIntercept = true;
        this.configController = configController;
        configController.setRequesting(true);
    }

    public HornConfigRequest callbackWhenNotModified() {
        this.shouldCallbackWhenNotModified = true;
        return this;
    }

    public HornConfigRequest withSource(String source) {
        this.source = source;
        return this;
    }

    public HornConfigRequest withoutCheckIntercept() {
        shouldCheckIntercept = false;
        return this;
    }

    public void markRequestDone() {
        configController.setRequesting(false);
    }

    public boolean isOnlyCache() {
        // A null source gives false, because equals is called on the constant.
        return SOURCE_CACHE.equals(source);
    }

}
