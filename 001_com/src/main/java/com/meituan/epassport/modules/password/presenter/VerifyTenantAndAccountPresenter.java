/*
 * Checks a tenant and account by asking the server for the masked phone bound to them. On success,
 * part_key, login and mask_mobile are merged into the view's request values and the screen is
 * told. On failure, only the error is passed on.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.ApiRequests;
import com.meituan.epassport.modules.password.contract.VerifyTenantAndAccountContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Checks the tenant and account of the first step and keeps them, with the masked phone the server
 * finds for them, in the flow's request values.
 */
public class VerifyTenantAndAccountPresenter {
    private final VerifyTenantAndAccountContract.IView view;
    private final int launchType;
    private final Map<String, String> params;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public VerifyTenantAndAccountPresenter(VerifyTenantAndAccountContract.IView view, int launchType, Map<String, String> params) {
        this.view = view;
        this.launchType = launchType;
        this.params = params;
    }

    public void verifyAccount(String tenantId, String account) {
        Map<String, String> query = new HashMap<>();
        // A null tenant is sent as an empty part_key rather than being left out.
        query.put("part_key", tenantId == null ? "" : tenantId);
        query.put("login", account);
        subscriptions.add(ApiRequests.request(AccountApi.getInstance().getMaskMobileV2(query), info -> {
            Map<String, String> values = view.getRequestParams();
            values.putAll(query);
            values.put("mask_mobile", info.maskMobile);
            view.onVerifySuccess();
        }, view::onVerifyFailed));
    }

    /**
     * Call this when the screen goes, so that a late answer never writes into the request values.
     */
    public void onDestroy() {
        subscriptions.clear();
    }
}
