/*
 * Base activity that puts a fake status bar above the content, applies a light or dark status bar
 * style, and tracks lifecycle state for subclasses. Subclasses customize it by overriding
 * getPageName, getFakeStatusBarBackground, getStatusBarStyle and shouldUseFakeStatusBar. Each
 * setContentView variant wraps the content, then applies the style, and on any exception falls
 * back to the plain base call. onCreate builds the login watcher and the YodaVerifier, which
 * onResume, onPause, onWindowFocusChanged and onDestroy then drive. The speed meter is passed each
 * lifecycle step's name until the first window focus gain, after which it is dropped.
 */
package com.priratia.xgfe.android.kmall.msc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meituan.android.privacy.aop.PrivacyAop;
import com.priratia.xgfe.android.kmall.commonwidget.LoadingProgressDialog;
import com.priratia.xgfe.android.kmall.commonwidget.YodaVerifier;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarManager;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarUtils;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.LoginStateWatcher;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;

import java.util.Set;

/**
 * Activity使用沉浸式状态栏的基类，
 * <p>
 * 此类主要重载了setContentView系列方法，在内容视图之前插入FakeStatusBar。
 * <p>
 */
public class StatusBarActivity extends LifecycleBindingActivity implements LoginStateWatcher.LoginStateListener {

    /**
     * Only read and nulled here; it is handed to the verifier in onCreate, so a subclass must set
     * it before super.onCreate for the verifier to receive it.
     */
    public LoadingProgressDialog loadingDialog;
    /**
     * Holds the activity itself, not the application context.
     */
    public Context appContext;
    public LoginStateWatcher tracker;
    public YodaVerifier lifecycleHelper;
    public boolean immersiveEnabled;
    public boolean reportPending;
    public boolean statusBarPending;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    /**
     * Built per concrete class name in the constructor and set to null after the first focus gain,
     * so every use checks for null first.
     */
    public com.meituan.metrics.speedmeter.b speedMeter;
    /**
     * Each entry is retired, and the set cleared and nulled, in onDestroy.
     */
    public Set<ServiceCardStore> serviceCards;
    public boolean finishing;
    /**
     * Set by requestFinish and never cleared here.
     */
    public boolean finishRequested;
    public boolean inForeground;

    static {
        com.meituan.android.paladin.b.c(-1146780134468106476L);
    }

    public StatusBarActivity() {
        speedMeter = com.meituan.metrics.speedmeter.b.m(getClass().getName());
    }

    @Override
    public void onLoginStateChanged(boolean loggedIn) {
    }

    /**
     * An empty name makes reportPage skip the page-name report; subclasses return a name to turn
     * it on.
     */
    public String getPageName() {
        return "";
    }

    /**
     * A subclass may return null; the value is passed straight to the bar's setBackground.
     */
    @Nullable
    public Drawable getFakeStatusBarBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    public StatusBarManager.Style getStatusBarStyle() {
        return StatusBarManager.Style.DARK;
    }

    private void applyStatusBarStyle() {
        StatusBarUtils.resetStatusBar(this);
        // The reset runs first so each style is applied from the reset state; only LIGHT picks the
        // light variant, and every other value falls to the dark one.
        if (getStatusBarStyle() == StatusBarManager.Style.LIGHT) {
            StatusBarUtils.setLightStatusBar(this);
        } else {
            StatusBarUtils.setDarkStatusBar(this);
        }
    }

    private View wrapWithFakeStatusBar(View content, ViewGroup.LayoutParams params) {
        // The view comes back unwrapped when it is null, when it already has a parent (adding it
        // to a second parent would throw), or when the fake bar is turned off.
        if (content == null || content.getParent() != null || !shouldUseFakeStatusBar()) {
            return content;
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        View statusBar = new FakeStatusBar(StatusBarActivity.this);
        statusBar.setBackground(getFakeStatusBarBackground());
        layout.addView(statusBar);

        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The given params apply to the content inside the wrapper, while the wrapper itself
        // always matches its parent.
        layout.addView(content, params);

        return layout;
    }

    public boolean shouldUseFakeStatusBar() {
        return true;
    }

    private void releaseServiceCards() {
        // The set is null after the first release, so a second call does nothing.
        if (serviceCards != null) {
            for (ServiceCardStore store : serviceCards) {
                store.retire();
            }
            serviceCards.clear();
            serviceCards = null;
        }
    }

    private void reportPage() {
        if (TextUtils.isEmpty(getPageName())) {
            return;
        }
        StatisticsReporter.setPageName(this, getPageName());
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils2.logInfo("{0} super.finish()", getClass().getSimpleName());
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void requestFinish() {
        // The flag is set before finish so any override of finish can already see it.
        finishRequested = true;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The privacy hooks bracket both the super call and its log line.
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logInfo("{0} super.onActivityResult()", getClass().getSimpleName());
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils2.logAction("{0} super.onBackPressed()", getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Enable hardware acceleration for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        super.onCreate(savedInstanceState);
        if (speedMeter != null) {
            speedMeter.o("onCreate");
        }
        appContext = this;
        tracker = new LoginStateWatcher();
        lifecycleHelper = new YodaVerifier(this, loadingDialog);
        lifecycleHelper.setCallback(new YodaVerifier.VerifyCallback() {
            @Override
            public void onSuccess(String ext) {
                MessageEmitter.emitMessageWithCode(102, 0, "");
            }

            @Override
            public void onCancel(String ext) {
                MessageEmitter.emitMessageWithCode(102, 1, "");
            }

            @Override
            public void onError(String ext) {
                MessageEmitter.emitMessageWithCode(102, 1, "");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the reference is dropped, so a showing dialog is closed
        // rather than left behind.
        dismissLoading();
        loadingDialog = null;
        lifecycleHelper.cancel();

        releaseServiceCards();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.logInfo("{0} super.onNewIntent()", getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        lifecycleHelper.release();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils2.logInfo("{0} super.onRestoreInstanceState()", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        // The page name is reported before super.onResume, so it is already set when the base
        // class runs its resume work.
        reportPage();
        super.onResume();
        if (speedMeter != null) {
            speedMeter.o("onResume");
        }
        resumed = true;
        if (tracker != null) {
            // Runs on every resume, not only the first, passing this activity as the listener.
            tracker.dispatchLoginState(this);
        }
        lifecycleHelper.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils2.logInfo("{0} super.onSaveInstanceState()", getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (speedMeter != null) {
            speedMeter.o("onStart");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain closes out the meter, because it is then set to null; the
        // verifier still receives every focus change.
        if (hasFocus) {
            if (speedMeter != null) {
                speedMeter.o("onWindowFocusChanged").q();
                speedMeter = null;
            }
        }
        lifecycleHelper.handleFocusChange(hasFocus);
    }

    @Override
    public void setContentView(int layoutResID) {
        try {
            if (shouldUseFakeStatusBar()) {
                ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
                // Inflating against the content frame with attachToRoot false builds the layout
                // params of the XML root for that parent but leaves the view unattached, so
                // wrapWithFakeStatusBar can still add it.
                View view = LayoutInflater.from(this).inflate(layoutResID, parent, false);
                super.setContentView(wrapWithFakeStatusBar(view, view.getLayoutParams()));
                applyStatusBarStyle();
            } else {
                super.setContentView(layoutResID);
            }
        } catch (Exception e) {
            // Any failure while wrapping or styling falls back to the plain layout, without the
            // fake bar.
            LogUtils2.logError("setContentView(layoutId): {0}", e);
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        try {
            if (shouldUseFakeStatusBar()) {
                // getLayoutParams may be null here; the wrapper then gives the content
                // MATCH_PARENT in both directions.
                super.setContentView(wrapWithFakeStatusBar(view, view.getLayoutParams()));
                applyStatusBarStyle();
            } else {
                super.setContentView(view);
            }
        } catch (Exception e) {
            LogUtils2.logError("setContentView(view): {0}", e);
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        try {
            if (shouldUseFakeStatusBar()) {
                super.setContentView(wrapWithFakeStatusBar(view, params));
                applyStatusBarStyle();
            } else {
                super.setContentView(view, params);
            }
        } catch (Exception e) {
            LogUtils2.logError("setContentView(view, params): {0}", e);
            super.setContentView(view, params);
        }
    }
}
