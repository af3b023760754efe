/*
 * Requests an SMS code for an account and logs in with account, password and that SMS code; each
 * request's subscription is kept in a CompositeSubscription until unSubscribe clears it. Each
 * request calls EPassportApi on the io scheduler, and a first failure goes, on the UI scheduler,
 * to BizErrorHelper.captchaErrorResume with a function that repeats the same request after adding
 * captcha fields to its map. Results and final errors reach the view on the UI scheduler, and a
 * send whose result is 1 starts the view's countdown. Unlike the mobile login, no fingerprint or
 * uuid step comes before the requests.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.SmsVerifyContract;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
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

/*
    验证码登录相关业务逻辑处理类
 */
public class SmsVerifyPresenter implements SmsVerifyContract.Presenter {
    /**
     * Has no access modifier so SmsVerifyPresenter_MembersInjector, in the same package, can
     * assign it; both requests need it set before they are called.
     */
    EPassportApi mEPassportApi;
    private SmsVerifyContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;
    //用于获取动态密码接口的传参
    private HashMap<String, String> mSmsPassword = new HashMap<>();

    public SmsVerifyPresenter(SmsVerifyContract.View view, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        // no Dagger component runs here: the member injector is handed the SDK's account API
        SmsVerifyPresenter_MembersInjector.create(AccountApi::getInstance).injectMembers(this);
    }

    /**
     * The other constructor has the member injector assign mEPassportApi.
     */
    public SmsVerifyPresenter(SmsVerifyContract.View view, EPassportApi ePassportApi, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mEPassportApi = ePassportApi;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void sendSmsPassword(String account, String partKey) {
        // The field map is reused by every send, so it is cleared first; otherwise a part_key or
        // captcha fields from an earlier send would be sent again.
        mSmsPassword.clear();
        mSmsPassword.put("login", account);
        // part_key is sent only when partKey is non-null and non-empty; otherwise the map has no
        // such key.
        if (partKey != null && !partKey.equals("")) {
            mSmsPassword.put("part_key", partKey);
        }
        mSmsPassword.put("part_type", "" + AccountGlobal.INSTANCE.getAccountParams().getPartType());
        // part_type comes from the global account params, not from the caller, and verify_event is
        // fixed at 8, the same number passed to captchaErrorResume below.
        mSmsPassword.put("verify_event", "8");

        Subscription subscription = mEPassportApi.sendSmsForPassword(mSmsPassword)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        mView.showProgress(false);
                        // This runs on the UI scheduler because observeOn(ui) comes before
                        // onErrorResumeNext, so progress can be hidden here.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 8, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                                mSmsPassword.put("captcha_v_token", captchaVToken);
                                mSmsPassword.put("captcha_code", captchaCode);
                                // The retry gets its own subscribeOn(io), since the outer
                                // subscribeOn does not move an observable started inside this
                                // error handler.
                                return mEPassportApi.sendSmsForPassword(mSmsPassword)
                                        .compose(RxTransformer.<PhoneResult>handleResumeResult())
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
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    @Override
                    public void call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                        mView.showProgress(false);
                        // A null response, null data or a result other than 1 all end with
                        // progress hidden and no countdown.
                        if (phoneResultBizApiResponse != null && phoneResultBizApiResponse.getData() != null && phoneResultBizApiResponse.getData().result == 1) {
                            countDown();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed send is only reported through BizErrorHelper; the view gets no
                        // separate failure callback.
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void verifyAndLogin(String account, String password, String smsCode, String partKey) {
        // A fresh map per call, so captcha fields left by a previous login attempt are not sent
        // and a pending call keeps its own fields.
        final Map<String, String> mAccountLoginMap = new HashMap<>();
        mAccountLoginMap.put("login", account);
        mAccountLoginMap.put("password", password);
        // The same loginWithAccount request as a password login, with sms_verify set to 1 and the
        // SMS code added to account and password.
        mAccountLoginMap.put("sms_verify", "1");
        mAccountLoginMap.put("sms_code", smsCode);
        mAccountLoginMap.put("part_type", "" + AccountGlobal.INSTANCE.getAccountParams().getPartType());
        // part_key is put even when partKey is null or empty, unlike in sendSmsPassword; a HashMap
        // accepts a null value.
        mAccountLoginMap.put("part_key", partKey);

        Subscription subscription = mEPassportApi.loginWithAccount(mAccountLoginMap)
                .compose(RxTransformer.<User>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        mView.showProgress(false);
                        // The login's captcha handling passes 1 here, where the SMS send passes 8.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 1, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                            @Override
                            public Observable<BizApiResponse<User>> call(String captchaCode, String captchaVToken) {
                                mAccountLoginMap.put("captcha_v_token", captchaVToken);
                                mAccountLoginMap.put("captcha_code", captchaCode);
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
                        // The response data goes to the view as it is; no weak-password check is
                        // made here, unlike in the mobile login.
                        mView.loginSuccess(userBizApiResponse.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                        mView.loginFailed(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear cancels every tracked request but keeps the composite usable, so later sends and
        // logins can still be added.
        mSubscriptions.clear();
    }

    /**
     * Called only after a confirmed send: onStart tells the view the SMS went out, and each tick
     * passes its value to the view's countdown.
     */
    private void countDown() {
        ObservableUtil.rxCountDown(mSchedulerProvider, new ObservableUtil.CountDownListener() {
            @Override
            public void onStart() {
                mView.smsAlreadySend();
            }

            @Override
            public void onBeating(Integer time) {
                mView.countdown(time);
            }
        });
    }
}
