/*
 * A variant of the phone form that hides both fields after the parent has bound them. It replaces
 * the submit handler so a tap sends only the account id. The parent's verify() then calls
 * getELicense through the overridden request() and handles the answer as before.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.manage.customerv2.verification.phone.PhoneVerificationFragment;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.manage.network.ManagerApiImpl;
import com.priratia.xgfe.android.kmall.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Proves the account's owner with the company's electronic business licence, which the server
 * asks the licence service for: no fields, one request.
 */
public class BusinessLicenseVerificationFragment extends PhoneVerificationFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated must run first. It binds nameView and mobileView and sets a submit
        // listener, which the one below replaces.
        nameView.setVisibility(View.GONE);
        mobileView.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.verification_hint)).setText(R.string.find_account_company_teltcense);
        view.findViewById(R.id.verification_submit).setOnClickListener(v -> {
            Map<String, String> req = new HashMap<>();
            // The request carries only the account id, so no field check comes before sending.
            req.put("accountId", FindAccountViewModelHelper.getAccountId(getActivity()));
            verify(req);
        });
    }

    @Override
    protected Observable<? extends EPassportApiResponse<?>> request(Map<String, String> req) {
        return ManagerApiImpl.getInstance().getELicense(req);
    }
}
