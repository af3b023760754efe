/*
 * Logs a user in with a mobile number and SMS code, and requests the SMS code for that login; each
 * is one RxJava request whose subscription is kept in a CompositeSubscription until unSubscribe
 * clears it. Both request methods build a parameter map and let ObservableUtil.appendParams supply
 * two strings, which are written into the global account params as fingerprint and uuid before
 * EPassportApi is called on the io scheduler. A first failure hides progress and goes to
 * BizErrorHelper.captchaErrorResume with a function that repeats the same call after adding
 * captcha fields to the same map. Results and final errors reach the view on the UI scheduler, and
 * a confirmed SMS send starts a countdown shown by the view.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.login.MobileLoginContract;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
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
    手机号+短信验证码 直接登录逻辑处理类
 */
public class MobileLoginPresenter implements MobileLoginContract.Presenter {
    /**
     * Has no access modifier so MobileLoginPresenter_MembersInjector, in the same package, can
     * assign it; both request methods dereference it, so a constructor must have set it before
     * either is called.
     */
    EPassportApi mEPassportApi;
    private MobileLoginContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * Holds the subscription of each request, so unSubscribe can cancel every one still running.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Parameters for sendRetrieveCode; each call clears and refills this one map, and that call's
     * captcha retry adds its fields to the same map.
     */
    private Map<String, String> mRetrieveCodeMap = new HashMap<>();

    /**
     * This constructor has the member injector assign mEPassportApi before any request is made.
     */
    public MobileLoginPresenter(MobileLoginContract.View view, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        // no Dagger component runs here: the member injector is handed the SDK's account API
        MobileLoginPresenter_MembersInjector.create(AccountApi::getInstance).injectMembers(this);
    }

    /**
     * Sets the API from the argument instead of through the member injector.
     */
    public MobileLoginPresenter(MobileLoginContract.View view, EPassportApi ePassportApi, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mEPassportApi = ePassportApi;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void doLoginWithMobile(MobileLoginInfo loginInfo) {
        // A fresh map per call, so captcha fields left from an earlier attempt are not sent and a
        // pending call keeps its own fields. The captcha retry of this call reuses it.
        final Map<String, String> mMobileLoginMap = new HashMap<>();
        // toString is called on the mobile number and the SMS code, so both must be non-null;
        // interCode and partType become text by concatenation with an empty string.
        mMobileLoginMap.put("mobile", loginInfo.getMobile().toString());
        mMobileLoginMap.put("sms_code", loginInfo.getSmsCode().toString());
        mMobileLoginMap.put("intercode", loginInfo.getInterCode() + "");
        mMobileLoginMap.put("part_type", "" + loginInfo.getPartType());

        // appendParams is given a function of two strings; it stores them on the shared account
        // params as fingerprint and uuid, then returns the login request built from this call's
        // map.
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<User>>>() {
            @Override
            public Observable<BizApiResponse<User>> call(String fingerPrint, String uuid) {
                BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setFingerPrint(fingerPrint);
                accountParams.setUuid(uuid);
                return mEPassportApi.loginWithMobile(mMobileLoginMap);
            }
        }).compose(RxTransformer.<User>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        // This runs on the UI scheduler because observeOn(ui) comes before
                        // onErrorResumeNext. Progress is hidden before the error is handed to
                        // captchaErrorResume together with the view and a function that repeats
                        // the login.
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 2, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                            @Override
                            public Observable<BizApiResponse<User>> call(String captchaCode, String captchaVToken) {
                                // Captcha values go into this call's map. The repeated call is
                                // moved back to io so it does not run on the UI thread.
                                mMobileLoginMap.put("captcha_v_token", captchaVToken);
                                mMobileLoginMap.put("captcha_code", captchaCode);
                                return mEPassportApi.loginWithMobile(mMobileLoginMap)
                                        .compose(RxTransformer.<User>handleResumeResult())
                                        .subscribeOn(mSchedulerProvider.io());
                            }
                        });
                    }
                }).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // calls subscribe, before the request moves to io.
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<User>>() {
                    @Override
                    public void call(BizApiResponse<User> userBizApiResponse) {
                        // The observeOn(ui) after subscribeOn brings every result back to the UI
                        // scheduler, including one from the captcha retry, which runs on io.
                        mView.showProgress(false);
                        // The account is saved before the branch, so it is stored both when a weak
                        // password sends the user to change it and when the login is reported as
                        // successful.
                        User user = userBizApiResponse.getData();
                        mView.saveAccountInfo(user);
                        if (user.isWeakPassword()) {
                            mView.redirectToChangePwd();
                        } else {
                            mView.loginSuccess(user);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when the error is not resolved by the captcha handler;
                        // BizErrorHelper reports it first, then the view is told the login failed.
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                        mView.loginFailure(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void sendRetrieveCode(RetrieveInfo retrieveInfo) {
        // Cleared first so captcha fields and values from an earlier send are not carried into
        // this request.
        mRetrieveCodeMap.clear();
        mRetrieveCodeMap.put("mobile", retrieveInfo.getMobile());
        mRetrieveCodeMap.put("part_type", "" + retrieveInfo.getPartType());
        mRetrieveCodeMap.put("intercode", "" + retrieveInfo.getIntercode());

        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<SendSmsResult>>>() {
            @Override
            public Observable<BizApiResponse<SendSmsResult>> call(String fingerPrint, String uuid) {
                BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setFingerPrint(fingerPrint);
                accountParams.setUuid(uuid);
                // Same as in the login: the two strings are stored on the global params before the
                // SMS request is built from the field map.
                return mEPassportApi.sendMobileLoginSms(mRetrieveCodeMap);
            }
        }).compose(RxTransformer.<SendSmsResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<SendSmsResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<SendSmsResult>> call(Throwable throwable) {
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 2, new Func2<String, String, Observable<BizApiResponse<SendSmsResult>>>() {
                            @Override
                            public Observable<BizApiResponse<SendSmsResult>> call(String captchaCode, String captchaVToken) {

                                // Captcha values go into the shared field map, and the repeated
                                // send is given its own subscribeOn(io) because it is started from
                                // the error handler on the UI scheduler.
                                mRetrieveCodeMap.put("captcha_v_token", captchaVToken);
                                mRetrieveCodeMap.put("captcha_code", captchaCode);
                                return mEPassportApi.sendMobileLoginSms(mRetrieveCodeMap)
                                        .compose(RxTransformer.<SendSmsResult>handleResumeResult())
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
                .subscribe(new Action1<BizApiResponse<SendSmsResult>>() {
                    @Override
                    public void call(BizApiResponse<SendSmsResult> sendSmsResultBizApiResponse) {
                        mView.showProgress(false);
                        // Only non-null data whose result is 1 starts the countdown; any other
                        // response just hides progress.
                        if (sendSmsResultBizApiResponse.getData() != null && sendSmsResultBizApiResponse.getData().getResult() == 1) {
                            countDown();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed send only hides progress and lets BizErrorHelper report the
                        // error; unlike the login, the view gets no failure callback.
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes every tracked request but leaves the composite open, so later
        // requests can still be added; unsubscribe would instead cancel any subscription added
        // afterwards at once.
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
