package com.meituan.epassport.libcore.modules.bindphonev2;

import com.meituan.epassport.libcore.modules.bindphone.EPassportBindPhoneFragment;

/**
 * The bind-phone form of the v2 screens: the bind form, whose bound phone is handed to the host
 * screen's flow controller.
 */
public class EPassportBindPhoneFragmentV2 extends EPassportBindPhoneFragment {
    private BindPhoneCallback flowController;

    public static EPassportBindPhoneFragmentV2 initProgressDialog() {
        return new EPassportBindPhoneFragmentV2();
    }

    public void setFlowController(BindPhoneCallback flowController) {
        this.flowController = flowController;
    }

    @Override
    public void onBindSuccess(String username, String dypassword) {
        if (flowController == null || !flowController.onBindSuccess()) {
            super.onBindSuccess(username, dypassword);
        }
    }
}
