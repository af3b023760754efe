/*
 * Builds the parameters for sending a mobile-login SMS code and sends them through
 * AccountApi.sendMobileLoginSmsV2. initInfo keeps the info and fills the inherited
 * retrieveCodeMap. fetchData sends whichever map it is given rather than reading retrieveCodeMap
 * itself.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.Map;

import rx.Observable;

/**
 * Verificationcode Presenter,implemented Verificationcode logic.
 *
 */
public class V2VerificationSMSPresenter extends AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> {

    public V2VerificationSMSPresenter(final ApiCallback<SendSmsResult> callback, int scene) {
        super(callback, scene);
    }

    /**
     * prepare the request parameters from the retrieve info
     *
     * @param info retrieve info, ignored when null
     */
    @Override
    public void initInfo(final RetrieveInfo info) {
        if (info != null) {
            // Clearing first drops an isWaiMaiLogin entry from an earlier call.
            retrieveCodeMap.clear();
            this.info = info;
            retrieveCodeMap.put("mobile", info.getMobile());
            retrieveCodeMap.put("intercode", info.getIntercode() + "");
            // part_type is fixed at "0" here, while the login presenter copies it from the login
            // info.
            retrieveCodeMap.put("part_type", "0");
            retrieveCodeMap.put("dynamic_bg_source", "3");
            // The flag key is added only when true, so its absence means false.
            if (info.isWaiMaiLogin()) {
                retrieveCodeMap.put("isWaiMaiLogin", "isWaiMaiLogin");
            }
        }
    }

    @Override
    public Observable<BizApiResponse<SendSmsResult>> fetchData(final Map<String, String> data) {
        // Returns the observable unchanged, so the request runs on whatever schedulers the caller
        // applies.
        return AccountApi.getInstance().sendMobileLoginSmsV2(data);
    }
}
