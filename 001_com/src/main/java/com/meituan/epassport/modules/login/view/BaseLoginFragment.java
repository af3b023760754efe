/*
 * Base for deprecated login screens. It routes login outcomes to the callback held in
 * AccountGlobal.INSTANCE, and shows a retry toast when no callback is registered. Success and
 * failure are forwarded at once. The weak-password path takes two steps: startChangePassword
 * stores loginMode and opens ChangePwdActivity with request code 1000. onActivityResult then reads
 * that stored mode to decide who completes the login, using the user loaded from AccountStorage.
 * Each method except the listener setter first offers its call to a PatchProxy patch.
 */
package com.meituan.epassport.modules.login.view;

import android.app.Activity;
import android.content.Intent;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.dialog.FindAccountChoiceDialog;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.reset.password.ChangePwdActivity;
import com.meituan.epassport.network.errorhanding.BizExceptionHandler;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 登录页面的基类
 */
@Deprecated
public class BaseLoginFragment extends BaseFragment {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held for subclasses; this class only stores it.
     */
    protected EPassportSDK.LoginBtnClickListener loginBtnClickListener;
    /**
     * Written by startChangePassword and read in onActivityResult: 0 hands the login to the global
     * callback, while 1 and 2 hand it to the plugin callbacks.
     */
    private int loginMode = 0;

    public BaseLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c192694e216e45b7352980c962411f62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c192694e216e45b7352980c962411f62");
        }
    }

    /**
     * 设置登录按钮的监听
     */
    public void setLoginBtnClickListener(EPassportSDK.LoginBtnClickListener loginBtnClickListener) {
        this.loginBtnClickListener = loginBtnClickListener;
    }

    /**
     * 登录成功后的处理方法
     *
     * @param user 登录用户信息
     */
    public void handleLoginSuccess(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, quickRedirect, false, "733780b522e80160b498dfbe061f3828", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, quickRedirect, false, "733780b522e80160b498dfbe061f3828");
            return;
        }

        // The callback is read at call time rather than cached, so whatever is registered at that
        // moment is used.
        EPassportSDK.ILoginCallback callback = AccountGlobal.INSTANCE.getLoginCallback();
        if (callback != null) {
            callback.onLoginSuccess(getActivity(), user);
        } else {
            ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.epassport_login_failure_retry));
        }
    }

    /**
     * 登录失败的回调
     *
     * @param throwable 异常信息
     */
    public void handleLoginFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "183409a98169f42f78381dcf99d276db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "183409a98169f42f78381dcf99d276db");
            return;
        }

        EPassportSDK.ILoginCallback callback = AccountGlobal.INSTANCE.getLoginCallback();
        if (callback != null) {
            // The throwable passes through BizExceptionHandler.handleException before it reaches
            // the callback.
            callback.onLoginFailure(getActivity(), BizExceptionHandler.handleException(throwable));
        } else {
            ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.epassport_login_failure_retry));
        }
    }

    /**
     * 打开弱密码修改页面
     *
     * @param loginMode 决定修改密码后的登录回调
     */
    public void startChangePassword(int loginMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(loginMode)}, this, quickRedirect, false, "cbfa6ad8d7099bb8770522c907c0d22a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(loginMode)}, this, quickRedirect, false, "cbfa6ad8d7099bb8770522c907c0d22a");
            return;
        }

        this.loginMode = loginMode;
        Intent intent = new Intent(getContext(), ChangePwdActivity.class);
        // The boolean extra from_weak_pw is set for ChangePwdActivity to read. Request code 1000
        // must match the check in onActivityResult.
        intent.putExtra("from_weak_pw", true);
        startActivityForResult(intent, 1000);
    }

    /**
     * 展示找回账号找回密码dialog
     */
    public void showFindAccountDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d240c9d78949bc1e6694837b8fb68821", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d240c9d78949bc1e6694837b8fb68821");
            return;
        }
        // Uses getFragmentManager, the manager hosting this fragment, not its child manager.
        FindAccountChoiceDialog.show2(getFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, "d696c81e1fe9759914a906a8cb6478c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, "d696c81e1fe9759914a906a8cb6478c3");
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when data is non-null, the request code is 1000 and the result is RESULT_OK. A
        // cancelled change, or a result with no Intent, does nothing, and any loginMode other than
        // 0, 1 or 2 falls through.
        if (data != null && 1000 == requestCode && Activity.RESULT_OK == resultCode) {
            if (loginMode == 0) {
                //由外面处理登录逻辑
                AccountStorage.setPasswordStatus(getContext(), 0);
                EPassportSDK.ILoginCallback callback = AccountGlobal.INSTANCE.getLoginCallback();
                if (callback != null) {
                    callback.onLoginSuccess(getActivity(), AccountStorage.getUser(getContext()));
                } else {
                    ToastUtils.showToast(getActivity(), ResourceUtils.getString(R.string.epassport_login_failure_retry));
                }
            } else if (loginMode == 1) { //走业务方的method进行登录
                // Precondition: EpassportPlugins must hold a mode-one callback when loginMode is
                // 1, and a mode-two callback when it is 2.
                EpassportPlugins.getInstance().getLoginModeOneCallback().login(getActivity(), AccountStorage.getUser(getContext()));
            } else if (loginMode == 2) { //走业务方的method进行登录
                EpassportPlugins.getInstance().getLoginModeTwoCallback().login(getActivity(), AccountStorage.getUser(getContext()));
            }
        }
    }
}
