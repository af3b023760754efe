/*
 * Sends one confirmation request per call through AccountApi with the fixed platform, lets
 * ApiRequests.withLoading drive the view's loading state, and reports success or failure to the
 * view; destroy drops any request still running.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.network.RxTransformer;

import rx.subscriptions.CompositeSubscription;

/**
 * Confirms on the account server that the scanned computer login page may sign in.
 */
public class ConfirmLoginPresenterImpl implements ConfirmLoginPresenter {
    /**
     * Sent as the platform argument of every confirmation.
     */
    private static final String PLATFORM = "android";
    private final ConfirmLoginView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ConfirmLoginPresenterImpl(ConfirmLoginView view) {
        this.view = view;
    }

    @Override
    public void confirmLogin(String token, int type, String uniqueId, String uuid) {
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().appScanConfirmLogin(token, type, uniqueId, uuid, PLATFORM)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                result -> view.confirmSuccess(), e -> view.confirmFail(e)));
    }

    /**
     * Does nothing, so a stopped page still gets its answer; only destroy cancels.
     */
    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }
}
