/*
 * Hosts an MRN page in a dialog-style window and adds reporting around its lifecycle. Before the
 * base class is created, the window background is chosen from the "modal" query parameter of the
 * launch URI. The "mrn_entry" query parameter names the page and is read once in onCreate into
 * mrnEntry. It is read again on every resume for the page-view report. Lifecycle and focus events
 * are forwarded to a YodaComponent built in onCreate, so those callbacks rely on onCreate having
 * run first.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.screenshot.utils.XGScreenShotManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MRNDialogThemeActivity extends MRNBaseActivity implements XGScreenShotManager.ScreenShotInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public YodaComponent pageLifecycle;
    public String mrnEntry;

    @Override
    public void onCreate(@Nullable Bundle paramBundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The background is set before super.onCreate, so it is in place before the base activity
        // builds its content.
        setupWindowBackground();
        super.onCreate(paramBundle);
        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pageLifecycle = new YodaComponent(this, null);
        // Uri.getQueryParameter returns null for a missing parameter, so mrnEntry can be null as
        // well as empty.
        mrnEntry = parseMrnEntry();
    }

    @Override
    public int r() {
        return -1;
    }

    @Override
    public Bundle getShotScreenInfo() {
        return new Bundle();
    }

    @Override
    public View b(Context context) {
        // Every time the base class calls b, a load-error event naming the entry is logged before
        // the base result is returned.
        reportLoadError();
        return super.b(context);
    }

    private void reportLoadError() {
        LogUtils.info("onLoadMrnPageError(), {0}", mrnEntry);
        // The map holds a single "bundleName" entry whose value may be null or empty.
        Map<String, String> params = new HashMap<>(2);
        params.put("bundleName", mrnEntry);
        LogUtils.event("LoadMrnPageError", params);
        LogUtils.log("MRN页加载失败");
    }

    private void setupWindowBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "05d85cea3f62c5dd7223043eff043f17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "05d85cea3f62c5dd7223043eff043f17");
            return;
        }
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                // For example, modal=1 keeps the theme background and modal=0 paints the window
                // white. If modal is missing or not a number, parseInt throws and the catch block
                // also paints it white.
                int modal = Integer.parseInt(uri.getQueryParameter("modal"));
                if (modal != 1) {
                    getWindow().getDecorView().setBackgroundColor(Color.WHITE);
                }
            }
        } catch (Exception e) {
            getWindow().getDecorView().setBackgroundColor(Color.WHITE);
            LogUtils.error(e, "KLMRNActivity onCreate error");
        }

    }

    private String parseMrnEntry() {
        String mrnEntry = "";
        Intent intent = getIntent();
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                mrnEntry = uri.getQueryParameter("mrn_entry");
            }
        }
        return mrnEntry;
    }

    @Override
    public void onResume() {
        // This reads the intent again rather than using mrnEntry, and it reports under a fixed
        // page name string.
        ReportUtils.pageView(this, "com.priratia.xgfe.android.kmall.commonwidget.KLMRNActivity",
                ReportUtils.buildParams("mrn_entry", (Object) MRNDialogThemeActivity.this.parseMrnEntry()));
        super.onResume();
        // Registers this activity with the screenshot manager each time it resumes.
        XGScreenShotManager.getInstance().setActivity(this);
        this.pageLifecycle.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.pageLifecycle.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.pageLifecycle.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.pageLifecycle.onWindowFocusChanged(hasFocus);
    }

    public final boolean isOrderPreview() {
        // The literal is on the left, so a null mrnEntry gives false instead of throwing, and the
        // comparison ignores case.
        return "order-preview".equalsIgnoreCase(mrnEntry);
    }
}
