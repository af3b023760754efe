/*
 * Runs a login screen with a pager of login tabs and a wx login entry. Tab events come back
 * through listeners and go to LoginPresenter, while the wx entry is driven by WxLoginPresenter.
 * Both presenters report back through the LoginView and WxLoginView callbacks, and most outcomes
 * are first offered to the plugin login hook. The fragment shows a toast or finishes the activity
 * only when the hook returns false. Shared fields link the steps: wxBound switches requests to
 * their bind variants, extraType and extraToken feed later success callbacks, and
 * waitingBindResult with pendingToken carry a token across the bind-phone activity started with
 * request code 100.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.extra.TabIndicator;
import com.meituan.epassport.libcore.modules.bindphonev2.EPassportBindPhoneActivityV2;
import com.meituan.epassport.libcore.modules.chooseaccount.AccountSwitchHelper;
import com.meituan.epassport.libcore.modules.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.libcore.modules.loginbywx.WxLoginPresenter;
import com.meituan.epassport.libcore.modules.loginbywx.WxLoginView;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

/**
 * Serves as the view for both presenters. The presenters are created in onCreate, and views are
 * wired in onViewCreated, so view callbacks that touch wxInfoLayout or wxNameView rely on
 * initViews having run.
 */
public class EPassportLoginFragmentV2 extends BaseFragment implements WxLoginView, LoginView {

    private LoginPresenter presenter;
    private WxLoginPresenter wxLoginPresenter;

    private ViewPager viewPager;
    private TitlePagerAdapter pagerAdapter;

    private TextView registerWarningView;
    private ImageView closeButton;
    private TabIndicator tabIndicator;

    private LinearLayout thirdPlatformLayout;
    private ConstraintLayout wxInfoLayout;
    private TextView wxNameView;
    /**
     * Set only by onWxLoginFailure. Once true, requestSms and thirdPartyLogin send the wx
     * presenter's third type and token along with the request.
     */
    private boolean wxBound;
    /**
     * Set by onNeedBindPhone before the bind-phone activity starts. The next onLoginSuccess then
     * stores its token instead of finishing, and clears this flag.
     */
    private boolean waitingBindResult;
    /**
     * Token held back during the bind-phone flow and dispatched in onActivityResult. While it is
     * null, that handler does nothing.
     */
    private TokenBaseModel pendingToken;

    /**
     * Recorded by thirdPartyLogin. When it is non-empty, success paths call
     * onLoginSuccessWithExtra with extraType and this value before falling back to onLoginSuccess.
     */
    private String extraToken;
    private int extraType;
    private boolean showInterCode;
    private boolean rememberPassword;
    /**
     * Defaults to true, but onCreate overwrites it from the arguments whenever a Bundle is
     * present. newInstance always supplies one, so the argument value wins.
     */
    private boolean showOtherLogin = true;
    /**
     * Decides whether onSendCodeSuccess starts the mobile tab countdown. The two send-code
     * listeners set it just before calling the presenter: false for a primary code and true for a
     * secondary code.
     */
    private boolean suppressCountdown = false;
    private boolean hideClose;

    /**
     * Static accessors and forwarders that let the anonymous listeners and dialogs below reach
     * private members through the enclosing instance.
     */
    public static LoginPresenter getPresenter(EPassportLoginFragmentV2 instance) {
        return instance.presenter;
    }

    public static void forwardThirdPartyLogin(
            EPassportLoginFragmentV2 instance, int type, String state, String encryptedUsername, String encryptedPassword) {
        instance.thirdPartyLogin(type, state, encryptedUsername, encryptedPassword);
    }

    public static void forwardRequestSms(
            EPassportLoginFragmentV2 instance, String mobile, String captcha, boolean smsLogin, int type) {
        instance.requestSms(mobile, captcha, smsLogin, type);
    }

    public static boolean setSuppressCountdown(EPassportLoginFragmentV2 instance, boolean suppressCountdown) {
        // Returns the value just assigned, so the result equals the argument.
        return instance.suppressCountdown = suppressCountdown;
    }

    public static String getExtraToken(EPassportLoginFragmentV2 instance) {
        return instance.extraToken;
    }

    public static int getExtraType(EPassportLoginFragmentV2 instance) {
        return instance.extraType;
    }

    public static void forwardFinishActivity(EPassportLoginFragmentV2 instance) {
        instance.finishActivity();
    }

    /**
     * Equivalent to newInstance(false, false, true, false): no inter code, no remembered password,
     * other-login row shown, close button visible.
     */
    public static EPassportLoginFragmentV2 newInstance() {
        return newInstance(false, false, true);
    }

    public static EPassportLoginFragmentV2 newInstance(boolean showInterCode, boolean rememberPassword, boolean showOtherLogin) {
        return newInstance(showInterCode, rememberPassword, showOtherLogin, false);
    }

    /**
     * Packs the four flags into the arguments Bundle under the keys that onCreate reads back.
     * Changing a key here requires the same change in onCreate.
     */
    public static EPassportLoginFragmentV2 newInstance(boolean showInterCode, boolean rememberPassword, boolean showOtherLogin, boolean hideClose) {
        EPassportLoginFragmentV2 fragment = new EPassportLoginFragmentV2();
        Bundle args = new Bundle();
        args.putBoolean("remember_pw", rememberPassword);
        args.putBoolean("show_intercode", showInterCode);
        args.putBoolean("show_other_login", showOtherLogin);
        args.putBoolean("hide_close", hideClose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the fields keep their initial values (showOtherLogin true, the others
        // false).
        if (bundle != null) {
            rememberPassword = bundle.getBoolean("remember_pw");
            showInterCode = bundle.getBoolean("show_intercode");
            showOtherLogin = bundle.getBoolean("show_other_login");
            hideClose = bundle.getBoolean("hide_close");
        }
        presenter = new LoginPresenter(this);
        // The wx presenter is configured from the SDK singleton's third bind type and scan URI at
        // creation time, so later changes to those SDK values do not reach this instance.
        wxLoginPresenter = new WxLoginPresenter(this, EPassportSDK.getInstance().getThirdBindType(), EPassportSDK.getInstance().getScanUri());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_login_layout_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        wxLoginPresenter.resume();
    }

    /**
     * Builds the tab adapter with the inter-code and remember-password flags, connects its
     * listeners to this fragment, and then binds views. Visibility of the close button, register
     * warning and third-platform row comes from the flags and ThemeConfig.
     */
    private void initViews(View view) {
        pagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), showInterCode, rememberPassword);
        // SMS requests from any tab are routed through requestSms, so they pick up the wx bind
        // parameters when wxBound is set.
        pagerAdapter.setSmsRequestListener(new SmsRequestListener() {
            @Override
            public void onRequestSms(String mobile, String interCode, boolean smsLogin, int type) {
                forwardRequestSms(EPassportLoginFragmentV2.this,mobile, interCode, smsLogin, type);
            }
        });

        pagerAdapter.setLoginEventListener(new LoginEventListener() {
            @Override
            public void onSendCode(int type, String title) {
                // Clears suppression so that a successful primary code starts the countdown on the
                // mobile tab.
                setSuppressCountdown(EPassportLoginFragmentV2.this, false);
                getPresenter(EPassportLoginFragmentV2.this).sendCode(type, title);
            }

            @Override
            public void onSendSecondaryCode(int type, String title) {
                // Suppresses the countdown, because a secondary code's success should not restart
                // the mobile tab timer.
                setSuppressCountdown(EPassportLoginFragmentV2.this, true);
                getPresenter(EPassportLoginFragmentV2.this).sendSecondaryCode(type, title);
            }

            @Override
            public void onThirdPartyLogin(int type, String token, String encryptedUsername, String encryptedPassword) {
                forwardThirdPartyLogin(EPassportLoginFragmentV2.this,type, token, encryptedUsername, encryptedPassword);
            }
        });

        viewPager = (ViewPager) view.findViewById(R.id.login_view_pager);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabIndicator) view.findViewById(R.id.title_ti);
        tabIndicator.setViewPager(viewPager);

        closeButton = (ImageView) view.findViewById(R.id.close_btn);
        if (hideClose) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        // throttleFirst keeps only the first click in each one-second window. For example, taps at
        // 0 ms and 400 ms close once; a tap at 1200 ms would be delivered again.
        RxView.clicks(closeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onCloseClick(click));

        registerWarningView = (TextView) view.findViewById(R.id.register_warning_tv);
        registerWarningView.setOnClickListener(clickedView -> onRegisterWarningClick(clickedView));

        // The register warning is shown, made clickable, throttled and tinted with the theme color
        // only when the theme enables it; otherwise it is hidden.
        if (ThemeConfig.INSTANCE.isShowRegisterWarning()) {
            registerWarningView.setVisibility(View.VISIBLE);
            registerWarningView.setClickable(true);
            RxView.clicks(registerWarningView).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onRegisterWarningTap(click));
            registerWarningView.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.INSTANCE.getThemeColor()));
        } else {
            registerWarningView.setVisibility(View.GONE);
        }

        thirdPlatformLayout = (LinearLayout) view.findViewById(R.id.third_platform_layout);
        if (showOtherLogin) {
            thirdPlatformLayout.setVisibility(View.VISIBLE);
        } else {
            thirdPlatformLayout.setVisibility(View.GONE);
        }
        // A throttled tap on the other-login icon starts the wx login through the wx presenter.
        RxView.clicks(view.findViewById(R.id.other_login_icon)).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onOtherLoginIconClick(click));
        wxInfoLayout = (ConstraintLayout) view.findViewById(R.id.wx_info_layout);
        wxNameView = (TextView) view.findViewById(R.id.wx_name);
    }

    private void onCloseClick(Void v) {
        this.finishActivity();
    }

    private void onRegisterWarningClick(View v) {
        startSignUp();
    }

    private void onRegisterWarningTap(Void v) {
        startSignUp();
    }

    private void onOtherLoginIconClick(Void v) {
        wxLoginPresenter.startLogin();
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(getContext(), getString(resId));
    }

    /**
     * Opens the SDK sign-up activity only when the activity is valid and the plugin sign-up hook
     * returns false.
     */
    private void startSignUp() {
        if (!ActivityUtils.isInvalid(getActivity()) &&
                !EpassportPlugins.getInstance().getLoginHook().onSignUp(getActivity())) {
            EPassportSDK.getInstance().startNewSignUpActivity(getContext());
        }
    }

    private void requestSms(String mobile, String interCode, boolean smsLogin, int type) {
        // The null check guards the presenter, which is assigned in onCreate. When bound, the
        // third type and token come from the wx presenter at call time.
        if (wxBound && wxLoginPresenter != null) {
            presenter.requestSmsWithBind(mobile, interCode, smsLogin, type, wxLoginPresenter.getThirdType(), wxLoginPresenter.getThirdToken());
        } else {
            presenter.requestSms(mobile, interCode, smsLogin, type);
        }
    }

    /**
     * Stores type and state before the request so that later success callbacks, including the
     * account chooser, can offer them to onLoginSuccessWithExtra.
     */
    private void thirdPartyLogin(int type, String state, String encryptedUsername, String encryptedPassword) {
        //记录 extra 数据
        this.extraType = type;
        this.extraToken = state;

        if (wxBound && wxLoginPresenter != null) {
            presenter.thirdPartyLoginWithBind(type, state, encryptedUsername, encryptedPassword, wxLoginPresenter.getThirdType(), wxLoginPresenter.getThirdToken());
        } else {
            presenter.thirdPartyLogin(type, state, encryptedUsername, encryptedPassword);
        }
    }

    /**
     * The hook return value only suppresses the toast. The countdown decision depends solely on
     * suppressCountdown, so a handled hook still starts the timer.
     */
    @Override
    public void onSendCodeSuccess() {
        if (!ActivityUtils.isInvalid(getActivity())) {
            if (!EpassportPlugins.getInstance().getLoginHook().onSendCodeSuccess(getActivity())) {
                showToast(R.string.epassport_login_send_sms_success);
            }
            if (!suppressCountdown) {
                startMobileCountdown();
            }
        }
    }

    /**
     * Starts the countdown on every mobile-login tab held by the adapter; other tab types are
     * skipped.
     */
    private void startMobileCountdown() {
        if (pagerAdapter != null && pagerAdapter.getFragments() != null) {
            for (Fragment fragment : pagerAdapter.getFragments()) {
                if (fragment instanceof EPassportMobileLoginFragmentV2) {
                    ((EPassportMobileLoginFragmentV2) fragment).startCountdown();
                }
            }
        }
    }

    @Override
    public void onSendCodeFailure(Throwable error) {
        if (!ActivityUtils.isInvalid(getActivity())) {
            EpassportException e = ErrorConverter2.getInstance().convert(error);
            if (!EpassportPlugins.getInstance().getLoginHook().onSendCodeFailure(getActivity(), e)) {
                if (e != null && e.isShow()) {
                    showToast(e.getShowMessage());
                }
            }
        }
    }

    @Override
    public void onVerifySuccess() {

    }

    @Override
    public void onVerifyFailure(Throwable error) {

    }

    /**
     * Handles a finished login. During a pending phone bind, the token is parked and the flag
     * cleared, so the result is acted on later in onActivityResult.
     */
    @Override
    public void onLoginSuccess(TokenBaseModel token) {
        if (!ActivityUtils.isInvalid(getActivity())) {
            if (waitingBindResult) {
                pendingToken = token;
                waitingBindResult = false;
            } else {
                String loginSuccess = getString(R.string.epassport_login_success);
                // The extra hook is asked only when extraToken is non-empty. If it returns true,
                // onLoginSuccess is not asked because of short-circuit evaluation. For example,
                // with an empty extraToken only onLoginSuccess is consulted, and a false result
                // leads to the toast and finish.
                if ((!TextUtils.isEmpty(extraToken) && EpassportPlugins.getInstance().getLoginHook().onLoginSuccessWithExtra(getFragmentActivity(), token, extraType, extraToken))
                        || EpassportPlugins.getInstance().getLoginHook().onLoginSuccess(getFragmentActivity(), token)) {
                    // handled by the plugin
                } else {
                    if (!TextUtils.isEmpty(loginSuccess)) {
                        showToast(loginSuccess);
                    }
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Shows the account chooser dialog with the mobile data. Picking an account runs the same hook
     * order as onLoginSuccess, but with the chosen response instead of a token.
     */
    @Override
    public void onChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse accountLogin, boolean smsLogin, String mobile, String interCode) {
        EPassportChoseAccountFragment.show(getChildFragmentManager(), null, mobileInfo, accountLogin
                , smsLogin, mobile, interCode, new AccountSwitchHelper() {
            @Override
            public boolean onAccountSelected(MobileSwitchResponse data) {
                // The callback returns true in every case, whether a hook took the event or the
                // fragment finished itself.
                boolean handled = true;
                // The toast and finish run only when the activity is a FragmentActivity, the extra
                // hook is skipped or returns false, and onLoginSuccess also returns false.
                if (getActivity() instanceof FragmentActivity
                        && (TextUtils.isEmpty(getExtraToken(EPassportLoginFragmentV2.this))
                        || !EpassportPlugins.getInstance().getLoginHook().onLoginSuccessWithExtra(getFragmentActivity(), data, getExtraType(EPassportLoginFragmentV2.this), getExtraToken(EPassportLoginFragmentV2.this)))
                        && !EpassportPlugins.getInstance().getLoginHook().onLoginSuccess(getFragmentActivity(), data)) {
                    showToast(R.string.epassport_login_success);
                    getActivity().finish();
                }
                return handled;
            }
        });
    }

    /**
     * Opens the bind-phone activity with the account info and token extras. The request is started
     * from the host activity with code 100, which onActivityResult matches.
     */
    @Override
    public void onNeedBindPhone(AccountInfoNew accountInfo, String accountToken) {
        if (!ActivityUtils.isInvalid(getActivity())) {
            // Set before launching, so any login success that arrives in between is parked in
            // pendingToken.
            waitingBindResult = true;
            Intent i = new Intent(getContext(), EPassportBindPhoneActivityV2.class);
            i.putExtra("INTENT_KEY_ACCOUNT_INFO", accountInfo);
            i.putExtra("INTENT_KEY_ACCOUNT_TOKEN", accountToken);
            getFragmentActivity().startActivityForResult(i, 100);
        }
    }

    /**
     * Finishes the host only while the activity is still valid, so close taps and dialog buttons
     * after teardown do nothing.
     */
    private void finishActivity() {
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    /**
     * Follows the same convert, hook, then conditional toast order as onSendCodeFailure.
     */
    @Override
    public void onLoginFailure(Throwable error) {
        if (!ActivityUtils.isInvalid(getActivity())) {
            EpassportException e = ErrorConverter2.getInstance().convert(error);
            if (!EpassportPlugins.getInstance().getLoginHook().onLoginFailure(getActivity(), e)) {
                if (e != null && e.isShow()) {
                    showToast(e.getShowMessage());
                }
            }
        }
    }

    @Override
    public void onAccountNotExist(String message) {
        if (!ActivityUtils.isInvalid(getActivity())) {
            // When the hook returns false, a dialog offers two buttons. The negative button opens
            // the SDK register activity and finishes this screen; the positive button has no
            // listener, so it only closes the dialog.
            if (!EpassportPlugins.getInstance().getLoginHook().onAccountNotExist(getActivity(), message)) {
                //账号不存在
                new AlertDialog.Builder(getContext())
                        .setTitle("帐号不存在")
                        .setMessage(message)
                        .setNegativeButton("去注册", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // open to register activity
                                EPassportSDK.getInstance().startRegisterActivity(getContext());
                                forwardFinishActivity(EPassportLoginFragmentV2.this);
                            }
                        })
                        .setPositiveButton("更换手机号", null).show();
            }
        }
    }

    /**
     * Returns getActivity(), which can be null once the fragment is detached. That is why callers
     * check ActivityUtils.isInvalid first.
     */
    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (!ActivityUtils.isInvalid(getActivity())) {
            showProgress(true);
        }
    }

    @Override
    public void hideLoading() {
        if (!ActivityUtils.isInvalid(getActivity())) {
            showProgress(false);
        }
    }

    /**
     * The presenters are paused before the superclass call, and in onDestroy they are destroyed
     * before super.onDestroy, mirroring the order used elsewhere in this lifecycle.
     */
    @Override
    public void onPause() {
        presenter.pause();
        wxLoginPresenter.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        wxLoginPresenter.destroy();
        super.onDestroy();
    }

    /**
     * Forwards visibility changes to both presenters so they can react when the fragment is hidden
     * or shown without a pause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
        wxLoginPresenter.onHiddenChanged(hidden);
    }

    @Override
    public void onWxLoginStart() {
    }

    @Override
    public void onWxCodeReceived(String wxCode) {
    }

    /**
     * Stores the flag and updates the third-platform row if the view exists. Before initViews
     * runs, only the field changes, and initViews does not read it again because onCreate has
     * already set it.
     */
    @Override
    public void setOtherLoginVisible(boolean needToBind) {
        this.showOtherLogin = needToBind;
        if (thirdPlatformLayout != null) {
            if (needToBind) {
                thirdPlatformLayout.setVisibility(View.VISIBLE);
            } else {
                thirdPlatformLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the screen into bind mode: every login tab gets the bind button text, later
     * requests carry the wx token, the wx info row appears, and the theme hides registration.
     */
    @Override
    public void onWxLoginFailure(Throwable error) {
        propagateLoginButtonText(getString(R.string.epassport_login_bind_text));
        wxBound = true;
        wxInfoLayout.setVisibility(View.VISIBLE);
        ThemeConfig.INSTANCE.setShowRegister(false);
    }

    @Override
    public void onWxLoginCancel() {
    }

    /**
     * Shows the nickname in the wx info row; a null user info leaves the current text in place.
     */
    @Override
    public void onWxUserInfo(WXUserInfo userInfo) {
        if (userInfo != null) {
            wxNameView.setText(userInfo.getNickname());
        }
    }

    /**
     * Finishes with a success toast unless the wx login hook returns true.
     */
    @Override
    public void onWxLoginSuccess(User user) {
        if (!ActivityUtils.isInvalid(getActivity())) {
            if (!EpassportPlugins.getInstance().getLoginHook().onWxLoginSuccess(getActivity(), user)) {
                showToast(R.string.epassport_login_success);
                getActivity().finish();
            }
        }
    }


    /**
     * Applies the text to every mobile-login and account-login tab held by the adapter; tabs of
     * any other type are left unchanged.
     */
    private void propagateLoginButtonText(String text) {
        if (pagerAdapter != null && pagerAdapter.getFragments() != null) {
            for (Fragment fragment : pagerAdapter.getFragments()) {
                if (fragment instanceof EPassportMobileLoginFragmentV2) {
                    ((EPassportMobileLoginFragmentV2) fragment).setLoginButtonText(text);
                } else if (fragment instanceof EPassportAccountLoginFragmentV2) {
                    ((EPassportAccountLoginFragmentV2) fragment).setLoginButtonText(text);
                }
            }
        }
    }


    /**
     * Completes the bind-phone flow started by onNeedBindPhone, dispatching the parked token
     * through the same hooks as onLoginSuccess.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (getFragmentActivity() instanceof FragmentActivity) {
                // A null pendingToken ends the handler with nothing shown. Otherwise the extra
                // hook is asked only when extraToken is non-empty, and the toast and finish run
                // only if every consulted hook returns false.
                if (pendingToken == null
                        || ((!TextUtils.isEmpty(extraToken) && EpassportPlugins.getInstance().getLoginHook().onLoginSuccessWithExtra(getFragmentActivity(), pendingToken, extraType, extraToken))
                        || EpassportPlugins.getInstance().getLoginHook().onLoginSuccess(getFragmentActivity(), pendingToken))) {
                    // nothing to show or handled by the plugin
                } else {
                    showToast(R.string.epassport_login_success);
                    getActivity().finish();
                }
            }
        }
    }
}
