/*
 * Builds the form fields for an SMS-code mobile login and turns them into a login request.
 * initLoginInfo fills the inherited mobileMap, and generateRequest hands that same map to
 * AccountApi.loginWithMobile, so fields set before the request is built are the ones sent.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

import rx.Observable;

/**
 * A presenter that implements Mobile Login logic.
 *
 */
public class V2VerificationMobilePresenter extends AbsMobilePresenter {
    public V2VerificationMobilePresenter(final ApiCallback<BizApiResponse<User>> callback) {
        super(callback);
    }

    /**
     * prepare the request parameters from the login info
     *
     * @param loginInfo login info, ignored when null
     */
    @Override
    public void initLoginInfo(final MobileLoginInfo loginInfo) {
        // A null info leaves the map's earlier contents as they were.
        if (loginInfo != null) {
            // Clearing first drops an isWaiMaiLogin entry left by an earlier call whose info
            // lacked the flag.
            mobileMap.clear();
            // getMobile and getSmsCode are dereferenced, so either being null throws here.
            mobileMap.put("mobile", loginInfo.getMobile().toString());
            mobileMap.put("sms_code", loginInfo.getSmsCode().toString());
            mobileMap.put("intercode", "" + loginInfo.getInterCode());
            mobileMap.put("part_type", "" + loginInfo.getPartType());
            mobileMap.put("dynamic_bg_source", "3");
            if (loginInfo.isWaiMaiLogin()) {
                // The key is present only for WaiMai logins and absent otherwise.
                mobileMap.put("isWaiMaiLogin", "isWaiMaiLogin");
            }
        }
    }

    @Override
    public boolean isNeedWeakPassWord() {
        return false;
    }

    @Override
    public Observable<BizApiResponse<User>> generateRequest() {
        // The map is read when this is called, not when the observable is subscribed.
        return AccountApi.getInstance().loginWithMobile(mobileMap);
    }
}
