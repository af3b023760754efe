/*
 * Runs the older login screen: a pager of account-password and SMS login pages, a WeChat login
 * entry, and register entry points. Logins requested by the pager adapter go to the EPassport
 * login presenter or the WeChat presenter, whose callbacks turn tokens or errors into LoginEvent
 * posts on the app event bus. Separately, streams on LoginViewModel (loading, success, error text,
 * specific failure, lock prompt) drive navigation, toasts and dialogs. Register taps and a 405
 * login failure both fetch a register switch from RegisterViewModel, whose result picks the
 * register page, a guide dialog or a config-driven hint dialog. onCreate must inject intent params
 * and find views before it wires the pager, presenters and subscriptions.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.android.yoda.plugins.YodaPluginManager;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import android.widget.Toast;
import com.rentenia.android.toast.KLToast;
import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.LoginCallback;
import com.meituan.epassport.base.login.LoginPresenter;
import com.meituan.epassport.base.login.LoginView;
import com.meituan.epassport.libcore.modules.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginPresenter;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginPresenterImpl;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginView;
import com.meituan.epassport.base.manage.BindPhoneActivityProvider;
import com.meituan.epassport.base.theme.LoginMode;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.UserConverter;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppConfigManager;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.DialogFactory;
import com.priratia.xgfe.android.kmall.commonwidget.DialogFactory.DialogConfig;
import com.priratia.xgfe.android.kmall.commonwidget.dialog.TwoButtonDialog;
import com.priratia.xgfe.android.kmall.commonwidget.dialog.RichTextDialog;
import com.priratia.xgfe.android.kmall.component.config.ConfigManager;
import com.priratia.xgfe.android.kmall.component.config.parser.RegisterMessageConfigParser;
import com.priratia.xgfe.android.kmall.component.knb.KnbConstants;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouterInjector;
import com.priratia.xgfe.android.kmall.login.adapter.MobileAccountLoginAdapter;
import com.priratia.xgfe.android.kmall.login.base.LoginTypeUtils;
import com.priratia.xgfe.android.kmall.login.LoginReport;
import com.priratia.xgfe.android.kmall.login.LoginUrls;
import com.priratia.xgfe.android.kmall.login.data.bean.LoginEvent;
import com.priratia.xgfe.android.kmall.login.viewmodel.LoginViewModel;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.mtshadow.ShadowStub;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.register.KMResRegisterSwitch;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.usercenter.data.resp.KMResUserAgreement;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.LogoffViewModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.RegisterViewModel;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TelUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/mall/page/oldlogin", clearTopModel = true)
public class OldLoginActivity extends StatusBarBaseActivity implements LoginView, WxLoginView, MobileAccountLoginAdapter.LoginCallback {

    /**
     * Filled from the launching intent by the route injector during onCreate, then shown once as
     * an alert and set to null.
     */
    @ParamInject(key = "login_permission_message")
    public String loginPermissionMessage;
    public View btnBack, btnRegister;
    public MobileAccountLoginAdapter pagerAdapter;
    public ConfigManager configManager;
    public LoginViewModel loginViewModel;
    public RegisterViewModel userCenterViewModel;
    public LogoffViewModel agreementViewModel;
    public AppConfigManager appConfigManager;
    public LoginPresenter loginPresenter;
    public WxLoginPresenter wxLoginPresenter;
    /**
     * Set once WeChat login reports that binding is needed; from then on account and mobile logins
     * carry the WeChat bind token. Nothing in this class resets it.
     */
    public boolean isWxNeedBind;
    /**
     * True from launching the bind-phone screen until the next onLoginSuccess, which then holds
     * the token back instead of posting it.
     */
    public boolean isBindingMobile;
    /**
     * Token held during phone binding; posted when a result with request code 100 comes back.
     */
    public TokenBaseModel pendingToken;
    public String phone;
    public int areaCode;
    public KMResUserAgreement.Agreement userAgreement;
    /**
     * Counts account-password failures off the first page; the forget-password dialog appears only
     * at the moment it reaches exactly 2.
     */
    public int loginFailCount;

    public TabLayout loginTabLayout;
    public ViewPager loginViewPager;
    /**
     * Starts from the saved last login type and is saved again on each page selection, so the next
     * launch reopens the same page.
     */
    public int currentTabIndex = 0;
    public View wechatView;
    public TextView tipText;
    /**
     * Set by the last send call; picks the success toast text and whether the send-code countdown
     * is stopped.
     */
    public boolean isVoiceVerify = false;

    /**
     * Layout and adapter come from these overridable methods; initViews looks up its views by id
     * in whatever layout this returns.
     */
    public int getLayoutId() {
        return R.layout.activity_login_old;
    }

    public MobileAccountLoginAdapter createPagerAdapter() {
        return new MobileAccountLoginAdapter(this, this, getSupportFragmentManager());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the enter animation replaces the default transition.
        overridePendingTransition(R.anim.bottom_top_in, R.anim.alp_out);
        super.onCreate(savedInstanceState);

        AppUtils2.resetFontScale(this);
        AppUtils2.resetFontScale(getApplicationContext());
        appConfigManager = AppConfigManager.getInstance();
        configManager = ConfigManager.getInstance();
        loginViewModel = LoginViewModel.getInstance();
        userCenterViewModel = new RegisterViewModel();
        agreementViewModel = new LogoffViewModel();

        // Injection must happen before the loginPermissionMessage check at the end of onCreate;
        // otherwise that message would never be shown.
        RouterInjector.getInstance().inject(this);
        setContentView(getLayoutId());
        // Views must be found here, before the back, register, pager and tab steps below, which
        // all dereference them.
        initViews();

        YodaPluginManager.getInstance().resetEnvPlugin();

        LoginReport.reportGeoCityAdv(this);
        bindBackButton();
        bindRegisterButton();
        initViewPager();
        // Needs the adapter set by initViewPager, because setupWithViewPager builds its tabs from
        // the pager's adapter titles.
        setupTabLayout();

        // Presenters exist before any login callback can arrive; onPause and onDestroy call both
        // of them without null checks.
        initPresenters();

        subscribeViewModels();

        // The result comes back through userAgreementResult, subscribed in subscribeViewModels,
        // and is kept for the success and failure reports.
        agreementViewModel.fetchDefaultAgreement();
        initWxLogin();

        if (!TextUtils.isEmpty(loginPermissionMessage)) {
            showAlertDialog(loginPermissionMessage);
            loginPermissionMessage = null;
        }
    }

    private void initViews() {
        btnBack = findViewById(R.id.btnBack);
        btnRegister = findViewById(R.id.btnReg);
        loginTabLayout = (TabLayout) findViewById(R.id.login_controller_tab);
        loginViewPager = (ViewPager) findViewById(R.id.login_controller_viewPager);
        wechatView = findViewById(R.id.view_wechat);
        tipText = (TextView) findViewById(R.id.tv_tip);
    }

    private void initViewPager() {
        currentTabIndex = AgreementDialogHelper.getLastLoginType();
        pagerAdapter = createPagerAdapter();
        loginViewPager.setAdapter(pagerAdapter);

        // The saved page is applied only when there is more than one page; for example a saved
        // index 1 with a single page is ignored and page 0 stays.
        if (loginViewPager.getAdapter() != null && loginViewPager.getAdapter().getCount() > 1) {
            loginViewPager.setCurrentItem(currentTabIndex);
        }

        loginViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                AgreementDialogHelper.saveLastLoginType(currentTabIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initWxLogin() {
        // When disabled, both the WeChat entry and the tip are hidden; when enabled only the
        // WeChat entry is made visible and the tip keeps its layout visibility.
        boolean isOpenLogin = AgreementDialogHelper.isAgreementEnabled();
        if (isOpenLogin) {
            LogUtils2.logError("LoginActivity:isOpenWXLogin");
            // throttleFirst passes the first tap and drops any further taps for one second, so
            // repeated taps start at most one WeChat login per second.
            RxView.clicks(wechatView).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onWxLoginClick);
            wechatView.setVisibility(View.VISIBLE);
        } else {
            LogUtils2.logError("LoginActivity:isNotOpenWXLogin");
            tipText.setVisibility(View.GONE);
            wechatView.setVisibility(View.GONE);
        }
    }

    private void initPresenters() {
        loginPresenter = new EPassportLoginPresenter(this);
        wxLoginPresenter = new WxLoginPresenterImpl(this, EPassportSDK.getInstance().getThirdBindType(), EPassportSDK.getInstance().getScanUri());
    }

    public void subscribeViewModels() {
        subscribeLoginEvents();
        // Each stream is bound to the activity lifecycle and delivered on the main thread, because
        // the handlers touch views, toasts and dialogs.
        loginViewModel.loading.asObservable().compose(bindToLifecycle()).compose(RxSchedulers.<Boolean>mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::setLoadingVisible));
        // Only the exception half of the pair is used; the user half is dropped.
        loginViewModel.loginFailure.asObservable().compose(bindToLifecycle()).compose(RxSchedulers.<Pair<ApiException, User>>mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(pair -> handleSpecificLoginFail(pair.first)));

        loginViewModel.fakeStore.asObservable().compose(bindToLifecycle()).compose(RxSchedulers.<Pair<String, String>>mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::onLockAccountPair));

        // Both a switch result and a stream error end loading; the error path always falls back to
        // the config hint dialog.
        userCenterViewModel.registerSwitchResult.asObservable().compose(bindToLifecycle()).compose(RxSchedulers.<KMResRegisterSwitch>mainThreadTransformer())
                .subscribe(RxSubscribers.onNextAndError(this::handleRegisterSwitch, this::onRegisterSwitchError));
        // Any register error, whatever its message, falls back to the same hint dialog.
        userCenterViewModel.registerError.asObservable().compose(bindToLifecycle()).compose(RxSchedulers.<String>mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(message -> fallbackToRegisterDialog()));
        loginViewModel.subscribeToLoginEvents();

        agreementViewModel.userAgreementResult.asObservable().compose(mainAndLifecycle())
                .subscribe(RxSubscribers.onNextOnly(this::onAgreementLoaded));

    }

    public void subscribeLoginEvents() {
        loginViewModel.loginSuccess.asObservable().compose(bindToLifecycle()).compose(RxSchedulers.<Boolean>mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::handleLoginSuccess));
        loginViewModel.errorMessage.asObservable().compose(bindToLifecycle()).compose(RxSchedulers.<String>mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::handleLoginFailure));
    }

    private void onAgreementLoaded(KMResUserAgreement agreement) {
        // Only the nested agreement is kept; it is passed to every success and failure report made
        // by this screen.
        userAgreement = agreement.data.agreement;
    }

    private void onLockAccountPair(Pair pair) {
        showLockAccountDialog((String) pair.first, (String) pair.second);
    }

    private void onRegisterSwitchError(Throwable throwable) {
        fallbackToRegisterDialog();
    }

    private void handleLoginSuccess(Boolean cityChange) {
        ShadowStub.doNothing("Kmall-LoginSuccess");
        LogUtils2.logError("LoginActivity:登录成功");
        // When the city changed the main screen is opened through the router instead of only
        // logging; both paths then set the result and finish this screen.
        if (cityChange) {
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LoginSuccess cityChange true");
            Router.getInstance().toMain(0, 1, null, KmallApplication.getInstance());
        } else {
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LoginSuccess cityChange false");
            notifyLoginSuccess();
        }
        // RESULT_OK is set before finish so the caller receives it; the overridden finish also
        // clears the UserManager session and resets KnbConstants.
        setResult(RESULT_OK);
        finish();
        // Runs after finish, so this page is opened while the login screen is already closing.
        if (ShopRouter.isUserTypeOne()) {
            ShopRouter.openLoginPage(this);
        }
        LoginReport.reportAgreementResult(this, "登录成功", userAgreement);
        KnbConstants.getInstance().reset();
    }

    private void notifyLoginSuccess() {
        LogUtils2.logInfo("LoginActivity:notifyLoginSuccess {0}", UserManager.getInstance().getLoginType());
    }

    private void handleLoginFailure(String message) {
        LogUtils2.logError("LoginActivity:登录失败+" + message);
        LoginReport.reportAgreementResult(this, "登录失败+" + message, userAgreement);
        KLToast.create(this, message, Toast.LENGTH_SHORT).show();
        // 登录失败 + 2 次
        if ("账号或密码错误".equals(message)) {
            // Only failures off page 0 with that exact error text count. Example: two such
            // failures on page 1 give counts 1 then 2 and show the dialog once; a third gives 3
            // and shows nothing.
            if (loginViewPager.getCurrentItem() != 0) {
                if (++loginFailCount == 2) {
                    pagerAdapter.showForgetPasswordDialog("two_time");
                }
            }
        }
    }

    private void setLoadingVisible(Boolean visible) {
        // Calls the base class directly, so this path skips this class's showLoading override and
        // its validity check.
        if (visible) {
            super.showLoading();
        } else {
            dismissLoading();
        }

    }

    /**
     * Each listed code has its own route; any other code just shows the exception message as a
     * toast.
     */
    private void handleSpecificLoginFail(ApiException exception) {
        int errorCode = exception.getErrorCode();
        LogUtils2.logError("LoginActivity:loginSpecificFailSub errorcode:" + errorCode + " message:" + exception.getMessage());
        if (errorCode == 405) {
            // Source 1 marks a request coming from a failed login, which handleRegisterSwitch
            // turns into a guide or hint dialog; an empty message falls back to the default
            // register guide text.
            requestRegisterSwitch(1, TextUtils.isEmpty(exception.getMessage()) ? getString(R.string.register_guide_text) : exception.getMessage());
        } else if (errorCode == 100301) {
            Router.getInstance().openUrl(LoginUrls.getPoiInfoUrl(), activityContext);
        } else if (errorCode == 100302) {
            Router.getInstance().openUrl(LoginUrls.getRegisterAuditUrl(), activityContext);
        } else if (errorCode == 100305) {
            LogUtils2.logInfo("user logoff when login");
        } else if (errorCode == 403) {
            Router.getInstance().openForbiddenPage(activityContext);
        } else if (errorCode == 460) {
            // Same fallback to the guide text, but shown as a plain alert with no register step.
            showAlertDialog(TextUtils.isEmpty(exception.getMessage()) ? getString(R.string.register_guide_text) : exception.getMessage());
        } else {
            KLToast.create(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onWxLoginClick(Void event) {
        // WeChat login only starts when the visible page's agreement is accepted; otherwise the
        // keyboard is hidden and the agreement dialog is shown.
        if (isCurrentPageValid()) {
            LoginReport.reportNalzClick(this);
            wxLoginPresenter.startWxLogin();
        } else {
            hideKeyboard();
            AgreementDialogHelper.showAgreementDialog(this, null);
        }
    }

    private void requestRegisterSwitch(int source, String message) {
        // Loading shown here is dismissed by handleRegisterSwitch or fallbackToRegisterDialog when
        // the switch result or an error arrives.
        super.showLoading();
        userCenterViewModel.fetchRegisterSwitch(source, message, null);
    }

    private void gotoRegister() {
        LogUtils2.logError("LoginActivity:gotoRegister");
        // The stored session is cleared before the register page opens.
        UserManager.getInstance().clearSession();
        Router.getInstance().openUrl(LoginUrls.getRegisterUrl(), activityContext);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void bindBackButton() {
        btnBack.setOnClickListener(this::onBackClick);

    }

    private void bindRegisterButton() {
        btnRegister.setOnClickListener(this::onRegisterClick);
    }

    private void onRegisterClick(View view) {
        LogUtils2.logError("LoginActivity:getRegSwitch");
        LoginReport.reportYClick(view);
        // Source 0 with no message marks a direct register tap.
        requestRegisterSwitch(0, null);
    }

    /**
     * Static no-op passed as the change-account button listener of the lock dialog.
     */
    private static void onChangeAccountClick(View view) {
    }

    private void onUnlockClick(String url, View view) {
        // The unlock link from the lock prompt is turned into an appeal page URL and opened.
        Router.getInstance().open(this, MMPUrlBuilder.appealAccountUnlockUrl(url));
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    /**
     * Static no-op passed as the acknowledge button listener of the alert dialog.
     */
    private static void onOkClick(View view) {
    }

    private void onGuideCancel(DialogInterface dialog, int which) {
        LoginReport.reportDrdmClick(this);
        dialog.dismiss();
    }

    private void onGuideConfirm(DialogInterface dialog, int which) {
        LoginReport.reportFsjsClick(this);
        dialog.dismiss();
        // The dialog is dismissed before gotoRegister clears the session and opens the register
        // page.
        gotoRegister();
    }

    private void onTelClick(String phone, View v) {
        TelUtils.dial(this, phone);
    }

    private void showGuideToRegisterDialog(String message) {
        LogUtils2.logError("LoginActivity:showGuide2RegDialog");
        LoginReport.reportIn3Expose(this);
        new KLDialogWrapper.Builder2(this)
                .setMessage(message)
                .setNegativeButton("取消", this::onGuideCancel)
                .setPositiveButton("确定", this::onGuideConfirm)
                .create()
                .showSafely();
    }

    private void showLockAccountDialog(String message, String unlockUrl) {
        // The message may contain HTML markup; it is rendered into spans for the dialog body.
        SpannableStringBuilder spannableCompat = new SpannableStringBuilder(UiUtils.fromHtml(message));
        TwoButtonDialog dialog = new TwoButtonDialog(
                this,
                getString(R.string.lock_account),
                spannableCompat,
                getString(R.string.change_account),
                getString(R.string.to_unlock),
                OldLoginActivity::onChangeAccountClick,
                v -> onUnlockClick(unlockUrl, v));
        dialog.show(true);
    }

    private void showAlertDialog(String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        RichTextDialog dialog = new RichTextDialog(this, message,
                getString(R.string.i_know), OldLoginActivity::onOkClick);
        dialog.show(true);
    }

    private void appendClickableText(DialogConfig builder, String text) {
        // Only the tags are removed, and the whole line becomes the tap target. "Call
        // <tel>12345</tel>" is shown as "Call 12345", and a tap dials "12345". One tag alone
        // is enough to make the line tappable, and then the whole line is dialed.
        if (text.contains("<tel>") || text.contains("</tel>")) {
            String plainText = text.replace("<tel>", "").replace("</tel>", "");
            String telNumber = TelUtils.taggedNumber(text);
            builder.addButton(plainText, v -> onTelClick(telNumber, v));
        } else {
            builder.addButton(text, null);
        }
    }

    /**
     * Builds a hint dialog from the cached register-message config: one entry per non-empty line,
     * with tel-tagged lines turned into dial buttons by appendClickableText.
     */
    private void showRegisterDialog() {
        dismissLoading();
        String config = configManager.cache.parseConfig(RegisterMessageConfigParser.class);
        LogUtils2.logError("LoginActivity:showRegisterDialog " + config);
        // Example: config "A\n\nCall <tel>123</tel>" gives the items "A" and "Call
        // <tel>123</tel>"; the blank middle line is filtered out.
        List<String> items = Stream.of(splitLines(config))
                .filter(OldLoginActivity::isNotEmpty)
                .collect(Collectors.toList());

        // An empty config, or one of blank lines only, gives a format-error toast instead of a
        // dialog.
        if (items.isEmpty()) {
            KLToast.create(this, "数据格式错误", Toast.LENGTH_SHORT).show();
        } else {
            DialogConfig builder = new DialogConfig()
                    .setTitle(getString(R.string.gentle_hint));
            Stream.of(items).forEach(s -> appendClickableText(builder, s));
            // The dialog is skipped once the activity is finishing or destroyed, since this runs
            // from asynchronous results.
            if (!isFinishing() && !isDestroyed()) {
                UiUtils.safeShow(DialogFactory.createDialog(this, builder));
            }
        }
    }

    /**
     * The request source picks the branch. Source 0, a register tap: open the register page when
     * openRegister is true, else the hint dialog, then report the city state. Source 1, a failed
     * login: guide dialog with tipMsg when open, else the hint dialog. Other sources only dismiss
     * loading.
     */
    private void handleRegisterSwitch(KMResRegisterSwitch result) {
        dismissLoading();
        // A null result or null data only dismisses loading.
        if (result != null && result.data != null) {
            int source = result.source;
            if (source == 0) {
                if (result.data.openRegister) {
                    gotoRegister();
                } else {
                    fallbackToRegisterDialog();
                }
                LoginReport.reportRegisterCityOpen(this, result.data.openRegister);
            } else if (source == 1) {
                if (result.data.openRegister) {
                    showGuideToRegisterDialog(result.tipMsg);
                } else {
                    showRegisterDialog();
                }
            }
        }
    }

    /**
     * Shared by every register fallback: switch stream error, register error, and a closed
     * register on a direct tap.
     */
    private void fallbackToRegisterDialog() {
        LogUtils2.logError("LoginActivity:checkSelfRegFailed");
        dismissLoading();
        showRegisterDialog();
    }

    /**
     * 判断当前登录页是否允许登录，没有适配器时视为允许
     */
    public boolean isCurrentPageValid() {
        if (pagerAdapter == null) {
            return true;
        }

        // The page kind comes from the visible page's title, so the agreement check follows
        // whichever page is on screen.
        boolean isSmsValidateView = isSmsValidatePage();
        if (isSmsValidateView) {
            // 短信验证码登录页的登录校验
            return pagerAdapter.isMobileAgreed();
        } else {
            // 账号密码登录页的登录校验
            return pagerAdapter.isAccountAgreed();
        }

    }

    /**
     * 判断当前是否短信登录的 Page
     */
    public boolean isSmsValidatePage() {
        if (pagerAdapter == null) {
            return false;
        }

        // String.valueOf turns a null title into "null", which does not match the SMS title, so a
        // null title counts as the account page.
        String title = String.valueOf(pagerAdapter.getPageTitle(loginViewPager.getCurrentItem()));
        return getString(R.string.login_use_sms_validate).equals(title);
    }

    @SuppressLint("TypeForceCastDetector")
    public void hideKeyboard() {
        try {
            InputMethodManager systemService = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (systemService != null && this.getCurrentFocus() != null) {
                // Nothing happens when no view has focus or the service is unavailable.
                systemService.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
            }

        } catch (Exception e) {
            LogUtils2.logAction("隐藏键盘失败{0}", e);
        }
    }

    public void setupTabLayout() {
        // Tabs are shown only when both account and mobile modes are enabled; a single mode hides
        // the tab strip and leaves the pager on its page.
        LoginMode loginMode = LoginTypeUtils.flagsToLoginType(LoginTypeUtils.getDefaultFlags());
        // Holds the theme colour, used for the tab indicator and the selected tab text.
        int loginModeNum = ThemeConfig.INSTANCE.getThemeColor();
        switch (loginMode) {
            case ACCOUNT_MOBILE:
            case MOBILE_ACCOUNT:
                loginTabLayout.setVisibility(View.VISIBLE);
                loginTabLayout.setSelectedTabIndicatorColor(loginModeNum);
                loginTabLayout.setTabTextColors(this.getResources().getColor(R.color.epassport_login_tab_normal), loginModeNum);
                loginTabLayout.setupWithViewPager(loginViewPager);
                loginTabLayout.setTabMode(TabLayout.MODE_FIXED);
                break;
            case MOBILE:
            case ACCOUNT:
                loginTabLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void accountLogin(String account, String password, boolean agreeProtocal, int langUage) {

        // Without an adapter no login is attempted at all.
        if (pagerAdapter == null) {
            return;
        }
        LogUtils2.logError("LoginActivity:onAccountLoginClick");
        if (pagerAdapter.isAccountAgreed()) {
            // If WeChat needs binding but its presenter is null, this falls through to the plain
            // account login.
            if (isWxNeedBind) {
                if (wxLoginPresenter != null) {
                    loginPresenter.loginByAccountWithWxBind(account, password, agreeProtocal, langUage, wxLoginPresenter.getBindToken());
                    return;
                }
            }
            loginPresenter.loginByAccount(account, password, agreeProtocal, langUage);

        } else {
            hideKeyboard();
            AgreementDialogHelper.showAgreementDialog(this, null);
        }
    }

    @Override
    public void mobileLogin(int areaCode, String phone, String sms, String token) {
        if (pagerAdapter == null) {
            return;
        }
        LogUtils2.logError("LoginActivity:onMobileLoginClick");
        if (pagerAdapter.isMobileAgreed()) {
            // Area code and phone are stored only for mobile logins, and only after the agreement
            // check passes.
            this.areaCode = areaCode;
            this.phone = phone;
            if (isWxNeedBind) {
                if (wxLoginPresenter != null) {
                    loginPresenter.loginByMobileWithWxBind(areaCode, phone, sms, token, wxLoginPresenter.getBindToken());
                    return;
                }
            }
            loginPresenter.loginByMobile(areaCode, phone, sms, token);

        } else {
            hideKeyboard();
            AgreementDialogHelper.showAgreementDialog(this, null);
        }
    }

    @Override
    public void onFindPasswordRequested() {
        if (loginViewPager != null) {
            // Switches to the first page whenever the adapter asks for password recovery.
            loginViewPager.setCurrentItem(0);
        }
    }

    @Override
    public ViewPager getViewPager() {
        return loginViewPager;
    }

    @Override
    public void sendVoiceCode(int areaCode, String phone) {
        LogUtils2.logError("LoginActivity:onSendVoiceClick");
        isVoiceVerify = true;
        loginPresenter.sendVoiceCode(areaCode, phone);
    }

    @Override
    public void sendSmsCode(int areaCode, String phone) {
        LogUtils2.logError("LoginActivity:onSendSmsClick");
        isVoiceVerify = false;
        loginPresenter.sendSms(areaCode, phone);
    }

    @Override
    public void onLoginSuccess(TokenBaseModel token) {
        // Callbacks arriving after the activity is invalid are dropped; several presenter
        // callbacks below use the same guard.
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onLoginSuccess isBindMobile:" + isBindingMobile);
        // 绑定手机号流程中先保存 token，待绑定页面返回后再上报
        if (isBindingMobile) {
            // The flag is reset here so that the next login after binding posts its token
            // directly.
            pendingToken = token;
            isBindingMobile = false;
        } else {
            postEpassportSuccess(token);
        }
    }

    @Override
    public void onRequestError(Throwable e) {

    }

    @Override
    public void onNeedBindPhone(AccountInfoNew account, String accountToken) {
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onNeedBindPhone");
        isBindingMobile = true;
        // The bind screen class comes from the provider; request code 100 is the one
        // onActivityResult checks before posting the pending token.
        Intent intent = new Intent(this, BindPhoneActivityProvider.getInstance().getBindPhoneActivityClass());
        intent.putExtra("INTENT_KEY_ACCOUNT_INFO", account);
        intent.putExtra("INTENT_KEY_ACCOUNT_TOKEN", accountToken);
        getHostActivity().startActivityForResult(intent, 100);
    }

    @Override
    public void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchResponse, String mobile, String thirdAccessToken) {
        LogUtils2.logError("LoginActivity:onNeedChooseAccount");
        // The chooser fragment gets its own callback, which posts the chosen account's token
        // without the validity check used by onLoginSuccess.
        EPassportChoseAccountFragment.show(getSupportFragmentManager(), null, mobileInfo, mobileSwitchResponse, false, mobile, thirdAccessToken,
                new LoginCallback() {
                    @Override
                    public boolean onLoginSuccess(TokenBaseModel tokenBaseModel) {
                        LogUtils2.logError("LoginActivity:onNeedChooseAccount onLoginSuccess");
                        postEpassportSuccess(tokenBaseModel);
                        return true;
                    }
                });
    }

    @Override
    public void finish() {
        // Every finish, including the one after a successful login, clears the UserManager session
        // and resets KnbConstants before the exit animation is applied.
        super.finish();
        UserManager.getInstance().clearSession();
        KnbConstants.getInstance().reset();
        overridePendingTransition(0, R.anim.top_bottom_out);
    }

    @Override
    @CallSuper
    public void onResume() {
        // The page view is tracked on every resume, before the base class runs.
        StatisticsReporter.trackPageView(this, "page_login");
        super.onResume();
    }

    @Override
    public void onPause() {
        // Both presenters are paused, and below destroyed, before the base class callbacks run.
        loginPresenter.onPause();
        wxLoginPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        loginPresenter.onDestroy();
        wxLoginPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each exit path calls afterActivityResult exactly once to pair with this call.
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logError("LoginActivity:onActivityResult requestCode:" + requestCode + "resultCode:" + resultCode);
        // A fragment tagged "sso" receives the result directly, and in that case the pending token
        // is not posted.
        if (getSupportFragmentManager().findFragmentByTag("sso") != null) {
            getSupportFragmentManager().findFragmentByTag("sso").onActivityResult(requestCode, resultCode, data);
            PrivacyAop.afterActivityResult();
            return;
        }

        // Only request code 100 posts the pending token; the result code is not checked.
        if (requestCode == 100) {
            if (pendingToken != null) {
                postEpassportSuccess(pendingToken);
            }
        }
        PrivacyAop.afterActivityResult();
    }


    @Override
    public void hideLoading() {
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        dismissLoading();
    }

    @Override
    public void onSendSmsSuccess() {
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onSendSmsSuccess isVoiceVerify:" + isVoiceVerify);
        // Voice and SMS sends share this callback, so isVoiceVerify picks the success text.
        showToast(getString(isVoiceVerify ? R.string.send_voice_sms_success : R.string.epassport_login_send_sms_success));
        // The countdown is stopped only after a text SMS succeeds, not after a voice code.
        if (!isVoiceVerify && pagerAdapter != null) {
            pagerAdapter.stopSendCodeCountdown();
        }
    }

    @Override
    public void onSendSmsFailed(Throwable throwable) {
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onSendSmsFailed {0}", throwable);
        // Errors that are not EPassport exceptions produce no toast.
        if (throwable instanceof EPassportException) {
            showToast(((EPassportException) throwable).getErrorMsg());
        }
    }

    @Override
    public void showLoading() {

        // Unlike setLoadingVisible, loading requested by the presenters is ignored once the
        // activity is invalid.
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        super.showLoading();
    }

    @Override
    public void onLoginFailed(Throwable e) {
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onLoginFailed {0}", e);
        postEpassportFailed(e);
    }


    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onAccountNotExisted(String originName) {
        LogUtils2.logError("LoginActivity:accountNotExisted");
    }

    public void showToast(String message) {
        KLToast.create(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWxLoginSuccess(TokenBaseModel token) {
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onWXLoginSuccess");
        postEpassportSuccess(token);

    }

    @Override
    public void onWxCodeSuccess(String code) {
        // An empty code is ignored; otherwise it is exchanged for a login through the WeChat
        // presenter.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onWXCodeSuccess");
        wxLoginPresenter.loginByCode("WECHAT_MOBILE_APP", code);
    }

    @Override
    public void onWxBindFail(Throwable e) {
        LogUtils2.logError("LoginActivity:onWxBindFail");
    }

    @Override
    public void onWxBindSuccess() {
        LogUtils2.logError("LoginActivity:onWxBindSuccess");

    }

    @Override
    public void onWxCodeFail() {
        LogUtils2.logError("LoginActivity:onWXCodeFail");
    }

    @Override
    public void onWxLoginFail(Throwable e) {
        LogUtils2.logError("LoginActivity:onWXLoginFail {0}", e);
        // Other error types are only logged; an EPassport error with an empty message gets the
        // generic WeChat failure text.
        if (e instanceof EPassportException) {
            EPassportException exception = (EPassportException) e;
            if (TextUtils.isEmpty(exception.getErrorMsg())) {
                showToast("微信登录失败");
            } else {
                showToast(exception.getErrorMsg());
            }
        }
    }

    @Override
    public void onWxLoginNeedBind(String wxCode, boolean isBind) {
        LogUtils2.logError("LoginActivity:onWXLoginNeedBind isNeedBind:" + isBind);
        showToast(getString(R.string.bind_wx_tip));
        // isBind true shows the tip and hides the WeChat entry, false does the reverse; either way
        // later logins carry the bind token.
        tipText.setVisibility(isBind ? View.VISIBLE : View.GONE);
        wechatView.setVisibility(isBind ? View.GONE : View.VISIBLE);
        isWxNeedBind = true;
    }

    public void postEpassportSuccess(TokenBaseModel token) {
        LogUtils2.logError("LoginActivity:postEpassportSucc");
        // A null token posts nothing; otherwise the converted user is posted as a LoginEvent on
        // the app event bus.
        if (token != null) {
            User user = UserConverter.toUser(token);
            AppModule.getEventBus().post(new LoginEvent(user));
        }
    }

    public void postEpassportFailed(Throwable e) {
        if (ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:postEpassportFailed {0}", e);
        // Only EPassport errors are posted, carrying their error message; other throwables are
        // only logged.
        if (e instanceof EPassportException) {
            hideKeyboard();
            AppModule.getEventBus().post(new LoginEvent(((EPassportException) e).getErrorMsg()));
        }
    }

    public static String[] splitLines(String text) {
        // The system line separator is used as a regex; split drops trailing empty pieces, and the
        // caller filters out inner empty ones.
        return text.split(System.getProperty("line.separator"));
    }

    private static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
