/*
 * Hosts a tabbed login screen in which a ViewPager shows an SMS-code mobile tab, an
 * account/password tab, or both, chosen by ThemeConfig's login type, and one shared button submits
 * whichever tab is current. Input is checked here before it is handed to LoginPresenter, and
 * results come back through the LoginView methods. Requests for SMS codes travel from a mobile tab
 * through the adapter's listener into sendSmsCode. Most outcomes go first to the EpassportPlugins
 * login callback, and the built-in toast or navigation runs only when that hook returns false.
 * After onBindRequired, the isBinding flag sends later submits to the presenter's bind calls
 * instead.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.view.extra.TabIndicator;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.BottomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The fragment implements LoginView so that the presenter created in onCreate can push results,
 * loading state and bind requests back into this screen.
 */
@Deprecated
public class EPassportLoginFragment extends BaseFragment implements LoginView {
    /**
     * Holds two parallel lists, the tab fragments and their titles, which are always appended in
     * pairs so that index i of each list describes the same tab.
     */
    static class TitlePagerAdapter extends FragmentPagerAdapter {

        /**
         * Stays null until setSmsListener is called, and any SMS request made before then is
         * dropped silently.
         */
        private LoginCallback smsListener;

        private List<Fragment> fragments = new ArrayList<>();

        private List<String> titles = new ArrayList<>();

        public TitlePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Tab order depends on the type: MOBILE_ACCOUNT puts the SMS tab first, while the
            // default case puts the password tab first and the SMS tab second.
            switch (ThemeConfig.getLoginType()) {
                case MOBILE:
                    fragments.add(createMobileFragment());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                    break;
                case ACCOUNT:
                    fragments.add(EPassportAccountLoginFragment.initProgressDialog());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                    break;
                case MOBILE_ACCOUNT:
                    fragments.add(createMobileFragment());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                    fragments.add(EPassportAccountLoginFragment.initProgressDialog());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                    break;
                default:
                    fragments.add(EPassportAccountLoginFragment.initProgressDialog());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                    fragments.add(createMobileFragment());
                    titles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                    break;
            }
        }

        /**
         * Every mobile tab is wired to this adapter's forwarder, so a code request from any tab
         * reaches whatever listener is current when the tab fires.
         */
        private EPassportMobileLoginFragment createMobileFragment() {
            EPassportMobileLoginFragment mobileLoginFragment = EPassportMobileLoginFragment.initProgressDialog();
            mobileLoginFragment.setCallback(this::forwardSendSmsCode);
            return mobileLoginFragment;
        }

        private void forwardSendSmsCode(int type, String phone) {
            if (this.smsListener != null) {
                this.smsListener.onSendSmsCode(type, phone);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void setSmsListener(LoginCallback callback) {
            this.smsListener = callback;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This guard returns an empty title for a position past the end of the titles list
            // rather than throwing.
            if (titles.size() <= position) {
                return "";
            }
            return titles.get(position);
        }
    }

    private ViewPager viewPager;

    private TabIndicator tabIndicator;

    private LoginPresenter presenter;

    private Button loginButton;

    private TitlePagerAdapter pagerAdapter;

    private TextView registerWarningView;

    private View forgetTenantView;

    private ConstraintLayout wxInfoLayout;

    private TextView wxNameView;

    private ConstraintLayout thirdPlatformLayout;

    // Set once a third-party account has to be bound; login then binds instead
    private boolean isBinding;

    private boolean thirdPlatformVisible = true;

    /**
     * Returns a new fragment and takes no arguments, so no Bundle state is passed in.
     */
    public static EPassportLoginFragment initProgressDialog() {
        return new EPassportLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists, so the lifecycle forwarding in
        // onResume, onPause, onHiddenChanged and onDestroy always finds it set.
        presenter = new LoginPresenter(this, EPassportSDK.getInstance().getThirdBindType(), EPassportSDK.getInstance().getScanUri());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is built for each view creation on the child fragment manager, and the SMS
        // listener has to be attached before any mobile tab can ask for a code.
        this.pagerAdapter = new TitlePagerAdapter(getChildFragmentManager());
        this.pagerAdapter.setSmsListener(this::sendSmsCode);
        this.viewPager = (ViewPager) view.findViewById(R.id.login_view_pager);
        this.viewPager.setAdapter(pagerAdapter);
        this.tabIndicator = (TabIndicator) view.findViewById(R.id.title_ti);
        this.tabIndicator.setViewPager(viewPager);
        this.loginButton = (Button) view.findViewById(R.id.login_btn);
        // throttleFirst keeps only the first click in each one-second window, so two taps 300 ms
        // apart start only one login.
        RxView
                .clicks(loginButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onLoginClick);
        RxView
                .clicks(view.findViewById(R.id.close_btn))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onCloseClick);
        this.forgetTenantView = view.findViewById(R.id.forget_tenant_tv);
        RxView
                .clicks(forgetTenantView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onForgetTenantClick);
        // The forget-tenant link is shown only when the account params carry a non-zero tenant
        // type.
        if (AccountGlobal.INSTANCE.getAccountParams().getTenantType() != 0) {
            forgetTenantView.setVisibility(View.VISIBLE);
        } else {
            forgetTenantView.setVisibility(View.GONE);
        }

        RxView
                .clicks(view.findViewById(R.id.forget_account_tv))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onForgetAccountClick);
        registerWarningView = (TextView) view.findViewById(R.id.register_warning_tv);
        registerWarningView.setOnClickListener(this::onRegisterWarningClick);
        // When registration is enabled the link is tinted with the theme colour and gets a
        // throttled click subscription. When it is disabled the link is removed from the layout.
        if (ThemeConfig.isRegisterEnabled()) {
            registerWarningView.setVisibility(View.VISIBLE);
            registerWarningView.setClickable(true);
            RxView
                    .clicks(registerWarningView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(this::onRegisterWarningThrottledClick);
            registerWarningView.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getThemeColor()));
        } else {
            registerWarningView.setVisibility(View.GONE);
        }
        thirdPlatformLayout = (ConstraintLayout) view.findViewById(R.id.third_platform_layout);
        // This applies a visibility that setThirdPlatformVisible may have stored before the view
        // existed.
        if (thirdPlatformVisible) {
            thirdPlatformLayout.setVisibility(View.VISIBLE);
        } else {
            thirdPlatformLayout.setVisibility(View.GONE);
        }
        RxView
                .clicks(view.findViewById(R.id.other_login_icon))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onThirdPartyClick);
        wxInfoLayout = (ConstraintLayout) view.findViewById(R.id.wx_info_layout);
        wxNameView = (TextView) view.findViewById(R.id.wx_name);
    }

    /**
     * The phone number is validated before the presenter is asked to send a code. On invalid input
     * the user sees a toast and no request goes out.
     */
    private void sendSmsCode(int type, String phone) {
        if (checkPhoneInput(phone)) {
            presenter.sendSmsCode(type, phone);
        }
    }

    private void onLoginClick(Void v) {
        submitLogin();
    }

    private void onCloseClick(Void v) {
        closeActivity();
    }

    private void onForgetTenantClick(Void v) {
        // A true result from the plugin means it handled the tap itself, so the built-in
        // forget-tenant flow is skipped.
        if (!EpassportPlugins.getInstance().getLoginCallback().onForgetTenant(getActivity())) {
            forgetTenant();
        }
    }

    private void onForgetAccountClick(Void v) {
        showLoginTypeDialog();
    }

    private void onRegisterWarningClick(View v) {
        openRegisterPage();
    }

    private void onRegisterWarningThrottledClick(Void v) {
        openRegisterPage();
    }

    private void onThirdPartyClick(Void v) {
        presenter.thirdPlatformLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Empty input and badly formatted input each get their own toast, and the method returns true
     * only when PhoneValidator accepts the number.
     */
    private boolean checkPhoneInput(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
        } else if (!PhoneValidator.isValid(phone)) {
            showToast(R.string.epassport_mobile_illegle);
        } else {
            return true;
        }
        return false;
    }

    private void closeActivity() {
        // Finishing is skipped when ActivityUtils reports the host activity invalid, for example
        // while it is detached or finishing.
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    private void openRegisterPage() {
        if (!ActivityUtils.isInvalid(getActivity())) {
            EPassportSDK.getInstance().startRegisterActivity(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the superclass so that it stops work while the
        // fragment is still in a known state.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }

    @Override
    public void onSmsSent() {
        // Unlike the other plugin hooks in this class, the success toast appears only when
        // onSendSmsSuccess returns true. Countdowns on every mobile tab start either way.
        if (!ActivityUtils.isInvalid(getActivity())) {
            if (EpassportPlugins.getInstance().getLoginCallback().onSendSmsSuccess(getActivity())) {
                showToast(ResourceUtils.getString(R.string.epassport_login_send_sms_success));
            }
            refreshMobileFragments();
        }
    }

    /**
     * Each option's result comes straight from the matching plugin hook and is handed back to
     * BottomDialog, which decides what to do with it.
     */
    private void showLoginTypeDialog() {
        BottomDialog bottomDialog = new BottomDialog(getContext(), R.style.BottomDialogs);
        bottomDialog.setCallback(new BottomDialog.BottomDialogCallback() {
            @Override
            public boolean onFirstOptionClick() {
                return EpassportPlugins.getInstance().getLoginCallback().onForgetAccountFirstOption(getActivity());
            }

            @Override
            public boolean onSecondOptionClick() {
                return EpassportPlugins.getInstance().getLoginCallback().onForgetAccountSecondOption(getActivity());
            }
        });
        bottomDialog.show();
    }

    private void forgetTenant() {
        if (!ActivityUtils.isInvalid(getActivity())) {
            EPassportSDK.getInstance().v2ForgetTenant(getActivity());
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        // Results that arrive after the activity has become invalid are ignored, because the
        // activity is needed both by the plugin and by finish.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // By default the screen shows a success toast and closes the host activity. A plugin that
        // returns true takes over both steps.
        if (!EpassportPlugins.getInstance().getLoginCallback().onLoginSuccess(getActivity(), user)) {
            showToast(ResourceUtils.getString(R.string.epassport_login_success));
            getActivity().finish();
        }
    }

    @Override
    public void onLoginError(Throwable e) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The raw throwable is converted into an EpassportException. A toast appears only when the
        // converted exception is non-null and marked for display.
        EpassportException exception = ErrorConverter2.getInstance().convert(e);
        if (!EpassportPlugins.getInstance().getLoginCallback().onLoginError(getActivity(), exception)) {
            if (exception != null && exception.isShow()) {
                showToast(exception.getShowMessage());
            }
        }
    }

    @Override
    public void onLoginFailed(Throwable e) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        EpassportException exception = ErrorConverter2.getInstance().convert(e);
        if (!EpassportPlugins.getInstance().getLoginCallback().onLoginFailed(getActivity(), exception)) {
            if (exception != null && exception.isShow()) {
                showToast(exception.getShowMessage());
            }
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    /**
     * The request start and end hooks and onMessage do nothing here. Loading feedback comes only
     * from showLoading and hideLoading.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onMessage(String message) {
    }

    private void submitLogin() {
        // The submit path follows the tab currently visible. If the item is neither an account tab
        // nor a mobile tab, the click does nothing.
        int currentItem = viewPager.getCurrentItem();
        Fragment f = pagerAdapter.getItem(currentItem);
        if (f instanceof EPassportAccountLoginFragment) {
            EPassportAccountLoginFragment loginFragment = (EPassportAccountLoginFragment) f;
            submitAccountLogin(loginFragment);
        } else if (f instanceof EPassportMobileLoginFragment) {
            EPassportMobileLoginFragment mobileLoginFragment = (EPassportMobileLoginFragment) f;
            submitMobileLogin(mobileLoginFragment);
        }
    }

    private void submitAccountLogin(EPassportAccountLoginFragment loginFragment) {
        if (checkAccountInput(loginFragment.getTenant(), loginFragment.getUsername(), loginFragment.getPassword())) {
            if (isBinding) {
                // In binding mode no tenant is sent. The presenter receives only username and
                // password, along with a fixed first argument.
                presenter.bindAccountLogin(1, loginFragment.getUsername(), loginFragment.getPassword());
            } else {
                presenter.accountLogin(loginFragment.getTenant(), loginFragment.getUsername(), loginFragment.getPassword(), 0);
            }
        }
    }

    private boolean checkAccountInput(String tenant, String username, String password) {
        // The tenant is required only when the theme requires it. The checks run in order, so only
        // the first missing field is reported.
        if (ThemeConfig.isTenantRequired() && TextUtils.isEmpty(tenant)) {
            showToast(ResourceUtils.getString(R.string.epassport_login_businessid_hint));
        } else if (TextUtils.isEmpty(username)) {
            showToast(ResourceUtils.getString(R.string.epassport_login_username_hint));
        } else if (TextUtils.isEmpty(password)) {
            showToast(ResourceUtils.getString(R.string.epassport_login_password_hint));
        } else {
            return true;
        }
        return false;
    }

    private void submitMobileLogin(EPassportMobileLoginFragment mobileLoginFragment) {
        if (checkMobileInput(mobileLoginFragment.getPhoneNumber(), mobileLoginFragment.getSmsCode())) {
            if (isBinding) {
                presenter.bindMobileLogin(1, mobileLoginFragment.getCountryCode(), mobileLoginFragment.getPhoneNumber(), mobileLoginFragment.getSmsCode());
            } else {
                presenter.mobileLogin(mobileLoginFragment.getCountryCode(), mobileLoginFragment.getPhoneNumber(), mobileLoginFragment.getSmsCode());
            }
        }
    }

    /**
     * Only emptiness is checked here, while phone format is checked when a code is requested
     * through checkPhoneInput.
     */
    private boolean checkMobileInput(String phoneNumber, String smsCode) {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(ResourceUtils.getString(R.string.epassport_login_phone_number_hint));
        } else if (TextUtils.isEmpty(smsCode)) {
            showToast(ResourceUtils.getString(R.string.epassport_retrieve_code_hint));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Walks the adapter's own list, so every mobile tab counts down, not just the visible one.
     */
    private void refreshMobileFragments() {
        // The guard covers a call that arrives before onViewCreated has built the adapter.
        if (pagerAdapter != null && pagerAdapter.fragments != null) {
            for (Fragment fragment : pagerAdapter.fragments) {
                if (fragment instanceof EPassportMobileLoginFragment) {
                    ((EPassportMobileLoginFragment) fragment).resetCountdown();
                }
            }
        }
    }

    @Override
    public void setThirdPlatformVisible(boolean visible) {
        // The flag is stored first so the choice survives until the layout exists, and it is
        // applied at once when the layout already does.
        this.thirdPlatformVisible = visible;
        if (thirdPlatformLayout != null) {
            if (visible) {
                this.thirdPlatformLayout.setVisibility(View.VISIBLE);
            } else {
                this.thirdPlatformLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindRequired(Throwable throwable) {
        // Binding mode changes the button label, reveals the WeChat info block and makes every
        // later submit call a bind method. It also turns third-party login off in the shared
        // ThemeConfig, and nothing in this class turns it back on.
        loginButton.setText(getString(R.string.epassport_login_bind_text));
        this.isBinding = true;
        wxInfoLayout.setVisibility(View.VISIBLE);
        ThemeConfig.setThirdLoginEnabled(false);
    }

    @Override
    public void onWxUserInfo(WXUserInfo wxUserInfo) {
        // A null user info leaves the previous nickname text unchanged.
        if (wxUserInfo != null) {
            this.wxNameView.setText(wxUserInfo.getNickname());
        }
    }
}
