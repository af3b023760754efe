/*
 * Drives the older login screen: password login, SMS-code login, and sending the SMS code that
 * mobile login needs. Each request runs through ObservableUtil.appendParams, which supplies a
 * fingerprint and a uuid; these are written into the global BizInitParams. A BizErrorHelper
 * captcha step can then resend the same parameter map with captcha fields added. Requests run on
 * the io scheduler and results return to the ui scheduler to update the view. Login and send
 * subscriptions are kept in one CompositeSubscription that unSubscribe clears. A successful code
 * send also starts a countdown from 60 to 0 shown on the view.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.login.LoginContract;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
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
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * 登陆相关页面的数据处理类
 */
@Deprecated
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Package-visible so that LoginPresenter_MembersInjector can set it. The two-argument
     * constructor fills it that way, and the three-argument one fills it directly.
     */
    EPassportApi mEPassportApi;
    private LoginContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * Holds the login and code-send subscriptions so that unSubscribe can cancel them together.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Unlike the per-call login maps, this one map is kept for the presenter's life.
     * sendRetrieveCode clears and refills it, and its captcha retry writes into and resends this
     * same object.
     */
    private Map<String, String> mRetrieveCodeMap = new HashMap<>();

    public LoginPresenter(LoginContract.View view, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();

        // no Dagger component runs here: the member injector is handed the SDK's account API
        LoginPresenter_MembersInjector.create(AccountApi::getInstance).injectMembers(this);
    }

    /**
     * Takes the API as an argument, so no member injector runs.
     */
    public LoginPresenter(LoginContract.View view, EPassportApi EPassportApi, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mEPassportApi = EPassportApi;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void doLoginWithAccount(AccountLoginInfo loginInfo) {
        // A fresh map per call, so captcha fields from an earlier retry are not sent and a pending
        // call keeps its own fields. Unlike AccountLoginPresenter, no remember_password field is
        // sent.
        final Map<String, String> mAccountLoginMap = new HashMap<>();
        mAccountLoginMap.put("login", loginInfo.getLogin().toString());
        mAccountLoginMap.put("password", loginInfo.getPassword().toString());
        mAccountLoginMap.put("part_type", loginInfo.getPartType() + "");
        mAccountLoginMap.put("part_key", loginInfo.getPartKey() + "");


        // The fingerprint and uuid supplied here are stored on the global BizInitParams before the
        // request is created; the login map itself gets no field for them.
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
                        // Passes 1, as the account login in AccountLoginPresenter does, while the
                        // mobile login and the code send pass 2. The retry adds captcha fields to
                        // this call's map and resends it on io.
                        return BizErrorHelper.captchaErrorResume(mView, t, 1, new Func2<String, String, Observable<BizApiResponse<User>>>() {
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
                        // getData() is not null-checked, so a successful response must carry a
                        // User.
                        User user = userBizApiResponse.getData();
                        mView.saveAccountInfo(user);
                        // Within this presenter, only the account path records the login in the
                        // view's history. Unlike AccountLoginPresenter, it calls no savePwdInfo.
                        mView.saveAccountToHistory(user.getLogin());
                        // A weak password leads to the change-password screen instead of
                        // loginSuccess. The account has already been saved by then.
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
                        if (throwable instanceof ServerException) {
                            ServerException serverException = (ServerException) throwable;
                            // Code 2002 opens SMS verification with credentials read back from the
                            // call's map. It skips the generic failure handling.
                            if (serverException.code == 2002) {
                                mView.startSmsVerifyActivity(mAccountLoginMap.get("login")
                                        , mAccountLoginMap.get("password")
                                        , serverException.getMaskMobile()
                                        , mAccountLoginMap.get("part_key"));
                                return;
                            }

                        }
                        // Any other error, server or not, goes to BizErrorHelper and then to
                        // loginFailure.
                        BizErrorHelper.handleThrowable(mView, throwable);
                        mView.loginFailure(throwable);
                    }
                });
        // Kept so that unSubscribe can cancel the login while it is running.
        mSubscriptions.add(subscription);
    }

    @Override
    public void doLoginWithMobile(MobileLoginInfo loginInfo) {
        // A fresh map per call, so captcha fields from an earlier retry are not sent and a pending
        // call keeps its own fields. getMobile() and getSmsCode() must be non-null.
        final Map<String, String> mMobileLoginMap = new HashMap<>();
        mMobileLoginMap.put("mobile", loginInfo.getMobile().toString());
        mMobileLoginMap.put("sms_code", loginInfo.getSmsCode().toString());
        // The inter code and part type become text through concatenation, so a value of 5 is sent
        // as "5".
        mMobileLoginMap.put("intercode", loginInfo.getInterCode() + "");
        mMobileLoginMap.put("part_type", loginInfo.getPartType() + "");

        // Follows the same pattern as the account login, but the request goes to loginWithMobile
        // with this call's map.
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<User>>>() {
            @Override
            public Observable<BizApiResponse<User>> call(String fingerPrint, String uuid) {
                BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fingerPrint);
                bizInitParams.setUuid(uuid);
                return mEPassportApi.loginWithMobile(mMobileLoginMap);
            }
        })
                .compose(RxTransformer.<User>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable t) {
                        mView.showProgress(false);
                        // Passes 2 rather than the 1 used for account login. The retry adds
                        // captcha fields to this call's map and resends it with the same SMS code.
                        return BizErrorHelper.captchaErrorResume(mView, t, 2, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                            @Override
                            public Observable<BizApiResponse<User>> call(String captchaCode, String captchaVToken) {
                                mMobileLoginMap.put("captcha_v_token", captchaVToken);
                                mMobileLoginMap.put("captcha_code", captchaCode);
                                return mEPassportApi.loginWithMobile(mMobileLoginMap)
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
                        // Success saves the account but, unlike the account path, adds no history
                        // entry.
                        mView.showProgress(false);
                        User user = userBizApiResponse.getData();
                        mView.saveAccountInfo(user);
                        if (user.isWeakPassword()) {
                            mView.redirectToChangePwd();
                        } else {
                            mView.loginSuccess(user);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Has no 2002 SMS-verification branch: every error here goes through
                    // BizErrorHelper and then loginFailure.
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                        mView.loginFailure(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void sendRetrieveCode(RetrieveInfo retrieveInfo) {
        // Clearing first drops captcha fields left from an earlier send, so the first request of
        // this call carries only mobile, part type and inter code.
        mRetrieveCodeMap.clear();
        mRetrieveCodeMap.put("mobile", retrieveInfo.getMobile());
        // Part type and inter code are turned into text by concatenation; the mobile value is
        // stored as given.
        mRetrieveCodeMap.put("part_type", "" + retrieveInfo.getPartType());
        mRetrieveCodeMap.put("intercode", "" + retrieveInfo.getIntercode());

        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<SendSmsResult>>>() {
            @Override
            public Observable<BizApiResponse<SendSmsResult>> call(String fingerPrint, String uuid) {
                BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fingerPrint);
                bizInitParams.setUuid(uuid);
                // The request reads the shared map when appendParams invokes this function, not
                // when sendRetrieveCode starts.
                return mEPassportApi.sendMobileLoginSms(mRetrieveCodeMap);
            }
        })
                .compose(RxTransformer.<SendSmsResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<SendSmsResult>>>() {
                    @Override
                    public Observable<BizApiResponse<SendSmsResult>> call(Throwable throwable) {
                        mView.showProgress(false);
                        // Uses 2, like the mobile login. The retry writes captcha fields into the
                        // shared field map and sends it again on io.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 2, new Func2<String, String, Observable<BizApiResponse<SendSmsResult>>>() {
                            @Override
                            public Observable<BizApiResponse<SendSmsResult>> call(String captchaCode, String captchaVToken) {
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
                        // The countdown starts only when data is present and its result is 1. Any
                        // other result only hides progress.
                        if (sendSmsResultBizApiResponse.getData() != null && sendSmsResultBizApiResponse.getData().getResult() == 1) {
                            countdown();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                        // A failed send is reported through loginFailure, the same callback the
                        // logins use.
                        mView.loginFailure(throwable);
                    }
                });
        // Kept with the login subscriptions so that unSubscribe can cancel a send still in flight.
        mSubscriptions.add(subscription);
    }

    /**
     * Tells the view the SMS has gone out, then feeds it the remaining seconds through
     * countdown(time).
     */
    private void countdown() {
        mView.smsAlreadySend();
        // The first tick comes 2 seconds after start with index 0, then one tick comes each
        // second. map turns index n into 60 - n, so the view sees 60, 59, … down to 0.
        Observable.interval(2, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return 60 - aLong.intValue();
                    }
                })
                .takeUntil(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer time) {
                        return time == 0;
                    }
                })
                .onBackpressureDrop()
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer time) {
                        mView.countdown(time);
                    }
                });
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes the held login and send subscriptions and leaves the composite
        // usable for later calls.
        mSubscriptions.clear();
    }
}
