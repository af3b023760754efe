/*
 * Exposes a React Native method that, on the main thread, either starts WeChat account binding
 * through the EPassport BindWxPresenter or, when the account is already bound, shows a dialog
 * urging the user to follow the mall's WeChat account. The module itself is the presenter's
 * BindWxView, so the presenter reports loading, success and errors back through the overridden
 * view methods, which show toasts and a loading dialog on the current activity. The fields
 * notBound, followed and doActionCallback carry the request from doAction to showBindSuccess,
 * which invokes the JavaScript callback and then offers the follow dialog if the user had not
 * followed. A host lifecycle listener forwards resume, pause and destroy to the presenter once it
 * exists.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.epassport.thirdparty.bindwx.BindWxPresenter;
import com.meituan.epassport.thirdparty.bindwx.BindWxView;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.ToastMaker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.util.AppInstallChecker;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.LoadingDialog;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.pay.ui.FollowWXDialog;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import javax.annotation.Nonnull;

public class WxBindMRNModule extends ReactContextBaseJavaModule implements BindWxView {
    /**
     * Each method below first asks PatchProxy whether this static redirect takes over the call;
     * when it does, the arguments are boxed into an Object array and dispatched there, and the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main looper because React methods are called off the UI thread, while dialogs,
     * toasts and the presenter are driven from it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily on the first bind attempt and reused afterwards, so the lifecycle callbacks
     * do nothing until then.
     */
    public BindWxPresenter bindWXPresenter;
    /**
     * True when the latest doAction request had isBind equal to 0; cleared by showBindSuccess.
     */
    public boolean notBound;
    /**
     * True when isFollow was non-zero; when false, a successful bind goes on to show the follow
     * dialog.
     */
    public boolean followed;
    /**
     * Held from doAction until showBindSuccess, invoked there at most once and then nulled.
     */
    public Callback doActionCallback;
    /**
     * Built on the activity that is current at the first showLoading and reused by later calls.
     */
    public LoadingDialog progressDialog;

    public WxBindMRNModule(@Nonnull final ReactApplicationContext reactContext) {
        super(reactContext);
        // The listener stays registered for the whole module lifetime and removes itself when the
        // host is destroyed.
        reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                if (bindWXPresenter != null) {
                    // Each time the host resumes, for example when the user comes back from the
                    // WeChat app, the presenter is asked to handle a received auth code.
                    bindWXPresenter.onAuthCodeReceived();
                }
            }

            @Override
            public void onHostPause() {
                if (bindWXPresenter != null) {
                    bindWXPresenter.onPause();
                }
            }

            @Override
            public void onHostDestroy() {
                // Unregisters before tearing down the presenter so no later host events reach a
                // destroyed presenter.
                reactContext.removeLifecycleEventListener(this);
                if (bindWXPresenter != null) {
                    bindWXPresenter.onDestroy();
                }
            }
        });
    }

    /**
     * Entry point for JavaScript: isBind 0 means not yet bound, any other value bound; isFollow 0
     * means not followed. The work is posted to the UI thread and the method returns at once.
     */
    @ReactMethod
    public void doAction(int isBind, int isFollow, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(isBind), new Integer(isFollow), callback}, this, changeQuickRedirect, false, "b85a36706d67d85bf15d1b4f65287fbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(isBind), new Integer(isFollow), callback}, this, changeQuickRedirect, false, "b85a36706d67d85bf15d1b4f65287fbe");
            return;
        }
        try {
            LogUtils.log("FlowCheckTag:WxBindMRNModule-doAction", new Object[0]);
            // Posting defers handleDoAction, so exceptions thrown inside it are not caught by this
            // try; only failures in logging or posting are.
            uiHandler.post(() -> handleDoAction(isBind, isFollow, callback));
        } catch (Throwable throwable) {
            LogUtils.log("[WxBindMRNModule]-doAction: {0}", throwable);
        }
    }

    private void handleDoAction(int isBind, int isFollow, Callback doActionCallback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(isBind), new Integer(isFollow), doActionCallback}, this, changeQuickRedirect, false, "55bca529bafe9dc244422677db762cf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(isBind), new Integer(isFollow), doActionCallback}, this, changeQuickRedirect, false, "55bca529bafe9dc244422677db762cf4");
            return;
        }
        // Example: doAction(0, 1, cb) sets notBound true and followed true, so binding starts and
        // no follow dialog comes after a successful bind; doAction(1, 0, cb) goes straight to the
        // follow dialog, and cb is stored but not invoked on that path.
        notBound = isBind == 0;
        followed = isFollow != 0;
        // Overwrites any earlier callback, so only the latest request's callback can be invoked.
        this.doActionCallback = doActionCallback;
        if (notBound) {
            bindWX();
        } else {
            showFollowDialog();
        }
    }

    private void bindWX() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8797cc13831dcabd62c281ba8be9968", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8797cc13831dcabd62c281ba8be9968");
            return;
        }
        // Without a current activity there is nowhere to show UI, so the request is dropped apart
        // from the log.
        if (getCurrentActivity() == null) {
            LogUtils.log("WxBindMRNModule bindWX error getCurrentActivity is null", new Object[0]);
            return;
        }
        // WeChat must be installed for authorization; otherwise a toast is shown and the presenter
        // is not created.
        if (AppInstallChecker.isWeixinInstalled(AppModule.getContext())) {
            if (bindWXPresenter == null) {
                bindWXPresenter = new BindWxPresenter(this);
            }
            // Authorizes with the current EPassport token; results come back through
            // showBindSuccess, showBindError or showAuthFailed.
            bindWXPresenter.authorizeDefault(EPassportSdkManager.getToken());
        } else {
            ToastMaker.makeText(getCurrentActivity(), getCurrentActivity().getResources().getString(R.string.have_not_install_wx), ToastMaker.Duration.SHORT).show();
        }
    }

    private void showFollowDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "730f8b248a92975fb41c5aa8304f54b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "730f8b248a92975fb41c5aa8304f54b7");
            return;
        }
        if (getCurrentActivity() == null) {
            LogUtils.log("WxBindMRNModule showFollowDialog error getCurrentActivity is null", new Object[0]);
            return;
        }
        FollowWXDialog dialog = new FollowWXDialog(getCurrentActivity());
        // Following opens WeChat after copying the account name; giving up leads to a second
        // confirmation dialog rather than ending the flow.
        dialog.setOnFollowListener(this::openWXWithAppName);
        dialog.setOnGiveUpListener(this::showTwiceConfirmDialog);
        dialog.show();
        // Reports a view event for the follow dialog on the pay-success page.
        ReportHelper.reportView(this, "b_kuailv_vk2w0ot4_mv", "page_pay_success", null);
    }

    private void openWXWithAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dd6d5741b8b818b3e64b4ace862065a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dd6d5741b8b818b3e64b4ace862065a");
            return;
        }
        if (getCurrentActivity() == null) {
            LogUtils.log("WxBindMRNModule openWXWithAppName getCurrentActivity is null", new Object[0]);
            return;
        }
        // The name is copied first so it is on the clipboard by the time WeChat opens.
        copyWXMallAppName();
        // The app id comes from ThirdPartyConfig for the application context; false turns off
        // signature checking in createWXAPI.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getCurrentActivity(), ThirdPartyConfig.getWXAppId(getCurrentActivity().getApplicationContext()), false);
        iwxapi.openWXApp();
    }

    private void showTwiceConfirmDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "169297960b9b52d7327e0ff057c5b782", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "169297960b9b52d7327e0ff057c5b782");
            return;
        }
        if (getCurrentActivity() == null) {
            LogUtils.log("WxBindMRNModule showTwiceConfirmDialog error getCurrentActivity is null", new Object[0]);
            return;
        }
        // Cancelable, so closing it by back press reports nothing; each of the two buttons reports
        // its own click.
        new PeacockDialog.Builder(getCurrentActivity())
                .setTitle("再不考虑下么")
                .setCancelable(true)
                .setMessage((CharSequence) String.format("就差最后一步了，操作极其简单：%1s· 点击复制公众号名称 %2s· 打开微信搜索去关注", System.lineSeparator(), System.lineSeparator()))
                .setNegativeButton("放弃关注", this::onGiveUpFollowClicked)
                .setPositiveButton("去关注", this::onUnfollowClicked)
                .create()
                .show();
        // Reports a view event for the confirmation dialog on the same page.
        ReportHelper.reportView(this, "b_kuailv_21t3utjj_mv", "page_pay_success", null);
    }

    /**
     * 放弃关注
     */
    private void onGiveUpFollowClicked(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "c1d26ea05d205beb730b290be29da0cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "c1d26ea05d205beb730b290be29da0cf");
            return;
        }
        // Reports the click before dismissing; nothing else happens, so the flow stops here.
        ReportHelper.reportClick(this, "kuailv_1ccmraw2", "page_pay_success", null);
        dialog.dismiss();
    }

    /**
     * 去关注
     */
    private void onUnfollowClicked(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "2ee225435e6e54498882630be1c0f45d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "2ee225435e6e54498882630be1c0f45d");
            return;
        }
        // Dismisses first so the dialog is gone before WeChat comes to the front, then takes the
        // same path as the follow button.
        dialog.dismiss();
        openWXWithAppName();
        ReportHelper.reportClick(this, "kuailv_lbhj59ti", "page_pay_success", null);
    }

    private void copyWXMallAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3a3a9790bcce971e9eec3be1b9d676e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3a3a9790bcce971e9eec3be1b9d676e");
            return;
        }
        if (getCurrentActivity() == null) {
            LogUtils.log("WxBindMRNModule copyWXMallAppName getCurrentActivity is null", new Object[0]);
            return;
        }
        // Copies the app name string together with the fixed key string; onCopyNameSuccess is
        // passed as the callback.
        AppUtils2.copyToClipboard(getCurrentActivity(),
                getCurrentActivity().getString(R.string.wx_mall_app_name),
                "kl-ec203cf275df1d50", this::onCopyNameSuccess);
    }

    private void onCopyNameSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c147b1683e0d62175b2534023a23e14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c147b1683e0d62175b2534023a23e14");
            return;
        }
        // Confirms the copy with a short toast on the current activity.
        ToastMaker.makeText(getCurrentActivity(), getCurrentActivity().getResources().getString(R.string.copy_wx_name_success), ToastMaker.Duration.SHORT).show();
    }

    @Override
    @SuppressLint("TypeForceCastDetector")
    public void showBindError(Throwable throwable) {
        LogUtils.info("WxBindMRNModule onWXBindFail");
        // Shows the already-bound toast only when the throwable is an EPassportException with code
        // 1204 and its message equals this exact text; any other throwable, code or message falls
        // through to the generic failure toast. For example, code 1204 with a different message
        // still yields the generic toast showing that message.
        Optional.ofNullable(throwable)
                .select(EPassportException.class)
                .filter(WxBindMRNModule::isAlreadyBoundError)
                .map(WxBindMRNModule::getBindErrorMessage)
                .filter("微信已绑定账号"::equals)
                .ifPresentOrElse(this::showAlreadyBoundToast,
                        () -> showBindFailToast(throwable));
    }

    private static boolean isAlreadyBoundError(EPassportException error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, true, "1d297c5ff41cee28e2bc981af87ef49d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, true, "1d297c5ff41cee28e2bc981af87ef49d");
        }
        // Compares the public code field; used only as the first filter in showBindError.
        return error.code == 1204;
    }

    /**
     * Extracts the message so the next filter in showBindError can compare it to the expected
     * text.
     */
    private static String getBindErrorMessage(EPassportException error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, true, "c204dd1d2d3214bbfa8750996371074f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, true, "c204dd1d2d3214bbfa8750996371074f");
        }
        return error.message;
    }

    private void showAlreadyBoundToast(String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, false, "f53e61ee995c12df6dbb9f4a37e3f102", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, false, "f53e61ee995c12df6dbb9f4a37e3f102");
            return;
        }
        if (getCurrentActivity() == null) {
            LogUtils.log("WxBindMRNModule onWXBindFail already bind error getCurrentActivity is null", new Object[0]);
            return;
        }
        // Shows fixed text instead of the received message.
        ToastMaker.makeText(getCurrentActivity(), "此微信已绑定其他账号 无法再绑定", ToastMaker.Duration.SHORT).show();
    }

    private void showBindFailToast(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "8bae9c3c17da5975948af17cb957e9a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "8bae9c3c17da5975948af17cb957e9a7");
            return;
        }
        if (getCurrentActivity() == null) {
            LogUtils.log("WxBindMRNModule onWXBindFail error getCurrentActivity is null", new Object[0]);
            return;
        }
        // For an EPassportException the message field is shown, otherwise getMessage().
        ToastMaker.makeText(getCurrentActivity(), String.format("绑定失败： %s",
                throwable instanceof EPassportException ? ((EPassportException) throwable).message : throwable.getMessage()),
                ToastMaker.Duration.SHORT).show();

    }

    @Override
    public void showBindSuccess() {
        LogUtils.info("WxBindMRNModule onWXBindSuccess");
        // Marks the account bound before the callback runs.
        notBound = false;
        if (doActionCallback != null) {
            // Invoked with no arguments and then nulled, because a React Native callback may be
            // invoked only once.
            doActionCallback.invoke();
            doActionCallback = null;
        }
        // Only users who had not followed see the follow dialog after binding.
        if (!followed) {
            showFollowDialog();
        }
    }

    @Override
    public void showAuthFailed() {
        // Auth failure is only logged; no toast appears and the stored callback stays pending.
        LogUtils.info("WxBindMRNModule onWXGetCodeFailed");
    }

    @Override
    public void setWxAvailable(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "66469f5cdd2211ad5975eebdc7f4f52b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "66469f5cdd2211ad5975eebdc7f4f52b");
            return;
        }
        // Visibility is only logged; this module shows no WeChat icon.
        LogUtils.info("WxBindMRNModule onWXIconVisible");
    }

    @Override
    public FragmentActivity getHostActivity() {
        // Returns null when there is no activity or it is not a FragmentActivity, and that null is
        // what the presenter receives.
        if (getCurrentActivity() instanceof FragmentActivity) {
            return (FragmentActivity) getCurrentActivity();
        }
        LogUtils.log("WxBindMRNModule getFragmentActivity error getCurrentActivity not instanceof FragmentActivity", new Object[0]);
        return null;
    }

    @Override
    public void showLoading() {
        if (getCurrentActivity() == null) {
            LogUtils.log("WxBindMRNModule showLoading error getCurrentActivity is null", new Object[0]);
            return;
        }
        LogUtils.info("WxBindMRNModule showLoading");
        // The dialog keeps the activity it was first built on, even if a later showLoading finds a
        // different current activity.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getCurrentActivity());
        }
        // Stops repeated showLoading calls from showing the dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        LogUtils.info("WxBindMRNModule hideLoading");
        // Dismisses but keeps the instance for reuse; before the first showLoading this does
        // nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Nonnull
    @Override
    public String getName() {
        // Name under which JavaScript finds this module; it must match the name used on the
        // JavaScript side.
        return "WxBindMRNModule";
    }
}
