package com.meituan.epassport.libcore.modules.loginbyscan;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.RxTransformer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Confirms on the account server that the scanned computer login page may sign in.
 */
public class ConfirmLoginPresenterImpl implements ConfirmLoginPresenter {
    private static final String PLATFORM = "android";
    private final ConfirmLoginView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ConfirmLoginPresenterImpl(ConfirmLoginView view) {
        this.view = view;
    }

    @Override
    public void confirmLogin(String token, int type, String uniqueId, String uuid) {
        view.showLoading();
        subscriptions.add(AccountApi.getInstance().appScanConfirmLogin(token, type, uniqueId, uuid, PLATFORM)
                .compose(RxTransformer.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    view.confirmSuccess();
                }, e -> {
                    view.hideLoading();
                    view.confirmFail(e);
                }));
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }
}
