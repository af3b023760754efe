/*
 * Reads one sub-account by its login and writes back its name, password and phone through
 * AccountApi, passing each reply through RxTransformer.handleResult to ModifySubAccountView. Both
 * requests share one CompositeSubscription that onDestroy clears. A failed load goes to
 * onErrorFinish and a failed save to onErrorShown.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.utils.AccountStorage;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads a sub-account of the signed-in account and sends its new name, password and phone.
 */
public class ModifySubAccountPresenter {
    private final ModifySubAccountView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ModifySubAccountPresenter(ModifySubAccountView view) {
        this.view = view;
    }

    /** A sub-account that cannot be loaded closes the screen. */
    public void loadAccount(String login) {
        // The token is read from AccountStorage for the view's activity each time this runs, so
        // getFragmentActivity must already return the host activity.
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().querySubAccInfo(AccountStorage.getToken(view.getFragmentActivity()), login)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                info -> view.showAccountInfo(info), e -> view.onErrorFinish(e)));
    }

    public void submit(String login, String name, String password, int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("name", name);
        params.put("password", password);
        // interCode goes as decimal text, so 86 becomes "86"; the other four values are put as
        // given.
        params.put("intercode", String.valueOf(interCode));
        params.put("mobile", mobile);
        subscriptions.add(ApiRequests.withLoading(AccountApi.getInstance().modifySub(params)
                .compose(RxTransformer.handleResult()), view::showLoading, view::hideLoading,
                result -> view.onModifySuccess(), e -> view.onErrorShown(e)));
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Unsubscribes both kinds of request, so neither callback reaches a destroyed screen.
        subscriptions.clear();
    }
}
