/*
 * Sends the old and the new password to AccountApi's changePassword as a two-key form map and
 * reports the outcome to ModifyPasswordView. Each request's subscription joins one
 * CompositeSubscription, so onDestroy drops any request still running, while onHiddenChanged and
 * onPause do nothing.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.network.RxTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Sends the old and the new password of the signed-in account to the account server.
 */
public class PasswordPresenterImpl implements ModifyPasswordPresenter {
    private final ModifyPasswordView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PasswordPresenterImpl(ModifyPasswordView view) {
        this.view = view;
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("oldpassword", oldPassword);
        params.put("newpassword", newPassword);
        // The keys are the lowercase oldpassword and newpassword. The reply passes
        // RxTransformer.handleResult before either callback runs, and the result value itself is
        // ignored on success.
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().changePassword(params)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                result -> view.onPasswordChanged(), e -> view.onChangeError(e)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes every added request but leaves the composite usable, so a later
        // modifyPassword still works.
        subscriptions.clear();
    }
}
