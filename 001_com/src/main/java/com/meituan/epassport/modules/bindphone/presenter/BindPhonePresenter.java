/*
 * Drives the bind-phone screen: it sends an SMS code, runs a countdown, verifies the code and
 * binds the mobile number, and falls back to a captcha retry or a forced bind when the server's
 * error calls for it. Each request is an RxJava chain started from ObservableUtil.appendParams,
 * whose two strings are written into the global account params before the API call. The call is
 * subscribed on the io scheduler, and its result is handled on the ui scheduler. The two parameter
 * maps are fields shared by the first request, its captcha retry and the later bind steps. Both
 * request subscriptions go into one composite, so unSubscribe cancels them together.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.bindphone.BindPhoneContract;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Every view callback is made after observeOn(ui), so the view is only touched from the ui
 * scheduler's thread.
 */
public class BindPhonePresenter implements BindPhoneContract.Presenter {
    private BindPhoneContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * Holds the sendRetrieveCode and verifySms chains; unSubscribe clears it.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Parameters of the send-code request; the captcha retry adds its keys to this same map.
     */
    private HashMap<String, String> mRetrieveCodeMap = new HashMap<>();
    /**
     * Parameters of the verify request; handleVerifySmsResult, the force-bind step and the success
     * callback read mobile and intercode back from it, so it must keep the current call's values
     * until that chain ends.
     */
    private HashMap<String, String> mVerifySmsMap = new HashMap<>();
    /**
     * Left package-visible rather than private so BindPhonePresenter_MembersInjector, in the same
     * package, can assign it.
     */
    @Inject
    EPassportApi mEPassportApi;

    /**
     * This constructor has the member injector assign mEPassportApi, which both request methods
     * call.
     */
    public BindPhonePresenter(BindPhoneContract.View view, BaseSchedulerProvider provider) {
        mView = view;
        mSchedulerProvider = provider;
        this.mSubscriptions = new CompositeSubscription();
        // no Dagger component runs here: the member injector is handed the SDK's account API
        BindPhonePresenter_MembersInjector.create(AccountApi::getInstance).injectMembers(this);
    }

    /**
     * Takes the API directly and skips the member injector, so the caller picks which EPassportApi
     * instance the requests use.
     */
    public BindPhonePresenter(BindPhoneContract.View view, EPassportApi ePassportApi, BaseSchedulerProvider provider) {
        mView = view;
        mSchedulerProvider = provider;
        mEPassportApi = ePassportApi;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void sendRetrieveCode(final RetrieveInfo info) {
        // Clearing first drops captcha_v_token and captcha_code left from an earlier attempt, so a
        // new send starts without them.
        mRetrieveCodeMap.clear();
        mRetrieveCodeMap.put("mobile", info.getMobile());
        // verifySms sends the same verify_event value, so sending and checking the code use one
        // event.
        mRetrieveCodeMap.put("verify_event", "6");
        mRetrieveCodeMap.put("part_type", String.valueOf(info.getPartType()));
        mRetrieveCodeMap.put("intercode", String.valueOf(info.getIntercode()));
        // appendParams hands over two strings, stored as fingerprint and UUID on the shared
        // account params before sendSmsCode runs, so every later request reads them too.
        Subscription subscription =
                ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                        BizInitParams params = AccountGlobal.INSTANCE.getAccountParams();
                        params.setFingerPrint(fingerPrint);
                        params.setUuid(uuid);
                        return mEPassportApi.sendSmsCode(mRetrieveCodeMap);
                    }
                }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                        .observeOn(mSchedulerProvider.ui())
                        .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                                // Progress is hidden before the error goes to BizErrorHelper
                                // together with the view and the retry function below.
                                mView.showProgress(false);
                                return BizErrorHelper.captchaErrorResume(mView, throwable, 1,
                                        new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                                            @Override
                                            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaToken) {
                                                // The token and code are added to the same map, so
                                                // the retry resends mobile, verify_event, part_type
                                                // and intercode along with them.
                                                mRetrieveCodeMap.put("captcha_v_token", captchaToken);
                                                mRetrieveCodeMap.put("captcha_code", captchaCode);
                                                // The error arrives after observeOn(ui), so without
                                                // subscribeOn(io) this retry would be subscribed on
                                                // the ui thread; handleResumeResult is applied again
                                                // because the upstream compose does not cover an
                                                // observable swapped in here.
                                                return mEPassportApi.sendSmsCode(mRetrieveCodeMap).
                                                        compose(RxTransformer.<PhoneResult>handleResumeResult())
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
                                // Runs at subscription, before the request starts, so the spinner
                                // covers the whole call until a callback or the error handler
                                // hides it.
                                mView.showProgress(true);
                            }
                        })
                        .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                            @Override
                            public void call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                                mView.showProgress(false);
                                // Only a non-null data with result 1 starts the countdown; any
                                // other reply just hides progress and leaves the button as it was.
                                if (phoneResultBizApiResponse.getData() != null && phoneResultBizApiResponse.getData().result == 1) {
                                    countdown();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                // Errors still left after the captcha step end here, and no
                                // countdown starts.
                                BizErrorHelper.handleThrowable(mView, throwable);

                            }
                        });
        // Keeping the subscription lets unSubscribe cancel this chain.
        mSubscriptions.add(subscription);
    }

    /**
     * Marks the code as sent, disables the button and feeds the view the seconds left. interval(2,
     * 1, SECONDS) emits 0 after 2 s and then 1, 2, … once a second; 60 − n maps these to 60, 59,
     * …, and takeUntil passes 0 and then stops, so 61 values reach the view, the last one about 62
     * s after the start.
     */
    private void countdown() {
        mView.smsAlreadySend();
        mView.setBtnEnabled(false);
        Observable.interval(2, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long number) {
                        return 60 - number.intValue();
                    }
                })
                .takeUntil(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return integer == 0;
                    }
                })
                .onBackpressureDrop()
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // onBackpressureDrop drops ticks that the ui side has not yet requested,
                        // so the view can skip a number instead of getting a queue of them.
                        mView.countdown(integer);
                    }
                });

    }

    @Override
    public void verifySms(MobileLoginInfo info) {
        // Cleared first so captcha keys from an earlier verify are not resent.
        mVerifySmsMap.clear();
        // toString is called on the mobile and the SMS code, so neither may be null.
        mVerifySmsMap.put("mobile", info.getMobile().toString());
        mVerifySmsMap.put("verify_event", "6");
        mVerifySmsMap.put("sms_code", info.getSmsCode().toString());
        mVerifySmsMap.put("intercode", String.valueOf(info.getInterCode()));
        mVerifySmsMap.put("part_type", String.valueOf(info.getPartType()));
        // Flow: verify the code and, through handleVerifySmsResult, bind on success; a captcha
        // error goes to BizErrorHelper with a retry; a ServerException with code 1018 asks the
        // view whether to force the bind; any other error reaches the error callback.
        Subscription subscription =
                ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(String s1, String s2) {
                        BizInitParams params = AccountGlobal.INSTANCE.getAccountParams();
                        params.setFingerPrint(s1);
                        params.setUuid(s2);
                        return mEPassportApi.verifySmsCode(mVerifySmsMap)
                                .flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                                        // Binding is chained inside flatMap, so bindMobile is only
                                        // called after a verify reply has been checked.
                                        return handleVerifySmsResult(phoneResultBizApiResponse);
                                    }
                                });
                    }
                }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                        .observeOn(mSchedulerProvider.ui())
                        .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                                // Progress is hidden before BizErrorHelper gets the error, the
                                // view and the retry below.
                                mView.showProgress(false);
                                return BizErrorHelper.captchaErrorResume(mView, throwable, 1,
                                        new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                                            @Override
                                            public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaToken) {
                                                // This recovery path verifies the SMS code again
                                                // with the captcha answer, then binds as before.
                                                mVerifySmsMap.put("captcha_v_token", captchaToken);
                                                mVerifySmsMap.put("captcha_code", captchaCode);
                                                // As in sendRetrieveCode, the retry adds its own
                                                // transformer and io scheduler because it is
                                                // subscribed from the error path on the ui thread.
                                                return mEPassportApi.verifySmsCode(mVerifySmsMap)
                                                        .flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                                                            @Override
                                                            public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                                                                return handleVerifySmsResult(phoneResultBizApiResponse);
                                                            }
                                                        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                                                        .subscribeOn(mSchedulerProvider.io());
                                            }
                                        });
                            }
                        })
                        .observeOn(mSchedulerProvider.ui())
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                            @Override
                            public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                                // This handler sits after the captcha handler, so it sees whatever
                                // errors come out of that step, including a failed captcha retry;
                                // only a ServerException with code 1018 is recovered here.
                                if (throwable instanceof ServerException) {
                                    ServerException exception = (ServerException) throwable;
                                    if (exception.code == 1018) {
                                        // 询问用户是否强制绑定
                                        mView.showBindDialogFragment(exception.message);
                                        return mView.publishBindObservable()
                                                .flatMap(new Func1<Void, Observable<BizApiResponse<PhoneResult>>>() {
                                                    @Override
                                                    public Observable<BizApiResponse<PhoneResult>> call(Void aVoid) {
                                                        // A new map is built, so the forced bind sends
                                                        // forcebind 1 with only the mobile and intercode,
                                                        // and no SMS or captcha fields.
                                                        HashMap<String, String> forceBindParams = new HashMap<>();
                                                        forceBindParams.put("forcebind", "1");
                                                        forceBindParams.put("mobile", mVerifySmsMap.get("mobile"));
                                                        forceBindParams.put("intercode", mVerifySmsMap.get("intercode"));
                                                        return mEPassportApi.bindMobile(forceBindParams).
                                                                compose(RxTransformer.<PhoneResult>handleResumeResult())
                                                                .subscribeOn(mSchedulerProvider.io());
                                                    }
                                                });

                                    }
                                }
                                // Any other error, including a ServerException with another code,
                                // goes on to the error callback unchanged.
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
                            public void call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                                mView.showProgress(false);
                                // The same check covers the normal bind reply and the forced-bind
                                // reply; only result 1 reports success, and any other reply just
                                // hides progress.
                                if (phoneResultBizApiResponse != null
                                        && phoneResultBizApiResponse.getData() != null
                                        && phoneResultBizApiResponse.getData().result == 1) {
                                    // The value passed on is the intercode followed directly by
                                    // the mobile: intercode "86" and mobile "5551234" give
                                    // "865551234".
                                    mView.bindSuccess(mVerifySmsMap.get("intercode") + mVerifySmsMap.get("mobile"));
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                // bindFailure gets the same throwable after BizErrorHelper has
                                // handled it.
                                BizErrorHelper.handleThrowable(mView, throwable);
                                mView.bindFailure(throwable);
                            }
                        });
        mSubscriptions.add(subscription);
    }

    /**
     * Turns a verify reply into the next step. A successful reply with result 1 becomes a
     * bindMobile call, and a successful reply with any other result becomes an error. A failed
     * reply becomes a ServerException, built from its error code and message, which goes to
     * BizErrorHelper with a captcha retry. Both verifySms paths call it inside flatMap.
     */
    private Observable<BizApiResponse<PhoneResult>> handleVerifySmsResult(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
        Observable<BizApiResponse<PhoneResult>> resultObservable;
        if (phoneResultBizApiResponse.isSuccess()) {
            // getData is used without a null check, so a successful reply must carry data here.
            if (phoneResultBizApiResponse.getData().getResult() == 1) {
                HashMap<String, String> bindMobileMap = new HashMap<>();
                // This path sends forcebind 0; only the 1018 path in verifySms sends 1.
                bindMobileMap.put("forcebind", "0");
                bindMobileMap.put("mobile", mVerifySmsMap.get("mobile"));
                bindMobileMap.put("intercode", mVerifySmsMap.get("intercode"));
                resultObservable = mEPassportApi.bindMobile(bindMobileMap);
            } else {
                // A result other than 1 becomes a plain Exception, not a ServerException, so the
                // 1018 handler in verifySms passes it straight on.
                resultObservable = Observable.error(new Exception("手机号验证失败"));
            }
        } else {
            // The reply's error code and message are wrapped in a ServerException, so
            // BizErrorHelper gets it in the same form as a thrown server error.
            resultObservable = BizErrorHelper.captchaErrorResume(mView,
                    new ServerException(phoneResultBizApiResponse.getError().getCode(), phoneResultBizApiResponse.getError().getMessage()),
                    1, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                        @Override
                        public Observable<BizApiResponse<PhoneResult>> call(String s, String s2) {
                            // The retry verifies the same map again with the captcha code and
                            // token passed in added to it.
                            mVerifySmsMap.put("captcha_v_token", s2);
                            mVerifySmsMap.put("captcha_code", s);
                            // The retry checks the new reply inline instead of calling this method
                            // again, so a second failed reply becomes a ServerException error
                            // rather than a second captcha prompt; subscribeOn(io) keeps the
                            // request off the thread that delivered the error.
                            return mEPassportApi.verifySmsCode(mVerifySmsMap)
                                    .flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                                        @Override
                                        public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> phoneResultBizApiResponse) {
                                            Observable<BizApiResponse<PhoneResult>> resultObservable;
                                            if (phoneResultBizApiResponse.isSuccess()) {
                                                if (phoneResultBizApiResponse.getData().getResult() == 1) {
                                                    HashMap<String, String> bindMobileMap = new HashMap<>();
                                                    bindMobileMap.put("forcebind", "0");
                                                    bindMobileMap.put("mobile", mVerifySmsMap.get("mobile"));
                                                    bindMobileMap.put("intercode", mVerifySmsMap.get("intercode"));
                                                    resultObservable = mEPassportApi.bindMobile(bindMobileMap);
                                                } else {
                                                    resultObservable = Observable.error(new Exception("手机号验证失败"));
                                                }
                                            } else {
                                                resultObservable = Observable.error(new ServerException(phoneResultBizApiResponse.getError().getCode(), phoneResultBizApiResponse.getError().getMessage()));
                                            }
                                            return resultObservable;
                                        }
                                    }).subscribeOn(mSchedulerProvider.io());
                        }
                    });
        }
        return resultObservable;
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes every held chain and leaves the composite usable, so new requests can
        // still be added after it.
        mSubscriptions.clear();
    }
}
