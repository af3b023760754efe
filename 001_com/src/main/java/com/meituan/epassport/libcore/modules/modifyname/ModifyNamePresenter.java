package com.meituan.epassport.libcore.modules.modifyname;

import com.meituan.epassport.base.login.EPassportLoginPresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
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
        params.put("name", name);
        view.showLoading();
        subscriptions.add(EPassportLoginPresenter.api().modifyName(params)
                .compose(EPassportLoginPresenter.unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    view.onNameChangeSuccess();
                }, e -> {
                    view.hideLoading();
                    view.onNameChangeError(e);
                }));
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void pause() {
    }

    public void destroy() {
        subscriptions.clear();
    }
}
