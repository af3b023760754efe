/*
 * Logs web page errors under a readable page title. The alias is looked up in a fixed map keyed by
 * three activity simple names, and the alias itself is used when no title is found. Calls with any
 * empty argument are not logged.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.prepayment.ui.CreditPayActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.MyWalletActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.SetupPayPasswordActivity;

import java.util.HashMap;
import java.util.Map;

public final class WebErrorLog {

    public static final Map<String, String> activityTitles = new HashMap<>();
    static {
        activityTitles.put(SetupPayPasswordActivity.class.getSimpleName(), "设置支付密码");
        activityTitles.put(MyWalletActivity.class.getSimpleName(), "我的钱包");
        activityTitles.put(CreditPayActivity.class.getSimpleName(), "生意月付");
    }

    private static String getDisplayTitle(@NonNull String classAlias){
        String title = activityTitles.get(classAlias);
        // An alias missing from the map, e.g. OrderActivity, is used as its own title.
        return !TextUtils.isEmpty(title) ? title : classAlias;
    }

    public static void logWebError(@NonNull String pageAlias, @NonNull String errorType, @NonNull String errorDetail){

        if (TextUtils.isEmpty(pageAlias) || TextUtils.isEmpty(errorType) || TextUtils.isEmpty(errorDetail)) {
            // Per UiUtils.rethrowIfDebug, the runnable throws only in the debug environment.
            // Elsewhere it does nothing, and the call returns without logging anything.
            UiUtils.rethrowRunnable(new IllegalArgumentException("WebErrorLog 输入参数有空，异常")).run();
            return;
        }
        LogUtils2.logError(getDisplayTitle(pageAlias) + " " + errorType + " {0}", errorDetail);
    }

}
