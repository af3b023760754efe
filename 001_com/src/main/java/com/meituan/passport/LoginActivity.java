// Stand-in for the consumer sign-in SDK's sign-in page (a sign-in service's host, not rebuilt): shows
// the recommend page when the SDK has a user to recommend, after starting the carrier's service; a page that signs in ends it with the
// signed-in number.
package com.meituan.passport;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.passport.interfaces.OperatorProvider;
import com.meituan.passport.login.LoginMode;
import com.meituan.passport.login.fragment.presenter.RecommendOperatorPresenter;

public class LoginActivity extends PassportBaseActivity {

    /** Hears the carrier's answer to a started one-key login. */
    public interface OneKeyLoginCallback {
        void onSuccess(String authToken);

        void onFail(int code, String message);
    }

    @Override
    public void applyLoginTheme() {
        setTheme(AppResources.Style.LoginTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the carrier's service, whose number a one-key login offers.
        OperatorProvider operatorProvider = RecommendOperatorPresenter.getOperatorProvider();
        if (operatorProvider != null) {
            operatorProvider.initOperator(this, null);
        }
        if (savedInstanceState == null) {
            String page = RecommendableUserManager.getInstance().getRecommendBean() != null
                    ? LoginMode.Recommend.getPageName() : LoginMode.DynamicAccount.getPageName();
            LoginNavigator.getInstance().navigate(this, page, new Bundle());
        }
    }

    /** Ends the sign-in with the signed-in number. */
    public void onLoginSuccess(String mobile) {
        setResult(RESULT_OK, new Intent().putExtra("mobile", mobile));
        finish();
    }
}
