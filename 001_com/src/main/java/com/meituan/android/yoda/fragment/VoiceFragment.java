/*
 * Runs a voice-code verification screen: the user enters or is given a phone number, confirms a
 * tip dialog to have a code sent, then types the code and submits it. setupViews binds the widgets
 * and reads a prefilled mobile value from dataHolder, and text watchers on both inputs keep the
 * send, verify and clear controls in step with the typed text. A confirmed send goes through
 * sendVoiceCode to requestInfo, whose VoiceCodeSendCallback starts a countdown that keeps sending
 * disabled. verifyCode passes the typed code to verify and forwards the outcome to verifyListener.
 * The mobile, countDownTimer and tipDialog fields carry state between these callbacks.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.callbacks.VerifyLauncher;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.DataStore;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.CountdownTimer;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class VoiceFragment extends BaseFragment {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stays hidden until showTipAfterSend makes it visible after a successful send; no code here
     * hides it again.
     */
    private View tipAfterSendView;

    private BaseImageView clearPhoneView;
    private BaseEditText phoneInput;
    private BaseButton sendCodeButton;

    private BaseImageView clearCodeView;
    private BaseEditText codeInput;
    private BaseButton verifyButton;

    /**
     * Non-null while a countdown exists. resetCountDown sets it back to null, and the phone
     * watcher enables the send button only when it is null or not running.
     */
    private CountdownTimer countDownTimer;
    /**
     * Set from the prefilled data in initData. When non-empty, the phone watcher leaves the send
     * button alone, updateVerifyState skips the phone check and sendVoiceCode sends no mobile
     * parameter.
     */
    private String mobile;

    /**
     * Built lazily on the first send click and reused until releaseViews dismisses it and clears
     * this field.
     */
    private AlertDialog tipDialog;

    /**
     * A single listener shared by the two clear icons and the send and verify buttons; handleClick
     * tells them apart by view id.
     */
    private View.OnClickListener clickListener;

    public VoiceFragment() {
        // As in every method here, when PatchProxy.isSupport finds a redirect for this method,
        // accessDispatch runs instead and the normal body is skipped; here that body is the
        // listener setup.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9e21d3f05c9a5856224746318733bcef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9e21d3f05c9a5856224746318733bcef");
            return;
        }
        clickListener = view -> handleClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "ba2bcb32c91a4463b3775014dce29dae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "ba2bcb32c91a4463b3775014dce29dae");
            return;
        }
        super.onCreate(savedInstanceState);
        // Only a top-level fragment is retained, because Android rejects setRetainInstance on a
        // fragment nested in another fragment.
        if (getParentFragment() == null) {
            //横竖屏切换时，避免Fragment重复创建
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. The ids that bindViews looks up all come
        // from this layout.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "5171fc275c464691d13dd9f0a957fca7", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "5171fc275c464691d13dd9f0a957fca7") : inflater.inflate(R.layout.yoda_fragment_sms_voice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "57f6d11076bcfde32b8dad535444ed5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "57f6d11076bcfde32b8dad535444ed5b");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Views are bound through runDelayed instead of inline, so the widget fields can still be
        // null when an early callback such as the other-type click runs.
        runDelayed(() -> setupViews(view), 0L);
        // Wires the choose-other-type entry with its own bid; its extra action only drops focus
        // from both inputs.
        initOtherTypeView(view, R.id.yoda_sms_voice_choose_other_type, "b_eidl1in8", v -> clearFocus());
    }

    private void setupViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "9da2214bb47c7e116f691bd6b1e9f678", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "9da2214bb47c7e116f691bd6b1e9f678");
            return;
        }
        // bindViews must run first, because initData writes to phoneInput and to the buttons that
        // bindViews looks up.
        bindViews(view);
        initData();
    }

    private void clearFocus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dab87364826f608d775963883d5c71e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dab87364826f608d775963883d5c71e6");
            return;
        }
        // Both fields are null until setupViews has run, so each one is checked before use.
        if (phoneInput != null) {
            phoneInput.clearFocus();
        }
        if (codeInput != null) {
            codeInput.clearFocus();
        }
    }


    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "7308b9092c9d468c550adc1ce473f9e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "7308b9092c9d468c550adc1ce473f9e9");
            return;
        }

        tipAfterSendView = view.findViewById(R.id.yoda_sms_voice_tip_after_send);

        clearPhoneView = (BaseImageView) view.findViewById(R.id.yoda_sms_voice_clear_phone);
        setViewBid(clearPhoneView, "");
        phoneInput = (BaseEditText) view.findViewById(R.id.yoda_sms_voice_editText_phone);
        // Input is capped at 11 characters; the filter cuts longer typed or pasted text down to
        // that length.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        setViewBid(phoneInput, "b_20j2aot6");
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "c51f6c138ad818377e8deca40683aa35", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "c51f6c138ad818377e8deca40683aa35");
                    return;
                }
                // The clear-icon and send-button handling applies only when no mobile was
                // prefilled. With a prefilled mobile, an edit only refreshes the verify state.
                if (TextUtils.isEmpty(mobile)) {
                    if (phoneInput.getText().length() > 0) {
                        if (clearPhoneView.getVisibility() == View.GONE) {
                            clearPhoneView.setVisibility(View.VISIBLE);
                        }
                        // For example, while a countdown is running, a valid number leaves sending
                        // disabled. Once resetCountDown has nulled the timer, the next edit to a
                        // valid number enables it.
                        if (ViewUtils2.isValidPhone("86", phoneInput.getText().toString())) {
                            // 手机号合法，发送验证码按钮可用（倒计时结束后）。
                            if (countDownTimer == null || !countDownTimer.isRunning()) {
                                setSendButtonEnabled(true);
                            }
                        } else {
                            // 手机号不合法，发送验证码按钮不可用。
                            if (sendCodeButton.isEnabled()) {
                                setSendButtonEnabled(false);
                            }
                        }
                    } else {
                        // Emptying the field, including through the clear icon, hides the icon and
                        // disables sending.
                        clearPhoneView.setVisibility(View.GONE);
                        if (sendCodeButton.isEnabled()) {
                            setSendButtonEnabled(false);
                        }
                    }
                }

                // 更新验证按钮状态
                updateVerifyState();
            }
        });

        sendCodeButton = (BaseButton) view.findViewById(R.id.yoda_sms_voice_btn_send_code);
        // The same label is put back by resetCountDown after the countdown has written its own
        // texts over it.
        sendCodeButton.setText(ViewUtils2.getString(R.string.yoda_voice_query_code));
        setViewBid(sendCodeButton, "b_06ucgp03");

        codeInput = (BaseEditText) view.findViewById(R.id.yoda_sms_voice_editText_code);
        setViewBid(codeInput, "b_7o8pvkaz");
        codeInput.setCursorVisible(true);
        // This watcher reads clearCodeView, which is looked up only further down in bindViews; no
        // code text is set before that lookup.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "be7a27daea46e49fe85c60990bfd7c1c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "be7a27daea46e49fe85c60990bfd7c1c");
                    return;
                }
                // The clear icon is visible only while the code field holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearCodeView.setVisibility(View.VISIBLE);
                } else {
                    clearCodeView.setVisibility(View.GONE);
                }

                // 更新验证按钮状态
                updateVerifyState();
            }
        });
        clearCodeView = (BaseImageView) view.findViewById(R.id.yoda_sms_voice_clear_confirm_code);
        setViewBid(clearCodeView, "");
        verifyButton = (BaseButton) view.findViewById(R.id.yoda_sms_voice_btn_verify);
        setViewBid(verifyButton, "b_2zo66yoa");

        // All four views share clickListener, so any new clickable view also needs its own branch
        // in handleClick.
        clearPhoneView.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);
        clearCodeView.setOnClickListener(clickListener);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a0e56971ad24aa8c29a7ec9599068315", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a0e56971ad24aa8c29a7ec9599068315");
            return;
        }
        // getArguments() must be non-null here, or this throws; the value is stored in the
        // inherited requestCode field.
        requestCode = getArguments().getString("request_code");

        // Without result data, the inputs and buttons keep whatever state bindViews and the layout
        // gave them.
        if (dataHolder == null || dataHolder.result == null) {
            return;
        }

        // Assumes result.data is non-null; any non-null value becomes mobile through toString().
        Object mobileObject = dataHolder.result.data.get("mobile");
        if (mobileObject != null) {
            mobile = mobileObject.toString();
        }

        // mobile is assigned before the setText call, so the afterTextChanged it triggers skips
        // the phone checks and only calls updateVerifyState, which keeps verify disabled while the
        // code field is empty.
        if (!TextUtils.isEmpty(mobile)) {
            // 手机号存在，直接填入手机号输入框。
            phoneInput.setText(mobile);
            setSendButtonEnabled(true);
        } else {
            // With no prefilled mobile, verify starts disabled because the code field is empty.
            updateVerifyState();
            // 初始化时，发送验证码按钮状态：不可用。
            setSendButtonEnabled(false);
            // The phone field is enabled explicitly, then focused and given the keyboard 300 later
            // through postDelayed.
            phoneInput.setEnabled(true);
            // 300ms后focus到手机号输入框，弹出软键盘。
            phoneInput.postDelayed(() -> focusPhoneInput(), 300);
        }
    }

    private void focusPhoneInput() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ca6a262f8964b4a2ffbf717cb71cd4b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ca6a262f8964b4a2ffbf717cb71cd4b8");
            return;
        }
        // Focus is requested first so that showKeyboard acts on the phone field once it holds
        // focus.
        phoneInput.requestFocus();
        KeyboardUtils.showKeyboard(phoneInput);
    }

    private void handleClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "42f7ba7bc295988fd088fae7dd8b2258", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "42f7ba7bc295988fd088fae7dd8b2258");
            return;
        }
        int viewId = view.getId();
        // Dispatch is by view id. The send button only opens the confirmation dialog; the code is
        // sent later from onTipConfirmed.
        if (viewId == R.id.yoda_sms_voice_clear_phone) {
            phoneInput.setText("");  // 这里会触发phone输入框的afterTextChanged事件。
        } else if (viewId == R.id.yoda_sms_voice_btn_send_code) {
            showTipsDialog();
        } else if (viewId == R.id.yoda_sms_voice_clear_confirm_code) {
            // Emptying the code runs its watcher, which hides the clear icon and disables the
            // verify button.
            codeInput.setText("");
        } else if (viewId == R.id.yoda_sms_voice_btn_verify) {
            KeyboardUtils.hideKeyboard(verifyButton);
            verifyCode();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "423dfd9648813fa3409918f6c0bedfb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "423dfd9648813fa3409918f6c0bedfb5");
            return;
        }
        // Sending stays disabled for the whole countdown; only resetCountDown turns it back on.
        setSendButtonEnabled(false);
        // Any earlier timer is cancelled so that only one countdown writes to the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The tick callback puts each text the timer produces on the send button, and the finish
        // callback runs resetCountDown.
        countDownTimer = CountdownTimer.create(60000, 1000, text -> setSendButtonText(text), () -> resetCountDown());
        countDownTimer.start();
    }

    /**
     * 更新发送按钮上的文本信息。
     */
    private void setSendButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "cdd2f99e6af380dc47fd06663e9bd80d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "cdd2f99e6af380dc47fd06663e9bd80d");
            return;
        }
        sendCodeButton.setText(text);
    }

    /**
     * 获取语音验证码流程。
     */
    private void sendVoiceCode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "31b39f151bba42aa4c27e0ec7e2866d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "31b39f151bba42aa4c27e0ec7e2866d4");
            return;
        }
        // If isUnavailable() is true, nothing is shown or sent.
        if (isUnavailable()) {
            return;
        }
        //显示Loading
        showLoading();
        // 请求期间禁用发送按钮。
        setSendButtonEnabled(false);
        // With a prefilled mobile, the map goes out empty.
        HashMap<String, String> requestParams = new HashMap<String, String>();
        if (TextUtils.isEmpty(mobile)) {
            // 手机号不存在时，通过请求参数的方式传递给服务端。
            requestParams.put("mobile", phoneInput.getText().toString());
        }
        // A new VoiceCodeSendCallback for each request hides loading, then either starts the
        // countdown or restores or retries the send.
        requestInfo(requestParams, new VoiceCodeSendCallback(this));
    }

    /**
     * Runs a nested verification for the request code carried by a failed send, and retries the
     * send once that verification responds.
     */
    private void requestCodecode(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, patchRedirect, false, "205326196ab00e04165928e324e663cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, patchRedirect, false, "205326196ab00e04165928e324e663cc");
            return;
        }
        if (isUnavailable()) {
            return;
        }
        // Every branch of this listener removes the nested request code from DataStore, whether or
        // not the fragment is still available.
        new VerifyLauncher(getActivity(), new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String response) {
                if (PatchProxy.isSupport(new Object[]{requestCode, response}, this, patchRedirect, false, "7bf4dd693de705e5f9dff391a4ba9abf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, response}, this, patchRedirect, false, "7bf4dd693de705e5f9dff391a4ba9abf");
                    return;
                }
                // Loading is hidden first; the retry below shows it again.
                hideLoading();
                if (!isUnavailable()) {
                    // The retry shows loading and disables the send button again, so it follows
                    // the same path as a confirmed first send, without the dialog.
                    sendVoiceCode();
                }
                DataStore.remove(requestCode);
            }

            @Override
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, patchRedirect, false, "d12b944eb99f5dbaf743fa1ac3898841", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, patchRedirect, false, "d12b944eb99f5dbaf743fa1ac3898841");
                    return;
                }
                hideLoading();
                if (!isUnavailable()) {
                    // A cancelled nested verification restores the send button so the user can ask
                    // again.
                    setSendButtonEnabled(true);
                }
                DataStore.remove(requestCode);
            }

            @Override
            public void onError(String originalRequestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{originalRequestCode, error}, this, patchRedirect, false, "27e5cfad1c7687e05c98e77909e9bd04", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{originalRequestCode, error}, this, patchRedirect, false, "27e5cfad1c7687e05c98e77909e9bd04");
                    return;
                }
                // On error, loading is hidden and the button restored only while isUnavailable() is
                // false.
                if (!isUnavailable()) {
                    hideLoading();
                    // If handleError takes the error, the send button stays disabled.
                    if (!handleError(originalRequestCode, error, true)) {
                        setSendButtonEnabled(true);
                    }
                }
                DataStore.remove(originalRequestCode);
            }
        }).launch(requestCode);
    }

    /**
     * 校验验证码
     */
    private void verifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7163d07630639e07d42aa02d8017f994", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7163d07630639e07d42aa02d8017f994");
            return;
        }
        if (isUnavailable()) {
            return;
        }
        //显示Loading
        showLoading();
        // 校验验证码前，禁用验证按钮防止二次点击。
        setButtonEnabled(verifyButton, false);
        // The typed code goes out under the key "voicecode"; no phone parameter is added here.
        HashMap<String, String> verifyParams = new HashMap<String, String>();
        verifyParams.put("voicecode", codeInput.getText().toString());
        // Every callback hides loading. The verify button is re-enabled after onProcessing,
        // onVerified, onCancel and an onError that handleError does not take, but not after
        // onYodaResponse.
        verify(verifyParams, new YodaResultListener() {
            @Override
            public void onProcessing(String originalRequestCode, int errorCode, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{originalRequestCode, new Integer(errorCode), bundle}, this, patchRedirect, false, "f48a8600b615a8becda7a1830c64d29d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{originalRequestCode, new Integer(errorCode), bundle}, this, patchRedirect, false, "f48a8600b615a8becda7a1830c64d29d");
                    return;
                }
                hideLoading();
                // When verifyListener is null, the step switch is dropped and only the button is
                // restored.
                if (verifyListener != null) {
                    verifyListener.onSwitchStep(originalRequestCode, errorCode, bundle);
                }
                // 立即恢复校验按钮。
                setButtonEnabled(verifyButton, true);
            }

            @Override
            public void onYodaResponse(String originalRequestCode, String responseData) {
                if (PatchProxy.isSupport(new Object[]{originalRequestCode, responseData}, this, patchRedirect, false, "18e0721914846e7ba245ac79a0a9814f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{originalRequestCode, responseData}, this, patchRedirect, false, "18e0721914846e7ba245ac79a0a9814f");
                    return;
                }
                hideLoading();
                if (verifyListener != null) {
                    verifyListener.onYodaResponse(originalRequestCode, responseData);
                }
            }

            @Override
            public void onVerified(String originalRequestCode, int errorCode, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{originalRequestCode, new Integer(errorCode), bundle}, this, patchRedirect, false, "f279683ffd420ee52d267791326db895", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{originalRequestCode, new Integer(errorCode), bundle}, this, patchRedirect, false, "f279683ffd420ee52d267791326db895");
                    return;
                }
                hideLoading();
                if (verifyListener != null) {
                    verifyListener.onNextStep(originalRequestCode, errorCode, bundle);
                }
                // 立即恢复校验按钮。
                setButtonEnabled(verifyButton, true);
            }

            @Override
            public void onCancel(String originalRequestCode) {
                if (PatchProxy.isSupport(new Object[]{originalRequestCode}, this, patchRedirect, false, "741b34f1bca217ab5f648eaf4f8ada37", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{originalRequestCode}, this, patchRedirect, false, "741b34f1bca217ab5f648eaf4f8ada37");
                    return;
                }
                hideLoading();
                setButtonEnabled(verifyButton, true);
            }

            @Override
            public void onError(String originalRequestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{originalRequestCode, error}, this, patchRedirect, false, "6377e571472057a63438dfc46620e1eb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{originalRequestCode, error}, this, patchRedirect, false, "6377e571472057a63438dfc46620e1eb");
                    return;
                }
                hideLoading();
                // When handleError takes the error, the verify button stays disabled. Otherwise
                // the button is enabled and the code is then cleared; the code watcher runs
                // updateVerifyState on the empty field and disables the button again until a new
                // code is typed.
                if (handleError(originalRequestCode, error, true)) {
                    return;
                }
                // 立即恢复校验按钮。
                setButtonEnabled(verifyButton, true);
                // 错误的code清除掉。
                codeInput.setText("");
            }
        });
    }

    /**
     * 重置倒计时。
     */
    private void resetCountDown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8056a3f1cc6735e591a68cc89a81fae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8056a3f1cc6735e591a68cc89a81fae");
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The label is restored only while isUnavailable() is false, but sending is re-enabled either
        // way.
        if (!isUnavailable()) {
            sendCodeButton.setText(ViewUtils2.getString(R.string.yoda_voice_query_code));
        }
        // 恢复发送语音验证码按钮的样式。
        setSendButtonEnabled(true);
        // Nulling the timer lets the phone watcher enable sending again on the next edit to a
        // valid number.
        countDownTimer = null;
    }

    /**
     * 设置发送按钮是否可用，并更新文字颜色。
     *
     * @param isEnable 是否可用。
     */
    private void setSendButtonEnabled(boolean isEnable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4a552e27557d71a03a1b51de61c5fd66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4a552e27557d71a03a1b51de61c5fd66");
            return;
        }
        // Enabled uses #666666 text and disabled uses #B6B6B6, so the text colour follows every
        // change of state.
        if (isEnable) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(Color.parseColor("#666666"));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
        }
    }

    /**
     * 更新校验按钮状态
     */
    private void updateVerifyState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fe6c8cf47b99547f93c8ccc4c81f4bdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fe6c8cf47b99547f93c8ccc4c81f4bdd");
            return;
        }
        // Verify is enabled only when the code field has text and either mobile is prefilled or
        // the phone text passes isValidPhone with "86". Example: with a prefilled mobile and the
        // code "4567", the button is enabled without looking at the phone text; with an empty
        // code, it is disabled in every case.
        if ((TextUtils.isEmpty(mobile) && !ViewUtils2.isValidPhone("86", phoneInput.getText().toString())) || TextUtils.isEmpty(codeInput.getText())) {
            setButtonEnabled(verifyButton, false);
        } else {
            setButtonEnabled(verifyButton, true);
        }
    }

    private void showTipsDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a1dc37ad83867f79e02e5711b0de9928", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a1dc37ad83867f79e02e5711b0de9928");
            return;
        }
        if (!isUnavailable()) {
            // The dialog is built once per view and reused on later send clicks, so its texts and
            // handlers are fixed at first use.
            if (tipDialog == null) {
                FragmentActivity activity = getActivity();

                int padding = (int) ViewUtils2.dpToPx(20);

                LinearLayout ll = new LinearLayout(activity);
                ll.setOrientation(LinearLayout.VERTICAL);

                TextView messageTextView = new TextView(activity);
                messageTextView.setText(ViewUtils2.getString(R.string.yoda_voice_user_tips1));
                messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                messageTextView.setTextColor(Color.BLACK);
                messageTextView.setPadding(padding, padding, padding, padding);
                ll.addView(messageTextView);

                // margin is half of padding, which comes from dpToPx(20). If dpToPx returns 60,
                // margin is 30 and serves as the buttons' vertical padding and as the bottom
                // margin of the button row.
                int margin = padding >> 1;
                LinearLayout ll_1 = new LinearLayout(activity);
                ll_1.setOrientation(LinearLayout.HORIZONTAL);

                // Both buttons are inflated from the same layout, then given UiConfig's button
                // text colour, 14sp text and the same padding.
                TextView negative = (TextView) LayoutInflater.from(activity).inflate(R.layout.yoda_button_effective_other_confirm, null);
                negative.setTextColor(UiConfig.getInstance().getButtonTextColor());
                negative.setPadding(padding, margin, padding, margin);
                negative.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                negative.setText(ViewUtils2.getString(R.string.yoda_voice_user_tips3_inconvenient));
                // The negative button only closes the dialog; nothing is sent.
                negative.setOnClickListener(v -> dismissDialog(v));
                ll_1.addView(negative);

                TextView positive = (TextView) LayoutInflater.from(activity).inflate(R.layout.yoda_button_effective_other_confirm, null);
                positive.setTextColor(UiConfig.getInstance().getButtonTextColor());
                positive.setPadding(padding, margin, padding, margin);
                positive.setText(ViewUtils2.getString(R.string.yoda_voice_user_tips2_convenient));
                positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The positive button closes the dialog and then sends through onTipConfirmed.
                positive.setOnClickListener(v -> onTipConfirmed(v));
                ll_1.addView(positive);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The button row is right-aligned below the message.
                lp.gravity = Gravity.RIGHT;
                lp.bottomMargin = margin;
                ll.addView(ll_1, lp);

                tipDialog = new AlertDialog.Builder(activity).setView(ll).create();
                // A touch outside does not close the dialog, so it closes only through one of its
                // two buttons or the back key.
                tipDialog.setCanceledOnTouchOutside(false);
            }
            tipDialog.show();
        }
    }

    private void dismissDialog(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "457245980e80f8948a4ff9ffc1365149", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "457245980e80f8948a4ff9ffc1365149");
            return;
        }
        // Reachable only from a button of a dialog that has already been built.
        tipDialog.dismiss();
    }

    private void onTipConfirmed(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "2ada0af505704503c52fe25002a36c4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "2ada0af505704503c52fe25002a36c4a");
            return;
        }
        tipDialog.dismiss();
        // sendVoiceCode checks isUnavailable() itself, so confirming while the fragment is
        // unavailable only closes the dialog.
        sendVoiceCode();

    }

    /**
     * 显示发送后的提示
     */
    private void showTipAfterSend() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "16fc48ae8aac1fc9bcaee550c728f16b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "16fc48ae8aac1fc9bcaee550c728f16b");
            return;
        }
        // Only ever made visible; a later countdown or reset leaves it showing.
        tipAfterSendView.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset(boolean isFailToVerify) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFailToVerify ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "d62d7d3e9e89ff993045d4b48f6bb85e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFailToVerify ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "d62d7d3e9e89ff993045d4b48f6bb85e");
            return;
        }
        // Only a failed verification clears the inputs. Each setText runs its watcher, which
        // refreshes the verify button and, for the code field, hides its clear icon.
        if (isFailToVerify) {
            if (phoneInput.isEnabled()) {
                //该输入框有可能是disable状态
                phoneInput.setText("");
            }
            codeInput.setText("");
        }
    }

    @Override
    public int getFragmentType() {
        return 1;
    }

    @Override
    public int getRequestCode() {
        return 40;
    }

    @Override
    public String getPageCid() {
        return "c_c177hug3";
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2dfb1f555401b5d25aa483d39e6e0de5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2dfb1f555401b5d25aa483d39e6e0de5");
            return;
        }
        // resetCountDown already nulls a finished timer, so here only a running one is cancelled
        // and dropped.
        if (countDownTimer != null && countDownTimer.isRunning()) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (tipDialog != null) {
            // Clearing tipDialog makes the next showTipsDialog build a new dialog.
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * Static accessors give VoiceCodeSendCallback and other callers access to private members.
     */
    public static String accessMobile(VoiceFragment voiceFragment) {
        return voiceFragment.mobile;
    }
    /**
     * Used by VoiceCodeSendCallback.onError to start the nested verification with the request code
     * from the error.
     */
    public static void accessRequestCodecode(VoiceFragment voiceFragment, String requestCode) {
        voiceFragment.requestCodecode(requestCode);
    }
    public static void accessSetSendButtonEnabled(VoiceFragment voiceFragment, boolean isEnable) {
        voiceFragment.setSendButtonEnabled(isEnable);
    }
    public static BaseEditText accessPhoneInput(VoiceFragment voiceFragment) {
        return voiceFragment.phoneInput;
    }
    public static BaseImageView accessClearPhoneView(VoiceFragment voiceFragment) {
        return voiceFragment.clearPhoneView;
    }
    public static CountdownTimer accessCountDownTimer(VoiceFragment voiceFragment) {
        return voiceFragment.countDownTimer;
    }
    public static BaseButton accessSendCodeButton(VoiceFragment voiceFragment) {
        return voiceFragment.sendCodeButton;
    }
    public static void accessUpdateVerifyState(VoiceFragment voiceFragment) {
        voiceFragment.updateVerifyState();
    }
    public static BaseImageView accessClearCodeView(VoiceFragment voiceFragment) {
        return voiceFragment.clearCodeView;
    }
    /**
     * This accessor and the code-input and tip accessors below let VoiceCodeSendCallback.onSuccess
     * start the countdown, focus the code field and show the tip.
     */
    public static void accessStartCountDown(VoiceFragment voiceFragment) {
        voiceFragment.startCountDown();
    }
    public static BaseEditText accessCodeInput(VoiceFragment voiceFragment) {
        return voiceFragment.codeInput;
    }
    public static void accessShowTipAfterSend(VoiceFragment voiceFragment) {
        voiceFragment.showTipAfterSend();
    }
    public static void accessSendVoiceCode(VoiceFragment voiceFragment) {
        voiceFragment.sendVoiceCode();
    }
    public static BaseButton accessVerifyButton(VoiceFragment voiceFragment) {
        return voiceFragment.verifyButton;
    }
    public static void accessHandleClick(VoiceFragment voiceFragment, View view) {
        voiceFragment.handleClick(view);
    }
    public static void accessSetupViews(VoiceFragment voiceFragment, View view) {
        voiceFragment.setupViews(view);
    }
    public static void accessSetSendButtonText(VoiceFragment voiceFragment, String text) {
        voiceFragment.setSendButtonText(text);
    }
    public static void accessDismissDialog(VoiceFragment voiceFragment, View view) {
        voiceFragment.dismissDialog(view);
    }
    public static void accessOnTipConfirmed(VoiceFragment voiceFragment, View view) {
        voiceFragment.onTipConfirmed(view);
    }
    public static void accessClearFocus(VoiceFragment voiceFragment) {
        voiceFragment.clearFocus();
    }
    public static void accessFocusPhoneInput(VoiceFragment voiceFragment) {
        voiceFragment.focusPhoneInput();
    }
    public static void accessResetCountDown(VoiceFragment voiceFragment) {
        voiceFragment.resetCountDown();
    }
}
