/*
 * Runs phone sign-up against the server. sendSmsCode requests an SMS code and can retry through a
 * captcha. verifySmsCode checks the code and moves the view to the next page. signUp(account, pwd)
 * creates the account from the mobile and intercode that earlier calls left in mSmsCode. The
 * four-argument signUp verifies first and then calls the two-argument one with the phone as login.
 * Requests run on io and results arrive on ui. All subscriptions join one composite that
 * unSubscribe clears.
 */
package com.meituan.epassport.modules.signup.presenter;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.base.network.PrefetchRequestInfo;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.modules.signup.SignUpContract;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class SignUpPresenter implements SignUpContract.Presenter {
    private SignUpContract.View mView;

    private CompositeSubscription mSubscriptions;

    private BaseSchedulerProvider mSchedulerProvider;

    /**
     * One request map shared by every call. It starts with verify_event and part_type, then each
     * send or verify call overwrites mobile, intercode, sms_code and the captcha keys in place. No
     * key is ever removed, so later requests carry whatever earlier ones set.
     */
    private HashMap<String, String> mSmsCode;
    /**
     * Rebuilt on each two-argument signUp call, so no key is carried over from a previous attempt.
     */
    private HashMap<String, String> mSignUp;

    @Inject
    EPassportApi mEPassportApi;

    public SignUpPresenter(SignUpContract.View mView, EPassportApi EPassportApi, BaseSchedulerProvider baseSchedulerProvider) {
        this.mView = mView;
        this.mEPassportApi = EPassportApi;
        this.mSchedulerProvider = baseSchedulerProvider;
        this.mSubscriptions = new CompositeSubscription();

        this.mSmsCode = new HashMap<>();
        mSmsCode.put("verify_event", "5");
        // part_type is read once, here at construction, while signUp reads it again at call time;
        // if the global params change in between, the two requests can send different values.
        mSmsCode.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
    }

    public SignUpPresenter(SignUpContract.View mView, BaseSchedulerProvider baseSchedulerProvider) {
        this.mView = mView;
        this.mSchedulerProvider = baseSchedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
        // This constructor fills the injectable field directly from PrefetchRequestInfo instead of
        // using a member injector.
        this.mEPassportApi = PrefetchRequestInfo.getInstance().getService(EPassportApi.class);

        this.mSmsCode = new HashMap<>();
        mSmsCode.put("verify_event", "5");
        mSmsCode.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
    }

    @Override
    public void sendSmsCode(final String tel, String interCode) {

        // Written into the shared map before subscribing; the callback below sends that same map
        // object when the stream starts.
        mSmsCode.put("mobile", tel);
        mSmsCode.put("intercode", interCode);
        Subscription subscription = ObservableUtil
                .appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                        BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                        accountParams.setFingerPrint(fingerPrint);
                        accountParams.setUuid(uuid);
                        return mEPassportApi.sendSmsCode(mSmsCode);
                    }
                })
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        // Progress is hidden before captchaErrorResume receives the error,
                        // whatever that helper then does.
                        mView.showProgress(false);
                        // The retry callback gets the captcha and its token, adds them to mSmsCode
                        // and resends the whole map, so the retry still carries the original
                        // mobile and intercode. The error arrives after observeOn(ui), so the
                        // retry's own subscribeOn(io) keeps its request off the ui thread.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 5,
                                new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(String captcha, String captchaToken) {
                                        mSmsCode.put("captcha_v_token", captchaToken);
                                        mSmsCode.put("captcha_code", captcha);
                                        return mEPassportApi.sendSmsCode(mSmsCode)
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
                        // Only result == 1 counts as sent. A null reply, null data or any other
                        // result only hides progress, with no countdown and no message.
                        if (phoneResultBizApiResponse != null && phoneResultBizApiResponse.getData() != null && phoneResultBizApiResponse.getData().result == 1) {
                            mView.countdownMsgCode();
                            mView.showToast(R.string.biz_send_sms_success);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void verifySmsCode(String smsCode, String mobile, String interCode) {

        // These writes overwrite the values from sendSmsCode, so the later signUp uses the phone
        // that was actually verified.
        mSmsCode.put("mobile", mobile);
        mSmsCode.put("sms_code", smsCode);
        mSmsCode.put("intercode", interCode);
        // Unlike sendSmsCode, this call has no fingerprint or uuid step and no captcha resume; any
        // error goes straight to the error callback.
        Subscription subscription = mEPassportApi.verifySmsCode(mSmsCode)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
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

                        // As with sending, only result == 1 moves the view on; any other reply
                        // leaves the user on the current page.
                        if (phoneResultBizApiResponse != null && phoneResultBizApiResponse.getData() != null && phoneResultBizApiResponse.getData().result == 1) {
                            mView.showToast(R.string.biz_mobile_verify_success);
                            mView.showNextPager();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void signUp(String account, String pwd) {
        mSignUp = new HashMap<>();
        mSignUp.put("login", account);
        mSignUp.put("password", pwd);
        // The mobile and intercode come from the shared map. If neither send nor verify has run,
        // HashMap.get returns null for both keys.
        mSignUp.put("mobile", mSmsCode.get("mobile"));
        mSignUp.put("intercode", mSmsCode.get("intercode"));
        mSignUp.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");

        Subscription subscription = mEPassportApi.signUp(mSignUp)
                .compose(RxTransformer.<User>handleResumeResult())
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
                    public void call(BizApiResponse<User> userResult) {
                        mView.showProgress(false);
                        // A reply without data reports neither success nor failure; only progress
                        // is hidden.
                        if (userResult != null && userResult.getData() != null) {
                            mView.signUpSuccess(userResult.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error goes to both the generic handler and signUpFailure, so the view
                        // gets the message and the failure callback.
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                        mView.signUpFailure(throwable);

                    }
                });

        mSubscriptions.add(subscription);
    }

    /** The phone's code is checked first; an account whose login is the phone is then opened. */
    @Override
    public void signUp(String interCode, final String mobile, String smsCode, final String password) {
        // This verify step shows no progress. Once the code is accepted, signUp(mobile, password)
        // sends a second request with login and mobile set to the same phone, and that request
        // shows progress.
        mSmsCode.put("mobile", mobile);
        mSmsCode.put("sms_code", smsCode);
        mSmsCode.put("intercode", interCode);
        Subscription subscription = mEPassportApi.verifySmsCode(mSmsCode)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(response -> {
                    if (response != null && response.getData() != null && response.getData().result == 1) {
                        // The nested call adds its own subscription to the composite, so
                        // unSubscribe also cancels the account-creation request once it has
                        // started.
                        signUp(mobile, password);
                    }
                }, throwable -> {
                    BizErrorHelper.handleThrowable(mView, throwable);
                    mView.signUpFailure(throwable);
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear leaves the composite open, so a later send, verify or signUp still works.
        mSubscriptions.clear();
    }
}
