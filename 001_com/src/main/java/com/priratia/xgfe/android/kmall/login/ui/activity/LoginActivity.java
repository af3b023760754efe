/*
 * Runs the sign-in page: a ViewPager of mobile and account forms, a Wx login button, and three
 * presenters whose callbacks land in the methods here. onCreate sets things up in a fixed order
 * (route parameters, layout, views, pager, tabs, presenters, Rx subscriptions, Wx button), and
 * later steps read fields that earlier ones filled. Form submissions pass an agreement check and
 * then go to the SMS or account presenter; once onWxLoginNeedBind has set isWxNeedBind, they use
 * the variants that carry the Wx bind token. Successful tokens become a LoginEvent on the app
 * event bus. The view models' streams deliver the outcomes that close the page, open error or
 * register pages, or show dialogs.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.dianping.titans.js.BridgeManager;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.android.yoda.plugins.YodaPluginManager;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.LoginCallback;
import com.meituan.epassport.base.login.LoginPresenter;
import com.meituan.epassport.base.login.LoginView;
import com.meituan.epassport.base.manage.BindPhoneActivityProvider;
import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.base.theme.LoginMode;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginPresenter;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginPresenterImpl;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginView;
import com.meituan.epassport.base.utils.UserConverter;
import com.meituan.epassport.libcore.modules.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.base.loginandsignup.c0;
import com.meituan.epassport.base.loginandsignup.d0;
import com.meituan.epassport.base.loginandsignup.e0;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.DialogFactory;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.dialog.RichTextDialog;
import com.priratia.xgfe.android.kmall.commonwidget.dialog.TwoButtonDialog;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.parser.RegisterMessageConfigParser;
import com.priratia.xgfe.android.kmall.component.knb.KnbConstants;
import com.priratia.xgfe.android.kmall.component.knb.KnbJsPerformer;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.login.LoginReport;
import com.priratia.xgfe.android.kmall.login.LoginUrls;
import com.priratia.xgfe.android.kmall.login.adapter.MobileAccountLoginAdapter;
import com.priratia.xgfe.android.kmall.login.base.LoginTypeUtils;
import com.priratia.xgfe.android.kmall.login.data.bean.LoginEvent;
import com.priratia.xgfe.android.kmall.login.ui.fragment.ChooseAccountFragment;
import com.priratia.xgfe.android.kmall.login.viewmodel.LoginViewModel;
import com.priratia.xgfe.android.kmall.login.widget.view.CustomTabLayout;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.mtshadow.ShadowStub;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.register.KMResRegisterSwitch;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.usercenter.data.resp.KMResUserAgreement;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.LogoffViewModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.RegisterViewModel;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TelUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.toast.KLToast;
import com.rentenia.android.ui.kldialog.KLDialogWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/mall/page/login", clearTopModel = true)
public class LoginActivity extends StatusBarBaseActivity implements LoginView,
        WxLoginView, e0, MobileAccountLoginAdapter.LoginCallback {
    /**
     * Request code for the bind-phone page started in onNeedBindPhone; onActivityResult matches it
     * to release a held token.
     */
    private static final int REQUEST_CODE_BIND_THIRD_PARTY = 100;
    /**
     * Pager index of the mobile page. onFindPasswordRequested jumps to it, and the register and
     * wrong-password branches test the current item against it.
     */
    private static final int PAGE_MOBILE = 0;

    public View backButton;
    public View helpButton;
    public CustomTabLayout tabLayout;
    public ViewPager viewPager;
    public View wechatView;

    public MobileAccountLoginAdapter pagerAdapter;

    public LoginPresenter accountPresenter;
    public d0 smsPresenter;
    public WxLoginPresenter wxLoginPresenter;

    /**
     * Set by onWxLoginNeedBind and never cleared in this page; while it is true, form logins pass
     * wxLoginPresenter's bind token to the presenters.
     */
    public boolean isWxNeedBind;
    /**
     * True from onNeedBindPhone until the next onLoginSuccess, which then holds its token in
     * pendingToken instead of posting it.
     */
    public boolean isBindingMobile;

    /**
     * Message from the launching Intent; it is shown once as an alert at the end of onCreate and
     * then set to null.
     */
    @ParamInject(key = "login_permission_message")
    public String permissionMessage;

    /**
     * Index of the pager page in view, restored from and saved to AgreementDialogHelper's last
     * login type.
     */
    public int currentPage = PAGE_MOBILE;
    /**
     * Records which send method was called last; g() reads it to pick its toast text, so it must
     * be set before the presenter call.
     */
    public boolean isVoiceVerify = false;

    public LoginViewModel loginViewModel;
    public RegisterViewModel userViewModel;
    /**
     * Token held back during phone binding; onActivityResult posts it when the bind page returns
     * with REQUEST_CODE_BIND_THIRD_PARTY.
     */
    public TokenBaseModel pendingToken;
    public LogoffViewModel agreementViewModel;
    public ConfigCache configManager;
    /**
     * Filled asynchronously by saveUserAgreement after fetchDefaultAgreement; it is still null in
     * the login reports if the fetch has not answered yet.
     */
    public KMResUserAgreement.Agreement userAgreement;
    /**
     * Counts wrong-credential failures off the mobile page; only the second such failure opens the
     * forgot-password dialog.
     */
    public int wrongPasswordCount;

    /**
     * bindViews fills the view fields that every later helper dereferences. initViewPager sets the
     * adapter that updateTabVisibility links the tabs to. initPresenters must come before
     * initWxLogin, whose click handler calls wxLoginPresenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.bottom_top_in, R.anim.alp_out);
        super.onCreate(savedInstanceState);

        AppUtils2.resetFontScale(this);
        AppUtils2.resetFontScale(getApplicationContext());

        configManager = ConfigCache.getInstance();
        loginViewModel = LoginViewModel.getInstance();
        userViewModel = new RegisterViewModel();
        agreementViewModel = new LogoffViewModel();
        // 注入路由参数
        RouteInjector.getInstance().inject(this);
        setContentView(getLayoutId());
        bindViews();

        YodaPluginManager.getInstance().resetEnvPlugin();
        LoginReport.reportGeoCityAdv(this);
        bindBackClick();
        bindHelpClick();
        initViewPager();
        updateTabVisibility();
        initPresenters();
        bindAllSubscriptions();

        agreementViewModel.fetchDefaultAgreement();
        initWxLogin();

        // An empty or missing message shows no dialog; a message that is shown is then cleared
        // from the field.
        if (!TextUtils.isEmpty(permissionMessage)) {
            showAlertDialog(permissionMessage);
            permissionMessage = null;
        }
    }

    /**
     * 绑定返回按钮点击事件
     */
    private void bindBackClick() {
        backButton.setOnClickListener(this::onBackClick);
    }

    /**
     * 绑定帮助按钮点击事件
     */
    private void bindHelpClick() {
        helpButton.setOnClickListener(this::onHelpClick);
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {
        // Restores the page the user last chose. setCurrentItem only runs when there is more than
        // one page, so with a single page the pager stays on item 0 while currentPage keeps the
        // saved value (for example, saved 1 with count 1).
        currentPage = AgreementDialogHelper.getLastLoginType();
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
            viewPager.setCurrentItem(currentPage);
        }
        // Each page change is kept in currentPage and also saved, so the next onCreate opens on
        // the same form.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                AgreementDialogHelper.saveLastLoginType(currentPage);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // No-Op
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // No-Op
            }
        });
    }

    /**
     * 初始化 Presenter
     */
    private void initPresenters() {
        // All three presenters take this page as their view, so their results come back through
        // the callback methods below.
        accountPresenter = new EPassportLoginPresenter(this);
        smsPresenter = new c0(this);
        wxLoginPresenter = new WxLoginPresenterImpl(this,
                EPassportSDK.getInstance().getThirdBindType(),
                EPassportSDK.getInstance().getScanUri());
    }

    /**
     * 初始化微信登录
     */
    private void initWxLogin() {
        // The Wx button is shown and listened to only when isAgreementEnabled() is true.
        // throttleFirst lets one click per second through, so a double tap starts a single Wx
        // login.
        if (AgreementDialogHelper.isAgreementEnabled()) {
            LogUtils2.logError("LoginActivity:isOpenWXLogin");
            RxView.clicks(wechatView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(this::onWxLoginClick);
            wechatView.setVisibility(View.VISIBLE);
        } else {
            LogUtils2.logError("LoginActivity:isNotOpenWXLogin");
            wechatView.setVisibility(View.GONE);
        }
    }

    /**
     * 查找控件
     */
    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        helpButton = findViewById(R.id.btnHelp);
        tabLayout = findViewById(R.id.login_controller_tab);
        viewPager = findViewById(R.id.login_controller_viewPager);
        wechatView = findViewById(R.id.view_wechat);
    }

    /**
     * 更新tab显示隐藏
     */
    public void updateTabVisibility() {
        // The login mode comes from the default flags. The single modes hide the tab strip. The
        // two combined modes link it to the pager, which already has its adapter because
        // initViewPager ran first. Any other value keeps the layout's own visibility.
        LoginMode loginType =
                LoginTypeUtils.flagsToLoginType(LoginTypeUtils.getDefaultFlags());

        switch (loginType) {
            case MOBILE:  // 手机号登录
            case ACCOUNT:  // 账号登录
                tabLayout.setVisibility(View.GONE);
                break;
            case ACCOUNT_MOBILE: // 账号和手机号登录
            case MOBILE_ACCOUNT:  // 手机号和账号登录
                tabLayout.setupWithViewPager(viewPager); // 双模式下tab和viewpage联动
                tabLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PrivacyAop's before and after calls bracket the whole result handling.
        PrivacyAop.beforeActivityResult();

        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logError("LoginActivity:onActivityResult requestCode:" + requestCode + "resultCode:" + resultCode);
        // A fragment tagged "sso" takes every result first. Otherwise only the bind-phone request
        // code with a held token acts: onNeedBindPhone set isBindingMobile, onLoginSuccess parked
        // the token in pendingToken, and the token is posted here whatever resultCode the bind
        // page returned.
        if (this.getSupportFragmentManager().findFragmentByTag("sso") != null) {
            this.getSupportFragmentManager().findFragmentByTag("sso").onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CODE_BIND_THIRD_PARTY && pendingToken != null) {
            handleEpassportSuccess(pendingToken);
        }

        PrivacyAop.afterActivityResult();
    }

    /**
     * Presenter login callback. While a phone bind is pending, the token is held rather than
     * posted, and the flag is cleared so later successes post directly.
     */
    @Override
    public void onLoginSuccess(TokenBaseModel model) {
        // Callbacks that arrive after isInvalid reports this page do nothing; the same guard opens
        // most presenter callbacks here.
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onLoginSuccess isBindMobile:" + isBindingMobile);
        if (isBindingMobile) {
            pendingToken = model;
            isBindingMobile = false;
        } else {
            handleEpassportSuccess(model);
        }
    }

    @Override
    public void onWxLoginSuccess(TokenBaseModel model) {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onWXLoginSuccess");
        handleEpassportSuccess(model);
    }

    /**
     * Sets isWxNeedBind whatever isNeedBind is; the parameter only decides the Wx button (true
     * hides it, false shows it). refreshTabMode then moves the tabs and adapter into bind mode,
     * and later form logins carry the bind token.
     */
    @Override
    public void onWxLoginNeedBind(String wxCode, boolean isNeedBind) {
        LogUtils2.logError("LoginActivity:onWXLoginNeedBind isNeedBind:" + isNeedBind);
        showToast2(getString(R.string.bind_wx_tip));
        wechatView.setVisibility(isNeedBind ? View.GONE : View.VISIBLE);
        isWxNeedBind = true;
        refreshTabMode();
    }

    /**
     * Converts a non-null token to a User and posts it as a LoginEvent on the app event bus; a
     * null token is dropped. This method does not close the page.
     */
    public void handleEpassportSuccess(TokenBaseModel model) {
        LogUtils2.logError("LoginActivity:postEpassportSucc");

        if (model != null) {
            User user = UserConverter.toUser(model);
            AppModule.getEventBus().post(new LoginEvent(user));
        }
    }

    /**
     * Only an EPassportException is posted, as a failure LoginEvent carrying its error message,
     * after the keyboard is hidden; any other throwable is only logged.
     */
    public void handleEpassportError(Throwable t) {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:postEpassportFailed {0}", t);
        if (t instanceof EPassportException) {
            hideKeyboard();
            AppModule.getEventBus().post(new LoginEvent(((EPassportException) t).getErrorMsg()));
        }
    }

    @Override
    public void onLoginFailed(Throwable t) {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onLoginFailed {0}", t);
        handleEpassportError(t);
    }

    @Override
    public void onRequestError(Throwable t) {

    }

    /**
     * Also reached through onSendSmsFailed. It toasts the EPassportException message and only logs
     * other throwables.
     */
    @Override
    public void f(Throwable t) {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onSendSmsFailed {0}", t);
        if (t instanceof EPassportException) {
            showToast2(((EPassportException) t).getErrorMsg());
        }
    }

    /**
     * Also reached through onSendSmsSuccess. The toast text follows isVoiceVerify, and
     * stopSendCodeCountdown is called only after a text code when an adapter exists.
     */
    @Override
    public void g() {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onSendSmsSuccess isVoiceVerify:" + isVoiceVerify);
        showToast2(getString(isVoiceVerify ? R.string.send_voice_sms_success : R.string.epassport_login_send_sms_success));
        if (!isVoiceVerify && pagerAdapter != null) {
            pagerAdapter.stopSendCodeCountdown();
        }
    }

    /**
     * r2 and q3 feed the same error and success handlers as the other login flows.
     */
    @Override
    public void r2(Throwable t) {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }

        LogUtils2.logError("LoginActivity:onLoginOrSignUpFailed {0}", t);
        handleEpassportError(t);
    }

    @Override
    public void q3(TokenBaseModel model) {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onLoginOrSignUpSuccess model:" + model);
        handleEpassportSuccess(model);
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
    public void onWxBindFail(Throwable t) {
        LogUtils2.logError("LoginActivity:onWxBindFail");
    }

    /**
     * An EPassportException with an empty message falls back to a fixed failure text; other
     * throwables produce no toast.
     */
    @Override
    public void onWxLoginFail(Throwable t) {
        LogUtils2.logError("LoginActivity:onWXLoginFail {0}", t);
        if (t instanceof EPassportException) {
            EPassportException apiError =
                    (EPassportException) t;
            showToast2(TextUtils.isEmpty(apiError.getErrorMsg()) ? "微信登录失败" : apiError.getErrorMsg());
        }
    }

    /**
     * An empty code is ignored; otherwise the code goes to loginByCode with the
     * "WECHAT_MOBILE_APP" type.
     */
    @Override
    public void onWxCodeSuccess(String wxCode) {
        if (TextUtils.isEmpty(wxCode)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onWXCodeSuccess");
        wxLoginPresenter.loginByCode("WECHAT_MOBILE_APP", wxCode);
    }

    @Override
    public void onRequestComplete() {

    }

    /**
     * Switches to the page at PAGE_MOBILE when the pager exists.
     */
    @Override
    public void onFindPasswordRequested() {
        if (viewPager != null) {
            viewPager.setCurrentItem(PAGE_MOBILE);
        }
    }

    @Override
    public void onAccountNotExisted(String account) {
        LogUtils2.logError("LoginActivity:accountNotExisted");
    }

    /**
     * isBindingMobile is set before the bind page starts so that the next onLoginSuccess holds its
     * token. e() returns this page, so the result arrives in onActivityResult with
     * REQUEST_CODE_BIND_THIRD_PARTY.
     */
    @Override
    public void onNeedBindPhone(AccountInfoNew accountInfo, String thirdPartToken) {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        LogUtils2.logError("LoginActivity:onNeedBindPhone");
        isBindingMobile = true;
        Intent intent = new Intent(this, BindPhoneActivityProvider.getInstance().getBindPhoneActivityClass());
        intent.putExtra("INTENT_KEY_ACCOUNT_INFO", accountInfo);
        intent.putExtra("INTENT_KEY_ACCOUNT_TOKEN", thirdPartToken);
        e().startActivityForResult(intent, REQUEST_CODE_BIND_THIRD_PARTY);
    }

    /**
     * Shows the SDK's account chooser; a login made there is posted through
     * handleEpassportSuccess, and the callback then returns true.
     */
    @Override
    public void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse response, String scene, String loginSource) {
        LogUtils2.logError("LoginActivity:onNeedChooseAccount");
        EPassportChoseAccountFragment.show(this.getSupportFragmentManager(),
                null, mobileInfo, response, false, scene, loginSource, new LoginCallback() {
                    @Override
                    public boolean onLoginSuccess(TokenBaseModel model) {
                        LogUtils2.logError("LoginActivity:onNeedChooseAccount onLoginSuccess");
                        handleEpassportSuccess(model);
                        return true;
                    }
                });
    }

    /**
     * Same outcome as onNeedChooseAccount, but with the app's ChooseAccountFragment. loginSource
     * is "THIRDPARTY_WX" when isBoundThirdAccount is true, otherwise "THIRDPARTY_DEFAULT".
     */
    @Override
    public void h2(MobileInfoNew mobileInfo,
                   MobileSwitchResponse response,
                   boolean isBoundThirdAccount,
                   String scene) {
        LogUtils2.logError("LoginActivity:onNeedChooseAccount");
        final String loginSource = isBoundThirdAccount ? "THIRDPARTY_WX" : "THIRDPARTY_DEFAULT";
        ChooseAccountFragment.showChooseAccount(
                this.getSupportFragmentManager(),
                null, mobileInfo, response,
                loginSource,
                scene,
                new LoginCallback() {
                    @Override
                    public boolean onLoginSuccess(TokenBaseModel model) {
                        LogUtils2.logError("LoginActivity:onNeedChooseAccount onLoginSuccess");
                        handleEpassportSuccess(model);
                        return true;
                    }
                });
    }

    /**
     * Records the mobile number in loginViewModel, then submits. Without agreement on the mobile
     * page, the keyboard is hidden and the agreement dialog decides: onAgree marks the adapter
     * agreed and submits the same arguments, while onCancel drops the attempt. After
     * onWxLoginNeedBind, F is called with the Wx bind token; otherwise u is called.
     */
    @Override
    public void mobileLogin(int countryCode, String mobile, String smsCode, String extraParam) {
        if (pagerAdapter == null) {
            return;
        }

        LogUtils2.logError("LoginActivity:onMobileLoginClick");
        loginViewModel.setLoginAccount(mobile);
        if (pagerAdapter.isMobileAgreed()) {
            if (isWxNeedBind && wxLoginPresenter != null) {
                smsPresenter.F(countryCode, mobile, smsCode, extraParam, wxLoginPresenter.getBindToken());
            } else {
                smsPresenter.u(countryCode, mobile, smsCode, extraParam);
            }
        } else {
            hideKeyboard();
            AgreementDialogHelper.showAgreementDialog(this, new AgreementDialogHelper.AgreementCallback() {
                @Override
                public void onAgree() {
                    pagerAdapter.onAgree();
                    if (isWxNeedBind && wxLoginPresenter != null) {
                        smsPresenter.F(countryCode, mobile, smsCode, extraParam, wxLoginPresenter.getBindToken());
                    } else {
                        smsPresenter.u(countryCode, mobile, smsCode, extraParam);
                    }
                }

                @Override
                public void onCancel() {
                    // Do nothing
                }
            });
        }
    }

    /**
     * isVoiceVerify is set before the presenter call so that g(), on success, shows the matching
     * text.
     */
    @Override
    public void sendSmsCode(int countryCode, String areaAbbreviation) {
        LogUtils2.logError("LoginActivity:onSendSmsClick");
        isVoiceVerify = false;
        smsPresenter.a(countryCode, areaAbbreviation);
    }

    /**
     * Voice counterpart of sendSmsCode; with isVoiceVerify true, g() skips stopSendCodeCountdown.
     */
    @Override
    public void sendVoiceCode(int countryCode, String areaAbbreviation) {
        LogUtils2.logError("LoginActivity:onSendVoiceClick");
        isVoiceVerify = true;
        smsPresenter.c(countryCode, areaAbbreviation);
    }

    /**
     * Same agreement gate as mobileLogin, but checked with isAccountAgreed. The account is
     * recorded with setLoginCredential, and loginByAccountWithWxBind replaces loginByAccount while
     * isWxNeedBind is set and a Wx presenter exists.
     */
    @Override
    public void accountLogin(String account, String password, boolean agreed, int loginType) {
        if (pagerAdapter == null) {
            return;
        }

        LogUtils2.logError("LoginActivity:onAccountLoginClick");
        loginViewModel.setLoginCredential(account);
        if (pagerAdapter.isAccountAgreed()) {
            if (isWxNeedBind && wxLoginPresenter != null) {
                accountPresenter.loginByAccountWithWxBind(account, password, agreed, loginType, wxLoginPresenter.getBindToken());
            } else {
                accountPresenter.loginByAccount(account, password, agreed, loginType);
            }
        } else {
            hideKeyboard();
            AgreementDialogHelper.showAgreementDialog(this, new AgreementDialogHelper.AgreementCallback() {
                @Override
                public void onAgree() {
                    pagerAdapter.onAgree();
                    if (isWxNeedBind && wxLoginPresenter != null) {
                        accountPresenter.loginByAccountWithWxBind(account, password, agreed, loginType, wxLoginPresenter.getBindToken());
                    } else {
                        accountPresenter.loginByAccount(account, password, agreed, loginType);
                    }
                }

                @Override
                public void onCancel() {
                    // Do nothing
                }
            });
        }
    }

    @Override
    public void I() {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        dismissLoading();
    }

    @Override
    public void J() {
        if (com.meituan.epassport.base.utils.ActivityUtils.isInvalid(this)) {
            return;
        }
        showLoading();
    }

    /**
     * Returns this page; getHostActivity and onNeedBindPhone both go through it.
     */
    @Override
    public FragmentActivity e() {
        return this;
    }

    /** The sign-in presenters' view and the SMS view are this page: LoginView's members are e0's. */
    @Override
    public FragmentActivity getHostActivity() {
        return e();
    }

    @Override
    public void hideLoading() {
        I();
    }

    @Override
    public void onSendSmsSuccess() {
        g();
    }

    @Override
    public void onSendSmsFailed(Throwable t) {
        f(t);
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * onCreate inflates whatever layout id this returns, so the ids looked up in bindViews must
     * exist in that layout.
     */
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * This page is passed twice; it also implements the adapter's LoginCallback.
     */
    public MobileAccountLoginAdapter createPagerAdapter() {
        return new MobileAccountLoginAdapter(this, this, getSupportFragmentManager());
    }

    @CallSuper
    @Override
    public void onResume() {
        StatisticsReporter.trackPageView(this, "page_login");
        super.onResume();
    }

    /**
     * Presenters are paused and destroyed before the superclass calls, and both steps need
     * initPresenters to have run in onCreate.
     */
    @Override
    public void onPause() {
        accountPresenter.onPause();
        smsPresenter.onPause();
        wxLoginPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        accountPresenter.onDestroy();
        smsPresenter.onDestroy();
        wxLoginPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * A missing adapter counts as agreed. Otherwise the page in view decides: the mobile agreement
     * when isSmsPageSelected is true, the account agreement otherwise.
     */
    public boolean isCurrentLoginValid() {
        if (pagerAdapter == null) {
            return true;
        }
        return isSmsPageSelected() ? pagerAdapter.isMobileAgreed() : pagerAdapter.isAccountAgreed();
    }

    /**
     * The SMS page is recognised by its title equalling the login_use_sms_validate string, not by
     * its index; without an adapter the result is false.
     */
    public boolean isSmsPageSelected() {
        if (pagerAdapter == null) {
            return false;
        }
        String title = String.valueOf(pagerAdapter.getPageTitle(viewPager.getCurrentItem()));
        return getString(R.string.login_use_sms_validate).equals(title);
    }

    /**
     * A focused view is needed to get a window token; with none, nothing happens, and any
     * exception is logged rather than thrown.
     */
    @SuppressLint("TypeForceCastDetector")
    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtils2.logAction("隐藏键盘失败{0}", e);
        }
    }

    /**
     * Pushes isWxNeedBind into the tab layout and the adapter, then calls notifyDataSetChanged so
     * the pager refreshes its pages for the new flag.
     */
    private void refreshTabMode() {
        if (isWxNeedBind) {
            tabLayout.setBindMode(true);
            tabLayout.enterBindMode();
        } else {
            tabLayout.setBindMode(false);
            tabLayout.exitBindMode();
        }

        if (pagerAdapter != null) {
            pagerAdapter.setWechatBound(isWxNeedBind);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void showToast2(final String text) {
        KLToast.create(this, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * super.finish comes first. Then the UserManager session and KnbConstants are cleared, and the
     * exit animation is set right after finish so it applies to this close. handleLoginSuccess
     * also ends here.
     */
    @Override
    public void finish() {
        super.finish();
        UserManager.getInstance().clearSession();
        KnbConstants.getInstance().reset();
        overridePendingTransition(0, R.anim.top_bottom_out);
    }

    /**
     * Both streams are bound to the page lifecycle and delivered on the main thread. loginSuccess
     * carries whether the city changed, and errorMessage carries the text that handleLoginFailed
     * shows.
     */
    public void bindLoginSubscriptions() {
        loginViewModel.loginSuccess.asObservable()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::handleLoginSuccess));

        loginViewModel.errorMessage.asObservable()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::handleLoginFailed));
    }

    /**
     * registerSwitchResult is the one stream here with an error handler, which routes errors to
     * handleSelfRegError; subscribeToLoginEvents is called only after the login streams above have
     * subscribers.
     */
    public void bindAllSubscriptions() {
        bindLoginSubscriptions();

        loginViewModel.loading.asObservable()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::handleLoadingState));

        loginViewModel.loginFailure.asObservable()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::handleLoginError));

        loginViewModel.fakeStore.asObservable()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::handleAccountLocked));

        userViewModel.registerSwitchResult.asObservable()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxSubscribers.onNextAndError(
                        this::handleRegisterSwitch,
                        this::handleSelfRegError));

        userViewModel.registerError.asObservable()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(message -> handleSelfRegFailed()));

        loginViewModel.subscribeToLoginEvents();

        agreementViewModel.userAgreementResult.asObservable()
                .compose(this.mainAndLifecycle())
                .subscribe(RxSubscribers.onNextOnly(this::saveUserAgreement));

        userViewModel.registerSuccess.asObservable()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::handleWxBindRoute));

        userViewModel.tipMessage.asObservable()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(RxSubscribers.onNextOnly(this::showErrorToast));
    }

    /**
     * The web bridge callback runs first, then either the main-page route when the city changed or
     * the result log. After that come activeBeforeFinishRoute, RESULT_OK and finish. The agreement
     * report may carry a null userAgreement if the fetch has not answered.
     */
    private void handleLoginSuccess(Boolean cityChanged) {
        ShadowStub.doNothing("Kmall-LoginSuccess");

        LogUtils2.logError("LoginActivity:登录成功");
        // a web page that asked for the login gets its answer from the app's bridge performer
        if (BridgeManager.getJSBPerformer() instanceof KnbJsPerformer) {
            ((KnbJsPerformer) BridgeManager.getJSBPerformer()).invokeLoginCallback();
        }
        if (cityChanged) {
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LoginSuccess cityChange true");
            Router.getInstance().toMain(0, 1, null, KmallApplication.getInstance());
        } else {
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LoginSuccess cityChange false");
            notifyLoginResult();
        }

        // signed in: the page that sent the buyer here opens as this one closes
        activeBeforeFinishRoute();
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();

        if (ShopRouter.isUserTypeOne()) {
            ShopRouter.openLoginPage(this);
        }

        LoginReport.reportAgreementResult(this, "登录成功", userAgreement);

        KnbConstants.getInstance().reset();
    }

    /**
     * Without a city change the home stays as it is: the pages that watch the login state see the
     * new login on their next resume and the caller gets RESULT_OK; the result is logged.
     */
    private void notifyLoginResult() {
        LogUtils2.logInfo("LoginActivity:notifyLoginResult {0}", UserManager.getInstance().getLoginType());
    }

    /**
     * The adapter shows every failure message. The counter only moves for the exact
     * wrong-credentials text off the mobile page, and the dialog opens only when it reaches 2:
     * failures one, two and three give counts 1, 2 and 3, and only the second shows the dialog.
     */
    private void handleLoginFailed(String message) {
        LogUtils2.logError("LoginActivity:登录失败+" + message);
        LoginReport.reportAgreementResult(this, "登录失败+" + message, userAgreement);

        pagerAdapter.showErrorMessage(message);
        if ("账号或密码错误".equals(message) && viewPager.getCurrentItem() != PAGE_MOBILE) {
            if (++wrongPasswordCount == 2) {
                pagerAdapter.showForgetPasswordDialog("two_time");
            }
        }
    }

    private void handleLoadingState(Boolean loading) {
        if (loading) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    /**
     * The pair holds the lock reason first and the phone second, both cast to String.
     */
    private void handleAccountLocked(Pair lockData) {
        showLockAccountDialog((String) lockData.first, (String) lockData.second);
    }

    /**
     * The ApiException's code picks the reaction. 405 asks for the register switch with type 1 and
     * the pair's user; 100301 and 100302 open the two LoginUrls pages; 100305 is only logged; 403
     * opens the forbidden page; 460 shows an alert; any other code toasts the message.
     */
    private void handleLoginError(Pair error) {
        ApiException exception = (ApiException) error.first;
        User user = (User) error.second;
        int errorCode = exception.getErrorCode();

        LogUtils2.logError("LoginActivity:loginSpecificFailSub errorcode:" + errorCode + " message:" + exception.getMessage());
        if (errorCode == 405) {
            requestRegisterSwitch(1, getString(R.string.account_register_guide_text), user);
        } else if (errorCode == 100301) {
            Router.getInstance().openUrl(LoginUrls.getPoiInfoUrl(), activityContext);
        } else if (errorCode == 100302) {
            Router.getInstance().openUrl(LoginUrls.getRegisterAuditUrl(), activityContext);
        } else if (errorCode == 100305) {
            LogUtils2.logInfo("user logoff when login");
        } else if (errorCode == 403) {
            Router.getInstance().openForbiddenPage(activityContext);
        } else if (errorCode == 460) {
            // An empty exception message falls back to register_guide_text.
            showAlertDialog(TextUtils.isEmpty(exception.getMessage()) ? getString(R.string.register_guide_text) : exception.getMessage());
        } else {
            KLToast.create(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The loading view shown here is dismissed by handleRegisterSwitch or, on failure, by
     * handleSelfRegFailed.
     */
    private void requestRegisterSwitch(int type, String message, User user) {
        showLoading();
        userViewModel.fetchRegisterSwitch(type, message, user);
    }

    /**
     * Loading is dismissed first so every return path ends it. On the mobile page a missing user
     * stops here; otherwise openRegister chooses between register with the user's access token and
     * the register dialog. On other pages openRegister chooses between the guide dialog with
     * tipMsg and the register dialog.
     */
    private void handleRegisterSwitch(KMResRegisterSwitch response) {
        dismissLoading();

        if (response == null || response.data == null) {
            return;
        }

        if (viewPager.getCurrentItem() == PAGE_MOBILE) {
            if (response.user != null) {
                if (response.data.openRegister) {
                    LogUtils2.logError("LoginActivity:gotoRegister");
                    userViewModel.register(response.user.getAccessToken());
                } else {
                    handleSelfRegFailed();
                }
                LoginReport.reportRegisterCityOpen(this, response.data.openRegister);
            }
        } else {
            if (response.data.openRegister) {
                showGuideToRegisterDialog(response.tipMsg);
            } else {
                showRegisterDialog();
            }
        }
    }

    private void handleSelfRegError(Throwable throwable) {
        handleSelfRegFailed();
    }

    private void handleSelfRegFailed() {
        LogUtils2.logError("LoginActivity:checkSelfRegFailed");
        dismissLoading();
        showRegisterDialog();
    }

    /**
     * Only a true result opens the POI info page; false does nothing.
     */
    private void handleWxBindRoute(Boolean success) {
        if (success) {
            Router.getInstance().openUrl(LoginUrls.getPoiInfoUrl(), activityContext);
        }
    }


    private void showErrorToast(String message) {
        KLToast.create(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * response.data must be non-null here; the kept agreement goes into the login success and
     * failure reports.
     */
    private void saveUserAgreement(KMResUserAgreement response) {
        userAgreement = response.data.agreement;
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The click is reported first; help then opens only if activityContext resolves to an
     * Activity.
     */
    private void onHelpClick(View view) {
        LoginReport.reportYClick(view);

        Optional.ofNullable(ActivityUtils.getActivityFromContext(activityContext))
                .ifPresent(activity -> routeToHelp(activity));
    }

    /**
     * Same agreement gate as the form logins, but through isCurrentLoginValid, so the page in view
     * decides. The click report and startWxLogin run either directly or after onAgree.
     */
    private void onWxLoginClick(Void aVoid) {
        if (isCurrentLoginValid()) {
            LoginReport.reportNalzClick(this);

            wxLoginPresenter.startWxLogin();
        } else {
            hideKeyboard();
            AgreementDialogHelper.showAgreementDialog(this, new AgreementDialogHelper.AgreementCallback() {
                @Override
                public void onAgree() {
                    pagerAdapter.onAgree();
                    LoginReport.reportNalzClick(LoginActivity.this);

                    wxLoginPresenter.startWxLogin();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Both register-dialog buttons only report their own click and dismiss the dialog.
     */
    private void onCancelRegisterDialog(final DialogInterface dialogInterface, int which) {
        LoginReport.reportDrdmClick(this);

        dialogInterface.dismiss();
    }

    private void onConfirmRegisterDialog(final DialogInterface dialogInterface, int which) {
        LoginReport.reportFsjsClick(this);

        dialogInterface.dismiss();
    }

    private void showGuideToRegisterDialog(String message) {
        LogUtils2.logError("LoginActivity:showGuide2RegDialog");
        LoginReport.reportIn3Expose(this);

        new KLDialogWrapper.Builder2(this)
                .setMessage(message)
                .setNegativeButton("取消", this::onCancelRegisterDialog)
                .setPositiveButton("确定", this::onConfirmRegisterDialog)
                .create()
                .showSafely();
    }

    /**
     * The configured text is split on the platform line separator and empty lines are dropped, so
     * "A", an empty line, then "B" gives two lines that each become a dialog button through
     * addDialogLine. If nothing is left, a format-error toast is shown and no dialog.
     */
    private void showRegisterDialog() {
        dismissLoading();

        String rawMessage = configManager.parseConfig(RegisterMessageConfigParser.class);
        LogUtils2.logError("LoginActivity:showRegisterDialog " + rawMessage);

        List<String> messageLines = Stream.of(splitLines(rawMessage))
                .filter(LoginActivity::isNotEmptyLine)
                .collect(Collectors.toList());
        if (messageLines.isEmpty()) {
            KLToast.create(this, "数据格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        DialogFactory.DialogConfig config = new DialogFactory.DialogConfig().setTitle(getString(R.string.gentle_hint));
        Stream.of(messageLines).forEach(line -> this.addDialogLine(config, line));
        // The dialog is only shown while the page is neither finishing nor destroyed.
        if (!isFinishing() && !isDestroyed()) {
            UiUtils.safeShow(DialogFactory.createDialog(this, config));
        }
    }

    /**
     * Splits on System.getProperty("line.separator"), used as a regex; a null rawText throws.
     */
    public static String[] splitLines(String rawText) {
        return rawText.split(System.getProperty("line.separator"));
    }

    private static boolean isNotEmptyLine(String line) {
        return !TextUtils.isEmpty(line);
    }

    private void addDialogLine(DialogFactory.DialogConfig dialogConfig, String line) {
        // A tagged line becomes a dial button. Both tags are removed from the button text and the
        // tagged number is dialled: "Hotline <tel>12345</tel>" shows "Hotline 12345" and dials
        // "12345"; with one tag alone the whole line is dialled. Other lines become plain buttons.
        if (line.contains("<tel>") || line.contains("</tel>")) {
            String tel = line.replace("<tel>", "").replace("</tel>", "");
            String number = TelUtils.taggedNumber(line);
            dialogConfig.addButton(tel, (view) -> onTelClick(number, view));
        } else {
            dialogConfig.addButton(line, null);
        }
    }

    /**
     * The reason is rendered as HTML. The two listeners are onChangeAccountClick, which does
     * nothing, and onUnlockClick, which opens the unlock appeal page for phone.
     */
    private void showLockAccountDialog(String reason, String phone) {
        SpannableStringBuilder spanned = new SpannableStringBuilder(UiUtils.fromHtml(reason));
        new TwoButtonDialog(this,
                getString(R.string.lock_account),
                spanned,
                getString(R.string.change_account),
                getString(R.string.to_unlock),
                LoginActivity::onChangeAccountClick,
                view -> onUnlockClick(phone, view))
                .show(true);
    }

    /**
     * Empty or null messages show nothing; the button's listener, onIKnowClick, is empty.
     */
    private void showAlertDialog(String message) {
        if (TextUtils.isEmpty(message)) return;
        new RichTextDialog(this, message, getString(R.string.i_know), LoginActivity::onIKnowClick)
                .show(true);
    }

    private void onTelClick(String tel, View view) {
        TelUtils.dial(this, tel);
    }

    /**
     * Opens online service with "login" as the source and null as the first argument.
     */
    private static void routeToHelp(Activity activity) {
        XGRouterHelps.getInstance().routeToOnlineService(null, "login", activity);
    }

    private static void onChangeAccountClick(View view) {
        // empty
    }

    /**
     * Opens the MMP page that appealAccountUnlockUrl builds from the phone in the lock data.
     */
    private void onUnlockClick(String phone, View view) {
        Router.getInstance().open(this, MMPUrlBuilder.appealAccountUnlockUrl(phone));
    }

    private static void onIKnowClick(View view) {
        // empty
    }


}
