/*
 * Base activity for MMP container pages that gathers shared page behaviour. onCreate builds the
 * login helper and a YodaComponent whose callbacks report each outcome through MessageEmitter as
 * message 102. Later lifecycle calls forward to that component, so onCreate must run first.
 * onResume also reports a page view, registers with the screenshot manager, hides the IM floating
 * window through a local broadcast and refreshes the risk-control position. The setContentView
 * overloads can wrap content under a FakeStatusBar and apply status bar immersion. The class also
 * owns a lazy loading dialog, a set of attached ServiceCardStore components retired in onDestroy,
 * and a per-class view model cache.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.IStatusBarManager;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlModel;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.screenshot.utils.XGScreenShotManager;
import com.priratia.xgfe.android.kmall.utils.LoginHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses customise behaviour by overriding getPageCid, needHideIMFloating,
 * enableStatusBarImmersion, getStatusBarBackground, getStatusBarTextMode and onLoginStatesChange.
 * The lifecycle, dialog and content-view handling stays in this base class.
 */
@SuppressLint("Registered")
public class BaseMMPActivity extends MMPObjectContainerActivity implements XGScreenShotManager.ScreenShotInfoProvider,
        LoginHelper.LoginStateListener, ViewModelHost {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call together with a per-method key
     * string. When isSupport returns true, accessDispatch handles the call and the method's own
     * body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Payload code sent with message 102 when the YodaComponent callback reports success.
     */
    public static final int MMP_YODA_CODE_SUCCESS = 0;
    /**
     * Cancel and failure share this code, so receivers of message 102 cannot tell the two apart.
     */
    public static final int MMP_YODA_CODE_CANCEL_OR_FAILURE = 1;
    // 记录页面是否可见，必须在onResume时置为true，在onPause时置为false
    private boolean resumed;

    // 页面onCreate时初始化
    protected Context context;

    // 是否从router调用finish，默认不是
    protected boolean isFinishFromRouter = false;

    /**
     * Created in onCreate; checkUserInfo null-checks it, but onResume uses it directly.
     */
    private LoginHelper loginHelper;

    protected boolean createRecorded;
    protected boolean focusRecorded;
    protected boolean startRecorded;
    protected boolean resumeRecorded;

    /**
     * Created in onCreate. onResume, onPause, onWindowFocusChanged and onDestroy dereference it
     * without a null check, so they rely on onCreate having run first.
     */
    private YodaComponent yodaComponent;
    //基础控制
    private LoadingDialog progressDialog;

    //若页面中存在独立的组件，则这里维护其生命周期
    private Set<ServiceCardStore> components;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy supports this method, the call goes to accessDispatch and the whole else
        // branch, including super.onCreate, is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0046390025268c98d2c4434d2f5e2cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0046390025268c98d2c4434d2f5e2cf");
        } else {
            // The window flag is set before super.onCreate, ahead of any content the base class
            // may install.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            super.onCreate(savedInstanceState);
            context = this;
            loginHelper = new LoginHelper();
            yodaComponent = new YodaComponent(this, progressDialog);
            // Each Yoda outcome becomes message 102 with code MMP_YODA_CODE_SUCCESS or
            // MMP_YODA_CODE_CANCEL_OR_FAILURE. The result string is dropped and the message text
            // is always empty.
            yodaComponent.setCallback(new YodaComponent.YodaCallback() {
                // The anonymous callback has its own static redirect field, so patches for its
                // three methods are looked up apart from the activity's.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "2a8906b63054b6ffd044397ec0724c17", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "2a8906b63054b6ffd044397ec0724c17");
                        return;
                    }
                    MessageEmitter.emitMessageWithCode(102, MMP_YODA_CODE_SUCCESS, "");
                }

                @Override
                public void onCancel(String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "0e11f8ff9debada192a21b57a103aab5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "0e11f8ff9debada192a21b57a103aab5");
                        return;
                    }
                    MessageEmitter.emitMessageWithCode(102, MMP_YODA_CODE_CANCEL_OR_FAILURE, "");
                }

                @Override
                public void onFailure(String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "d44211378f5cae6f15c8a078a1535cc2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "d44211378f5cae6f15c8a078a1535cc2");
                        return;
                    }
                    MessageEmitter.emitMessageWithCode(102, MMP_YODA_CODE_CANCEL_OR_FAILURE, "");
                }
            });
        }
    }

    /**
     * Returns empty here. reportPV sends nothing for an empty value, and getShotScreenInfo stores
     * this value under "pageCid", so subclasses override it to take part in both.
     */
    public String getPageCid() {
        return "";
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "c436141073e5e808cc9c8c84bd32a34b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "c436141073e5e808cc9c8c84bd32a34b");
        } else {
            super.onNewIntent(intent);
            // getClass().getSimpleName() names the concrete subclass, so log lines show which page
            // received the intent.
            LogUtils2.logInfo("{0} super.onNewIntent()", getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "327310811361ab5cb58580d9952dd53a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "327310811361ab5cb58580d9952dd53a");
        } else {
            // The page view is reported before super.onResume and before resumed is set, so
            // reportPV cannot rely on resumed() being true.
            reportPV();
            super.onResume();
            // Cleared again in onPause; resumed() exposes this flag to callers.
            resumed = true;
            // The screenshot sheet reads its page info from the page in front.
            XGScreenShotManager.getInstance().setActivity(this);
            // With the default needHideIMFloating of true, every resume broadcasts isShow=false
            // for the IM floating window.
            if (needHideIMFloating()) controlIMFloatingVisibility(false);
            loginHelper.track(this);
            RiskControlModel.getInstance().refreshPosition();
            yodaComponent.onResume();
        }
    }

    /**
     * Reads getPageCid twice, once to check and once to report. Only a non-empty cid reaches
     * ReportHelper.reportPageView.
     */
    private void reportPV() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31272cd78f5370239d4431c836e927ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31272cd78f5370239d4431c836e927ad");
        } else if (!TextUtils.isEmpty(getPageCid())) {
            ReportHelper.reportPageView(this, getPageCid());
        }
    }

    /**
     * Empty default for LoginHelper.LoginStateListener; subclasses override it to react to login
     * changes.
     */
    @Override
    public void onLoginStatesChange(boolean hasLogged) {
    }

    public boolean checkUserInfo() {
        // Returns false when loginHelper is still null, which is before onCreate has run;
        // otherwise it defers to loginHelper.isLoggedIn().
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e01ca8a1dc9478f6cd04f7e78f771c4", 4611686018427387904L) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e01ca8a1dc9478f6cd04f7e78f771c4") : loginHelper != null && loginHelper.isLoggedIn();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be5c7077d32fbe7fee4a0960c2e9558f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be5c7077d32fbe7fee4a0960c2e9558f");
        } else {
            super.onPause();
            // Cleared after super.onPause, so resumed() stays true while the base class pauses.
            resumed = false;
            yodaComponent.onPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object[] argument array that
        // PatchProxy takes.
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d9327f9bac9911af23ee5f4ac9ec1331", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d9327f9bac9911af23ee5f4ac9ec1331");
        } else {
            super.onWindowFocusChanged(hasFocus);
            yodaComponent.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b8215bf77a132b911ffef6fa57b42c17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b8215bf77a132b911ffef6fa57b42c17");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            LogUtils2.logInfo("{0} super.onActivityResult()", getClass().getSimpleName());
        }
    }

    /**
     * {@link this#onResume()}隐藏IM悬浮窗
     */
    public boolean needHideIMFloating() {
        return true;
    }

    /**
     * Sends an in-process broadcast with action "cs_floating_status_action", extra "isShow" and
     * extra "type" set to "im". Only receivers registered with LocalBroadcastManager in this
     * process receive it.
     */
    public void controlIMFloatingVisibility(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dc50cce22a10284ad2c9ff5a46354f03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dc50cce22a10284ad2c9ff5a46354f03");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("cs_floating_status_action");
        intent.putExtra("isShow", show);
        intent.putExtra("type", "im");
        LocalBroadcastManager.getInstance(BaseMMPActivity.this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5eff07ccdd286fd2c2f73153b3814960", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5eff07ccdd286fd2c2f73153b3814960");
        } else {
            super.onBackPressed();
            // Unlike the other lifecycle logs, which use LogUtils2.logInfo, back presses are
            // logged at warn level through LogUtils.
            LogUtils.warn("{0} super.onBackPressed()", getClass().getSimpleName());
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffb9b8db2b06da8b4dc4a1e3838fa5d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffb9b8db2b06da8b4dc4a1e3838fa5d0");
        } else {
            // Logging runs after super.finish, so it also covers calls made through
            // finishFromRouter.
            super.finish();
            LogUtils2.logInfo("{0} super.finish()", getClass().getSimpleName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "1cb13147b15727c344cf947b6f1a6ab3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "1cb13147b15727c344cf947b6f1a6ab3");
        } else {
            super.onSaveInstanceState(outState);
            LogUtils2.logInfo("{0} super.onSaveInstanceState()", getClass().getSimpleName());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c756d0eb77d053757971938763e162b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c756d0eb77d053757971938763e162b3");
        } else {
            super.onRestoreInstanceState(savedInstanceState);
            LogUtils2.logInfo("{0} super.onRestoreInstanceState()", getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92e6f5e7fcaa21c500549df7980824a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92e6f5e7fcaa21c500549df7980824a7");
        } else {
            // super.onDestroy runs first. The dialog is then dismissed and dropped, the Yoda
            // component destroyed, and attached components retired.
            super.onDestroy();
            dismissProgressDialog();
            progressDialog = null;
            yodaComponent.onDestroy();
            onComponentRetire();
        }
    }

    /**
     * Creates the dialog lazily on first use and shows it only if it is not already showing, so
     * repeated calls leave a single dialog on screen.
     */
    public void showProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b506f5e28201c1b83a9562c4abd36ad0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b506f5e28201c1b83a9562c4abd36ad0");
        } else {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Does nothing if the dialog was never created. The instance is kept for reuse until onDestroy
     * sets it to null.
     */
    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bc4679825e5003581309ffd18b27184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bc4679825e5003581309ffd18b27184");
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Null or empty messages are ignored, so no blank toast is shown.
     */
    public void toastMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "8490131848abcf3826864b611c8ff03e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "8490131848abcf3826864b611c8ff03e");
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            PckToast.makeText(this, message, PckToast.Duration.SHORT).show();
        }
    }

    /**
     * Any exception in the immersion path falls back to plain super.setContentView(layoutResID).
     * If the exception comes from applyStatusBarImmersion, the layout is set a second time without
     * the wrapper.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, "507f2e6f0d4651b99fbdd59ce2a5aadd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect, false, "507f2e6f0d4651b99fbdd59ce2a5aadd");
        } else {
            try {
                if (enableStatusBarImmersion()) {
                    ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
                    // Inflating against android.R.id.content with attachToRoot false gives the
                    // view layout params from that root but leaves it without a parent, which
                    // createWrapperView requires before it will wrap.
                    View view = LayoutInflater.from(this).inflate(layoutResID, content, false);
                    super.setContentView(createWrapperView(view, view.getLayoutParams()));
                    applyStatusBarImmersion();
                } else {
                    super.setContentView(layoutResID);
                }
            } catch (Exception e) {
                LogUtils2.logError("setContentView(layoutId): {0}", e);
                super.setContentView(layoutResID);
            }

        }
    }

    /**
     * Uses the view's own layout params, which may be null; createWrapperView then falls back to
     * MATCH_PARENT in both directions.
     */
    @Override
    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "82f5cd0ad85adac6d6c9b7e0206cefda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "82f5cd0ad85adac6d6c9b7e0206cefda");
        } else {
            try {
                if (enableStatusBarImmersion()) {
                    super.setContentView(createWrapperView(view, view.getLayoutParams()));
                    applyStatusBarImmersion();
                } else {
                    super.setContentView(view);
                }
            } catch (Exception e) {
                LogUtils2.logError("setContentView(view): {0}", e);
                super.setContentView(view);
            }
        }
    }

    /**
     * Same flow as the other overloads, but the caller's params are placed on the content inside
     * the wrapper.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{view, params}, this, changeQuickRedirect, false, "eb921ec6a0abec69f88663a353be3fff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, false, "eb921ec6a0abec69f88663a353be3fff");
        } else {
            try {
                if (enableStatusBarImmersion()) {
                    super.setContentView(createWrapperView(view, params));
                    applyStatusBarImmersion();
                } else {
                    super.setContentView(view, params);
                }
            } catch (Exception e) {
                LogUtils2.logError("setContentView(view, params): {0}", e);
                super.setContentView(view, params);
            }
        }
    }

    /**
     * 是否使用了状态栏占位，子类可重写该方法来选择关闭此功能
     *
     * @return true：启用；false：不启用
     */
    public boolean enableStatusBarImmersion() {
        // Read both in setContentView and in createWrapperView; returning false skips the wrapper
        // and the immersion calls.
        return true;
    }

    /**
     * 状态栏占位区域的背景实现方式
     *
     * @return Drawable
     */
    public Drawable getStatusBarBackground() {
        // Builds a new white ColorDrawable on each call; createWrapperView sets it as the
        // FakeStatusBar background.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0647299c23b09f700f93235e0c3adfb", 4611686018427387904L) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0647299c23b09f700f93235e0c3adfb") : new ColorDrawable(Color.WHITE);
    }

    /**
     * 状态栏文字的展示颜色
     */
    public IStatusBarManager.TextColorMode getStatusBarTextMode() {
        // applyStatusBarImmersion switches to light text only for LIGHT; DARK, and any other
        // value, select dark text.
        return IStatusBarManager.TextColorMode.DARK;
    }

    /**
     * 包装栏占位ContentView
     */
    private View createWrapperView(View contentView, ViewGroup.LayoutParams lp) {
        // Returns the content unwrapped when it is null, already has a parent, or immersion is
        // disabled. For example, a parentless view with null params becomes a vertical
        // LinearLayout holding the FakeStatusBar followed by the view at MATCH_PARENT by
        // MATCH_PARENT.
        View wrapperView;
        if (PatchProxy.isSupport(new Object[]{contentView, lp}, this, changeQuickRedirect, false, "c106e4737224c2b316c3230ad44a0164", 4611686018427387904L)) {
            wrapperView = (View) PatchProxy.accessDispatch(new Object[]{contentView, lp}, this, changeQuickRedirect, false, "c106e4737224c2b316c3230ad44a0164");
        } else if (contentView != null && contentView.getParent() == null && enableStatusBarImmersion()) {
            LinearLayout linearLayout = new LinearLayout(this);
            wrapperView = linearLayout;
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            FakeStatusBar fakeStatusBarView = new FakeStatusBar(this);
            fakeStatusBarView.setBackground(getStatusBarBackground());
            // The bar is added first with default params, so it sits above the content and its
            // size comes from FakeStatusBar itself.
            linearLayout.addView(fakeStatusBarView);
            // In the vertical layout, content with MATCH_PARENT height fills the height left below
            // the bar.
            linearLayout.addView(contentView, lp != null ? lp : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            wrapperView = contentView;
        }
        return wrapperView;
    }

    /**
     * Called only after the wrapped view has been installed with super.setContentView.
     */
    private void applyStatusBarImmersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d9fdc9d9990df0ac5f10e509e8bb4ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d9fdc9d9990df0ac5f10e509e8bb4ee");
        } else {
            // 使用沉浸模式
            StatusBarHelper.applyImmersion(this);
            // 设置状态栏文本颜色
            if (getStatusBarTextMode() == IStatusBarManager.TextColorMode.LIGHT) {
                // Text colour is set after applyImmersion, following the mode returned by
                // getStatusBarTextMode.
                StatusBarHelper.setLightTextMode(this);
            } else {
                StatusBarHelper.setDarkTextMode(this);
            }
        }
    }

    /**
     * 屏幕截屏回调接口
     */
    @Override
    public Bundle getShotScreenInfo() {
        // Builds a new Bundle on each call, holding only "pageCid" from getPageCid.
        Bundle bundle;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0da55cf95030d40afd2d20b2bc02ea31", 4611686018427387904L)) {
            bundle = (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0da55cf95030d40afd2d20b2bc02ea31");
        } else {
            bundle = new Bundle();
            bundle.putString("pageCid", getPageCid());
        }
        return bundle;
    }

    /**
     * The flag is set before finish so that finish, including subclass overrides, can see that the
     * router asked for it. The method is final, so subclasses cannot skip setting the flag.
     */
    public final void finishFromRouter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e7af677692b9af343a2a2aee5afe4b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e7af677692b9af343a2a2aee5afe4b4");
        } else {
            isFinishFromRouter = true;
            finish();
        }
    }

    /**
     * Activity独立引入组件时，需调用该方法使得页面来维护组件的生命周期
     *
     * @param component 组件
     */
    public void attachComponent(ServiceCardStore component) {
        // The set is created on first use. Adding the same component twice keeps one entry. A
        // component attached after onDestroy goes into a new set that nothing in this class
        // retires.
        if (PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect, false, "bd9cc18896db2f11eabcc2a6ca340e05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{component}, this, changeQuickRedirect, false, "bd9cc18896db2f11eabcc2a6ca340e05");
        } else {
            if (components == null)
                components = new HashSet<>();
            components.add(component);
        }
    }

    /**
     * Calls retire on each component, then clears and drops the set, so a second call finds null
     * and does nothing.
     */
    private void onComponentRetire() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6712923b0be4ab5f7ea7887de0a52e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6712923b0be4ab5f7ea7887de0a52e1");
        } else {
            if (components != null) {
                for (ServiceCardStore component : components) {
                    component.retire();
                }
                components.clear();
                components = null;
            }
        }
    }

    /**
     * True between onResume and onPause of this activity.
     */
    public boolean resumed() {
        return resumed;
    }

    /** One instance of each view model type per page, shared with the fragments it hosts. */
    private final Map<Class<?>, Object> viewModels = new HashMap<>();

    /**
     * Looks up the cache by exact class. On a miss it builds an instance through the no-argument
     * constructor and stores it, so a second getViewModel(Foo.class) returns the same object as
     * the first. Construction failures are rethrown as IllegalArgumentException naming the class.
     */
    @Override
    public <T> T getViewModel(Class<T> type) {
        Object viewModel = viewModels.get(type);
        if (viewModel == null) {
            try {
                viewModel = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("no view model " + type.getName(), e);
            }
            // Stored only after construction succeeds, so a failed type is retried on the next
            // call.
            viewModels.put(type, viewModel);
        }
        // The cast always matches, because each entry was created from the same Class used as its
        // key.
        return type.cast(viewModel);
    }
}
