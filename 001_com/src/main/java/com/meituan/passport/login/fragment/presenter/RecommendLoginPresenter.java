package com.meituan.passport.login.fragment.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.pojo.request.LoginParams;

/**
 * Signs in the recommended user one way; the page sets the request's parameters before login.
 */
public abstract class RecommendLoginPresenter {
    protected Fragment fragment;
    protected RecommendLoginView view;
    private LoginParams params;

    protected RecommendLoginPresenter(Fragment fragment, RecommendLoginView view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void setParams(LoginParams params) {
        this.params = params;
    }

    public LoginParams getParams() {
        return params;
    }

    public abstract void login();

    public void destroy() {
        fragment = null;
        view = null;
    }

    /** Ends the sign-in page with the signed-in number. */
    protected void finishLogin(String mobile) {
        FragmentActivity activity = fragment == null ? null : fragment.getActivity();
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).onLoginSuccess(mobile);
        }
    }
}
