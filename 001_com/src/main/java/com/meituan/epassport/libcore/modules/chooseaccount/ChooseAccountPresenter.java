/*
 * Signs in to one of the accounts a phone reaches. The list goes to the view unchanged. A chosen
 * account is logged in with one phone-login request that carries the phone, its SMS code and the
 * account's ticket. Each answer comes back on the main thread to two view callbacks, and onDestroy
 * drops any request still running.
 */
package com.meituan.epassport.libcore.modules.chooseaccount;

import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.NeedAcctSwitch;

import java.util.List;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The accounts that one phone signs in to: shows them, and signs in to the one chosen with its
 * ticket.
 */
public class ChooseAccountPresenter {
    private final ChooseAccountView view;
    /**
     * Holds every running request so onDestroy can unsubscribe them together; clear leaves the
     * composite usable for later requests.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ChooseAccountPresenter(ChooseAccountView view) {
        this.view = view;
    }

    public void showAccounts(List<NeedAcctSwitch> accounts) {
        view.showAccountList(accounts);
    }

    public void switchAccount(MobileInfoNew mobileInfo, String ticket) {
        // Passes null for source and token, so the longer form leaves both keys out of the
        // request.
        switchAccount(mobileInfo, ticket, null, null);
    }

    public void switchAccount(MobileInfoNew mobileInfo, String ticket, String source, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(mobileInfo.getInterCode()));
        params.put("mobile", mobileInfo.getMobile());
        params.put("smsCode", mobileInfo.getSmsCode());
        params.put("ticket", ticket);
        // Optional keys are added only when given, so no null value is put into the map.
        if (source != null) {
            params.put("source", source);
        }
        if (token != null) {
            params.put("token", token);
        }
        subscriptions.add(EPassportLoginPresenter.api().mobileLogin(params)
                .compose(EPassportLoginPresenter.unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.onRequestSuccess();
                    view.onSwitchSuccess(response);
                }, e -> {
                    view.onRequestFailure(e);
                    view.onSwitchFailure(e);
                }));
    }

    /**
     * Hiding or pausing cancels nothing; only onDestroy drops requests, so a hidden screen still
     * gets its answer.
     */
    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
