/*
 * Base activity that places a fake status bar view above each content view and styles the system
 * status bar, with hooks subclasses override for bar background, style, page name and whether the
 * bar is used. All three setContentView forms wrap the view in a vertical LinearLayout and fall
 * back to the plain superclass call if wrapping throws. onCreate builds lifecycleTracker and
 * eventDispatcher, and the later lifecycle callbacks use both, so onCreate must run first.
 * eventDispatcher gets resume, pause, focus and destroy events, and onDestroy also closes the
 * loading dialog and retires the service cards. Other overrides only add a log line after the
 * superclass call.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meituan.android.privacy.aop.PrivacyAop;
import com.rentenia.android.toast.KLToast;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarManager;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarUtils;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.LoginStateWatcher;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;

import java.util.Set;

@SuppressLint("Registered")
public class StatusBarBaseActivity extends ObjectContainerActivity implements LoginStateWatcher.LoginStateListener {

    public LoginStateWatcher lifecycleTracker;

    /**
     * Stays null unless set elsewhere; releaseServiceCards retires each entry on destroy.
     */
    public Set<ServiceCardStore> serviceCards;
    /**
     * Created per subclass name in the constructor and fed lifecycle step names until the first
     * window focus gain, after which it is null.
     */
    public com.meituan.metrics.speedmeter.b speedMeter;
    public YodaComponent eventDispatcher;

    public Context activityContext;

    public LoadingProgressDialog loadingDialog;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;

    @Override
    public void onLoginStateChanged(boolean success) {

    }

    public StatusBarBaseActivity() {
        super();
        speedMeter = com.meituan.metrics.speedmeter.b.m(this.getClass().getName());
    }


    public boolean isFakeStatusBarEnabled() {
        return true;
    }

    public String getPageName() {
        // An empty name makes reportPageName skip reporting.
        return "";
    }

    @Nullable
    public Drawable getStatusBarBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    public StatusBarManager.Style getStatusBarStyle() {
        return StatusBarManager.Style.DARK;
    }

    @Override
    public void setContentView(View contentView) {
        try {
            if (isFakeStatusBarEnabled()) {
                // With the single-argument form the view's own layout params are passed, and if
                // they are null the content falls back to MATCH_PARENT in both directions.
                super.setContentView(wrapWithFakeStatusBar(contentView, contentView.getLayoutParams()));
                applyStatusBarStyle();
            } else {
                super.setContentView(contentView);
            }
        } catch (Exception e) {
            LogUtils2.logError("setContentView(view): {0}", e);
            super.setContentView(contentView);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        try {
            if (isFakeStatusBarEnabled()) {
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

    @Override
    public void setContentView(int layoutResId) {
        try {
            if (isFakeStatusBarEnabled()) {
                // Inflating against the content frame with attachToRoot false keeps the layout
                // root's width and height attributes as params without attaching it, so it can
                // still be wrapped.
                ViewGroup root = findViewById(android.R.id.content);
                View contentView = LayoutInflater.from(this).inflate(layoutResId, root, false);
                super.setContentView(wrapWithFakeStatusBar(contentView, contentView.getLayoutParams()));
                applyStatusBarStyle();
            } else {
                super.setContentView(layoutResId);
            }
        } catch (Exception e) {
            LogUtils2.logError("setContentView(layoutId): {0}", e);
            super.setContentView(layoutResId);
        }
    }

    private void applyStatusBarStyle() {
        // The style is reset before applying the new one, and any style other than LIGHT gets the
        // dark treatment.
        StatusBarUtils.resetStatusBar(this);
        if (getStatusBarStyle() == StatusBarManager.Style.LIGHT) {
            StatusBarUtils.setLightStatusBar(this);
        } else {
            StatusBarUtils.setDarkStatusBar(this);
        }
    }

    /**
     * 在内容视图上方加入假状态栏，视图已有父布局时原样返回
     */
    private View wrapWithFakeStatusBar(View contentView, ViewGroup.LayoutParams params) {
        // A view that already has a parent cannot be added to the new layout, so it, a null view,
        // or a disabled bar is returned unchanged.
        if (contentView != null && contentView.getParent() == null && isFakeStatusBarEnabled()) {
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            FakeStatusBar fakeStatusBar = new FakeStatusBar(this);
            fakeStatusBar.setTag(FakeStatusBar.class);
            fakeStatusBar.setBackground(getStatusBarBackground());
            // Added first so that in the vertical layout the bar sits above the content.
            layout.addView(fakeStatusBar);
            layout.addView(contentView,
                    params == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : params);
            return layout;
        }
        return contentView;
    }

    /**
     * 显示Loading框
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this);
        }
        // LoadingProgressDialog.show already skips a visible dialog, so this check only avoids the
        // call.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏Loading框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            // The dialog is kept for reuse after dismissing; only onDestroy drops it.
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示Toast，内容为空时不显示
     *
     * @param msg 要显示的提示信息
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            KLToast.create(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the window is changed before any content is set.
        AppUtils2.enableHardwareAcceleration(this.getWindow());
        super.onCreate(savedInstanceState);
        if (speedMeter != null) {
            speedMeter.o("onCreate");
        }

        this.activityContext = this;
        lifecycleTracker = new LoginStateWatcher();
        // Receives loadingDialog as it is at this moment, before any later showLoading call.
        eventDispatcher = new YodaComponent(this, loadingDialog);
        LogUtils2.logError("FlowCheckTag:" + this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        // The page name is reported before super.onResume on every resume, not only the first.
        reportPageName();
        super.onResume();
        if (speedMeter != null) {
            speedMeter.o("onResume");
        }
        resumed = true;
        lifecycleTracker.dispatchLoginState(this);
        eventDispatcher.onResume();
    }

    private void reportPageName() {
        if (TextUtils.isEmpty(getPageName())) {
            return;
        }
        StatisticsReporter.setPageName(this, getPageName());
    }

    private void releaseServiceCards() {
        if (serviceCards != null) {
            for (ServiceCardStore serviceCardStore : serviceCards) {
                serviceCardStore.retire();
            }
            serviceCards.clear();
            serviceCards = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        eventDispatcher.onPause();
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
        // Only the first focus gain reaches this block: after o and q are called the field is
        // cleared, so onStart, onResume and later focus changes skip it.
        if (hasFocus && speedMeter != null) {
            speedMeter.o("onWindowFocusChanged").q();
            speedMeter = null;
        }
        eventDispatcher.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the reference is dropped so a visible dialog is not left
        // on a destroyed activity.
        dismissLoading();
        loadingDialog = null;
        eventDispatcher.onDestroy();
        // Retires each card, then clears and nulls the set, so a second call does nothing.
        releaseServiceCards();
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils2.logInfo("{0} super.finish()", this.getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            LogUtils2.logAction("{0} super.onBackPressed()", this.getClass().getSimpleName());
        } catch (Throwable e) {
            LogUtils2.logError("BaseActivity onBackPressedError(), {0}", e);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils2.logInfo("{0} super.onRestoreInstanceState()", this.getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils2.logInfo("{0} super.onSaveInstanceState()", this.getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass result handling runs between the before and after privacy hooks.
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logInfo("{0} super.onActivityResult()", this.getClass().getSimpleName());
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.logInfo("{0} super.onNewIntent()", this.getClass().getSimpleName());
    }
}
