/*
 * Asks the server to replace the account's password with a new one. changePassword puts the old
 * and new passwords in a request map and goes through ObservableUtil.appendParams, which supplies
 * a fingerprint and uuid; these are written into the global account params before the API call.
 * The request is subscribed on io and observed on ui, with the view's progress shown meanwhile. A
 * server reply goes to changeSuccess or changeFailed, and a stream error shows a network toast.
 * Each subscription joins one composite, so unSubscribe cancels every pending request. The API is
 * passed in or assigned by the member injector.
 */
package com.meituan.epassport.modules.reset.password;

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

public class ChangePwdPresenter implements ChangePwdContract.Presenter {

    private BaseSchedulerProvider mSchedulerProvider;

    private ChangePwdContract.View mView;

    private CompositeSubscription mSubscriptions;

    /**
     * Package-visible and marked for injection so that ChangePwdPresenter_MembersInjector can set
     * it; the two-argument constructor depends on this.
     */
    @Inject
    EPassportApi mEPassportApi;

    public ChangePwdPresenter(ChangePwdContract.View mView, EPassportApi EPassportApi, BaseSchedulerProvider baseSchedulerProvider) {
        this.mEPassportApi = EPassportApi;
        this.mSchedulerProvider = baseSchedulerProvider;
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * This constructor has member injection assign mEPassportApi, which changePassword calls.
     */
    public ChangePwdPresenter(ChangePwdContract.View mView, BaseSchedulerProvider baseSchedulerProvider) {
        this.mSchedulerProvider = baseSchedulerProvider;
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        // no Dagger component runs here: the member injector is handed the SDK's account API
        ChangePwdPresenter_MembersInjector.create(AccountApi::getInstance).injectMembers(this);
    }

    @Override
    public void changePassword(String oldPwd, String newPwd) {
        // Built per call with the keys "oldpassword" and "newpassword"; the callback below reads
        // it only when the stream is subscribed.
        final HashMap<String, String> mPasswordMap = new HashMap<>();
        mPasswordMap.put("oldpassword", oldPwd);
        mPasswordMap.put("newpassword", newPwd);

        Subscription subscription = ObservableUtil
                .appendParams(new Func2<String, String, Observable<BizApiResponse<IntResult>>>() {
                    @Override
                    public Observable<BizApiResponse<IntResult>> call(String fingerPrint, String uuid) {
                        // The passwords travel in the map, while the fingerprint and uuid are
                        // written to the shared global params object right before the call.
                        BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                        accountParams.setFingerPrint(fingerPrint);
                        accountParams.setUuid(uuid);

                        return mEPassportApi.changePassword(mPasswordMap);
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
                .subscribe(new Action1<BizApiResponse<IntResult>>() {
                    @Override
                    public void call(BizApiResponse<IntResult> response) {
                        // Progress is hidden in both callbacks because either one ends the
                        // request.
                        mView.showProgress(false);
                        // A reply that reports failure goes whole to changeFailed; the toast is
                        // shown only for errors raised in the stream.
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
        // Kept so that unSubscribe can cancel it if the view leaves before the reply arrives.
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear leaves the composite open for later requests, unlike unsubscribe.
        mSubscriptions.clear();
    }
}
