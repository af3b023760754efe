// Stand-in for the consumer sign-in SDK's sign-in request (a sign-in service, not rebuilt): binds the
// number of the carrier's ticket at the sign-in service stand-in while its page is shown.
package com.meituan.passport.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.FailedCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.network.SignInService;
import com.meituan.passport.pojo.request.BindMobileLoginParams;

public class PassportService implements TrackableService {
    /** The service's code of a bind ticket it doesn't know. */
    public static final int CODE_TICKET_REFUSED = 101191;

    public interface SuccessCallback {
        void onSuccess(String mobile);
    }

    private FragmentActivity activity;
    private BindMobileLoginParams params;
    private FailedCallback failedCallback;
    private SuccessCallback successCallback;
    private Fragment controller;
    private String currentPage;
    private String loginType;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setParams(BindMobileLoginParams params) {
        this.params = params;
    }

    public void setFailedCallback(FailedCallback failedCallback) {
        this.failedCallback = failedCallback;
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    /** The page the request runs for: no answer is handed on once it is gone. */
    public void setController(Fragment controller) {
        this.controller = controller;
    }

    @Override
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void send() {
        if (activity == null || params == null || (controller != null && !controller.isAdded())) {
            return;
        }
        boolean signUp = params.type == 3;
        Object ticket = params.getParam("ticket");
        String mobile = SignInService.INSTANCE.bindWithTicket(ticket == null ? null : ticket.toString(), signUp);
        if (mobile == null) {
            if (failedCallback != null) {
                failedCallback.onFailed(new ApiException("绑定失败，请重试", CODE_TICKET_REFUSED, null), signUp);
            }
        } else if (successCallback != null) {
            successCallback.onSuccess(mobile);
        }
    }
}
