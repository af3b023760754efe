/*
 * Runs the account-and-password login for a view and reports each stage of it back to that view.
 * doLoginWithAccount builds a request map and passes the request through
 * ObservableUtil.appendParams. BizErrorHelper can then offer a captcha retry, which resends the
 * same map with captcha fields added. Requests are subscribed on the provider's io scheduler, and
 * results reach the view on its ui scheduler. There the outcome leads to saving the account, a
 * forced password change, SMS verification or the generic failure path. Each login subscription
 * goes into one CompositeSubscription, so unSubscribe can cancel them together.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.login.AccountLoginContract;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view, the API and the schedulers for its whole life. mEPassportApi must be set by
 * either constructor before doLoginWithAccount runs, because every request goes through it.
 */
public class AccountLoginPresenter implements AccountLoginContract.Presenter {
    /**
     * Package-visible so AccountLoginPresenter_MembersInjector can assign it, as the two-argument
     * constructor has it do.
     */
    EPassportApi mEPassportApi;
    private AccountLoginContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * Collects each login subscription so that unSubscribe can cancel any that are still running.
     */
    private CompositeSubscription mSubscriptions;

    public AccountLoginPresenter(AccountLoginContract.View view, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        // no Dagger component runs here: the member injector is handed the SDK's account API
        AccountLoginPresenter_MembersInjector.create(AccountApi::getInstance).injectMembers(this);

    }

    /**
     * Takes the API as an argument instead of running the member injector, so the caller decides
     * which EPassportApi is used.
     */
    public AccountLoginPresenter(AccountLoginContract.View view, EPassportApi EPassportApi, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mEPassportApi = EPassportApi;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void doLoginWithAccount(final AccountLoginInfo loginInfo) {

        // A fresh map per call, so captcha fields added by an earlier retry are not sent with a
        // fresh login. The request, the captcha retry and the error handler of this call share
        // this map, and read it when they run, not when this method starts.
        final Map<String, String> mAccountLoginMap = new HashMap<>();
        mAccountLoginMap.put("login", loginInfo.getLogin().toString());
        mAccountLoginMap.put("password", loginInfo.getPassword().toString());
        // Concatenation with an empty string turns the part and remember values into text, so a
        // value of 3 is sent as "3". Login and password call toString() instead, so they must be
        // non-null.
        mAccountLoginMap.put("part_type", loginInfo.getPartType() + "");
        mAccountLoginMap.put("part_key", loginInfo.getPartKey() + "");
        mAccountLoginMap.put("remember_password", loginInfo.getRememberPwd() + "");

        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<User>>>() {
            @Override
            public Observable<BizApiResponse<User>> call(String fingerPrint, String uuid) {
                BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fingerPrint);
                bizInitParams.setUuid(uuid);
                return mEPassportApi.loginWithAccount(mAccountLoginMap);
            }
        })
                .compose(RxTransformer.<User>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable t) {
                        mView.showProgress(false);
                        // Passes 1 to BizErrorHelper as given. The retry function fills in the
                        // same map, so the captcha fields travel with this call's original
                        // credentials.
                        return BizErrorHelper.captchaErrorResume(mView, t, 1, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                            @Override
                            public Observable<BizApiResponse<User>> call(String captchaCode, String captchaVToken) {
                                mAccountLoginMap.put("captcha_v_token", captchaVToken);
                                mAccountLoginMap.put("captcha_code", captchaCode);
                                // The retry repeats the transform and is subscribed on io by
                                // itself, because it starts from the ui thread where the error was
                                // handled.
                                return mEPassportApi.loginWithAccount(mAccountLoginMap)
                                        .compose(RxTransformer.<User>handleResumeResult())
                                        .subscribeOn(mSchedulerProvider.io());
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<User>>() {
                    @Override
                    public void call(BizApiResponse<User> userBizApiResponse) {
                        mView.showProgress(false);
                        // getData() is used without a null check, so a successful response must
                        // carry a User.
                        User user = userBizApiResponse.getData();
                        mView.saveAccountInfo(user);
                        mView.savePwdInfo(loginInfo);
                        // Account and password info are saved before this branch. A weak-password
                        // user therefore still has them stored when sent to change the password.
                        if (user.isWeakPassword()) {
                            mView.redirectToChangePwd();
                        } else {
                            mView.loginSuccess(user);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        // Server code 2002 sends the user to SMS verification. It uses the
                        // credentials read back from this call's map and the masked mobile from
                        // the exception, and it skips the generic failure handling.
                        if (throwable instanceof ServerException) {
                            ServerException serverException = (ServerException) throwable;
                            if (serverException.code == 2002) {
                                mView.startSmsVerifyActivity(mAccountLoginMap.get("login")
                                        , mAccountLoginMap.get("password")
                                        , serverException.getMaskMobile()
                                        , mAccountLoginMap.get("part_key"));
                                return;
                            }

                        }
                        // All other errors, server or not, are shown through BizErrorHelper and
                        // then reported to the view as a failed login.
                        BizErrorHelper.handleThrowable(mView, throwable);
                        mView.loginFailure(throwable);
                    }
                });
        // Added once subscribe returns, so unSubscribe can cancel a login that is still in flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes every held subscription but leaves the composite open, so the
        // presenter can still log in again afterwards.
        mSubscriptions.clear();
    }

}
