/*
 * Asks the server to change the account's login name. changeAccount puts the new name in a request
 * map and goes through ObservableUtil.appendParams, which supplies a fingerprint and uuid; these
 * are written into the global account params before the API call. The request is subscribed on the
 * io scheduler and its results are observed on the ui scheduler, with the view's progress shown
 * for its duration. A server reply goes to changeSuccess or changeFailed, and a stream error shows
 * a network toast. Every subscription goes into one composite, so unSubscribe cancels all pending
 * requests. The API comes either from the caller or from the member injector.
 */
package com.meituan.epassport.modules.reset.account;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class ChangeAccountPresenter implements ChangeAccountContract.Presenter {

    private ChangeAccountContract.View mView;

    private CompositeSubscription mSubscriptions;

    private BaseSchedulerProvider mSchedulerProvider;

    /**
     * Package-visible and marked for injection so that ChangeAccountPresenter_MembersInjector can
     * assign it; the two-argument constructor relies on that assignment.
     */
    @Inject
    EPassportApi mEPassportApi;

    public ChangeAccountPresenter(ChangeAccountContract.View mView, EPassportApi EPassportApi, BaseSchedulerProvider baseSchedulerProvider) {
        this.mView = mView;
        mEPassportApi = EPassportApi;
        mSchedulerProvider = baseSchedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * This constructor has the member injector assign mEPassportApi, the target of changeAccount's
     * request.
     */
    public ChangeAccountPresenter(ChangeAccountContract.View mView, BaseSchedulerProvider baseSchedulerProvider) {
        this.mView = mView;
        mSchedulerProvider = baseSchedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
        // no Dagger component runs here: the member injector is handed the SDK's account API
        ChangeAccountPresenter_MembersInjector.create(AccountApi::getInstance).injectMembers(this);
    }

    @Override
    public void changeAccount(String newAcc) {
        // A fresh map is built per call with the single key "newlogin"; the callback below reads
        // it later, when the stream is subscribed.
        final HashMap<String, String> mNewAccountMap = new HashMap<>();
        mNewAccountMap.put("newlogin", newAcc);

        Subscription subscription = ObservableUtil
                .appendParams(new Func2<String, String, Observable<BizApiResponse<IntResult>>>() {
                    @Override
                    public Observable<BizApiResponse<IntResult>> call(final String fingerPrint, final String uuid) {
                        // The request map carries only the new login; the fingerprint and uuid go
                        // into the shared global params object just before the API call.
                        BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                        accountParams.setFingerPrint(fingerPrint);
                        accountParams.setUuid(uuid);

                        return mEPassportApi.changeAccount(mNewAccountMap);
                    }
                })
                .observeOn(mSchedulerProvider.ui())
                .subscribeOn(mSchedulerProvider.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<IntResult>>() {
                    @Override
                    public void call(BizApiResponse<IntResult> response) {
                        // Both the result and the error callbacks hide progress, since either one
                        // ends the request.
                        mView.showProgress(false);
                        // A reply that reports failure is passed whole to changeFailed; only
                        // errors raised in the stream reach the toast below.
                        if (response.isSuccess()) {
                            mView.changeSuccess();
                        } else {
                            mView.changeFailed(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgress(false);
                        mView.showToast(R.string.network_unavailable_please_check);
                    }
                });
        // Kept so that unSubscribe can cancel it if the view goes away before the reply.
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear, unlike unsubscribe, leaves the composite open, so the presenter can still start
        // requests afterwards.
        mSubscriptions.clear();
    }
}
