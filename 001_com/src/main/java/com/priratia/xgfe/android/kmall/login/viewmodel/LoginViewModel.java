/*
 * Runs login as one shared instance. Login events from the app event bus are split by their
 * success flag. A successful event starts a user-manager login, and its result or error goes out
 * through the relay holders. A failed event is reported and becomes an error message. The account
 * or credential stored before an event is used only for reporting and is cleared once reported.
 * Events are handled only after subscribeToLoginEvents has been called.
 */
package com.priratia.xgfe.android.kmall.login.viewmodel;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.epassport.modules.login.model.User;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.push.PushTokenManager;
import com.priratia.xgfe.android.kmall.component.push.SharkPushManager;
import com.priratia.xgfe.android.kmall.login.data.bean.LoginEvent;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import rx.subscriptions.CompositeSubscription;

/**
 * 本类提供基本的登录相关的业务逻辑。
 */
public final class LoginViewModel {

    /**
     * volatile is what makes the double-checked locking in getInstance safe: another thread cannot
     * see a reference to a half-built object.
     */
    public static volatile LoginViewModel instance;


    public RelayHolder<Boolean> loginSuccess;

    public RelayHolder<String> errorMessage;

    public RelayHolder<Pair<ApiException, User>> loginFailure;

    public RelayHolder<Pair<String, String>> fakeStore;

    public RelayHolder<Boolean> loading;

    public RxEventBus eventBus;

    public Logger2 logger;

    /**
     * Replaced with a fresh composite each time subscribeToLoginEvents runs.
     */
    public CompositeSubscription subscriptions;

    public UserManager userModel;

    /**
     * setLoginAccount nulls loginCredential and setLoginCredential nulls this field, so at most
     * one of the two holds a value at a time.
     */
    public String loginAccount;

    public String loginCredential;

    public PushTokenManager pushHelper;

    public LoginViewModel() {
        super();
        loginSuccess = RelayHolder.create();
        errorMessage = RelayHolder.create();
        loginFailure = RelayHolder.create();
        fakeStore = RelayHolder.create();
        loading = RelayHolder.create();
        eventBus = AppModule.getEventBus();
        logger = LogUtils2.getCompositeLogger();
        subscriptions = new CompositeSubscription();

        userModel = UserManager.getInstance();
        pushHelper = PushTokenManager.getInstance();
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, under the
     * lock, stops two threads that both passed the first check from each building an instance.
     */
    public static LoginViewModel getInstance() {
        if (null == instance) {
            synchronized (LoginViewModel.class) {
                if (null == instance) {
                    instance = new LoginViewModel();
                }
            }
        }
        return instance;
    }

    private void clearPendingCredentials() {
        loginAccount = null;
        loginCredential = null;
    }

    /**
     * Reached only when the success-event stream itself errors. A null throwable gives a null
     * error code and the generic network message, since null is never an ApiException.
     */
    private void onLoginError(final Throwable e) {
        String errorCode = null;
        if (e != null) errorCode = e.getMessage();
        // The report has to come before clearPendingCredentials, or it would receive nulls.
        CoreMonitor.loginReporter().reportPreFailure(errorCode, loginAccount, loginCredential);
        clearPendingCredentials();
        if (e instanceof ApiException) {
            errorMessage.emit(e.getMessage());
        } else {
            errorMessage.emit("网络不太给力，请稍后再试");
        }

        logger.logWithThrowable(Logger2.LogLevel.E, e, "EPassport登录失败");
    }

    /**
     * Unlike the success path, this does not emit on loading.
     */
    private void onLoginFailed(final LoginEvent event) {
        CoreMonitor.loginReporter().reportPreFailure(event.failureMessage, loginAccount, loginCredential);
        clearPendingCredentials();
        errorMessage.emit(event.failureMessage);
    }

    private void onLoginSuccess(final Boolean aBoolean) {
        logger.log(Logger2.LogLevel.I, "ePassportSuccess()");
        CoreMonitor.loginReporter().reportSuccess();
        SharkPushManager.getInstance().onUserLogin();
        pushHelper.reportPushToken();

        loginSuccess.emit(aBoolean);
        loading.emit(Boolean.FALSE);
    }

    /**
     * The account and credential parameters hide the fields on purpose. By the time this runs,
     * login has already cleared the fields, so only these copies still hold the values to report.
     */
    private void handleLoginApiError(final User user,
                                    final String loginAccount,
                                    final String loginCredential,
                                    final Throwable e) {
        boolean isApiException = e instanceof ApiException;
        if (isApiException) {
            userModel.setLoginErrorCode(((ApiException) e).getErrorCode());
            MessageEmitter.emitBuyerInfoCode(((ApiException) e).getErrorCode());
        }
        // 100304、100303：按登录成功处理（假登录）
        if (isApiException && (((ApiException) e).getErrorCode() == 100304
                || ((ApiException) e).getErrorCode() == 100303)) {
            // Codes 100304 and 100303 follow the success path. Unlike onLoginSuccess, they also
            // store a buyer record carrying the code and do not report the push token.
            logger.log(Logger2.LogLevel.I, "假登录ePassportSuccess()");
            CoreMonitor.loginReporter().reportSuccess();
            SharkPushManager.getInstance().onUserLogin();
            KMResBuyer resBuyer = new KMResBuyer();
            resBuyer.setCode(((ApiException) e).getErrorCode());
            userModel.updateBuyer(resBuyer);
            loginSuccess.emit(Boolean.TRUE);
            loading.emit(Boolean.FALSE);
            return;
        } else if (isApiException && ((ApiException) e).getErrorCode() == 461) {
            // 461：虚假门店
            logger.log(Logger2.LogLevel.I, "虚假门店");
            // Code 461 passes the error text and the token of the user being logged in to
            // fakeStore, then wipes the local user info.
            fakeStore.emit(new Pair<>(e.getMessage(), user.getAccessToken()));
            userModel.clearUserInfo();
            loading.emit(Boolean.FALSE);
            return;
        } else if (isApiException
                && (((ApiException) e).getErrorCode() == 100302
                || ((ApiException) e).getErrorCode() == 101912)) {
            // 100302、101912：等待审核结果/门店认领
            logger.log(Logger2.LogLevel.I, "提交成功，等待审核结果/门店认领" + ((ApiException) e).getErrorCode());
            // Codes 100302 and 101912 emit the failure but keep the user info and store a buyer
            // record with the code. The fallback path below clears the user info instead.
            loading.emit(Boolean.FALSE);
            loginFailure.emit(new Pair<>((ApiException) e, user));
            KMResBuyer buyerRes = new KMResBuyer();
            buyerRes.setCode(((ApiException) e).getErrorCode());
            userModel.updateBuyer(buyerRes);
            return;
        }
        // Fallback for any other API code and for non-API errors. For example, ApiException code
        // 500 ends in loginFailure with the user, while an IOException gets the generic message.
        // Both are then reported as failures.
        loading.emit(Boolean.FALSE);
        userModel.clearUserInfo();
        if (isApiException) {
            loginFailure.emit(new Pair<>((ApiException) e, user));
        } else {
            errorMessage.emit("网络不太给力，请稍后再试");
        }
        String errorCode = null;
        if (e != null) errorCode = e.getMessage();
        CoreMonitor.loginReporter().reportFailure(e, errorCode, loginAccount, loginCredential);
        logger.logWithThrowable(Logger2.LogLevel.E, e, "login接口");
    }

    private void enableAddressPopView() {
        AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").set(Boolean.TRUE);
    }

    /**
     * Unsubscribing first means a second call replaces the old handlers instead of adding more, so
     * no event is handled twice. Only the success subscription has an error handler.
     */
    public void subscribeToLoginEvents() {
        subscriptions.unsubscribe();
        LoginViewModel viewModel = this;
        this.subscriptions = new CompositeSubscription();
        subscriptions.add(eventBus.ofType(LoginEvent.class)
                .filter((event) -> isLoginSuccess(event))
                .subscribe(RxSubscribers.onNextAndError(event -> viewModel.loginWithEventUser(event)
                        , e -> viewModel.onLoginError(e))));

        subscriptions.add(eventBus.ofType(LoginEvent.class)
                .filter((event) -> isLoginFailure(event))
                .subscribe(RxSubscribers.onNextOnly(event -> viewModel.onLoginFailed(event))));
    }

    @SuppressLint("TypeForceCastDetector")
    public void login(User user) {
        // The fields are copied before clearPendingCredentials runs, because the asynchronous
        // error handler needs the pre-clear values.
        String loginAccount1 = loginAccount;
        String loginCredential1 = loginCredential;
        CoreMonitor.loginReporter().reportPreSuccess(loginAccount1, loginCredential1);

        // 清空登录账号和密码
        clearPendingCredentials();

        // 标记需要显示地址弹窗
        enableAddressPopView();

        // Every branch of onLoginSuccess and handleLoginApiError emits false, so the loading state
        // always ends once the login call finishes.
        loading.emit(Boolean.TRUE);
        LoginViewModel viewModel = this;
        userModel.login(user)
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(success -> viewModel.onLoginSuccess(success)
                        , e -> viewModel.handleLoginApiError(user, loginAccount1, loginCredential1, e)));
    }

    /**
     * Storing a credential drops any stored account, so a credential and account set one after
     * another never survive together.
     */
    public void setLoginCredential(String loginCredential) {
        this.loginCredential = loginCredential;
        loginAccount = null;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
        loginCredential = null;
    }

    private static Boolean isLoginSuccess(LoginEvent event) {
        return event.success;
    }

    private void loginWithEventUser(LoginEvent event) {
        login(event.user);
    }

    /**
     * Feeds the second subscription. Together with isLoginSuccess, it sends each event to exactly
     * one of the two handlers.
     */
    private static Boolean isLoginFailure(LoginEvent event) {
        return !event.success;
    }

}
