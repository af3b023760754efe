/*
 * Reports one scanned code per call through AccountApi with the fixed platform, lets
 * ApiRequests.withLoading drive the view's loading state, and passes success or failure to the
 * view; destroy drops any request still running.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.network.RxTransformer;

import rx.subscriptions.CompositeSubscription;

/**
 * Tells the account server which computer login page the signed-in app has scanned.
 */
public class ScanQRPresenterImpl implements ScanQRPresenter {
    /**
     * Sent as the platform argument of every scan report.
     */
    private static final String PLATFORM = "android";
    private final ScanQRView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ScanQRPresenterImpl(ScanQRView view) {
        this.view = view;
    }

    @Override
    public void scanCode(String token, String uniqueId, String uuid) {
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().qrCodeScan(token, uniqueId, uuid, PLATFORM)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                result -> view.appScanSuccess(), e -> view.appScanFail(e)));
    }

    @Override
    public void stop() {
    }

    /**
     * clear unsubscribes pending reports, so no callback reaches a destroyed view.
     */
    @Override
    public void destroy() {
        subscriptions.clear();
    }
}
