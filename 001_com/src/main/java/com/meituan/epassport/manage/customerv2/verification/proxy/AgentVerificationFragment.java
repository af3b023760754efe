package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.manage.customerv2.verification.phone.PhoneVerificationFragment;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.manage.network.ManagerApiImpl;

import java.util.Map;

import rx.Observable;

/**
 * Proves the account's owner through the company's agent: the agent's name and phone, which the
 * server checks against the account's contact (the find-verify request).
 */
public class AgentVerificationFragment extends PhoneVerificationFragment {
    @Override
    protected Observable<? extends EPassportApiResponse<?>> request(Map<String, String> req) {
        return ManagerApiImpl.getInstance().getFindVerify(req);
    }
}
