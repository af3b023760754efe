// Stand-in for the business pay SDK's remote switch settings (not in the first commit), as the remote
// config's JSON names them; clear() puts every switch back to off.
package com.meituan.android.bizpaysdk.model;

import java.util.ArrayList;
import java.util.List;

public class MTBizPayHornConfig {
    private boolean sdk_block_reentry_on;
    private boolean sdk_report_more_logcat_on;
    private List<String> normal_error_codes = new ArrayList<>();

    public boolean isSdk_block_reentry_on() {
        return sdk_block_reentry_on;
    }

    public boolean isSdk_report_more_logcat_on() {
        return sdk_report_more_logcat_on;
    }

    public List<String> getNormal_error_codes() {
        return normal_error_codes;
    }

    public void clear() {
        sdk_block_reentry_on = false;
        sdk_report_more_logcat_on = false;
        normal_error_codes = new ArrayList<>();
    }
}
