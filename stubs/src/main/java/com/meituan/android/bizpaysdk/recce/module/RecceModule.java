// Stand-in for the business pay SDK's recce page module (its container is not in the first commit):
// the page's activity, the data to pay natively with when the page can't run, when the SDK page
// started, and the page's values for the reports.
package com.meituan.android.bizpaysdk.recce.module;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class RecceModule {
    public Activity activity;
    public String downgradeData;
    public long sdkStartTime;
    private final Map<String, Object> recceParams = new HashMap<>();

    public RecceModule(Activity activity, String downgradeData, long sdkStartTime) {
        this.activity = activity;
        this.downgradeData = downgradeData;
        this.sdkStartTime = sdkStartTime;
    }

    public Map<String, Object> getRecceParams() {
        return recceParams;
    }
}
