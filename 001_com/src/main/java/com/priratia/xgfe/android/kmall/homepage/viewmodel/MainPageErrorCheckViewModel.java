package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meituan.msc.modules.api.ApiException;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * The home page's check. A login or an address choice puts the home page into its checking state
 * (homeErrorPageType 1), in which it opens no tab; the check, run once the page is up, ends that
 * state and opens the page's tab. Other error types (account or shop errors) stay as they are.
 */
public final class MainPageErrorCheckViewModel {

    private static final MainPageErrorCheckViewModel INSTANCE = new MainPageErrorCheckViewModel();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MainPageErrorCheckViewModel getInstance() {
        return INSTANCE;
    }

    public void checkPage(Activity activity, boolean showLoading) {
        if (!(activity instanceof MainMSCActivity)) {
            return;
        }
        MainMSCActivity home = (MainMSCActivity) activity;
        mainHandler.post(() -> finishCheck(home));
    }

    private static void finishCheck(MainMSCActivity home) {
        if (home.isFinishing() || home.homeErrorPageType != 1) {
            return;
        }
        home.homeErrorPageType = 0;
        try {
            home.switchTab(home.tabIndex);
        } catch (ApiException e) {
            LogUtils2.logError("MainPageErrorCheckViewModel checkPage switchTab Error: {0}", e);
        }
    }
}
