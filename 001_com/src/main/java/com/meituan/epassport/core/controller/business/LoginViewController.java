/*
 * The constructor inflates the controller layout, hands it to the screen and fills the pager with
 * an adapter that calls back into this class. A click on a page reaches onAccountLogin or
 * onMobileLogin, and each passes its info to the matching presenter. getLoginType tells the
 * adapter the screen's mode. The host must forward onPause and onDestroy so that both presenters
 * stop.
 */
package com.meituan.epassport.core.controller.business;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.epassport.R;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.controller.extra.DefaultPagerAdapter;
import com.meituan.epassport.core.presenter.LoginMethodProvider;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

/**
 * The sign-in pages of a v2 login screen: the account and mobile pages in a pager, which the
 * screen's mode chooses, each sending its sign-in through the presenter that the mode picks. The
 * answers go to the screen.
 */
public class LoginViewController implements DefaultPagerAdapter.Callback {
    private final ApiCallback<BizApiResponse<User>> screen;
    private final LoginMethodProvider.Account accountLogin;
    private final LoginMethodProvider.Mobile mobileLogin;
    private final ViewPager viewPager;

    private LoginViewController(ApiCallback<BizApiResponse<User>> screen, ViewGroup root) {
        this.screen = screen;
        // Both presenters are built with the screen, so their results and loading go straight to
        // it.
        accountLogin = new LoginMethodProvider.Account(screen);
        mobileLogin = new LoginMethodProvider.Mobile(screen);
        // attachToRoot is false because the screen adds the view through addControllerView; root
        // only gives the context and layout params.
        View controllerView = LayoutInflater.from(root.getContext()).inflate(R.layout.epassport_v2_login_controller, root, false);
        screen.addControllerView(controllerView);
        viewPager = (ViewPager) controllerView.findViewById(R.id.login_controller_viewPager);
        // The adapter gets this controller as its callback, so the pages' sign-ins come back
        // through the overrides below.
        viewPager.setAdapter(new DefaultPagerAdapter(this));
    }

    public static LoginViewController create(ApiCallback<BizApiResponse<User>> screen, ViewGroup root) {
        return new LoginViewController(screen, root);
    }

    /**
     * addOnPageChangeListener adds a listener rather than replacing one, so each call stacks
     * another.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    public void onAccountLogin(AccountLoginInfo accountLoginInfo) {
        accountLogin.invoke(accountLoginInfo);
    }

    @Override
    public void onMobileLogin(MobileLoginInfo mobileLoginInfo) {
        mobileLogin.invoke(mobileLoginInfo);
    }

    @Override
    public void onMobileViewCreated(ViewGroup container) {
    }

    @Override
    public int getLoginType() {
        // The screen's raw mode bits, unchanged; ApiCallback's default gives 0.
        return screen.mode();
    }

    public void onPause() {
        // Both presenters get the pause, whichever page is showing.
        accountLogin.onPause();
        mobileLogin.onPause();
    }

    public void onDestroy() {
        accountLogin.onDestroy();
        mobileLogin.onDestroy();
    }
}
