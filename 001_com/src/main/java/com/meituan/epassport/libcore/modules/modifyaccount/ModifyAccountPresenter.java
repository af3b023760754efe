/*
 * Sends one login-name change per call through AccountApi, lets ApiRequests.withLoading drive the
 * view's loading state, and reports success or error to the view; onDestroy drops any request
 * still running.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.network.RxTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Sends the signed-in account's new login name to the account server.
 */
public class ModifyAccountPresenter {
    private final ModifyAccountView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ModifyAccountPresenter(ModifyAccountView view) {
        this.view = view;
    }

    public void modifyAccount(String newLogin) {
        Map<String, String> params = new HashMap<>();
        // The new login name travels under the key newlogin.
        params.put("newlogin", newLogin);
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().changeAccount(params)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                result -> view.onAccountChanged(), e -> view.showError(e)));
    }

    /**
     * Hiding or pausing cancels nothing; only onDestroy clears requests.
     */
    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
