/*
 * Signs in the recommended user by password. login does nothing unless there is a view, a
 * recommended user and PasswordLoginParams. It turns the user's phone number into a plain number,
 * checks the password with the sign-in service, and then either ends the sign-in activity with
 * that number or reports an error to the page.
 */
package com.meituan.passport.login.fragment.presenter;

import android.support.v4.app.Fragment;

import com.meituan.passport.RecommendableUserManager;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.network.SignInService;
import com.meituan.passport.pojo.RecommendBean;
import com.meituan.passport.pojo.request.PasswordLoginParams;
import com.meituan.passport.utils.Utils;

/**
 * Password sign-in of the recommended user's number; a wrong password is the service's 101005.
 */
public class RecommendPasswordPresenter extends RecommendLoginPresenter {

    public RecommendPasswordPresenter(Fragment fragment, RecommendLoginView view) {
        super(fragment, view);
    }

    @Override
    public void login() {
        RecommendBean bean = RecommendableUserManager.getInstance().getRecommendBean();
        if (view == null || bean == null || !(getParams() instanceof PasswordLoginParams)) {
            return;
        }
        String password = ((PasswordLoginParams) getParams()).password.get();
        String number = Utils.getMobileNumber(bean.phoneNum);
        int code = SignInService.INSTANCE.loginWithPassword(number, password);
        // Zero means signed in; any other code reaches onLoginError as the error's code, always
        // under the same wrong-credentials message.
        if (code == 0) {
            finishLogin(number);
        } else {
            view.onLoginError(new ApiException("账号或密码错误", code, null));
        }
    }
}
