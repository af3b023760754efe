/*
 * Runs the account and password recovery requests for a FindPasswordContract view, each as an
 * RxJava chain that calls on the io scheduler, shows and hides progress on the view and adds its
 * subscription to mSubscriptions, which unSubscribe clears. One path runs requestMaskMobile, then
 * sendSmsPassword (started automatically), then verifySmsPassword, which stores login and part key
 * for resetPasswordForAcc. The other runs sendSmsCode, then verifySmsCode, which on success
 * fetches the accounts for the mobile number; resetPasswordForPhone sends whatever mLogin and
 * mPartKey hold. Request maps live in fields and are reused, so each step builds on keys an
 * earlier step left.
 */
package com.meituan.epassport.modules.password.presenter;

import com.google.gson.Gson;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.password.FindPasswordContract;
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ELog;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * 账号找回Presenter
 */

public class FindPassWordPresenter implements FindPasswordContract.Presenter {

    /**
     * Package-private so FindPassWordPresenter_MembersInjector can assign it; the two-argument
     * constructor relies on that, the three-argument one sets it directly.
     */
    EPassportApi mEPassportApi;

    private FindPasswordContract.View mView;

    private BaseSchedulerProvider mSchedulerProvider;

    /**
     * Holds every chain started here; clear() in unSubscribe unsubscribes them and leaves the
     * composite open for later requests.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Body for sendSmsPassword and verifySmsPassword; created once and reused, so sms_code,
     * captcha keys and the copied login and part key persist across calls.
     */
    private HashMap<String, String> mSmsPassword;

    /**
     * Body for sendSmsCode, verifySmsCode and getAccountsByMobile; reused the same way, so the
     * list request carries the verified mobile, intercode and sms_code.
     */
    private HashMap<String, String> mSmsCode;

    /**
     * Rebuilt by every requestMaskMobile; sendSmsPassword reads its login and part_key and does
     * nothing while it is null.
     */
    private HashMap<String, String> mMaskMobileMap;

    /**
     * mLogin and mPartKey are what resetPassword sends; they come from setLogin and setPartKey or
     * are overwritten by a successful verifySmsPassword.
     */
    private String mLogin;

    private String mPartKey;

    /**
     * Read when the send response arrives, not when the call is made, so it reflects the most
     * recent sendSmsPassword call.
     */
    private boolean isAutoSendSms = false;

    /**
     * No injector runs here; the given API is used as is.
     */
    public FindPassWordPresenter(FindPasswordContract.View view, EPassportApi ePassportApi, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mEPassportApi = ePassportApi;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Every request here calls mEPassportApi, so injectMembers runs here, before any of them.
     */
    public FindPassWordPresenter(FindPasswordContract.View view, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        // no Dagger component runs here: the member injector is handed the SDK's account API
        FindPassWordPresenter_MembersInjector.create(AccountApi::getInstance).injectMembers(this);
    }

    @Override
    public void setLogin(String login) {
        mLogin = login;
    }

    @Override
    public void setPartKey(String partKey) {
        mPartKey = partKey;
    }

    @Override
    public void requestMaskMobile(String userName, String input) {

        // A new map per call drops captcha keys from an earlier attempt; userName is stored under
        // part_key and input under login.
        mMaskMobileMap = new HashMap<>();
        mMaskMobileMap.put("part_key", userName);
        mMaskMobileMap.put("login", input);
        mMaskMobileMap.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        // The key is present from the first request; a captcha retry replaces it with the token
        // received.
        mMaskMobileMap.put("captcha_v_token", "");

        // appendParams hands a fingerprint and uuid to this function, which stores them on the
        // shared account params before issuing the mask-mobile request.
        Subscription maskMobileSubscribe = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneInfo>>>() {
            @Override
            public Observable<BizApiResponse<PhoneInfo>> call(String fingerPrint, String uuid) {
                BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fingerPrint);
                bizInitParams.setUuid(uuid);
                return mEPassportApi.getMaskMobile(mMaskMobileMap);
            }
        }).compose(RxTransformer.<PhoneInfo>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneInfo>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneInfo>> call(Throwable throwable) {
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 4, new Func2<String, String, Observable<BizApiResponse<PhoneInfo>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneInfo>> call(String captchaCode, String captchaVToken) {
                                mMaskMobileMap.put("captcha_v_token", captchaVToken);
                                mMaskMobileMap.put("captcha_code", captchaCode);
                                return mEPassportApi.getMaskMobile(mMaskMobileMap)
                                        .compose(RxTransformer.<PhoneInfo>handleResumeResult())
                                        .subscribeOn(mSchedulerProvider.io());
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    // Placed below subscribeOn, so this runs on the thread that subscribes rather
                    // than on io; the progress shown here is hidden again in both terminal
                    // callbacks and in the error-resume handler.
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneInfo>>() {
                    @Override
                    public void call(BizApiResponse<PhoneInfo> phoneInfoResponse) {
                        mView.showProgress(false);
                        // A null response or null data ends with progress hidden and nothing else
                        // shown.
                        if (phoneInfoResponse != null && phoneInfoResponse.getData() != null) {
                            mView.getMaskPhoneSuccess(phoneInfoResponse.getData());
                            // the account's phone is known: its code is sent at once and the page moves on
                            sendSmsPassword(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the observable that captchaErrorResume returns ends here.
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });

        mSubscriptions.add(maskMobileSubscribe);
    }

    @Override
    public void sendSmsPassword(boolean isAuto) {
        // requestMaskMobile must have run first; before that the call is a silent no-op.
        if (mMaskMobileMap == null) {
            return;
        }
        isAutoSendSms = isAuto;

        if (mSmsPassword == null) {
            mSmsPassword = new HashMap<>();
        }
        // login and part_key are copied from the mask-mobile request, so the code goes to the
        // account just looked up; keys from earlier calls, such as sms_code or captcha fields,
        // stay in place.
        mSmsPassword.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        mSmsPassword.put("verify_event", "4");
        mSmsPassword.put("login", mMaskMobileMap.get("login"));
        mSmsPassword.put("part_key", mMaskMobileMap.get("part_key"));

        Subscription smsPasswordSubscribe = mEPassportApi.sendSmsForPassword(mSmsPassword)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 4, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                                mSmsPassword.put("captcha_v_token", captchaVToken);
                                mSmsPassword.put("captcha_code", captchaCode);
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
                    public void call(BizApiResponse<PhoneResult> phoneResultResponse) {
                        mView.showProgress(false);
                        // Only result == 1 counts as sent: any other result, or missing data,
                        // hides progress and returns with no countdown or message.
                        if (phoneResultResponse == null
                                || phoneResultResponse.getData() == null
                                || phoneResultResponse.getData().result != 1) {
                            return;
                        }
                        mView.countdownSmsPassword();
                        // With isAuto true, as when requestMaskMobile triggers it, the page
                        // advances; a manual resend only restarts the countdown.
                        if (isAutoSendSms) {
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
        mSubscriptions.add(smsPasswordSubscribe);
    }

    @Override
    public void verifySmsPassword(String smsPassword) {
        // Does not require sendSmsPassword first; with a fresh map the request carries only
        // sms_code.
        if (mSmsPassword == null) {
            mSmsPassword = new HashMap<>();
        }

        // Overwrites the code from any previous attempt; the other keys of the send request go
        // along with it.
        mSmsPassword.put("sms_code", smsPassword);

        // Unlike the send requests, this verify call has no captcha resume, so every error goes
        // straight to handleThrowable.
        Subscription subscription = mEPassportApi.verifySmsPassword(mSmsPassword)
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
                    public void call(BizApiResponse<PhoneResult> phoneResultResponse) {
                        mView.showProgress(false);
                        if (phoneResultResponse != null
                                && phoneResultResponse.getData() != null
                                && phoneResultResponse.getData().result == 1) {
                            mView.showToast(R.string.biz_mobile_verify_success);
                            mView.showNextPager();
                            // Taken from the verified request so resetPasswordForAcc resets the
                            // account the code was sent for; this runs after showNextPager
                            // returns.
                            mLogin = mSmsPassword.get("login");
                            mPartKey = mSmsPassword.get("part_key");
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
    public void resetPasswordForAcc(String newPsd) {
        // Uses verify event 4, the value sendSmsPassword sends, and relies on mLogin and mPartKey
        // being set before the call.
        resetPassword(newPsd, "4");
    }

    @Override
    public void resetPasswordForPhone(String newPsd) {
        // Uses verify event 3, the value verifySmsCode sends.
        resetPassword(newPsd, "3");
    }

    @Override
    public void sendSmsCode(String phone, String interCode) {

        // verify_event, mobile, intercode and part_type are rewritten on each call; sms_code and
        // captcha keys from earlier calls stay in the map.
        if (mSmsCode == null) {
            mSmsCode = new HashMap<>();
        }

        mSmsCode.put("verify_event", "7");
        mSmsCode.put("mobile", phone);
        mSmsCode.put("intercode", interCode);
        mSmsCode.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");

        Subscription smsCodeSubscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fingerPrint);
                bizInitParams.setUuid(uuid);
                return mEPassportApi.sendSmsCode(mSmsCode);
            }
        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        mView.showProgress(false);
                        // Same captcha resume as the other send requests, but passing 7, matching
                        // this request's verify_event.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 7, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                                mSmsCode.put("captcha_v_token", captchaVToken);
                                mSmsCode.put("captcha_code", captchaCode);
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
                    public void call(BizApiResponse<PhoneResult> phoneResultResponse) {
                        mView.showProgress(false);
                        if (phoneResultResponse != null
                                && phoneResultResponse.getData() != null
                                && phoneResultResponse.getData().result == 1) {
                            // Only a result of 1 starts the countdown; this path never advances
                            // the page by itself.
                            mView.countdownSmsCode();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        mSubscriptions.add(smsCodeSubscription);
    }

    @Override
    public void verifySmsCode(String code, String phone, String interCode) {
        if (mSmsCode == null) {
            mSmsCode = new HashMap<>();
        }

        // Switches the shared map to event 3 and adds the code; after success the whole map,
        // captcha keys included, is reused for the account list.
        mSmsCode.put("verify_event", "3");
        mSmsCode.put("mobile", phone);
        mSmsCode.put("intercode", interCode);
        mSmsCode.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        mSmsCode.put("sms_code", code);

        Subscription smsCodeSubscription = mEPassportApi.verifySmsCode(mSmsCode)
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
                    public void call(BizApiResponse<PhoneResult> phoneResultResponse) {
                        mView.showProgress(false);
                        if (phoneResultResponse != null
                                && phoneResultResponse.getData() != null
                                && phoneResultResponse.getData().result == 1) {
                            mView.showToast(R.string.biz_mobile_verify_success);
                            // The list request is chained from here, so it starts only after the
                            // code is verified.
                            getAccountsByMobile();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        mSubscriptions.add(smsCodeSubscription);
    }

    @Override
    public void unSubscribe() {
        // Pending chains are unsubscribed, so their callbacks, including those that hide progress,
        // no longer run.
        mSubscriptions.clear();
    }

    /**
     * Builds a fresh map each time, so nothing from the SMS maps is sent; a null mLogin or
     * mPartKey goes into the map as null. Only result == 1 opens the finish dialog.
     */
    private void resetPassword(String newPsd, String verifyEvent) {
        HashMap<String, String> map = new HashMap<>();
        map.put("newpassword", newPsd);
        map.put("login", mLogin);
        map.put("part_key", mPartKey);
        map.put("verify_event", verifyEvent);
        map.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");

        Subscription resetPasswordSubscription = mEPassportApi.resetPassword(map)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                }).subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    @Override
                    public void call(BizApiResponse<PhoneResult> phoneResultResponse) {
                        mView.showProgress(false);
                        if (phoneResultResponse == null
                                || phoneResultResponse.getData() == null
                                || phoneResultResponse.getData().result != 1) {
                            return;
                        }
                        mView.showFinishDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        mSubscriptions.add(resetPasswordSubscription);
    }

    private void getAccountsByMobile() {
        // Posts the map verifySmsCode just filled, so the server sees the same mobile, intercode
        // and sms_code it verified.
        Subscription accountsSubscription = mEPassportApi.getListByMobile(mSmsCode)
                .compose(RxTransformer.<AccInfo>handleResumeResult())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                }).subscribe(new Action1<BizApiResponse<AccInfo>>() {
                    @Override
                    public void call(BizApiResponse<AccInfo> accInfoResponse) {
                        mView.showProgress(false);
                        ELog.e("K.Sample", "list:" + new Gson().toJson(accInfoResponse.getData()));
                        // Data with no list ends quietly; otherwise the page advances before the
                        // list is handed to the view.
                        if (accInfoResponse.getData() == null || accInfoResponse.getData().getList() == null) {
                            return;
                        }
                        mView.showNextPager();
                        mView.showToast(R.string.biz_fetch_account_list_success);
                        mView.showAccountList(accInfoResponse.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        mSubscriptions.add(accountsSubscription);
    }
}
