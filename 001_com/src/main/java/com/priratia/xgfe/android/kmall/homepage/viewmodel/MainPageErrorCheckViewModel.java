package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

import java.lang.ref.WeakReference;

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

    /** The error page to show: (page type, message), as the older MMP home (MainActivity) asks for it. */
    public final RelayHolder<Pair<Integer, String>> errorInfo = RelayHolder.create();
    public final RelayHolder<String> locationFailed = RelayHolder.create();
    public final RelayHolder<String> unLoginNoGrid = RelayHolder.create();
    public final RelayHolder<String> loginNoGrid = RelayHolder.create();
    public final RelayHolder<Boolean> loginChanged = RelayHolder.create();
    public final RelayHolder<Boolean> gridChanged = RelayHolder.create();
    /** A check found no network: the error page offers a reload. */
    public final RelayHolder<Boolean> networkError = RelayHolder.create();
    public final RelayHolder<Integer> pageInfoChanges = RelayHolder.create();
    /** The home must show its error container. */
    public final RelayHolder<Boolean> showErrorEvent = RelayHolder.create();
    /** A check passed: the home leaves its error state and opens its tab. */
    public final RelayHolder<Boolean> retryEvent = RelayHolder.create();
    /** The error page shown last (MainPageErrorFragment.ErrorPageInfo); null until one is. */
    public Integer pageInfo;
    private WeakReference<Activity> host = new WeakReference<>(null);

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

    /** The home whose state the checks decide. */
    public void bind(Activity activity, boolean showLoading) {
        host = new WeakReference<>(activity);
    }

    /** Shows the error page of the type, once the page's fragment is up. */
    public void showError(int errorPageType, String message) {
        mainHandler.post(() -> errorInfo.emit(new Pair<>(errorPageType, message)));
    }

    public void setPageInfo(int pageInfo) {
        this.pageInfo = pageInfo;
        pageInfoChanges.emit(pageInfo);
    }

    /** Checks again for the bound home. */
    public void recheck() {
        startCheck(host.get(), false);
    }

    /** With a network the home's error state ends; without, the page offers a reload. */
    public void startCheck(Activity activity, boolean showLoading) {
        if (activity == null) {
            return;
        }
        host = new WeakReference<>(activity);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        mainHandler.post(() -> {
            if (connected) {
                retryEvent.emit(true);
            } else {
                showErrorEvent.emit(true);
                networkError.emit(true);
            }
        });
    }
}
