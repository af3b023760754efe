/*
 * Runs the first step of a login check: handleAuthFactors stores the ticket, verify id, account
 * and factor list in fields, then starts one flow picked from the first factor. Some flows go to
 * another activity. Others go through the presenter, which reports back through this class's
 * AuthListView methods. Those callbacks read the same fields, so handleAuthFactors must run first
 * or they see null values. On login success the response goes to the host when it is a
 * JTLoginActivity, and otherwise to a result screen.
 */
package com.meituan.ssologin.view.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.d;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.presenter.AuthListPresenter;
import com.meituan.ssologin.utils.AuthDialogHelper;
import com.meituan.ssologin.utils.Logger2;
import com.meituan.ssologin.utils.business.LoginResultHelper;
import com.meituan.ssologin.view.api.AuthListView;
import com.meituan.ssologin.view.fragment.ImgAuthCodeFragment;

import java.util.List;

import org.json.JSONObject;

public class AuthFirstController implements AuthListView {
    /**
     * Public and shared with the presenter callbacks; the four fields below stay null until
     * handleAuthFactors stores them.
     */
    public FragmentActivity activity;
    public AuthListPresenter presenter;
    public String authTicket;
    public String verifyId;
    public String account;
    public List<AuthFactor> authFactors;

    public AuthFirstController(FragmentActivity activity) {
        this.activity = activity;
        // The presenter gets this controller as its view, so its results come back through the
        // overridden methods below.
        presenter = new AuthListPresenter(this);
    }

    // Maps the server's factor codes to the short codes checked in handleAuthFactors.
    private void normalizeFactorCodes(List<AuthFactor> authFactors) {
        // Changes the caller's list in place, and codes that match none of the three stay
        // unchanged. The constant goes first in each equals, so a factor with a null code is
        // skipped instead of throwing. Example: "SmsCode" becomes "smsCode".
        for (AuthFactor authFactor : authFactors) {
            if ("AccountPwd".equals(authFactor.getCode())) {
                authFactor.setCode("pwd");
            }
            if ("FaceRecognition".equals(authFactor.getCode())) {
                authFactor.setCode("face");
            }
            if ("SmsCode".equals(authFactor.getCode())) {
                authFactor.setCode("smsCode");
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onDeviceTrustSuccess(LoginResponse response) {
        Logger2.log("AuthFirstController", "设备认证登录成功");
        // The empty string is passed as the second argument to onLoginSuccess. Any exception from
        // building the result text or opening the screen is logged and not rethrown.
        if (activity instanceof JTLoginActivity) {
            ((JTLoginActivity) activity).onLoginSuccess(response, "");
        } else {
            //hide loading
            try {
                hideProgress();
                String toast = LoginResultHelper.toResultString(response.getData());
                DeviceTrustSuccessActivity.start(activity, toast);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    @Override
    public void needDegraded() {

    }

    @Override
    public void startFaceVerify(String yodaToken, final int type) {
        hideProgress();
        try {
            // If one put fails, the catch below logs it and the confirm flow still starts with the
            // keys already added. If account was never set, the jump URLs end in "null".
            JSONObject customConfig = new JSONObject();
            try {
                customConfig.put("faceFaqShowFaqEntry", true);
                customConfig.put("faceFaqActionTitle", "人脸认证遇到问题");
                customConfig.put("faceFaqActionTitleColor", "#FE8C00");
                customConfig.put("cancelActionJumpURL", "ssologin://www.login-portal.example/jiaotu/commonweb?openinapp=1&type=assist&account=" + account);
                customConfig.put("errorActionJumpURL", "ssologin://www.login-portal.example/jiaotu/commonweb?openinapp=1&type=assist&account=" + account);
                customConfig.put("errorActionTitle", "无法识别");
                customConfig.put("cancelActionTitle", "无法识别");
            } catch (Exception e) {
                Logger2.logException(e);
            }
            YodaConfirm confirm = YodaConfirm.getInstance(activity, new YodaResponseListener() {
                @Override
                public void onYodaResponse(String requestCode, String responseCode) {
                    // Both branches send the two response codes from the callback, along with the
                    // stored account and this device's id.
                    if (type == 1) {
                        presenter.verifyFace(account, requestCode, responseCode, Logger2.getDeviceId(activity));
                    } else {
                        presenter.verifyDeviceFace(account, requestCode, responseCode, Logger2.getDeviceId(activity));
                    }
                    Logger2.log("AuthFirstController", "onYodaResponse:" + requestCode + "-" + responseCode + "&type=" + type);
                }

                // Cancel and error are only logged, so the user stays on the current screen with
                // no message.
                @Override
                public void onCancel(String requestCode) {
                    Logger2.log("AuthFirstController", "onCancel:" + requestCode);
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    Logger2.log("AuthFirstController", "onError:" + requestCode + "---" + error.message);
                }
            });
            d bundleConfig = d.u()
                    .y(customConfig)
                    .x("登录认证");
            // The UI config must be registered before startConfirm, which begins verification with
            // the token passed in.
            confirm.registerBusinessUIConfig(bundleConfig).startConfirm(yodaToken);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void onFaceLoginSuccess(LoginResponse response) {
        Logger2.log(this, "yoda人脸登录成功");
        // The same routing as onDeviceTrustSuccess, except that a non-login host has the result
        // text handled by LoginResultHelper instead of a success screen.
        if (activity instanceof JTLoginActivity) {
            ((JTLoginActivity) activity).onLoginSuccess(response, "");
        } else {
            //hide loading
            try {
                hideProgress();
                String toast = LoginResultHelper.toResultString(response.getData());
                LoginResultHelper.handleLoginResult(activity, toast);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    @Override
    public void openCommonWeb(String jumpUrl) {
        hideProgress();
        CommonWebViewActivity.openWeb(activity, jumpUrl);
    }

    @Override
    public void openCommonWebPage(String jumpUrl) {
        hideProgress();
        CommonWebViewActivity.openWebPage(activity, jumpUrl);
    }

    @Override
    public void onPhoneMismatch(String message) {
        hideProgress();
        Logger2.log("AuthFirstController", "checkedPhoneAndMisFailed 检查手机号和mis是否匹配失败" + message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    // Only the first factor of the list decides which verification flow is started.
    public void handleAuthFactors(String authId, final String authTicket, final String verifyId, final String account, List<AuthFactor> authFactors) {
        this.authTicket = authTicket;
        this.verifyId = verifyId;
        this.account = account;
        this.authFactors = authFactors;
        // For a null or empty list the fields are still stored, but no flow starts.
        if (authFactors != null && authFactors.size() > 0) {
            normalizeFactorCodes(authFactors);
            // Codes are normalized first, so the checks below can match the short forms. Example:
            // for the list [AccountPwd, SmsCode] the first factor becomes "pwd", which opens
            // JTLoginActivity with mode 2.
            AuthFactor authFactor = authFactors.get(0);
            if (authFactor.getCode().equalsIgnoreCase("smsCode")) {
                // The ticket and verify id are joined with a hyphen, for example "T1" and "V9"
                // give "T1-V9". The presenter then answers through showImgAuthCode,
                // goToSmsCaptcha, onPhoneMismatch or onError.
                presenter.checkPhoneAndMis(this.authTicket + "-" + verifyId, this.account, Logger2.getDeviceId(activity), null);
            } else if (authFactor.getCode().equalsIgnoreCase("pwd")) {
                JTLoginActivity.start(activity, 2, this.account, verifyId, authId);
            } else if (authFactor.getCode().equalsIgnoreCase("TrustedDevice")) {
                presenter.getYodaCode(this.account, Logger2.getDeviceId(activity), 2);
            } else if (authFactor.getCode().equalsIgnoreCase("face")) {
                presenter.getYodaCode(this.account, Logger2.getDeviceId(activity), 1);
            } else if (authFactor.getCode().equalsIgnoreCase("OneTimePwd")) {
                DynamicPasswordActivity.start(activity, this.account);
            } else if (authFactor.getCode().equalsIgnoreCase("AssociateAssisted")) {
                presenter.checkAssisted(this.account, false);
            } else if (authFactor.getCode().equalsIgnoreCase("EmailCode")) {

            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        hideProgress();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showImgAuthCode() {
        hideProgress();
        Logger2.log("AuthFirstController", "检查手机号和mis是否匹配 需要图形验证码");
        ImgAuthCodeFragment codeFragment = ImgAuthCodeFragment.newInstance(account);
        codeFragment.setListener(new AuthDialogHelper.AuthDialogListener() {
            @Override
            public void onConfirm() {
                // After the image code is confirmed, the phone check runs again with the same
                // joined id, account and device id.
                presenter.checkPhoneAndMis(authTicket + "-" + verifyId, account, Logger2.getDeviceId(activity), null);
            }

            @Override
            public void onCancel() {

            }
        });
        // The fragment is added without a container. commitAllowingStateLoss lets the commit go
        // through even after the activity has saved its state, where a plain commit would throw.
        activity.getFragmentManager().beginTransaction().add(codeFragment, "ImgAuthCodeFragment").commitAllowingStateLoss();
    }

    @Override
    public void goToSmsCaptcha() {
        hideProgress();
        Logger2.log("AuthFirstController", "检查手机号和mis是否匹配成功");
        Intent smsIntent = new Intent(activity, SmsCaptchaCodeActivity.class);
        // The SMS screen gets the verify id, ticket and account stored by handleAuthFactors, plus
        // a type of 2.
        smsIntent.putExtra(SmsCaptchaCodeActivity.EXTRA_VERIFY_ID, verifyId);
        smsIntent.putExtra(SmsCaptchaCodeActivity.EXTRA_AUTH_TICKET, authTicket);
        smsIntent.putExtra(SmsCaptchaCodeActivity.EXTRA_ACCOUNT, account);
        smsIntent.putExtra(SmsCaptchaCodeActivity.EXTRA_TYPE, 2);
        activity.startActivity(smsIntent);
    }
}
