package com.meituan.epassport.manage.customerv2.verification.face;

import com.meituan.epassport.base.network.errorhandling.ApiException2;

/**
 * A face verification of the account's legal person. Face detection is a device that this host
 * doesn't have (the detector stand-in finds no face), so every run ends refused and the screen
 * says so.
 */
public class PersonFaceVerificationTask {
    public static final int CODE_NO_FACE = -1;

    private final FaceVerificationView view;

    public PersonFaceVerificationTask(FaceVerificationView view) {
        this.view = view;
    }

    public void start() {
        view.showLoading();
        view.hideLoading();
        ApiException2 error = new ApiException2(CODE_NO_FACE, "未检测到人脸，请使用其他方式验证", null, null, false, null);
        view.showError(error);
    }
}
