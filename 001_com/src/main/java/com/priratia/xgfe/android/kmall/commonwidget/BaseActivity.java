/*
 * Base for the app's screens. When immersion is on, it wraps the content view in a vertical
 * container under a fake status bar. On each resume it reports a page view, sends a request to
 * hide the IM floating entry, rechecks login and calls the risk-control model's refreshPosition.
 * The activity also holds a lazily made loading dialog, attached ServiceCardStore components,
 * registered GoodsCardHelper instances and cached view models, and onDestroy takes these down.
 * Subclasses change the behaviour by overriding getPageCid, needHideIMFloating,
 * enableStatusBarImmersion, getStatusBarBackground and getStatusBarTextMode.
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
import android.widget.LinearLayout;

import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.GoodsCardHelper;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.IStatusBarManager;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarHelper;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlModel;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.screenshot.utils.XGScreenShotManager;
import com.priratia.xgfe.android.kmall.utils.LoginHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("Registered")
public class BaseActivity extends ObjectContainerActivity
        implements XGScreenShotManager.ScreenShotInfoProvider, LoginHelper.LoginStateListener, ViewModelOwner {

    /**
     * Made on the first showProgressDialog call and reused after that; onDestroy dismisses it and
     * sets it back to null.
     */
    private LoadingDialog progressDialog;

    /**
     * Set to this activity in onCreate, so it is null before then.
     */
    protected Context context;

    // 标识页面是否经历过onCreate，由子类赋值
    protected boolean createRecorded;

    // 标识页面是否已获得焦点，由子类赋值
    protected boolean focusRecorded;

    /**
     * Page id used for page-view reporting and screenshot info; with this empty default reportPV
     * sends nothing, so a page is tracked only when a subclass returns a non-empty id.
     */
    public String getPageCid() {
        return "";
    }

    private LoginHelper loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.isSupport reports a patch for this method, accessDispatch runs it with
        // the same arguments and the body below is skipped; most methods in this class open with
        // the same guard under their own key string.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "98396af08da8d44e8aba501fd8e1265c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "98396af08da8d44e8aba501fd8e1265c");
            return;
        }
        // Called before super.onCreate, so it comes ahead of any setContentView a subclass makes
        // after calling up.
        AppUtils2.enableHardwareAcceleration(getWindow());
        super.onCreate(savedInstanceState);
        context = this;
        // loginHelper exists only from here on, which is why checkUserInfo returns false before
        // onCreate.
        loginHelper = new LoginHelper();
        yodaComponent = new YodaComponent(this, progressDialog);
    }

    /**
     * 页面曝光埋点
     */
    private void reportPV() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "630446ceaa19d913c78f34094d2bd880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "630446ceaa19d913c78f34094d2bd880");
            return;
        }
        // A null or empty cid skips the report; a subclass returning a fixed id reports it on
        // every onResume, so returning to the page from another screen counts again.
        if (!TextUtils.isEmpty(getPageCid())) {
            StatisticsReporter.trackPageView(this, getPageCid());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "df37e3b123fc14623ae59e7cd1dc986f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "df37e3b123fc14623ae59e7cd1dc986f");
            return;
        }
        super.onNewIntent(intent);
        // getSimpleName gives the concrete subclass name, so each page's log lines can be told
        // apart.
        LogUtils2.logDebug("{0} super.onNewIntent()", getClass().getSimpleName());
    }

    /**
     * True from the end of onResume until onPause; subclasses read it through resumed().
     */
    private boolean resumed;

    /**
     * Set to true by finishFromRouter just before it calls finish(); nothing in this class resets
     * it.
     */
    protected boolean isFinishFromRouter;

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "aad28a50634abaa797b09d2d31fc19a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "aad28a50634abaa797b09d2d31fc19a7");
            return;
        }
        // The page view is reported before super.onResume runs, once per resume rather than once
        // per page instance.
        reportPV();
        super.onResume();
        resumed = true;
        // The screenshot sheet reads its page info from the page in front.
        XGScreenShotManager.getInstance().setActivity(this);
        // needHideIMFloating defaults to true, so each resume broadcasts a hide request unless a
        // subclass returns false; nothing in this class sends a show request.
        if (needHideIMFloating()) {
            controlIMFloatingVisibility(false);
        }
        // Runs on every resume with this activity passed in as the LoginStateListener;
        // onLoginStatesChange is empty here for subclasses to fill.
        loginHelper.checkLoginState(this);
        RiskControlModel.getInstance().refreshPosition();
        yodaComponent.onResume();
    }

    /**
     * Created in onCreate and then given the resume, pause, window-focus and destroy calls, so
     * those lifecycle methods rely on onCreate having run first.
     */
    private YodaComponent yodaComponent;

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0049d76524f0b826f9789233b29079c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0049d76524f0b826f9789233b29079c1");
            return;
        }
        super.onPause();
        // Cleared after super.onPause, so resumed() is false from this point until the next
        // onResume.
        resumed = false;
        yodaComponent.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the patch argument
        // array.
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "40682178a1eeb7ae7c7173416fb4ccee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "40682178a1eeb7ae7c7173416fb4ccee");
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        yodaComponent.onWindowFocusChanged(hasFocus);
    }

    /**
     * Empty by default; subclasses override it to react to login changes.
     */
    @Override
    public void onLoginStatesChange(boolean isLogin) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "af3f301c5c9b755fc9f664bf2525fd79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "af3f301c5c9b755fc9f664bf2525fd79");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logDebug("{0} super.onActivityResult()", getClass().getSimpleName());
    }

    /**
     * Default true; read in each onResume to decide whether to send the hide request.
     */
    public boolean needHideIMFloating() {
        return true;
    }

    public void controlIMFloatingVisibility(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ddc95815ca0d7bd04b23764821f1276", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ddc95815ca0d7bd04b23764821f1276");
            return;
        }
        // The request is a local broadcast with action cs_floating_status_action, a boolean isShow
        // extra and type im; it reaches only receivers registered with LocalBroadcastManager in
        // this process, and goes nowhere when none are registered.
        Intent intent = new Intent();
        intent.setAction("cs_floating_status_action");
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", "im");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5ce8e8d42c76c0658322f324bb437727", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5ce8e8d42c76c0658322f324bb437727");
            return;
        }
        // Any Throwable from the framework's back handling is logged instead of ending the app;
        // the page then stays with whatever state super reached before throwing.
        try {
            super.onBackPressed();
            LogUtils2.logInfo("{0} super.onBackPressed()", getClass().getSimpleName());
        } catch (Throwable throwable) {
            LogUtils2.logError("BaseActivity onBackPressedError(), {0}", throwable);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6a64626498417c271103bc1f8046a8cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6a64626498417c271103bc1f8046a8cd");
            return;
        }
        super.finish();
        LogUtils2.logDebug("{0} super.finish()", getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only adds a debug log after the framework has saved state; restore below works the same
        // way.
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "a92d8c6a17eabc65f62cca5160c71f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "a92d8c6a17eabc65f62cca5160c71f37");
            return;
        }
        super.onSaveInstanceState(outState);
        LogUtils2.logDebug("{0} super.onSaveInstanceState()", getClass().getSimpleName());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "769da4ca9eada653e066fa731d9bd596", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "769da4ca9eada653e066fa731d9bd596");
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils2.logDebug("{0} super.onRestoreInstanceState()", getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3176b7e512d626885e26117fdd12eac2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3176b7e512d626885e26117fdd12eac2");
            return;
        }
        // super runs first. The dialog is then dismissed and dropped, YodaComponent is destroyed,
        // goods card helpers are released and components retired, in that order.
        super.onDestroy();
        dismissProgressDialog();
        progressDialog = null;
        yodaComponent.onDestroy();
        releaseGoodsCardHelpers();
        onComponentRetire();
    }

    public boolean checkUserInfo() {
        // False while loginHelper is null, that is before onCreate; after that it returns what
        // isLoggedIn reports.
        return (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "972f4f0d5427a8f94c30a77f8589b2ab", 4611686018427387904L)) ? (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "972f4f0d5427a8f94c30a77f8589b2ab") : loginHelper != null && loginHelper.isLoggedIn();
    }

    public void showProgressDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "79b5b212870a1f91258c1964f3e44427", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "79b5b212870a1f91258c1964f3e44427");
            return;
        }
        // Lazy creation: the first call builds the dialog and later calls reuse it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        // A call while the dialog is already showing does nothing.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4a6d9eb1632eb5989a8695dbaad8c7a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4a6d9eb1632eb5989a8695dbaad8c7a3");
            return;
        }
        // Does nothing when no dialog has been made; the dialog is kept, so a later show reuses
        // it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    public void toastMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "d31cdf895730e225d0f1c099502eb80f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "d31cdf895730e225d0f1c099502eb80f");
            return;
        }
        // Null or empty messages are dropped; any other message shows as a short PckToast.
        if (!TextUtils.isEmpty(message)) {
            PckToast.makeText(this, message, PckToast.Duration.SHORT).show();
        }
    }

    /**
     * Static, so one value is shared by all instances and subclasses; every PatchProxy guard in
     * this class passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, "478ff232b25f69b3c43e5e0155edd1c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect, false, "478ff232b25f69b3c43e5e0155edd1c1");
            return;
        }
        try {
            if (enableStatusBarImmersion()) {
                ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
                // Inflated against android.R.id.content without attaching, so the root keeps the
                // layout params from its XML; createWrapperView then reuses those params inside
                // the wrapper.
                View contentChildView = LayoutInflater.from(this).inflate(layoutResID, contentView, false);
                View contentViewWrapper = createWrapperView(contentChildView, contentChildView.getLayoutParams());
                super.setContentView(contentViewWrapper);
                applyStatusBarImmersion();
            } else {
                super.setContentView(layoutResID);
            }
        } catch (Exception e) {
            // Any Exception on the wrap path is logged, and the layout is set the plain way, so
            // the page still shows, only without the fake status bar.
            LogUtils2.logError("setContentView(layoutId): {0}", e);
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4531129037c6f884c9b8f6838e25a8e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4531129037c6f884c9b8f6838e25a8e0");
            return;
        }
        try {
            if (enableStatusBarImmersion()) {
                // The view's own params are used; a view with none gets MATCH_PARENT on both axes
                // inside the wrapper.
                View contentChildView = createWrapperView(view, view.getLayoutParams());
                super.setContentView(contentChildView);
                applyStatusBarImmersion();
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
        if (PatchProxy.isSupport(new Object[]{view, params}, this, changeQuickRedirect, false, "db633093e5991870b5522f7138f11dfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, false, "db633093e5991870b5522f7138f11dfe");
            return;
        }
        try {
            if (enableStatusBarImmersion()) {
                // The caller's params go to the content inside the wrapper, while the wrapper
                // itself is set with its own MATCH_PARENT params.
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

    /**
     * Checked by each setContentView overload and again inside createWrapperView; returning false
     * leaves content views unwrapped and skips applyStatusBarImmersion.
     */
    public boolean enableStatusBarImmersion() {
        return true;
    }

    public Drawable getStatusBarBackground() {
        // Returns a new white ColorDrawable on each call; createWrapperView calls it once for each
        // wrapper it builds.
        return (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e886f7a0ccab9e400bd39ce1f4de987f", 4611686018427387904L)) ? (Drawable) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e886f7a0ccab9e400bd39ce1f4de987f") : new ColorDrawable(Color.WHITE);
    }

    /**
     * DARK by default; applyStatusBarImmersion treats every value other than LIGHT as dark.
     */
    public IStatusBarManager.TextColorMode getStatusBarTextMode() {
        return IStatusBarManager.TextColorMode.DARK;
    }

    private View createWrapperView(View contentView, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{contentView, params}, this, changeQuickRedirect, false, "d65ee496eef5374af113fb614a401118", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{contentView, params}, this, changeQuickRedirect, false, "d65ee496eef5374af113fb614a401118");
        }
        // Returns the view unchanged when it is null, already has a parent, or immersion is off;
        // Android lets a view have only one parent, so an attached view cannot go into the
        // container.
        if (contentView != null && contentView.getParent() == null && enableStatusBarImmersion()) {
            // A vertical container filling its parent: the fake status bar comes first, then the
            // content below it.
            LinearLayout container = new LinearLayout(this);
            container.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));
            container.setOrientation(LinearLayout.VERTICAL);

            FakeStatusBar statusBar = new FakeStatusBar(this);
            // Tagged with its own class object, a key that findViewWithTag can match to locate the
            // bar.
            statusBar.setTag(FakeStatusBar.class);
            statusBar.setBackground(getStatusBarBackground());
            container.addView(statusBar);
            ViewGroup.LayoutParams defaultParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // Given params pass to addView as they are; with null, the content fills the container
            // both ways.
            container.addView(contentView, params == null ? defaultParams : params);

            return container;
        }
        return contentView;
    }

    private void applyStatusBarImmersion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e3cefbb1151be8838e53983da0327b8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e3cefbb1151be8838e53983da0327b8e");
            return;
        }
        // Runs after super.setContentView, even when createWrapperView returned the view
        // unwrapped; immersion is applied first and the text mode after it.
        StatusBarHelper.applyImmersion(this);
        if (getStatusBarTextMode() == IStatusBarManager.TextColorMode.LIGHT) {
            StatusBarHelper.setLightTextMode(this);
        } else {
            StatusBarHelper.setDarkTextMode(this);
        }
    }

    @Override
    public Bundle getShotScreenInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8b9b6b1c37b4c5fbc38251a3962aa8ef", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8b9b6b1c37b4c5fbc38251a3962aa8ef");
        }
        // The bundle carries a single entry, pageCid, holding the same id that reportPV uses, or
        // an empty one by default.
        Bundle map = new Bundle();
        map.putString("pageCid", getPageCid());
        return map;
    }

    /**
     * Final, so the flag is always set before finish(); an overridden finish() can read
     * isFinishFromRouter to tell a router finish from any other.
     */
    public final void finishFromRouter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "62876c8ebf5361cb402361461fd8d396", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "62876c8ebf5361cb402361461fd8d396");
            return;
        }
        isFinishFromRouter = true;
        finish();
    }

    /**
     * Null until the first attachComponent; a HashSet, so a component added twice is kept once and
     * retired once.
     */
    private Set<ServiceCardStore> components;

    public void attachComponent(ServiceCardStore component) {
        if (PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect, false, "788bea5b94de9c8cbedf9bd93a30a624", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{component}, this, changeQuickRedirect, false, "788bea5b94de9c8cbedf9bd93a30a624");
            return;
        }
        if (components == null) {
            components = new HashSet<>();
        }
        components.add(component);
    }

    private void onComponentRetire() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e0a66d31a1bd939c6e29ee3e34be7441", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e0a66d31a1bd939c6e29ee3e34be7441");
            return;
        }
        // retire runs on each component, then the set is cleared and dropped; an attach after this
        // starts a new set.
        if (components != null) {
            for (ServiceCardStore component : components) {
                component.retire();
            }
            components.clear();
            components = null;
        }
    }

    /**
     * Reflects the resumed field that onResume sets and onPause clears.
     */
    public boolean resumed() {
        return resumed;
    }

    /** The loading indicator of the screens: the progress dialog. */
    public void showLoading() {
        showProgressDialog();
    }

    /**
     * Dismisses the dialog without dropping it, so the next showLoading reuses the same one.
     */
    public void hideLoading() {
        dismissProgressDialog();
    }

    /** One instance of each view model type per page, shared with the fragments it hosts. */
    private final Map<Class<?>, Object> viewModels = new HashMap<>();

    /**
     * Looks up by the exact Class. On a miss it builds an instance with the no-arg constructor and
     * caches it, so A.class asked twice gives one A, while a subclass of A gets its own entry. An
     * abstract class, or one with no accessible no-arg constructor, ends in
     * IllegalArgumentException with the cause attached. The map is never cleared here, so models
     * last as long as the activity.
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
            viewModels.put(type, viewModel);
        }
        // cast checks that the stored object matches the requested type before returning it.
        return type.cast(viewModel);
    }

    /**
     * Same lookup and cache as getViewModel, for callers that use this name.
     */
    public <T> T obtainViewModel(Class<T> type) {
        return getViewModel(type);
    }

    /** The goods card helpers of the lists that this page's dialogs show; released when the page goes. */
    private final List<GoodsCardHelper> goodsCardHelpers = new ArrayList<>();

    /**
     * A List, not a set, so a helper registered twice is also released twice.
     */
    public void registerGoodsCardHelper(GoodsCardHelper helper) {
        goodsCardHelpers.add(helper);
    }

    private void releaseGoodsCardHelpers() {
        // Called from onDestroy: each helper is released, then the list is emptied while remaining
        // usable for later registrations.
        for (GoodsCardHelper helper : goodsCardHelpers) {
            helper.release();
        }
        goodsCardHelpers.clear();
    }
}
