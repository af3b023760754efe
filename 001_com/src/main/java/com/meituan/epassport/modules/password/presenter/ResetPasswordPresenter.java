package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.modules.password.contract.ResetPasswordContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sets the new password of the account that the earlier steps found and checked.
 */
public class ResetPasswordPresenter {
    private final ResetPasswordContract.ResetPasswordView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ResetPasswordPresenter(ResetPasswordContract.ResetPasswordView view) {
        this.view = view;
    }

    public void resetPassword(Map<String, String> params) {
        request(AccountApi.getInstance().resetPassword(params), result -> view.onPasswordReset(), view::showError);
    }

    public void destroy() {
        subscriptions.clear();
    }

    private <T> void request(Observable<BizApiResponse<T>> call, Action1<T> onData, Action1<Throwable> onError) {
        subscriptions.add(call.compose(RxTransformer.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onData, onError));
    }
}
