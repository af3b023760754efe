/*
 * Runs the phone-rebinding screen's network work. Each public call refills a parameter map and
 * starts one of four RxJava requests on mEPassportApi, and the newPart flag picks the old-phone or
 * new-phone endpoint. Every request starts with ObservableUtil.appendParams, whose fingerprint and
 * uuid are written into the global account params. A captcha step can then re-send the same map
 * with captcha fields added. A successful send starts a shared countdown that reports ticks to the
 * view; verifying the new phone chains a bindMobile call and has a force-bind path for server code
 * 1018; unSubscribe cancels every request still in flight.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.bindphone.RebindPhoneContract;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.CountDownHandler;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class RebindPhonePresenter implements RebindPhoneContract.Presenter {

    /**
     * Package-private so the members injector in the same package can assign it. The first
     * constructor sets it through that injector and the second sets it directly; every request
     * method uses it without a null check.
     */
    EPassportApi mEPassportApi;

    private RebindPhoneContract.View mView;
    /**
     * Request body for the send endpoints. Each sendSmsCode call clears and refills it, and it is
     * kept afterwards so a captcha retry can add its fields and re-send the same values.
     */
    private HashMap<String, String> mSendSmsCodeMap = new HashMap<>();
    /**
     * Request body for the verify endpoints. Its mobile and intercode entries are read again
     * later, for the bindMobile parameters and for the number passed to verifyNewSmsSuccess, so a
     * second verifySmsCode call made before the first finishes replaces those values under it.
     */
    private HashMap<String, String> mVerifySmsCodeMap = new HashMap<>();

    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * Collects every request subscription so unSubscribe can cancel them together.
     * CompositeSubscription.clear leaves it usable for later requests, unlike unsubscribe.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Runs `injectMembers` for `mEPassportApi`, which `sendSmsCode` and `verifySmsCode` call.
     */
    public RebindPhonePresenter(RebindPhoneContract.View view, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        // no Dagger component runs here: the member injector is handed the SDK's account API
        RebindPhonePresenter_MembersInjector.create(AccountApi::getInstance).injectMembers(this);
    }

    /**
     * Takes the API from the argument and skips the injector; otherwise it matches the
     * two-argument constructor.
     */
    public RebindPhonePresenter(RebindPhoneContract.View view, EPassportApi restfulApi, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mEPassportApi = restfulApi;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Clearing first drops any captcha fields left by an earlier retry. When newPart is true the
     * request goes to the sendSmsCode endpoint and counts down for the new phone; when it is false
     * it goes to the logged-in-account endpoint and counts down for the old phone.
     */
    @Override
    public void sendSmsCode(String mobile, String overseaCode, boolean newPart) {
        mSendSmsCodeMap.clear();
        mSendSmsCodeMap.put("verify_event", "6");
        // The part type is read from the global account params on every call and turned into text
        // by string concatenation, because the map holds only strings.
        mSendSmsCodeMap.put("part_type", "" + AccountGlobal.INSTANCE.getAccountParams().getPartType());
        mSendSmsCodeMap.put("mobile", mobile);
        mSendSmsCodeMap.put("intercode", overseaCode);
        if (newPart) {
            sendNewSmsCode();
        } else {
            sendOldSmsCode();
        }
    }

    /**
     * Follows the same pattern as sendSmsCode, with the code the user typed added. When newPart is
     * true, verifyNewSmsCode checks the code and then binds the number; when it is false,
     * verifyOldSmsCode only checks the code.
     */
    @Override
    public void verifySmsCode(String smsCode, String mobile, String overseaCode, boolean newPart) {
        mVerifySmsCodeMap.clear();
        mVerifySmsCodeMap.put("verify_event", "6");
        mVerifySmsCodeMap.put("part_type", "" + AccountGlobal.INSTANCE.getAccountParams().getPartType());
        mVerifySmsCodeMap.put("mobile", mobile);
        mVerifySmsCodeMap.put("sms_code", smsCode);
        mVerifySmsCodeMap.put("intercode", overseaCode);

        if (newPart) {
            verifyNewSmsCode();
        } else {
            verifyOldSmsCode();
        }
    }

    /**
     * Cancels every tracked request, including one waiting on a captcha or bind dialog, so its
     * callbacks stop receiving results.
     */
    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    /**
     * Chain order matters. handleResumeResult is applied to the first response. The chain switches
     * to the UI thread before the captcha step because that step's function calls the view.
     * subscribeOn(io) keeps the first request off the main thread, and doOnSubscribe shows
     * progress once the chain is subscribed.
     */
    private void sendOldSmsCode() {
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                // The fingerprint and uuid from appendParams go into the process-wide account
                // params before the request is built. They are not restored afterwards.
                BizInitParams initParams = AccountGlobal.INSTANCE.getAccountParams();
                initParams.setFingerPrint(fingerPrint);
                initParams.setUuid(uuid);
                return mEPassportApi.sendLoggedInAccountSmsCode(mSendSmsCodeMap);
            }
        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 7, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String vCode, String vToken) {
                                // The captcha fields stay in the map after the retry. Another
                                // retry in the same send overwrites them, and the next sendSmsCode
                                // call clears them.
                                mSendSmsCodeMap.put("captcha_v_token", vToken);
                                mSendSmsCodeMap.put("captcha_code", vCode);
                                // The retry gets its own handleResumeResult and io scheduler.
                                // onErrorResumeNext subscribes to it on the UI thread, downstream
                                // of the outer subscribeOn, so without this it would run on the
                                // main thread.
                                return mEPassportApi.sendLoggedInAccountSmsCode(mSendSmsCodeMap).compose(RxTransformer.<PhoneResult>handleResumeResult()).subscribeOn(mSchedulerProvider.io());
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
                    public void call(BizApiResponse<PhoneResult> result) {
                        mView.showProgress(false);
                        // The countdown starts only when the response carries data whose result is
                        // 1. Any other successful response just hides the progress indicator.
                        if (result != null && result.getData() != null && result.getData().getResult() == 1) {
                            // true sends the start event to oldSmsAlreadySend and the ticks to
                            // oldCountDown.
                            countdown(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors that get past the captcha step are handed to BizErrorHelper after
                        // the progress indicator is hidden.
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        // Each call adds another subscription, and nothing cancels an earlier one first.
        mSubscriptions.add(subscription);
    }

    // 发送短信获取短信激活码
    private void sendNewSmsCode() {
        // Same chain as sendOldSmsCode, except for the endpoint (sendSmsCode) and the countdown
        // flag.
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                BizInitParams initParams = AccountGlobal.INSTANCE.getAccountParams();
                initParams.setFingerPrint(fingerPrint);
                initParams.setUuid(uuid);
                return mEPassportApi.sendSmsCode(mSendSmsCodeMap);
            }
        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 7, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String vCode, String vToken) {
                                mSendSmsCodeMap.put("captcha_v_token", vToken);
                                mSendSmsCodeMap.put("captcha_code", vCode);
                                return mEPassportApi.sendSmsCode(mSendSmsCodeMap).compose(RxTransformer.<PhoneResult>handleResumeResult()).subscribeOn(mSchedulerProvider.io());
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
                    public void call(BizApiResponse<PhoneResult> result) {
                        mView.showProgress(false);
                        if (result != null && result.getData() != null && result.getData().getResult() == 1) {
                            // false sends the start event to newSmsAlreadySend and the ticks to
                            // newCountDown.
                            countdown(false);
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

    // 校验旧手机号验证码
    private void verifyOldSmsCode() {
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                BizInitParams initParams = AccountGlobal.INSTANCE.getAccountParams();
                initParams.setFingerPrint(fingerPrint);
                initParams.setUuid(uuid);
                return mEPassportApi.verifyLoggedInAccountSmsCode(mVerifySmsCodeMap);
            }
        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        mView.showProgress(false);
                        // The verify chains pass 6 to captchaErrorResume, where the send chains
                        // pass 7. The value is only forwarded.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 6, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String vCode, String vToken) {
                                mVerifySmsCodeMap.put("captcha_v_token", vToken);
                                mVerifySmsCodeMap.put("captcha_code", vCode);
                                return mEPassportApi.verifyLoggedInAccountSmsCode(mVerifySmsCodeMap).compose(RxTransformer.<PhoneResult>handleResumeResult()).subscribeOn(mSchedulerProvider.io());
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
                    public void call(BizApiResponse<PhoneResult> bizApiResponse) {
                        mView.showProgress(false);
                        if (bizApiResponse != null && bizApiResponse.getData() != null && bizApiResponse.getData().getResult() == 1) {
                            // For the old phone only the view is told; no bind request follows.
                            mView.verifyOldSmsSuccess();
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

    // 校验新手机号验证码
    private void verifyNewSmsCode() {
        // Verifies the new phone's code and binds it in one chain. handleVerifySmsResult turns the
        // verify response into a bindMobile request, so what reaches the subscriber is the bind
        // response, not the verify response.
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                BizInitParams initParams = AccountGlobal.INSTANCE.getAccountParams();
                initParams.setFingerPrint(fingerPrint);
                initParams.setUuid(uuid);
                // Because the bind request is flatMapped inside the appendParams request, it
                // shares that subscription and is cancelled with it.
                return mEPassportApi.verifySmsCode(mVerifySmsCodeMap).flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {

                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                        return handleVerifySmsResult(phoneResultBizApiResponse);
                    }
                });
            }
        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 6, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String vCode, String vToken) {
                                mVerifySmsCodeMap.put("captcha_v_token", vToken);
                                mVerifySmsCodeMap.put("captcha_code", vCode);
                                // The captcha retry repeats the verify-then-bind sequence, so a
                                // code that passes after a captcha still ends in a bind.
                                return mEPassportApi.verifySmsCode(mVerifySmsCodeMap).flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                                        return handleVerifySmsResult(phoneResultBizApiResponse);
                                    }
                                }).compose(RxTransformer.<PhoneResult>handleResumeResult()).subscribeOn(mSchedulerProvider.io());
                            }
                        });
                    }
                })
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        if (throwable instanceof ServerException) {
                            ServerException exception = (ServerException) throwable;
                            if (exception.code == 1018) {
                                mView.showBindDialogFragment(exception.message);
                                return mView.publishBindObservable().flatMap(new Func1<Void, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(Void aVoid) {
                                        HashMap<String, String> bindParams = new HashMap<>();
                                        bindParams.put("forcebind", "1");
                                        // Mobile and intercode are read from the shared verify map
                                        // when the dialog emits, not when the error happened.
                                        bindParams.put("mobile", mVerifySmsCodeMap.get("mobile"));
                                        bindParams.put("intercode", mVerifySmsCodeMap.get("intercode"));
                                        return mEPassportApi.bindMobile(bindParams).compose(RxTransformer.<PhoneResult>handleResumeResult()).subscribeOn(mSchedulerProvider.io());
                                    }
                                });
                            }
                        }
                        // Passing the original error on keeps it for the failure callback.
                        return Observable.error(throwable);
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
                    public void call(BizApiResponse<PhoneResult> bizApiResponse) {
                        mView.showProgress(false);
                        if (bizApiResponse != null && bizApiResponse.getData() != null && bizApiResponse.getData().getResult() == 1) {
                            // The number is intercode followed directly by mobile, with no
                            // separator. For example, intercode 86 and mobile 12345678 give
                            // 8612345678.
                            mView.verifyNewSmsSuccess(mVerifySmsCodeMap.get("intercode") + mVerifySmsCodeMap.get("mobile"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view is told of the failure first, and then BizErrorHelper shows it.
                        mView.verifyNewSmsFailure(throwable);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Turns one verify response into the next step. A successful response whose result is 1
     * becomes a bindMobile request with forcebind 0, and a successful response with any other
     * result becomes an error. An unsuccessful response is wrapped in a ServerException and passed
     * to captchaErrorResume. Its retry verifies again under the same rules, but an unsuccessful
     * retry becomes a plain error with no further captcha round.
     */
    private Observable<BizApiResponse<PhoneResult>> handleVerifySmsResult(BizApiResponse<PhoneResult> result) {
        Observable<BizApiResponse<PhoneResult>> observable;
        if (result.isSuccess()) {
            // getData() is read without a null check, so a successful response must carry data.
            if (result.getData().getResult() == 1) {

                HashMap<String, String> bindParams = new HashMap<>();
                bindParams.put("forcebind", "0");
                bindParams.put("mobile", mVerifySmsCodeMap.get("mobile"));
                bindParams.put("intercode", mVerifySmsCodeMap.get("intercode"));
                observable = mEPassportApi.bindMobile(bindParams);
            } else {
                // This is a plain Exception, not a ServerException, so the 1018 stage in
                // verifyNewSmsCode passes it through to the failure callback.
                observable = Observable.error(new Exception("手机号验证失败"));
            }
        } else {
            // The response's error code and message are wrapped in a ServerException so
            // captchaErrorResume can inspect them as it would a thrown error.
            observable = BizErrorHelper.captchaErrorResume(mView, new ServerException(result.getError().getCode(), result.getError().getMessage()), 1, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                @Override
                public Observable<BizApiResponse<PhoneResult>> call(String vCode, String vToken) {
                    mVerifySmsCodeMap.put("captcha_v_token", vToken);
                    mVerifySmsCodeMap.put("captcha_code", vCode);
                    return mEPassportApi.verifySmsCode(mVerifySmsCodeMap).flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                        @Override
                        public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                            Observable<BizApiResponse<PhoneResult>> observable2;
                            if (phoneResultBizApiResponse.isSuccess()) {
                                if (phoneResultBizApiResponse.getData().getResult() == 1) {
                                    HashMap<String, String> bindParams = new HashMap<>();
                                    bindParams.put("forcebind", "0");
                                    bindParams.put("mobile", mVerifySmsCodeMap.get("mobile"));
                                    bindParams.put("intercode", mVerifySmsCodeMap.get("intercode"));
                                    observable2 = mEPassportApi.bindMobile(bindParams);
                                } else {
                                    observable2 = Observable.error(new Exception("手机号验证失败"));
                                }
                            } else {
                                observable2 = Observable.error(new ServerException(phoneResultBizApiResponse.getError().getCode(), phoneResultBizApiResponse.getError().getMessage()));
                            }
                            return observable2;
                        }
                    }).subscribeOn(mSchedulerProvider.io());
                }
            });
        }

        return observable;
    }

    /**
     * Starts the shared CountDownHandler singleton. oldPart decides whether the start and tick
     * events go to the old-phone or the new-phone view methods.
     */
    private void countdown(final boolean oldPart) {
        CountDownHandler.getInstance().execute(mSchedulerProvider, new CountDownHandler.CountDownListener() {
            @Override
            public void onStart() {
                if (oldPart) {
                    mView.oldSmsAlreadySend();
                } else {
                    mView.newSmsAlreadySend();
                }
            }

            @Override
            public void onBeating(Integer value) {
                // Every tick hides the progress indicator again, so it is off for the whole
                // countdown.
                mView.showProgress(false);
                if (oldPart) {
                    mView.oldCountDown(value);
                } else {
                    mView.newCountDown(value);
                }
                // The handler is stopped here when the tick value reaches 0, so the last value the
                // view sees is 0.
                if (value == 0) {
                    CountDownHandler.getInstance().stop();
                }
            }
        });
    }
}
