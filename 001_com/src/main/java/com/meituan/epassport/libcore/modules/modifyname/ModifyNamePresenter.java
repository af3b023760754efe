/*
 * Sends one name change per call through EPassportLoginPresenter's API, unwraps the answer, lets
 * ApiRequests.withLoading drive the view's loading state and reports success or error; destroy
 * drops any request still running.
 */
package com.meituan.epassport.libcore.modules.modifyname;

import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.network.ApiRequests;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Sends the account's new contact name to the account server.
 */
public class ModifyNamePresenter {
    private final ModifyNameView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ModifyNamePresenter(ModifyNameView view) {
        this.view = view;
    }

    public void submit(String name) {
        Map<String, String> params = new HashMap<>();
        // The name is sent as given, under the key name.
        params.put("name", name);
        subscriptions.add(ApiRequests.withLoading(EPassportLoginPresenter.api().modifyName(params)
                .compose(EPassportLoginPresenter.unwrap()), view::showLoading, view::hideLoading,
                result -> view.onNameChangeSuccess(), e -> view.onNameChangeError(e)));
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Pausing cancels nothing; only destroy clears requests.
     */
    public void pause() {
    }

    public void destroy() {
        subscriptions.clear();
    }
}
