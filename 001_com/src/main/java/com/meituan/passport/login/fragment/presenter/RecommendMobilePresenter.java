package com.meituan.passport.login.fragment.presenter;

import android.support.v4.app.Fragment;

import com.meituan.passport.network.SignInService;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.response.SmsRequestCode;

/**
 * SMS sign-in: asks the sign-in service to send a code to the recommended number; the page then
 * opens the code page.
 */
public class RecommendMobilePresenter extends RecommendLoginPresenter {
    /** The verify page's action for a sign-in code. */
    public static final int ACTION_LOGIN = 3;

    public RecommendMobilePresenter(Fragment fragment, RecommendLoginView view) {
        super(fragment, view);
    }

    @Override
    public void login() {
        if (view == null || getParams() == null || getParams().mobile == null) {
            return;
        }
        Mobile mobile = getParams().mobile.get();
        SmsRequestCode code = new SmsRequestCode();
        code.action = ACTION_LOGIN;
        code.value = SignInService.INSTANCE.sendLoginSms(mobile.number, mobile.countryCode);
        code.type = SignInService.INSTANCE.hasAccount(mobile.number) ? 1 : 0;
        view.onSmsCodeSuccess(code);
    }
}
