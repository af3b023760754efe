/*
 * Exposes two view id resources from R as interface constants.
 */
package com.meituan.metrics;

import com.priratia.xgfe.android.kmall.R;

public interface ViewIds {

    public static final int rootViewId = R.id.rf_root_view;
    public static final int bizModuleId = R.id.rf_biz_module;
}
