/*
 * Takes the Uri from the launching Intent, resolves and normalizes it, then sends it to one main
 * destination and closes itself. onCreate runs an ordered chain of checks, and the first that
 * matches wins: MRN host, finish action, starting home, the message owner check, account pages,
 * goods detail, fixed page paths, UriLifecycleHelper interception, appId and targetPath, and
 * finally RouterManager.jumpByUrl with fallbackJump as its failure path. Nearly every branch calls
 * finish() at once. When UriLifecycleHelper intercepts, the activity stays open, passes lifecycle
 * events to the helper and waits for an Integer result. The uri field is shared state, read by the
 * no-argument path checks, so onCreate must set it before they run.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.meituan.epassport.manage.EpassportManageModule;
import com.rentenia.android.rxsupport.architecture.RxLifecycleSupport;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.epassport.manage.plugins.CallbackRegistry;
import com.meituan.epassport.manage.plugins.callbacks.StartCallback;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.LoadingProgressDialog;
import com.priratia.xgfe.android.kmall.component.router.RouterManager;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.helper.GoodsDetailHelper;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.login.BindPhoneManager;
import com.priratia.xgfe.android.kmall.login.viewmodel.LogoutViewModel;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.logout.LogoutCallback;
import com.priratia.xgfe.android.kmall.logout.LogoutHelper;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.OpenLinkChecker;

public class RouterAgentActivity extends RxLifecycleSupport implements UriLifecycleHelper.LoadingCallback {

    /**
     * Set once in onCreate after resolution and home normalization; null means routing stopped
     * right away.
     */
    public Uri uri;
    public LoadingProgressDialog loadingDialog;
    public UriLifecycleHelper uriLifecycleHelper;
    public UserManager userManager;
    /**
     * Starts as true and is replaced from the intent extra only just before jumpByUrl, which is
     * the only branch that can reach fallbackJump.
     */
    public boolean showErrorDialog = true;

    /**
     * Rewrites any path starting with /mall/page/home to exactly that path and appends an index
     * query parameter for the tab. For example, /mall/page/home/shopTab?x=1 becomes
     * /mall/page/home?x=1&index=2, while the bare home path or an unknown suffix gets index 0.
     * Null stays null; empty or other paths come back unchanged.
     */
    @Nullable
    private Uri normalizeHomeUri(@Nullable Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path) || !path.startsWith("/mall/page/home")) {
            return uri;
        }
        // buildUpon keeps the scheme, host and query; appendQueryParameter adds an index even if
        // the query already has one, rather than replacing it.
        Uri.Builder uriBuilder = uri.buildUpon().path("/mall/page/home");
        if(path.startsWith("/mall/page/home" + "/mainTab")) {
            uriBuilder.appendQueryParameter("index", String.valueOf(0));
        } else if(path.startsWith("/mall/page/home" + "/categoryTab")) {
            uriBuilder.appendQueryParameter("index", String.valueOf(1));
        } else if(path.startsWith("/mall/page/home" + "/shopTab")) {
            uriBuilder.appendQueryParameter("index", String.valueOf(2));
        } else if(path.startsWith("/mall/page/home" + "/orderListTab")) {
            uriBuilder.appendQueryParameter("index", String.valueOf(3));
        } else if(path.startsWith("/mall/page/home" + "/profileTab")) {
            uriBuilder.appendQueryParameter("index", String.valueOf(4));
        } else {
            uriBuilder.appendQueryParameter("index", String.valueOf(0));
        }
        return uriBuilder.build();
    }

    // 检测是否需要走finish action的逻辑
    private boolean isFinishActionUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        // Matched by path prefix only; onCreate tests it before starting home, so a finish action
        // never launches home.
        return !TextUtils.isEmpty(path) && path.startsWith("/action/finish");
    }

    private boolean isForgetPasswordPage() {
        if(uri == null) {
            return false;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("/mall/page/forgetPassword");
    }

    private boolean isHomePage(Uri uri) {
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("/mall/page/home");
    }

    private boolean isMrnUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        // The host is compared without regard to case; a null or empty host is never treated as
        // MRN.
        return !TextUtils.isEmpty(host) && host.equalsIgnoreCase("mrn.mall.example");
    }

    private boolean hasAppIdAndTarget(Uri uri) {
        if (uri == null) {
            return false;
        }
        // Both parameters must be non-empty; if either is missing, the uri goes on to generic
        // routing in jumpByUrl.
        String appId = uri.getQueryParameter("appId");
        String target = uri.getQueryParameter("targetPath");
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(target);
    }

    private boolean isEditPasswordPage() {
        if(uri == null) {
            return false;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("/mall/page/editPassword");
    }

    private boolean isEditPhoneNumberPage() {
        if(uri == null) {
            return false;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("/mall/page/editPhoneNumber");
    }
    /**
     * Shared prefix test over the uri field, used by isOftenBuyPage, isSettingPage and
     * isDownloadSharePage.
     */
    private boolean matchesPagePath(String pathPrefix) {
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        return !TextUtils.isEmpty(path) && path.startsWith(pathPrefix);
    }
    /**
     * Checks only uris that carry a non-empty msgId. Such a uri passes when no current user id is
     * known or when its userId matches the current one. For example, msgId=5&userId=A while the
     * user id is B fails, and onCreate closes the activity.
     */
    private boolean isMessageUserValid(@NonNull Uri uri) {
        String msgId = uri.getQueryParameter("msgId");
        String userId = uri.getQueryParameter("userId");
        if(!TextUtils.isEmpty(msgId)) {
            return TextUtils.isEmpty(userManager.getUserId()) || ObjectUtils.objectsEqual(userId, userManager.getUserId());
        }
        return true;
    }

    /**
     * Result handler for the intercepted flow: a null code or -2 closes the activity; any other
     * code leaves it open.
     */
    private void onUserResult(Integer code) {
        if (code == null || code == -2) {
            finish();
        }
    }

    /**
     * Positive-button handler of the unbind-success dialog: dismisses it, then closes the
     * activity.
     */
    private void onConfirmDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }

    private void logRouterFailure() {
        LogUtils2.logError("XGRouter failed: {0}", null == uri ? "uri = null" : "unknown uri " + uri.toString());
    }

    /**
     * Passed to jumpByUrl as the failure callback. When showErrorDialog is set, it logs the
     * failure and opens RouterErrorActivity; otherwise it only logs at info level.
     */
    private void fallbackJump() {
        if (showErrorDialog) {
            logRouterFailure();
            RouterErrorActivity.start(this);
            LogUtils2.logError("XGRouterHelps jumpByUrl error : {0}", uri != null ? uri.toString() : "uri is null");
        } else {
            LogUtils2.logInfo("XGRouterHelps jumpByUrl error : {0}", uri != null ? uri.toString() : "uri is null");
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily and reused, and the isShowing check keeps repeated calls
        // from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that no closing animation plays for this activity.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = UserManager.getInstance();
        if( getIntent() != null && getIntent().getData() != null) {
            // Run on the raw intent data, before it is resolved or normalized.
            OpenLinkChecker.checkOpenLink("RouterAgentActivity", "", getIntent().getData().toString());
        }
        // A null at any step (no intent, no data, resolveUri returning null) leaves uri null.
        uri = Optional.ofNullable(getIntent()).map(Intent::getData).map(RouterAgentActivity::routeUri).map(this::normalizeHomeUri).orElse(null);

        if (null == uri) {
            logRouterFailure();
            finish();
            return;
        }

        if (isMrnUri(uri)) {
            LogUtils2.logError("RouterAgentActivity isMrnRouter");
            Router.getInstance().openMrnPage(this, uri.toString());
            finish();
            return;
        }

        if (isFinishActionUri(uri)) {
            RouterManager.getInstance().handleFinishAction(uri);
            finish();
            return;
        }

        boolean skipHomePage = false;
        // getBooleanQueryParameter throws on a non-hierarchical uri; the catch keeps skipHomePage
        // false in that case.
        try {
            skipHomePage = uri.getBooleanQueryParameter("skipHome", false);
        } catch (Exception ignore) {
        }
        boolean isHomePageStart = MainMSCActivity.activityHolder.isActivityAlive();
        // Home is launched first only when it is not alive, the target is not home itself and
        // skipHome is not true.
        if (!skipHomePage && !isHomePage(uri) && !isHomePageStart) {
            LogUtils2.getCompositeLogger().log(
                    Logger2.LogLevel.E,
                    "启动路由时发现首页未启动，先启动首页。URI:{0}",
                    uri.toString()
            );
            Router.getInstance().navigate(0, null, this);
        }

        // This check runs after the home launch above, so home may already be started when a
        // failing message uri closes the activity.
        if (!isMessageUserValid(uri)) {
            logRouterFailure();
            finish();
            return;
        }

        // The password and phone-number pages need a signed-in user; a signed-out user is sent to
        // login instead, and the activity closes either way.
        if (isEditPasswordPage()) {
            if (!UserManager.getInstance().isLogin()) {
                Router.getInstance().toLogin(this);
            } else {
                EpassportManageModule.startModifyPassword(this);
            }
            finish();
            return;
        }

        if(isForgetPasswordPage()) {
            if (!UserManager.getInstance().isLogin()) {
                Router.getInstance().toLogin(this);
            } else {
                final LogoutViewModel logoutViewModel = LogoutHelper.createLogoutViewModel(this, new LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils2.logError("重置密码后，登出成功");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        LogUtils2.logError(errorMessage);
                    }
                });
                // Registered before startResetPassword so that, when the reset flow calls onStart,
                // the user is logged out through the view model made above.
                CallbackRegistry.setStartCallback(new StartCallback() {
                    @Override
                    public boolean onStart(FragmentActivity activity) {
                        LogUtils2.logInfo("重置密码成功");
                        LogUtils2.logError("SettingActivity onResetPasswordSuccess");
                        LogoutHelper.logout(logoutViewModel);
                        return true;
                    }
                });
                EpassportManageModule.startResetPassword(this, 2);

            }
            finish();
            return;
        }


        if (isEditPhoneNumberPage()) {
            if (!UserManager.getInstance().isLogin()) {
                Router.getInstance().toLogin(this);
            } else {
                BindPhoneManager.getInstance().bindPhone(this);
            }
            finish();
            return;
        }


        // Returns true when it has handled the uri itself.
        if (GoodsDetailHelper.openGoodsDetailFromUri(this, uri)) {
            finish();
            return;
        }

        if (isOftenBuyPage()) {
            String entranceFrom = uri.getQueryParameter("entranceFrom");
            Router.getInstance().open(this, MMPUrlBuilder.oftenBuyUrl(entranceFrom));
            finish();
            return;
        }

        // 处理 /mall/page/my/setting -> 系统设置界面
        if (isSettingPage()) {
            XGRouterHelps.getInstance().route2Setting(this);
            finish();
            return;
        }

        // 处理 /mall/page/downloadShare -> 分享
        if (isDownloadSharePage()) {
            Router.getInstance().openShare(this);
            finish();
            return;
        }

        // Kept in a field so onPause, onResume and onDestroy can pass events on to it.
        uriLifecycleHelper = new UriLifecycleHelper(this, uri);
        if (uriLifecycleHelper.intercept()) {
            // 由 helper 接管，等待结果再决定是否关闭页面
            IntegerRelayHolder.INSTANCE.asObservable()
                    .compose(bindToMainLifecycle())
                    .subscribe(RxSubscribers.onNextOnly(this::onUserResult));
            return;
        }

        if (hasAppIdAndTarget(uri)) {
            // Swaps only the path for /msc, keeping host and query, and opens the result as a URL
            // string.
            RouterManager.getInstance().openUrl(uri.buildUpon().path("/msc").build().toString(), this);
            finish();
            return;
        }

        // Defaults to true when the intent is null or lacks the extra.
        showErrorDialog = Optional.ofNullable(getIntent()).map(RouterAgentActivity::shouldShowErrorDialog).orElse(true);

        // 其他跳转交给路由管理器处理，如果无法处理则执行 fallbackJump 方法。
        RouterManager.getInstance().jumpByUrl(uri, this, this::fallbackJump);
        // Called right after jumpByUrl returns.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is null when onCreate returned before creating it, so the Optional skips the
        // call.
        Optional.ofNullable(uriLifecycleHelper).ifPresent(UriLifecycleHelper::onDestroy);
    }

    @Override
    public void onPause() {
        super.onPause();
        Optional.ofNullable(uriLifecycleHelper).ifPresent(UriLifecycleHelper::onPause);
    }

    @Override
    public void onResume() {
        super.onResume();
        Optional.ofNullable(uriLifecycleHelper).ifPresent(UriLifecycleHelper::onResume);
    }

    /**
     * Closes the loading dialog before showing the result dialog, which can also be dismissed by
     * tapping outside.
     */
    @Override
    public void showUnbindSuccess() {
        hideLoading();
        new KLDialogWrapper.Builder2(this)
                .setTitle(getString(R.string.unbind_wx_success_title))
                .setMessage(getString(R.string.unbind_wx_success_msg))
                .setPositiveButton(getString(R.string.know), this::onConfirmDialog)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
                .showSafely();
    }

    private boolean isOftenBuyPage() {
        return matchesPagePath("/mall/page/oftenBuy");
    }

    private boolean isSettingPage() {
        return matchesPagePath("/mall/page/my/setting");
    }

    private boolean isDownloadSharePage() {
        return matchesPagePath("/mall/page/downloadShare");
    }

    /**
     * Static so it can serve as a method reference in the Optional chain of onCreate.
     */
    private static Uri routeUri(Uri uri) {
        return Router.getInstance().resolveUri(uri, true);
    }

    /**
     * Returns a boxed Boolean to fit Optional.map.
     */
    private static Boolean shouldShowErrorDialog(Intent intent) {
        return intent.getBooleanExtra("is_show_router_error_dialog", true);
    }
}
