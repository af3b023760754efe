/*
 * Base activity for the app's screens. On create it builds a LoginHelper. On each resume it
 * reports a page view, but only when the subclass supplies a non-empty page id, and then asks the
 * helper to check the login state. It also logs back presses and new intents through LogUtils.
 * Each overridden method first asks PatchProxy whether a redirect registered in
 * changeQuickRedirect should run in place of its own body. The two login methods are empty hooks
 * for subclasses.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxActivity;
import com.priratia.xgfe.android.kmall.common.utils.LoginHelper;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;

@SuppressLint("Registered")
public class BaseActivity extends XGRxActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected boolean createRecorded;
    protected boolean destoryRecorded;
    protected boolean focusRecorded;
    protected boolean pauseRecorded;
    protected boolean resumeRecorded;
    protected boolean startRecorded;
    protected boolean stopRecorded;

    /**
     * Created in onCreate with this activity, and dereferenced in onResume, so it is null until
     * onCreate has run.
     */
    public LoginHelper loginHelper;

    public BaseActivity() {
        // When changeQuickRedirect holds a redirect for this member, PatchProxy.accessDispatch
        // runs it; the constructor has no other body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bb22d612d3e9ed66e41cc0be4938074", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bb22d612d3e9ed66e41cc0be4938074", new Class[0], Void.TYPE);
        }
    }

    /**
     * StatisticsReporter is called only when getPageCid() returns a non-empty string. With the
     * default empty id nothing is sent, so only subclasses that override getPageCid are counted.
     * getPageCid is called twice, so an override should return the same value each time.
     */
    private void reportPV() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40a6bbc3fc56237130acc7b1fa95f37c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40a6bbc3fc56237130acc7b1fa95f37c", new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(getPageCid())) {
            StatisticsReporter.reportPageView(this, getPageCid());
        }
    }

    /**
     * The default empty page id turns page-view reporting off for this screen; override it to
     * return the page id.
     */
    public String getPageCid() {
        return "";
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "394006d98cb965c3f537346825fa2c53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "394006d98cb965c3f537346825fa2c53", new Class[0], Void.TYPE);
            // The redirect branch returns early, so the default back handling and the log line
            // below are skipped.
            return;
        }
        super.onBackPressed();
        // Logged after super, so it records that the default back handling ran; {0} is replaced by
        // the concrete subclass's simple name.
        LogUtils.getInstance().log(Logger.Level.ACT, "{0} super.onBackPressed()", getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2ce202ba91772cd4b2a7edb9e62677f0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2ce202ba91772cd4b2a7edb9e62677f0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so the helper exists before the first onResume, which calls
        // it.
        loginHelper = new LoginHelper(this);
    }

    /**
     * Empty hook with no behaviour here; subclasses override it.
     */
    public void onLoginContentChange() {
    }

    public void onLoginStatesChange(boolean loginState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "9947c7cbe447b4bbb1d9558601eda085", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "9947c7cbe447b4bbb1d9558601eda085", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        LogUtils.getInstance().log(Logger.Level.I, "{0} super.onNewIntent()", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1259fc21e8cfd6e1f07dd98838bb71ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1259fc21e8cfd6e1f07dd98838bb71ad", new Class[0], Void.TYPE);
            return;
        }
        // The page view is reported before super.onResume and the login check runs after it. A
        // subclass that overrides onResume must call super to keep both.
        reportPV();
        super.onResume();
        this.loginHelper.checkLoginState(this);
    }
}
