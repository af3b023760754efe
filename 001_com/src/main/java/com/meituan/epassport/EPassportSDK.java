/*
 * Gives the host app one shared entry object for account features: setting it up with a context,
 * theme and required params, opening the login, sign-up, bind-phone, password, tenant and account
 * pages, calling the login, logout and token-refresh endpoints, and reading stored user data. Page
 * entry points build explicit intents where a flag value of -1 means no flags, and callback-taking
 * variants first put the callback into AccountGlobal. Network methods build RxJava chains on
 * AccountApi that run on the io scheduler and deliver on the main thread, writing results to
 * AccountStorage before calling the host back. Several methods read mContext and
 * ThemeConfig.theme, which install sets.
 */
package com.meituan.epassport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountGlobalManager;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.error.ErrorEnvConfig;
import com.meituan.epassport.libcore.modules.bindphone.EPassportBindPhoneActivity;
import com.meituan.epassport.libcore.modules.login.EPassportLoginActivity;
import com.meituan.epassport.libcore.modules.loginbyscan.EPassportScanQRActivity;
import com.meituan.epassport.libcore.modules.loginv2.EPassportLoginActivityV2;
import com.meituan.epassport.libcore.modules.modifyaccount.EPassportModifyAccountActivity;
import com.meituan.epassport.libcore.modules.modifyname.EPassportModifyNameActivity;
import com.meituan.epassport.libcore.modules.modifypassword.EPassportModifyPasswordActivity;
import com.meituan.epassport.libcore.modules.modifysubaccount.EPassportModifySubAccountActivity;
import com.meituan.epassport.libcore.modules.register.EPassportRegisterActivity;
import com.meituan.epassport.libcore.modules.registersubaccount.EPassportRegisterSubAccountActivity;
import com.meituan.epassport.libcore.modules.signup.EPassportSignUpActivity;
import com.meituan.epassport.libcore.modules.waimaiverify.EPassportWaiMaiVerifyActivity;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.libcore.networkv2.SharkController;
import com.meituan.epassport.modules.addAccount.AddAccountActivity;
import com.meituan.epassport.modules.bindphone.model.BizInfoResult;
import com.meituan.epassport.modules.bindphone.view.BindPhoneActivity;
import com.meituan.epassport.modules.bindphone.view.RebindPhoneActivity;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.LogoutResult;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RefreshToken;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.login.view.LoginActivity;
import com.meituan.epassport.modules.password.view.FindPassWordActivity;
import com.meituan.epassport.modules.password.view.V2FindPasswordActivity;
import com.meituan.epassport.modules.reset.account.ChangeAccountActivity;
import com.meituan.epassport.modules.reset.password.ChangePwdActivity;
import com.meituan.epassport.modules.signup.view.SignUpActivity;
import com.meituan.epassport.network.RxSubscriber;
import com.meituan.epassport.network.HostConfig;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.plugins.callbacks.EpassportAccountAddHook;
import com.meituan.epassport.plugins.callbacks.EpassportAccountLoginHook;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.plugins.callbacks.EpassportSignUpHook;
import com.meituan.epassport.plugins.callbacks.VerifyUserHook;
import com.meituan.epassport.plugins.datasource.AccountDataSource;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.track.TrackAdapter;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.ELog;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Keeps SDK-wide settings in instance fields and hands most work to static helpers such as
 * AccountStorage, AccountGlobal, AccountApi and ThemeConfig; reach it through getInstance so every
 * caller shares the same fields.
 */
public class EPassportSDK {
    public static final String TAG = "EPassportSDK";
    /**
     * Volatile so the double-checked locking in getInstance never publishes a reference before the
     * object's construction is visible to other threads.
     */
    private static volatile EPassportSDK mInstance;
    private boolean isTestTracker;
    private int thirdBindType;
    /** What Dagger's member injector sets; the SDK's requests go through AccountApi. */
    EPassportApi mEPassportApi;
    private Uri scanUri;
    /**
     * Application context stored by install; the background clear in loginInterval and the logout
     * filter use it instead of the caller's context.
     */
    private Context mContext;
    private String swimlane;
    private TrackAdapter mTrackAdapter;
    /**
     * Decides whether accountLogin also saves the login name and the full login info; mobileLogin
     * saves the login name whatever this says.
     */
    private boolean isShowKeepPassword = false;
    /**
     * Layout resource id for the account login page, 0 until setAccountLoginLayout is called.
     */
    private int mAccountLoginLayoutId = 0;
    /**
     * Minimum gap, in seconds, between two refresh requests started by asyncRefreshToken.
     */
    private static final int MIN_INTERVAL = 5;
    /**
     * Epoch second at which the last refresh started, static so it is shared across instances; 0
     * lets a new refresh start at once, and both refresh outcomes reset it to 0.
     */
    private static volatile int lastRefreshTime = 0;
    /**
     * Monitor that makes the check and update of lastRefreshTime in asyncRefreshToken a single
     * step, so two threads cannot both pass the interval check.
     */
    private Object lock = new Object();

    public static EPassportSDK getInstance() {
        if (mInstance == null) {
            synchronized (EPassportSDK.class) {
                // The second null check inside the class lock stops two threads that both saw null
                // from each creating an instance.
                if (mInstance == null) {
                    mInstance = new EPassportSDK();
                }
            }
        }
        return mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Stores the context exactly as given, unlike install, which keeps only the application
     * context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public String getSwimlane() {
        return swimlane;
    }

    public void setSwimlane(String swimlane) {
        this.swimlane = swimlane;
    }

    public boolean isShowKeepPassword() {
        return isShowKeepPassword;
    }

    public void setTrackAdapter(TrackAdapter trackAdapter) {
        this.mTrackAdapter = trackAdapter;
    }

    public TrackAdapter getTrackAdapter() {
        return mTrackAdapter;
    }

    public int getThirdBindType() {
        return thirdBindType;
    }

    public void setThirdBindType(int thirdBindType) {
        this.thirdBindType = thirdBindType;
    }

    public Uri getScanUri() {
        return scanUri;
    }

    public void setScanUri(Uri scanUri) {
        this.scanUri = scanUri;
    }

    public void setTestTracker(boolean isTestTracker) {
        this.isTestTracker = isTestTracker;
    }

    public boolean isTestTracker() {
        return isTestTracker;
    }

    /**
     * 用户名密码登陆页面记住密码选项
     * SDK默认为关闭状态
     */
    public void showKeepPassword(boolean isShowKeepPassword) {
        // The flag is kept on the SDK because accountLogin reads this field; the theme copy serves
        // code reading ThemeConfig.theme. install assigns a new theme object, so a call made
        // before install leaves the flag only in this field.
        this.isShowKeepPassword = isShowKeepPassword;
        ThemeConfig.theme.setShowKeepPassword(this.isShowKeepPassword);
    }

    /**
     * sdk setUp
     */
    @Deprecated
    public void install(Context context, EPassportTheme ePassportTheme,
                        IRequiredParams requiredParams) {
        // The static application context is set before AppContextHolder's init at the end, and
        // using getApplicationContext means an Activity passed here is not the object kept for the
        // life of the process.
        AppContextHolder.applicationContext = context.getApplicationContext();
        ELog.LOG_DEBUG = requiredParams.getLogDebug();
        this.mContext = context.getApplicationContext();
        // The same theme object goes into both ThemeConfig and BizThemeManager, so later changes
        // through ThemeConfig.theme, such as showTenantInput, are seen through both.
        ThemeConfig.theme = BizThemeManager.THEME = ePassportTheme;
        // AccountGlobalManager takes the host's required params here; refreshRequiredParams
        // repeats only this step and the log flag.
        AccountGlobalManager.getInstance().init(requiredParams);
        AppContextHolder.getInstance().init();
    }

    /**
     * 使用默认主题安装SDK，设置一些必要的参数
     */
    public void install(Context context, IRequiredParams requiredParams) {
        // Default theme: title, register entry, third login and account title shown, with a
        // sign-up button that opens the sign-up page through the singleton.
        install(context, new EPassportTheme.Builder()
                        .setTitleVisible(true)
                        .setUncheckedColor(R.color.epassport_unchecked)
                        .setButtonBackground(R.drawable.epassport_default_btn_bg)
                        .setActionBarStyle(R.style.AppCompatThemeActionBar)
                        .setSignUpText(R.string.epassport_free_register)
                        .setShowRegisterEntry(true)
                        .setShowThirdLogin(true)
                        .setShowAccountTitle(true)
                        .setSignUpClickListener(new View.OnClickListener() {
                            // 点击免密注册按钮进入注册页面
                            @Override
                            public void onClick(View v) {
                                // Uses the clicked view's context, so the page starts from
                                // whatever screen shows the button; signUp does nothing while
                                // AccountGlobal has no account params.
                                EPassportSDK.getInstance().signUp(v.getContext());
                            }
                        })
                        .build(),
                requiredParams);
    }

    /**
     * 重新设置一些必要的参数
     */
    public void refreshRequiredParams(IRequiredParams params) {
        // Leaves the theme and the stored contexts from install unchanged.
        ELog.LOG_DEBUG = params.getLogDebug();
        AccountGlobalManager.getInstance().init(params);
    }

    /**
     * 进入登陆页
     */
    @Deprecated
    public void login(final Context context) {
        // These flags clear the task so the login page starts as the only screen of a new task;
        // the stored session is wiped inside loginInterval first.
        loginInterval(context, LoginActivity.class,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, null);
    }

    /**
     * 进入登陆页
     */
    @Deprecated
    public void login(final Context context, ILoginCallback loginCallback) {
        loginInterval(context, LoginActivity.class,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, loginCallback);
    }

    /**
     * 进入登陆页
     */
    @Deprecated
    public void login(final Context context, int flag) {
        // Passing -1 adds no flags, so from a non-Activity context the caller has to pass
        // FLAG_ACTIVITY_NEW_TASK itself for Android to start the page.
        loginInterval(context, LoginActivity.class, flag, null);
    }

    /**
     * 进入登陆页
     */
    @Deprecated
    public void login(final Context context, int flag, ILoginCallback loginCallback) {
        loginInterval(context, LoginActivity.class, flag, loginCallback);
    }

    /**
     * 自定义页面登陆
     */
    @Deprecated
    public void customLogin(
            final Context context,
            Class<? extends FragmentActivity> loginClazz,
            int flag,
            ILoginCallback loginCallback) {
        loginInterval(context, loginClazz, flag, loginCallback);
    }

    /**
     * 自定义页面登陆
     */
    @Deprecated
    public void customLogin(
            final Context context,
            Class<? extends FragmentActivity> loginClazz, int flag) {
        loginInterval(context, loginClazz, flag, null);
    }

    /**
     * Shared by every login and customLogin overload: it stores the callback, wipes stored account
     * data, then starts the given page with a Behavior extra of 0.
     */
    @Deprecated
    private void loginInterval(final Context context,
       Class<? extends Activity> loginClazz, int flag, ILoginCallback loginCallback) {

        // A null callback leaves whatever callback AccountGlobal already holds in place.
        if (loginCallback != null) {
            AccountGlobal.INSTANCE.initLoginCallback(loginCallback);
        }
        // Stored user data is cleared synchronously, so the previous session is gone by the time
        // the page starts.
        AccountStorage.clear(context);
        // Added accounts are cleared on a separate thread with the application context from
        // install; the activity start below does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountDataSource.getInstance().clearAddAccount(mContext);
            }
        }).start();

        Intent intent = new Intent(context, loginClazz);
        Bundle bundle = new Bundle();
        // Behavior is set to 0 on every path through this method and travels in the extras bundle.
        bundle.putInt("Behavior", 0);
        intent.putExtras(bundle);
        // -1 is the no-flags marker; any other value, 0 included, is ORed into the intent's flags.
        if (flag != -1) {
            intent.addFlags(flag);
        }
        context.startActivity(intent);
    }

    /**
     * Builds an explicit intent for the page; flags of -1 keep the default flags, while any other
     * value replaces them through setFlags.
     */
    private Intent createIntent(Context context,
                                Class<? extends Activity> clazz, int flags) {
        Intent intent = new Intent(context, clazz);
        if (flags != -1) {
            intent.setFlags(flags);
        }
        return intent;
    }

    @Deprecated
    public void startLoginActivity(Context context) {
        // Delegates with -1, the no-flags marker understood by createIntent.
        startLoginActivity(context, -1);
    }

    @Deprecated
    public void startLoginActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportLoginActivity.class, flags));
    }

    /**
     * Same as the two-argument form called with -1.
     */
    public void startLoginActivityV2(Context context) {
        context.startActivity(createIntent(
                context, EPassportLoginActivityV2.class, -1));
    }

    public void startLoginActivityV2(Context context, int flags) {
        context.startActivity(createIntent(
                context, EPassportLoginActivityV2.class, flags));
    }

    public void startRegisterActivity(Context context) {
        startRegisterActivity(context, -1);
    }

    public void startRegisterActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportRegisterActivity.class, flags));
    }

    public void startNewSignUpActivity(Context context) {
        context.startActivity(createIntent(context, EPassportSignUpActivity.class, -1));
    }

    public void startRegisterSubAccActivity(Context context) {
        startRegisterSubAccActivity(context, -1);
    }

    public void startRegisterSubAccActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportRegisterSubAccountActivity.class, flags));
    }

    public void startModifySubAccActivity(Context context, String account) {
        startModifySubAccActivity(context, -1, account);
    }

    public void startModifySubAccActivity(Context context, int flags, String account) {
        Intent intent = createIntent(context, EPassportModifySubAccountActivity.class, flags);
        // The account string is put in the intent under CountryCodes.EXTRA_ACCOUNT before the page
        // starts.
        intent.putExtra(CountryCodes.EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    public void startModifyPasswordActivity(Context context) {
        startModifyPasswordActivity(context, -1);
    }

    public void startModifyPasswordActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportModifyPasswordActivity.class, flags));
    }

    public void startModifyAccountActivity(Context context) {
        startModifyAccountActivity(context, -1);
    }

    public void startModifyAccountActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportModifyAccountActivity.class, flags));
    }

    /**
     * The only overload for this page, so callers pass -1 themselves to add no flags.
     */
    public void startModifyNameActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportModifyNameActivity.class, flags));
    }

    public void startWaiMaiVerifyActivity(Context context) {
        startWaiMaiVerifyActivity(context, -1);
    }

    public void startWaiMaiVerifyActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportWaiMaiVerifyActivity.class, flags));
    }

    public void startAppScanActivity(Context context) {
        startAppScanActivity(context, -1);
    }

    public void startAppScanActivity(Context context, int flags) {
        context.startActivity(createIntent(context, EPassportScanQRActivity.class, flags));
    }

    /**
     * 登出操作
     */
    public void logout(final Context context, final ILogoutCallback logoutCallback) {
        // No stored token means no session, so the failure callback runs at once on the caller's
        // thread with the not-logged-in message and no request is sent.
        if (TextUtils.isEmpty(AccountStorage.getToken(context))) {
            logoutCallback.onLogoutFailure(ResourceUtils.getString(R.string.epassport_login_unlogin));
        } else {
            AccountApi.getInstance()
                    .logout()
                    .compose(RxTransformer.<LogoutResult>handleResult())
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<LogoutResult, Boolean>() {
                        @Override
                        public Boolean call(LogoutResult logoutResult) {
                            // The filter always returns true and is there for its side effect:
                            // when the theme asks for it, added accounts are cleared on the io
                            // thread before results move to the main thread.
                            if (ThemeConfig.theme.isClearAddAccount()) {
                                clearAddAccount(mContext);
                            }
                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<LogoutResult>(context) {
                        @Override
                        public void onSuccess(LogoutResult result) {
                            // Local account data is cleared only after the server confirms the
                            // logout; on failure the stored session stays.
                            AccountStorage.clear(context);
                            logoutCallback.onLogoutSuccess();
                        }

                        @Override
                        public void onFailure(BizApiException exception) {
                            // The generic logout-failed string is handed to getShowMessage to
                            // produce the text the host receives.
                            logoutCallback.onLogoutFailure(exception.getShowMessage(
                                    ResourceUtils.getString(R.string.epassport_logout_failed)));
                        }
                    });
        }
    }

    /**
     * 跳转到注册页面
     */
    public void signUp(Context context) {
        // Without account params in AccountGlobal the call does nothing and no page opens.
        if (AccountGlobal.INSTANCE.getAccountParams() != null) {
            context.startActivity(new Intent(context, SignUpActivity.class));
        }
    }

    /**
     * 设置注册回调并跳转到注册页面
     */
    public void signUp(Context context, ISignUpCallback signUpCallback) {
        // A callback is stored only when none is set yet, so the first sign-up callback registered
        // stays in effect for later calls.
        if (signUpCallback != null && AccountGlobal.INSTANCE.getSignUpCallback() == null) {
            AccountGlobal.INSTANCE.initSignUpCallback(signUpCallback);
        }
        signUp(context);
    }

    /**
     * 注册插件后跳转到注册页面
     */
    public void signUp(Context context, EpassportSignUpHook signUpEvent) {
        // The hook is registered with EpassportPlugins before the page opens, whether or not
        // account params then let it open.
        EpassportPlugins.getInstance().registerEpassportSignUpHook(signUpEvent);
        signUp(context);
    }

    /**
     * 直接跳转到修改用户名页面
     */
    public void modifyAccount(Context context) {
        context.startActivity(new Intent(context, ChangeAccountActivity.class));
    }

    /**
     * 直接跳转到修改密码页面
     */
    public void modifyPassword(Context context) {
        context.startActivity(new Intent(context, ChangePwdActivity.class));
    }

    /**
     * 直接跳转到找回页面
     */
    @Deprecated
    public void forgetAccount(final Context context) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        // FindPassWordActivity reads launch_type; this entry sends 1, forgetAccAndPwd sends 2 and
        // forgetTenant sends 3, the same values v2ForgetPassword documents.
        intent.putExtra("launch_type", 1);
        context.startActivity(intent);
    }

    /**
     * 直接跳转到找回页面
     */
    @Deprecated
    public void forgetAccount(final Context context, IForgotCallback forgotCallback) {
        // The callback is stored before the page starts, so it is already in AccountGlobal while
        // the page runs.
        setForgotCallback(forgotCallback);
        forgetAccount(context);
    }

    /**
     * 直接跳转到找回用户名、重置密码页面
     */
    @Deprecated
    public void forgetAccAndPwd(final Context context) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        intent.putExtra("launch_type", 2);
        context.startActivity(intent);
    }

    /**
     * 直接跳转到找回用户名、重置密码页面
     */
    @Deprecated
    public void forgetAccAndPwd(final Context context, IForgotCallback forgotCallback) {
        setForgotCallback(forgotCallback);
        forgetAccAndPwd(context);
    }

    public void setForgotCallback(IForgotCallback forgotCallback) {
        if (forgotCallback != null) {
            // A null callback is ignored and an earlier one remains; nothing here can clear it.
            AccountGlobal.INSTANCE.mIForgotCallback = forgotCallback;
        }
    }

    /**
     * 直接跳转到重置租户页面
     */
    @Deprecated
    public void forgetTenant(final Context context) {
        Intent intent = new Intent(context, FindPassWordActivity.class);
        intent.putExtra("launch_type", 3);
        // An Activity context starts the page for a result with request code 1; any other context
        // starts it plainly and gets no result back.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivityForResult(intent, 1);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 直接跳转到找回用户名、重置密码页面
     */
    public void v2ForgetAccountAndPassword(final Context context) {
        // Type 2 is the find-account-and-password mode listed on v2ForgetPassword.
        v2ForgetPassword(context, 2);
    }

    /**
     * 直接跳转到找回用户名、重置密码页面
     */
    public void v2ForgetAccountAndPassword(final Context context, IForgotCallback forgotCallback) {
        setForgotCallback(forgotCallback);
        v2ForgetPassword(context, 2);
    }

    /**
     * 直接跳转到找回密码页面
     */
    public void forgetPassword(final Context context) {
        v2ForgetPassword(context, 1);
    }

    /**
     * 直接跳转到找回密码页面
     */
    public void forgetPassword(final Context context, IForgotCallback forgotCallback) {
        setForgotCallback(forgotCallback);
        v2ForgetPassword(context, 1);
    }

    /**
     * 直接跳转到重置租户页面
     */
    public void v2ForgetTenant(final Context context) {
        v2ForgetPassword(context, 3);
    }

    /**
     * 直接跳转到重置租户页面
     */
    public void v2ForgetTenant(final Context context, IForgotCallback forgotCallback) {
        setForgotCallback(forgotCallback);
        v2ForgetPassword(context, 3);
    }

    /**
     * 直接跳转到重置租户/密码/用户名页面
     *
     * @param type 1 找回密码、2 找回用户名和密码、3 重置租户
     */
    public void v2ForgetPassword(final Context context, int type) {
        Intent intent = new Intent(context, V2FindPasswordActivity.class);
        intent.putExtra("launch_type", type);
        // The page starts only from a FragmentActivity, for a result with request code 100; with
        // any other context nothing is started.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivityForResult(intent, 100);
        }
    }

    /**
     * 注册添加账号插件并跳转到添加账号页面
     */
    public void addAccount(Context context, EpassportAccountAddHook accountAddHookCallback) {
        // A null hook is replaced by a new default EpassportAccountAddHook, so a hook is always
        // registered before the page opens.
        if (accountAddHookCallback == null) accountAddHookCallback = new EpassportAccountAddHook();
        getInstance().registerEpassportAccountaddHook(accountAddHookCallback);
        context.startActivity(new Intent(context, AddAccountActivity.class));
    }

    /**
     * 绑定 或者换绑手机号
     */
    public Subscription bindPhoneV2(final Context context) {
        // Fetches the current account info on the io scheduler and opens the bind page on the main
        // thread; the returned Subscription lets the caller cancel a pending request.
        return AccountApi.getInstance()
                .getCurrentAccountInfo()
                .compose(RxTransformer.<BizInfoResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BizInfoResult>() {
                    @Override
                    public void call(BizInfoResult infoResult) {

                        // The fetched info is stored in AccountGlobal before the page starts.
                        AccountGlobal.INSTANCE.setBindPhoneData(infoResult);
                        int bindPone = infoResult.getBindMobile();
                        Intent intent = new Intent(context, EPassportBindPhoneActivity.class);

                        // A bindMobile value of 1 adds the intercode, phone and an is-bind flag to
                        // the intent; any other value opens the same page with no extras.
                        if (bindPone == 1) {
                            intent.putExtra(CountryCodes.EXTRA_INTERCODE, infoResult.getIntercode());
                            intent.putExtra(CountryCodes.EXTRA_PHONE, infoResult.getPhone());
                            intent.putExtra(CountryCodes.EXTRA_IS_BIND, true);
                        }
                        context.startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a ServerException produces a toast, using its message; any other
                        // error ends the request with no feedback.
                        if (throwable instanceof ServerException) {
                          ToastUtils.showToast(
                                  context.getApplicationContext(),
                                  ((ServerException) throwable).message);
                       }
                    }
                });
    }

    /**
     * 绑定 或者换绑手机号
     */
    @Deprecated
    public Subscription bindPhone(final Context context) {
        return AccountApi.getInstance()
                .getCurrentAccountInfo()
                .compose(RxTransformer.<BizInfoResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BizInfoResult>(context) {
                    @Override
                    public void onSuccess(BizInfoResult result) {
                        AccountGlobal.INSTANCE.setBindPhoneData(result);
                        Intent intent;
                        // Value 1 opens the rebind page with the current intercode and phone; any
                        // other value opens the plain bind page.
                        if (result.getBindMobile() == 1) {
                            intent = new Intent(context, RebindPhoneActivity.class);
                            intent.putExtra(CountryCodes.EXTRA_INTERCODE, result.getIntercode());
                            intent.putExtra(CountryCodes.EXTRA_PHONE, result.getPhone());
                            context.startActivity(intent);
                        } else {
                            intent = new Intent(context, BindPhoneActivity.class);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(BizApiException exception) {

                    }
                });
    }

    /**
     * 绑定 或者换绑手机号
     */
    public Subscription bindPhone(Context context, IBindPhoneCallback bindPhoneCallback,
                                  IBackPressedCallback backPressedCallback) {
        // Each callback is stored only if none is set yet, so the first ones registered stay in
        // effect; both checks run before the request is sent.
        if (bindPhoneCallback != null && AccountGlobal.INSTANCE.getBindPhoneCallback() == null) {
            AccountGlobal.INSTANCE.initBindPhoneCallback(bindPhoneCallback);
        }
        if (backPressedCallback != null && AccountGlobal.INSTANCE.getBackPressedCallback() == null) {
            AccountGlobal.INSTANCE.initBackPressedCallback(backPressedCallback);
        }
        return bindPhone(context);
    }

    /**
     * 帐号登录接口
     */
    public Subscription accountLogin(final FragmentActivity context,
                                     final AccountLoginInfo loginInfo, final ILoginCallback loginCallback) {
        // A fresh map per call holds the request fields between the first attempt and its captcha
        // retry, so an earlier call's keys, captcha fields included, are not sent and a pending
        // call keeps its own fields.
        final Map<String, String> mAccountLoginMap = new HashMap<>();
        if (loginCallback != null) {
            AccountGlobal.INSTANCE.initLoginCallback(loginCallback);
        }
        // The function given to appendParams receives a captcha code and token, copies them onto
        // the global account params, and builds the first request.
        return ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<User>>>() {
            @Override
            public Observable<BizApiResponse<User>> call(String captchaCode,
                                                         String captchaToken) {
                // Captcha values go onto the shared BizInitParams from AccountGlobal, so they are
                // global state rather than part of this call's map.
                final BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaToken(captchaToken);
                // The fields are written into the call's map because the captcha retry below sends
                // this same map and only adds the captcha keys.
                mAccountLoginMap.put("login", loginInfo.getLogin().toString());
                mAccountLoginMap.put("password", loginInfo.getPassword()
                        .toString());
                // Concatenating with an empty string sends each of these fields as its
                // String.valueOf text.
                mAccountLoginMap.put("part_type", "" + loginInfo.getPartType());
                mAccountLoginMap.put("part_key", "" + loginInfo.getPartKey());
                mAccountLoginMap.put("remember_password",
                        "" + loginInfo.getRememberPwd());
                return AccountApi.getInstance().loginWithAccount(mAccountLoginMap);
            }
        }).compose(RxTransformer.<User>handleResumeResult())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        // On any error, BizErrorHelper.captchaErrorResume gets the activity, the
                        // value 1 and a retry function; the observable it returns replaces the
                        // failed stream through onErrorResumeNext.
                        return BizErrorHelper.captchaErrorResume(throwable, context, 1,
                                new Func2<String, String, Observable<BizApiResponse<User>>>() {
                                    @Override
                                    public Observable<BizApiResponse<User>> call(final String captcCode,
                                                                                 final String captchaToken) {
                                        // captcha_v_token and captcha_code are added on top of the
                                        // first attempt's fields; a further retry overwrites these
                                        // two keys rather than adding more.
                                        mAccountLoginMap.put("captcha_v_token",
                                                captchaToken);
                                        mAccountLoginMap.put("captcha_code",
                                                captcCode);
                                        return AccountApi
                                                .getInstance()
                                                .loginWithAccount(mAccountLoginMap)
                                                .compose(
                                                        RxTransformer
                                                                .<User>handleResumeResult())
                                                .subscribeOn(Schedulers.io());
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BizApiResponse<User>>(context) {
                    @Override
                    public void onSuccess(BizApiResponse<User> userBizApiResponse) {
                        final User user = userBizApiResponse.getData();
                        AccountStorage.saveUser(context, user);
                        // Only when keep-password is on are the login name and the full login
                        // info, password included, saved to AccountStorage.
                        if (isShowKeepPassword) {
                            AccountStorage.saveLogin(context, user.getLogin());
                            AccountStorage.saveLoginInfo(context, loginInfo);
                        }
                        // The callback runs after the user is saved, so it can read the new
                        // session from AccountStorage.
                        if (loginCallback != null) {
                            loginCallback.onLoginSuccess(context, user);
                        }
                    }

                    @Override
                    public void onFailure(BizApiException exception) {
                        if (loginCallback != null) {
                            loginCallback.onLoginFailure(context, exception);
                        }
                    }
                });
    }

    /**
     * 手机登录接口
     */
    public Subscription mobileLogin(final FragmentActivity context,
                                    final MobileLoginInfo mobileLoginInfo, final ILoginCallback loginCallback) {
        // Same map rule as in accountLogin: a fresh map, filled in the captcha function, and
        // extended with captcha keys on retry.
        final Map<String, String> mMobileLoginMap = new HashMap<>();
        if (loginCallback != null) {
            AccountGlobal.INSTANCE.initLoginCallback(loginCallback);
        }
        return ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<User>>>() {
            @Override
            public Observable<BizApiResponse<User>> call(String captchaCode,
                                                         String captchaToken) {
                final BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setCaptchaCode(captchaCode);
                accountParams.setCaptchaToken(captchaToken);
                // Mobile login sends the phone, SMS code, intercode and part type; unlike
                // accountLogin it sends no part key or remember flag.
                mMobileLoginMap.put("mobile", mobileLoginInfo.getMobile()
                        .toString());
                mMobileLoginMap.put("sms_code", mobileLoginInfo.getSmsCode()
                        .toString());
                mMobileLoginMap.put("intercode",
                        "" + mobileLoginInfo.getInterCode());
                mMobileLoginMap.put("part_type", "" + mobileLoginInfo.getPartType());
                return AccountApi.getInstance().loginWithMobile(mMobileLoginMap);
            }
        }).compose(RxTransformer.<User>handleResumeResult())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        // Captcha handling matches accountLogin: the retry reuses this call's map
                        // with the two captcha keys added.
                        return BizErrorHelper.captchaErrorResume(throwable, context, 1,
                                new Func2<String, String, Observable<BizApiResponse<User>>>() {
                                    @Override
                                    public Observable<BizApiResponse<User>> call(final String captchCode,
                                                                                 final String captchToken) {
                                        mMobileLoginMap.put("captcha_v_token",
                                                captchToken);
                                        mMobileLoginMap.put("captcha_code",
                                                captchCode);
                                        return AccountApi
                                                .getInstance()
                                                .loginWithMobile(mMobileLoginMap)
                                                .compose(
                                                        RxTransformer
                                                                .<User>handleResumeResult())
                                                .subscribeOn(Schedulers.io());
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BizApiResponse<User>>(context) {
                    @Override
                    public void onSuccess(BizApiResponse<User> userBizApiResponse) {
                        final User user = userBizApiResponse.getData();
                        AccountStorage.saveUser(context, user);
                        // The login name is saved on every successful mobile login, regardless of
                        // the keep-password setting.
                        AccountStorage.saveLogin(context, user.getLogin());
                        if (loginCallback != null) {
                            loginCallback.onLoginSuccess(context, user);
                        }
                    }

                    @Override
                    public void onFailure(BizApiException exception) {
                        if (loginCallback != null) {
                            loginCallback.onLoginFailure(context, exception);
                        }
                    }
                });
    }

    /**
     * 获取当前登录的用户信息
     */
    public User getUser(Context context) {
        return AccountStorage.getUser(context);
    }

    /**
     * 获取AccessToken，处于刷新时间段内时异步刷新
     */
    public String getToken(final Context context) {
        // now is in epoch seconds and is compared directly against the stored refresh and expire
        // times.
        long now = System.currentTimeMillis() / 1000;
        // A refresh starts only strictly between the two times: with refresh time 1000 and expire
        // time 2000, now 1500 starts one, while now 1000 or 2000 does not.
        if (now > AccountStorage.getTokenRefreshTime(context)
                && now < AccountStorage.getTokenExpireTime(context)) {
            asyncRefreshToken(context);
        }
        // Returns the stored token without waiting, so a call that starts a refresh still gets the
        // token held before it; later calls see the new one once it is saved.
        return AccountStorage.getToken(context);
    }

    /**
     * 异步请求刷新AccessToken
     */
    private void asyncRefreshToken(final Context context) {
        // Without both a stored access token and refresh token there is nothing to send, so
        // neither a request nor a throttle update happens.
        if (!TextUtils.isEmpty(AccountStorage.getToken(context))
                && !TextUtils.isEmpty(AccountStorage.getRefreshToken(context))) {
            int now = (int) (System.currentTimeMillis() / 1000);
            synchronized (lock) {
                // Throttle example: with lastRefreshTime 100, now 103 returns because 3 is under
                // MIN_INTERVAL 5, while now 105 starts a refresh and records 105. A value of 0
                // always lets one through.
                if (lastRefreshTime == 0 || now - lastRefreshTime >= MIN_INTERVAL) {
                    lastRefreshTime = now;
                } else {
                    return;
                }
            }
            // The request map is built inside the function, so the tokens sent are the ones stored
            // when the request is made.
            ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<RefreshToken>>>() {
                @Override
                public Observable<BizApiResponse<RefreshToken>> call(String captchaCode,
                                                                     String captchaToken) {
                    final BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                    accountParams.setCaptchaCode(captchaCode);
                    accountParams.setCaptchaToken(captchaToken);
                    Map<String, String> map = new HashMap<>();
                    map.put("access_token", AccountStorage.getToken(context));
                    map.put("refresh_token", AccountStorage.getRefreshToken(context));
                    return AccountApi.getInstance().refreshToken(map);
                }
            }).compose(RxTransformer.<RefreshToken>handleResult())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<RefreshToken>(context) {
                        @Override
                        public void onSuccess(RefreshToken refreshToken) {
                            // Saving the new tokens and resetting to 0 lets the next getToken
                            // inside the refresh window start another refresh without waiting out
                            // the interval.
                            AccountStorage.saveRefreshToken(context, refreshToken);
                            lastRefreshTime = 0;
                        }

                        @Override
                        public void onFailure(BizApiException exception) {
                            ELog.e(TAG,
                                    "asyncRefreshToken fail,exception=" + exception.getShowMessage());
                            // A failure is only logged; the reset to 0 also allows an immediate
                            // retry on the next getToken call.
                            lastRefreshTime = 0;
                        }
                    });
        }
    }

    /**
     * 获取用户名
     */
    public String getLogin(Context context) {
        return AccountStorage.getLogin(context);
    }

    /**
     * 获取弱密码等级
     */
    public int isWeakPassword(Context context) {
        // Returns the stored weak-password level as an int, not a yes or no flag.
        return AccountStorage.getWeakPasswordLevel(context);
    }

    /**
     * 清理缓存中的账号数据
     */
    public void clearUser(Context context) {
        // Clears the same AccountStorage data that logout clears after a successful server call,
        // but sends no request.
        AccountStorage.clear(context);
    }

    public void setAccountLoginLayout(int resId) {
        mAccountLoginLayoutId = resId;
    }

    public int getAccountLoginLayoutId() {
        return mAccountLoginLayoutId;
    }

    /**
     * 设置登录的回调
     */
    public void setLoginCallback(ILoginCallback loginCallback) {
        // A null callback leaves the current one unchanged.
        if (loginCallback != null) {
            AccountGlobal.INSTANCE.initLoginCallback(loginCallback);
        }
    }

    /**
     * 账号登录页面，是否显示租户号输入框
     */
    public void showTenantInput(boolean isShow) {
        // Writes into the current theme object, so a later install with a new theme drops this
        // setting.
        ThemeConfig.theme.setShowTenantInput(isShow);
    }

    /**
     * 绑定租户id
     */
    public void bindTenantId(Context context) {
        AccountStorage.bindTenantId(context);
    }

    /**
     * 解绑租户id
     */
    public void unbindTenantId(Context context) {
        AccountStorage.unbindTenantId(context);
    }

    /**
     * 插件式注册登录
     */
    public void registerEpassportAccountLoginHook(EpassportAccountLoginHook accountLoginHook) {
        EpassportPlugins.getInstance().registerEpassportLoginHook(accountLoginHook);
    }

    /**
     * 取消注册AccountLoginHook
     */
    public void unregisterEpassportAccountLoginHook() {
        EpassportPlugins.getInstance().unregisterEpassportLoginHook();
    }

    /**
     * 插件式注册添加账号
     */
    public void registerEpassportAccountaddHook(EpassportAccountAddHook accountaddHook) {
        // addAccount calls this with its hook, or a default one, before opening its page.
        EpassportPlugins.getInstance().registerEpassportAccountaddHook(accountaddHook);
    }

    /**
     * 插件式注册VerifyUserHook
     */
    public void registerEpassportVerifyUserHook(VerifyUserHook verifyUserHook) {
        EpassportPlugins.getInstance().registerVerifyUserHook(verifyUserHook);
    }

    /**
     * 取消注册VerifyUserHook
     */
    public void unregisterEpassportVerifyUserHook(VerifyUserHook verifyUserHook) {
        EpassportPlugins.getInstance().unregisterVerifyUserHook();
    }


    /**
     * 清理缓存中添加的账号数据
     */
    public boolean clearAddAccount(Context context) {
        // Returns AccountDataSource's result; logout and loginInterval run the same clear.
        return AccountDataSource.getInstance().clearAddAccount(context);
    }

    /**
     * 获取所有的用户
     */
    public List<User> getAllUsers(Context context) {
        return AccountDataSource.getInstance().getAllUsers();
    }

    /**
     * 修改用户名之后， 手动更新存储的用户名
     */
    public boolean changeUserName(Context context, User user) {
        // Updates the stored user name through AccountDataSource and returns its result; nothing
        // else in this class calls it after a name change.
        return AccountDataSource.getInstance().changeUserName(user);
    }

    /**
     * 切换不同的环境
     */
    public void setEnv(int env) {
        // An out-of-range index falls back to 0, so setEnv(-1) or setEnv(HostConfig.HOSTS.length)
        // behaves as setEnv(0).
        if (env < 0 || env >= HostConfig.HOSTS.length)
            env = 0;
        // Index 4 is the only one given https; every other index uses http.
        EPassportEnv.INSTANCE.setScheme(env == 4 ? "https" : "http");
        EPassportEnv.INSTANCE.setHost(HostConfig.HOSTS[env]);
        // ErrorEnvConfig gets the same index as the host, taken after the fallback.
        ErrorEnvConfig.setEnvIndex(env);
    }

    /**
     * 泳道环境设置
     */
    public void setLaneEnv(String laneUrl) {
        // An empty or null lane URL changes nothing.
        if (!TextUtils.isEmpty(laneUrl)) {
            Uri uri = Uri.parse(laneUrl);
            if (uri != null) {
                // A URL without a scheme gets http, and one without a host falls back to
                // HostConfig.HOSTS[1].
                EPassportEnv.INSTANCE.setScheme(
                        TextUtils.isEmpty(uri.getScheme())
                                ? "http"
                                : uri.getScheme());
                EPassportEnv.INSTANCE.setHost(
                        TextUtils.isEmpty(
                                uri.getHost())
                                ? HostConfig.HOSTS[1]
                                : uri.getHost());
                // The error index is set to 1 whatever host the lane URL names.
                ErrorEnvConfig.setEnvIndex(1);
            }
        }
    }

    public void disableShark() {
        // Both switches are flipped together so AccountApi and SharkController stay in the same
        // state; enableShark mirrors this.
        AccountApi.disableShark();
        SharkController.getInstance().disable();
    }

    public void enableShark() {
        AccountApi.enableShark();
        SharkController.getInstance().enable();
    }

    /**
     * Host callback for login results; accountLogin and mobileLogin call it with the activity they
     * were given, and loginInterval and setLoginCallback store it in AccountGlobal.
     */
    public interface ILoginCallback {
        /**
         * 登陆成功回调
         */
        void onLoginSuccess(FragmentActivity context, User user);

        /**
         * 登陆失败回调
         */
        void onLoginFailure(FragmentActivity context, BizApiException exception);
    }

    /**
     * Stored by signUp only when no sign-up callback is set yet.
     */
    public interface ISignUpCallback {
        void onSignUpSuccess(FragmentActivity context, User user);

        void onSignUpFailure(FragmentActivity context, Throwable e);
    }

    public interface IBindPhoneCallback {
        void onBindPhoneSuccess(FragmentActivity context, BizInfoResult result, String tag);

        void onBindPhoneFailure(FragmentActivity context, Throwable e);
    }

    /**
     * Stored next to IBindPhoneCallback by the three-argument bindPhone, under the same
     * first-one-wins rule.
     */
    public interface IBackPressedCallback {
        void onBackPressed(FragmentActivity context, BizInfoResult result);
    }

    public interface IForgotCallback {
        void onResetPasswordSuccess(FragmentActivity context);
    }

    /**
     * logout calls the failure method directly when no token is stored, and otherwise from the
     * request's result.
     */
    public interface ILogoutCallback {
        void onLogoutSuccess();

        void onLogoutFailure(String errMsg);
    }

    /**
     * Values the host supplies to install and refreshRequiredParams; getLogDebug is copied here
     * into ELog.LOG_DEBUG and the whole object goes to AccountGlobalManager.init.
     */
    public interface IRequiredParams {
        String getAppKey();

        String getAppSecret();

        String getSubBrandWaimaiAppKey();

        String getSubBrandWaimaiAppSecret();

        int getBgSource();

        String getAppVersion();

        boolean getLogDebug();

        /**
         * getUUID and getFingerPrint may throw IOException, so code calling them has to handle it.
         */
        String getUUID() throws IOException;

        String getFingerPrint() throws IOException;

        String getBizServicePhone();

        String getInterCodeEnv();

        String getLanguageEnv();

        int getPartType();
    }

    public interface LoginBtnClickListener {
        void onAccountLoginClick(AccountLoginInfo accountLoginInfo);

        void onMobileLoginClick(MobileLoginInfo mobileLoginInfo);
    }
}
