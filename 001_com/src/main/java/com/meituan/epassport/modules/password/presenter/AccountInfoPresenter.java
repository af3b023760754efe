/*
 * Fetches the accounts bound to a phone and hands the list, or the error, to the screen. Call
 * destroy when the screen goes, so that an answer still on its way is dropped and never reaches
 * it.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.modules.password.contract.AccountInfoContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * The accounts that the checked phone has.
 */
public class AccountInfoPresenter {
    private final AccountInfoContract.AccountInfoView view;
    private final int launchType;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public AccountInfoPresenter(AccountInfoContract.AccountInfoView view, int launchType) {
        this.view = view;
        this.launchType = launchType;
    }

    public void loadAccountInfo(Map<String, String> params) {
        // The request runs off the main thread, and both callbacks run on the main thread. The
        // params map goes to the server as given.
        subscriptions.add(ApiRequests.request(AccountApi.getInstance().getListByMobile(params), view::showAccountInfo, view::showError));
    }

    public void destroy() {
        // clear unsubscribes everything added so far but leaves the composite usable, so later
        // loads still work.
        subscriptions.clear();
    }
}
