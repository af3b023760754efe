// Stand-in for the consumer sign-in SDK's page navigator (outside code): opens a sign-in page by
// name in the sign-in activity; pages that the SDK holds and this tree doesn't are only recorded.
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.login.LoginMode;
import com.meituan.passport.login.fragment.RecommendLoginFragment;

public final class LoginNavigator {
    private static final LoginNavigator INSTANCE = new LoginNavigator();

    private volatile int loginType;
    private volatile String token;
    private volatile boolean loginFlag = true;
    private volatile String currentPage;
    private volatile Bundle currentArguments;

    private LoginNavigator() {
    }

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    public int getLoginType() {
        return loginType;
    }

    /** The host's choice of the recommend page's way of signing in (100, 300/400/500, 600/700, SMS). */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public boolean getLoginFlag() {
        return loginFlag;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public Bundle getCurrentArguments() {
        return currentArguments;
    }

    public void showOtherLoginTypes(FragmentActivity activity) {
        navigate(activity, LoginMode.DynamicAccount.getPageName(), new Bundle());
    }

    public void navigate(FragmentActivity activity, String pageName, Bundle bundle) {
        currentPage = pageName;
        currentArguments = bundle;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Fragment page = null;
        if (TextUtils.equals(pageName, LoginMode.Recommend.getPageName())) {
            page = new RecommendLoginFragment();
        }
        if (page != null) {
            page.setArguments(bundle);
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, page, pageName).commitAllowingStateLoss();
        }
    }
}
