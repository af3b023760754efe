/*
 * Creates a sub-account by sending login, password, phone and name to AccountApi's signUpSub,
 * running the request on the io scheduler and the callbacks on the main thread. It shows loading
 * itself and hides it in either callback. detachView clears the subscriptions and drops the view,
 * after which the callbacks skip the screen.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.RxTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Creates a sub-account of the signed-in account.
 */
public class RegisterSubAccountPresenter {
    private RegisterSubAccountView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean hidden;

    public RegisterSubAccountPresenter(RegisterSubAccountView view) {
        this.view = view;
    }

    public void register(String login, String password, int interCode, String mobile, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("password", password);
        params.put("intercode", String.valueOf(interCode));
        params.put("mobile", mobile);
        params.put("name", name);
        // Shown before subscribing, so the hideLoading in either callback balances it.
        view.showLoading();
        subscriptions.add(AccountApi.getInstance().signUpSub(params)
                .compose(RxTransformer.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                    // view is null once detachView has run; the check keeps a late result from
                    // reaching a screen that is gone.
                    if (view != null) {
                        view.hideLoading();
                        view.onRegisterSuccess(account);
                    }
                }, e -> {
                    if (view != null) {
                        view.hideLoading();
                        view.onRegisterError(e);
                    }
                }));
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void pause() {
    }

    /** The screen is gone: what is still on its way is dropped. */
    public void detachView() {
        // Unsubscribing first stops further callbacks; nulling the view then makes any that still
        // run do nothing.
        subscriptions.clear();
        view = null;
    }
}
