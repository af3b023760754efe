/*
 * Listens for request codes published on YodaHelper.messageSubject, launches a YodaConfirm
 * verification for each one, and reports the outcome through an optional VerifyCallback. start
 * subscribes, and each emitted code passes through showDialog, which skips it if another
 * verification seems to be on screen. Codes that are not skipped go to startConfirm, which
 * launches the confirmation and closes the optional loading dialog. The status and test-mode flag
 * live in YodaHelper's static methods, so every instance shares them. showDialog sets the flag
 * after a launch; the response listener, focus changes, cancel and release clear it again.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.plugins.YodaPluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.LoggerUtil;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import javax.annotation.Nullable;

import rx.Subscription;

/**
 * 接入Yoda二次验证
 */
public final class YodaVerifier {

    // Robust 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host activity used to launch YodaConfirm; its window focus is read to judge whether a
     * verification window is covering it.
     */
    public FragmentActivity host;
    /**
     * Set by subscribe and null until start is called, which is why unsubscribe checks for null.
     */
    public Subscription subscription;
    @Nullable
    public LoadingProgressDialog dialog;
    /**
     * May stay null. Each listener callback reads it at the moment of the event, so it can be set
     * after start.
     */
    public VerifyCallback callback;

    static {
        com.meituan.android.paladin.b.c(5928138954484097530L);
    }

    public YodaVerifier(FragmentActivity host, @Nullable LoadingProgressDialog dialog) {
        Object[] args = {host, dialog};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15839771)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15839771);
            return;
        }
        this.host = host;
        this.dialog = dialog;
    }

    /**
     * 开始监听
     */
    public void start() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12702369)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12702369);
            return;
        }
        subscribe();
    }

    /**
     * 取消验证，清理资源
     */
    public void cancel() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1463737)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1463737);
            return;
        }
        unsubscribe();
        // Status goes back to ready only when the flag is set, so other statuses are left alone
        // when nothing was launched.
        if (YodaHelper.isTestMode()) {
            YodaHelper.setStatusReady();
            YodaHelper.setTestMode(false);
        }
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * 释放资源
     */
    public void release() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3623529)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3623529);
            return;
        }
        // Performs the same steps as cancel.
        unsubscribe();
        if (YodaHelper.isTestMode()) {
            YodaHelper.setStatusReady();
            YodaHelper.setTestMode(false);
        }
    }

    /**
     * 处理窗口焦点变化
     *
     * @param hasFocus 是否获取焦点
     */

    public void handleFocusChange(boolean hasFocus) {
        Object[] args = {Byte.valueOf((byte) (hasFocus ? 1 : 0))};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2904231)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2904231);
            return;
        }
        // Regaining focus is treated as the verification window having closed, so status and flag
        // are reset; losing focus changes nothing.
        if (hasFocus) {
            YodaHelper.resetStatus();
            YodaHelper.setTestMode(false);
        }
    }

    /**
     * 关闭Loading弹窗
     */
    private void dismissDialog() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9461250)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9461250);
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 判断是否应跳过本次验证弹窗
     *
     * @return 已有验证弹窗在展示时返回 true
     */
    private boolean canShowDialog() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8706927)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8706927);
        }
        // Host focus clears any leftover flag and lets the request through. Without focus, the
        // flag set after the previous launch decides. For example, if a second code arrives while
        // the first verification window holds focus, the host is unfocused and the flag is true,
        // so the second code is skipped.
        if (host != null && host.hasWindowFocus()) {
            YodaHelper.resetStatus();
            YodaHelper.setTestMode(false);
            return false;
        } else {
            return YodaHelper.isTestMode();
        }
    }

    /**
     * 显示验证弹窗
     * @param requestCode 验证请求码
     */
    private void showDialog(String requestCode) {
        Object[] args = {requestCode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3824683)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3824683);
            return;
        }
        if (canShowDialog()) {
            logToLogan("弹窗展示中，后面的暂不弹出");
            return;
        }

        logToLogan(LoggerUtil.format("弹窗已展示 requestCode={0}", requestCode));
        startConfirm(requestCode);
        // Set after launching, so a later code that arrives while the host is unfocused is skipped
        // by canShowDialog.
        YodaHelper.setTestMode(true);
    }

    /**
     * 注册YodaConfirm接口
     * @param requestCode 验证请求码
     */
    private void startConfirm(final String requestCode) {
        Object[] args = {requestCode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 726206)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 726206);
            return;
        }
        try {
            // The environment plugin is reset and YodaHelper's plugin is registered again before
            // every launch, so each confirmation starts from the plugin set up here.
            YodaPluginManager.getInstance().resetEnvPlugin();
            YodaHelper.registerEnvPlugin();

            YodaConfirm.getInstance(host, new YodaResponseListener() {
                @Override
                public void onYodaResponse(String requestCode, String resultMap) {  // 验证通过
                    YodaHelper.setStatusPending();
                    YodaHelper.setTestMode(false);
                    if (callback != null) {
                        callback.onSuccess(requestCode);
                    }
                    logToLogan(LoggerUtil.format("验证成功，requestCode={0}, responseCode={1}", requestCode, resultMap));
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {  // 验证出错
                    boolean dialogVisible = dialog != null && dialog.isShowing();
                    boolean hasFocus = host.hasWindowFocus();
                    // The finished status records whether the loading dialog is still visible or
                    // the host has focus at the moment of the error; the flag is not cleared here.
                    YodaHelper.setStatusFinished(dialogVisible || hasFocus);
                    if (callback != null) {
                        callback.onError(requestCode);
                    }
                    logToCat(LoggerUtil.format("Yoda验证错误，requestCode={0}，error={1}", requestCode, error));
                }

                @Override
                public void onCancel(String requestCode) {
                    YodaHelper.setStatusReady();
                    YodaHelper.setTestMode(false);
                    if (callback != null) {
                        callback.onCancel(requestCode);
                    }
                    logToLogan(LoggerUtil.format("验证取消，requestCode={0}", requestCode));
                }
            }).startConfirm(requestCode);
            // The loading dialog is closed only after startConfirm returns normally. If anything
            // above throws, the catch runs instead and the dialog stays as it was.
            dismissDialog();
        } catch (Throwable e) {
            YodaHelper.setTestMode(false);
            logError(e, "注册YodaResponseListener失败");
        }
    }

    /**
     * 取消订阅
     */
    private void unsubscribe() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3857857)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3857857);
            return;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 订阅Yoda验证请求
     */
    private void subscribe() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10851681)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10851681);
            return;
        }
        // Each emitted request code goes to showDialog. Under the Rx contract an error ends the
        // stream, so after logVerifyError no more codes arrive until start subscribes again.
        subscription = YodaHelper.messageSubject.asObservable().subscribe(RxSubscribers.onNextAndError(requestCode -> {
            YodaVerifier.this.showDialog(requestCode);
        }, e -> {
            logVerifyError(e);
        }));
    }

    /**
     * Yoda二次验证出错
     * @param e 异常
     */
    private static void logVerifyError(Throwable e) {
        Object[] args = {e};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7059826)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7059826);
            return;
        }
        logError(e, "Yoda验证异常");
        // Status and flag are reset so that a later subscription does not find a stale flag and
        // skip its requests.
        YodaHelper.resetStatus();
        YodaHelper.setTestMode(false);
    }

    /**
     * 写入Logan日志
     *
     * @param msg 日志信息
     */
    private static void logToLogan(String msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5832989)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5832989);
            return;
        }
        // Empty or null messages are dropped with a debug note, and no empty info entry is
        // written.
        if (TextUtils.isEmpty(msg)) {
            LogUtils2.logDebug("Yoda=> codeLogToLogan 失败 - msg 为空");
            return;
        }
        LogUtils2.logInfo("Yoda=> Yoda验证弹窗:{0}", msg);
    }

    /**
     * 写入错误日志
     *
     * @param msg 日志信息
     */
    private static void logToCat(String msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12321696)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12321696);
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            LogUtils2.logDebug("Yoda=> logToCat 失败 - msg 为空");
            return;
        }
        LogUtils2.logError("Yoda=> Yoda验证弹窗:{0}", msg);
    }

    /**
     * 记录异常日志
     * @param e 异常
     * @param msg 异常信息
     */
    private static void logError(Throwable e, String msg) {
        Object[] args = {e, msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11133031)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11133031);
            return;
        }
        // Without a throwable, the message is still written as an error line through logToCat.
        if (e == null) {
            LogUtils2.logDebug("Yoda=> logToCat 失败 - Exception 为空");
            logToCat(msg);
            return;
        }
        LogUtils2.logErrorWithThrowable(e, "Yoda=> Yoda验证弹窗:{0}", msg);
    }

    /**
     * Every method receives the request code Yoda reported. onError gets no error detail, which is
     * only logged.
     */
    public interface VerifyCallback {

        void onSuccess(String requestCode);

        void onError(String requestCode);

        void onCancel(String requestCode);
    }

}
