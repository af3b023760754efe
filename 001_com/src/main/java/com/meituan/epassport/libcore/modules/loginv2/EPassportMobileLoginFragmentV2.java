/*
 * A phone-number login form: a mobile field with a country-code dropdown on its left, a
 * verification-code field with a countdown button on its right, a login button and a voice-code
 * link. onViewCreated looks up the views, then attaches the dropdown and the countdown button to
 * them. Each click is checked for empty input and then passed to the MobileLoginListener with the
 * current interCode. loginType records which channel last sent a code and goes along with the
 * login. The fragment never starts its own countdown; the host calls startCountdown once a code
 * has gone out.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.libcore.ui.CountryCodeDialogs;
import com.meituan.epassport.libcore.utils.CountryCodeConstants;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class EPassportMobileLoginFragmentV2 extends BaseFragment {
    // Robust hot-patch redirect; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect patchRedirect;
    private EPassportFormEditText mobileInput;
    private EPassportFormEditText smsCodeInput;
    private Button loginButton;
    private TextView voiceLoginView;
    private EPassportDropDown countryCodeDropDown;
    private CountdownButton countdownButton;

    /**
     * International dialing code sent with every request. It stays 0 until initCountryCodeDropDown
     * sets the default, and it changes whenever a dropdown item is picked.
     */
    private int interCode;

    /**
     * Receives code requests and logins. sendSmsCode and voiceLogin do nothing when it is null.
     */
    private MobileLoginListener callback;

    //登录方式 SMS 短信 ， VOICE 语音
    private String loginType;

    public EPassportMobileLoginFragmentV2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e8b1854476e4f5abc65c423947c2a870", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e8b1854476e4f5abc65c423947c2a870");
            return;
        }
        // SMS is the default, so a login made before any code request reports SMS.
        loginType = "SMS";
    }

    public void setCallback(MobileLoginListener l) {
        callback = l;
    }

    /**
     * Takes no arguments bundle, so the listener has to be supplied afterwards through
     * setCallback.
     */
    public static EPassportMobileLoginFragmentV2 newInstance() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7e4885064ff285368d508a8dc9b5ecc5", 4611686018427387904L) ? (EPassportMobileLoginFragmentV2) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7e4885064ff285368d508a8dc9b5ecc5") : new EPassportMobileLoginFragmentV2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "ee1c6bea36493262cc362eb8c4773dbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "ee1c6bea36493262cc362eb8c4773dbb");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "a0e1682f0529425a8af2a3b43d49e888", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "a0e1682f0529425a8af2a3b43d49e888");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.epassport_fragment_mobile_login_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "50656d782c30734020b750d195a9793d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "50656d782c30734020b750d195a9793d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        mobileInput = (EPassportFormEditText) view.findViewById(R.id.ep_input_mobile);
        smsCodeInput = (EPassportFormEditText) view.findViewById(R.id.ep_input_smscode);
        loginButton = (Button) view.findViewById(R.id.mobile_login_btn);
        voiceLoginView = (TextView) view.findViewById(R.id.tv_voice_login);

        loginButton.setBackgroundResource(ThemeConfig.INSTANCE.getLoginButtonBackground());
        // These two calls must come after the findViewById lookups, because each one returns early
        // when its target field is still null and otherwise attaches a view to it.
        initCountryCodeDropDown();
        initCountdownButton();

        // throttleFirst passes the first click and drops any others within the next second. For
        // example, taps at 0 ms, 400 ms and 1200 ms produce logins at 0 and 1200 only, so a double
        // tap cannot submit twice.
        RxView.clicks(loginButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> onLoginClick(aVoid));
        RxView.clicks(voiceLoginView).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> onVoiceLoginClick(aVoid));
    }

    private void onLoginClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, patchRedirect, false, "01e879b71850a593a1d1ed3b81e77bc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, patchRedirect, false, "01e879b71850a593a1d1ed3b81e77bc1");
            return;
        }
        login();
    }

    private void onVoiceLoginClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, patchRedirect, false, "06de320d9349915ebb373ad5664b1ee5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, patchRedirect, false, "06de320d9349915ebb373ad5664b1ee5");
            return;
        }
        voiceLogin();
    }

    private void initCountryCodeDropDown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "91cb139701f2c736e48dd9e1824e267c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "91cb139701f2c736e48dd9e1824e267c");
            return;
        }
        if (mobileInput == null) {
            return;
        }
        // The default code is set before the dropdown exists, so a request made without any
        // selection still carries a valid code.
        interCode = CountryCodeConstants.DEFAULT_COUNTRY_CODE_VALUE;
        countryCodeDropDown = CountryCodeDialogs.createDropDown(getActivity(), CountryCodeConstants.DEFAULT_COUNTRY_CODE, getString(R.string.epassport_phone_inter_code_default), new CountryCodeDialogs.CountryCodeSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(Object object) {
                if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "0816617eca43577b38c0adc27a175a06", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "0816617eca43577b38c0adc27a175a06");
                } else if (object instanceof DropDownItem) {
                    DropDownItem dropDownItem = (DropDownItem) object;
                    EPassportMobileLoginFragmentV2.this.countryCodeDropDown.setText(dropDownItem.getText());
                    EPassportMobileLoginFragmentV2.this.interCode = dropDownItem.getCode();
                }
            }
        });
        // If no dropdown is created, the mobile field has no left view and interCode keeps the
        // default.
        if (countryCodeDropDown != null) {
            mobileInput.addLeftView(countryCodeDropDown);
        }
    }

    private void initCountdownButton() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "62913c4e653430ebf2d8c1ddae2234bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "62913c4e653430ebf2d8c1ddae2234bd");
            return;
        }
        if (smsCodeInput == null) {
            return;
        }
        countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        countdownButton.setLayoutParams(layoutParams);
        // Text color comes from a color state list, so it can follow the button's enabled or
        // pressed state.
        countdownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        countdownButton.setTextSize(14F);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        countdownButton.setText(getString(R.string.epassport_retrieve_code));
        countdownButton.setNeedThemeColor(true);
        // A click only validates the mobile and asks the listener for an SMS code; the timer
        // starts later, when the host calls startCountdown.
        countdownButton.setOnClickListener(v -> onSendCaptchaClick(v));
        // When the countdown finishes, enableIfFinished makes the button usable again for another
        // request.
        countdownButton.setCompletionListener(() -> cancelCountdown());
        smsCodeInput.addRightView(countdownButton);
    }

    private void onSendCaptchaClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "8f86e61cfde9dad8ea7dd659566998ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "8f86e61cfde9dad8ea7dd659566998ac");
            return;
        }
        // With no listener attached nothing happens at all, not even the empty-mobile toast.
        if (callback != null) {
            String mobile = mobileInput.getText();
            if (checkMobileInput(mobile)) {
                // Requesting an SMS code resets the type, so a login after an earlier voice
                // request reports SMS.
                loginType = "SMS";
                callback.sendSmsCode(interCode, mobile);
            }
        }
    }

    private void cancelCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7cc7d405eda0292ac4fd0b87b96f0057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7cc7d405eda0292ac4fd0b87b96f0057");
            return;
        }
        countdownButton.enableIfFinished();
    }

    private void login() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "71f7cef1b883434bbc707388a2723edf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "71f7cef1b883434bbc707388a2723edf");
            return;
        }
        String mobile = mobileInput.getText(), verificationCode = smsCodeInput.getText();
        // Calls the listener only when both fields are non-empty.
        if (checkLoginInput(mobile, verificationCode)) {
            callback.login(interCode, mobile, verificationCode, loginType);
        }
    }

    /**
     * The mobile is checked before the code, and only the first empty field shows a toast. If both
     * are empty, the user sees only the phone-number hint.
     */
    private boolean checkLoginInput(String mobile, String verificationCode) {
        // Starts as false, so every path except the final else (and the patch path) returns false.
        boolean flag = false;
        if (PatchProxy.isSupport(new Object[]{mobile, verificationCode}, this, patchRedirect, false, "3642ecdc07d0083ce768c29561515f4d", 4611686018427387904L)) {
            flag = ((Boolean) PatchProxy.accessDispatch(new Object[]{mobile, verificationCode}, this, patchRedirect, false, "3642ecdc07d0083ce768c29561515f4d")).booleanValue();
        } else if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.epassport_login_phone_number_hint);
        } else if (TextUtils.isEmpty(verificationCode)) {
            showToast(R.string.epassport_retrieve_code_hint);
        } else {
            flag = true;
        }
        return flag;
    }

    private void voiceLogin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fb404cc206fc35be299e8c2d4204dfe2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fb404cc206fc35be299e8c2d4204dfe2");
            return;
        }
        String mobile = mobileInput.getText();
        if (checkMobileInput(mobile)) {
            // This is set before the callback null check, so the type becomes VOICE once the
            // mobile passes, even if no listener is attached. Requesting an SMS code sets it back
            // to SMS.
            loginType = "VOICE";
            if (callback != null) {
                callback.sendVoiceCode(interCode, mobile);
            }
        }
    }

    /**
     * Checks only for emptiness, not format. The toast here differs from the one checkLoginInput
     * shows for the same empty mobile.
     */
    private boolean checkMobileInput(String mobile) {
        boolean flag = false;
        if (PatchProxy.isSupport(new Object[]{mobile}, this, patchRedirect, false, "9ef0fb52135a94a830863e89f6c9d377", 4611686018427387904L)) {
            flag = ((Boolean) PatchProxy.accessDispatch(new Object[]{mobile}, this, patchRedirect, false, "9ef0fb52135a94a830863e89f6c9d377")).booleanValue();
        } else if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Called by the host once a code has been sent. It does nothing if the view has not been
     * created yet.
     */
    public void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4b24b8439f37b3e5054880b35f1ee28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4b24b8439f37b3e5054880b35f1ee28");
            return;
        }
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }

    public void setLoginButtonText(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, patchRedirect, false, "77d0d6e0644b250bdc10790a11a86ebf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, patchRedirect, false, "77d0d6e0644b250bdc10790a11a86ebf");
            return;
        }
        // Text set before onViewCreated is dropped, not stored for later.
        if (loginButton == null) {
            return;
        }
        loginButton.setText(content);
    }
}
