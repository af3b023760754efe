/*
 * Runs an SMS code verification page: the user picks a country code, types a phone number or gets
 * one prefilled, requests a code, and submits it. onViewCreated first binds the views and their
 * text watchers in initViews, then fills them from the base class's dataHolder in initData, which
 * may also send a code at once. sendSmsCode and verifyCode go through the inherited requestInfo
 * and verify calls, and their callbacks drive the loading overlay, a 60-second resend countdown,
 * and the enabled state of the send and verify buttons. The country picker is opened through
 * responseListener and answers through setCountryCode, which works only while this fragment is
 * registered as a messenger with a FragmentHost activity. Most methods first ask PatchProxy
 * whether a redirect is supported and, if it is, dispatch to it and skip their own body.
 */
package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.FragmentHost;
import com.meituan.android.yoda.callbacks.VerifyLauncher;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.DataStore;
import com.meituan.android.yoda.interfaces.CountryCodeMessenger;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.util.CountdownTimer;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.widget.drawable.ArrowDrawable;
import com.meituan.android.yoda.widget.tool.DialogBuilder;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also acts as a CountryCodeMessenger, so a host activity can push a chosen country back into the
 * page.
 */
public class SmsFragment extends BaseFragment implements CountryCodeMessenger {

    /**
     * Static redirect passed to every PatchProxy check in the outer class; each anonymous listener
     * below declares its own field of the same name for its own checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true by sendSmsCode and never set back to false here; showSmsTip shows nothing until
     * at least one send has started.
     */
    private boolean codeSent;

    /**
     * Shows the country name and opens the picker when tapped; initData disables it when a phone
     * number is prefilled.
     */
    private BaseTextView countryCodeView;
    /**
     * Holds the code with a leading plus, such as "+86"; the validation code drops its first
     * character before checking a phone number.
     */
    private TextView countryCodeText;

    private BaseEditText phoneEditText;
    private BaseEditText codeEditText;

    private BaseButton sendCodeButton;
    private BaseButton verifyButton;

    private BaseImageView clearPhoneView;
    private BaseImageView clearCodeView;

    private BaseTextView cannotGetCodeTip;
    private CountdownTimer countdownTimer;
    private AlertDialog helpDialog;
    /**
     * Prefilled mobile from the server data; when it is non-empty the phone watcher skips its
     * send-button logic and sendSmsCode sends an empty mobile value.
     */
    private String phone;
    /**
     * Text for the cannot-get-code tip; if it is null or empty, showSmsTip and hideSmsTip both do
     * nothing.
     */
    private String switchText;
    /**
     * One listener shared by all clickable views, which handleClick routes by view id; it is built
     * in the constructor so it already exists when initViews attaches it.
     */
    private View.OnClickListener clickListener;

    public SmsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e76c984954672fde7ae57e7aa55b3e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e76c984954672fde7ae57e7aa55b3e0");
            return;
        }
        // The page starts with no code sent, which keeps the tip hidden until the first send.
        this.codeSent = false;
        clickListener = view -> handleClick(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "cd2e6ab17ac8aada9a7c6e21a1ae3440", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "cd2e6ab17ac8aada9a7c6e21a1ae3440");
            return;
        }
        super.onCreate(bundle);
        // Only a top-level fragment asks to be retained, because Android does not allow a fragment
        // nested in another fragment to be retained.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return !PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "1880298f9543802398c391bc8bd2043f", 4611686018427387904L) ? layoutInflater.inflate(R.layout.yoda_fragment_sms_voice, viewGroup, false) : (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "1880298f9543802398c391bc8bd2043f");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "f8370d123d84734778c95f14d6dd747f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "f8370d123d84734778c95f14d6dd747f");
            return;
        }
        super.onViewCreated(view, bundle);
        // initViews must run before initData, because initData writes into the fields that
        // initViews binds.
        initViews(view);
        initData();
        // Tapping the other-verification-type entry clears input focus from both text fields.
        initOtherTypeView(view, R.id.yoda_sms_voice_choose_other_type, "b_eidl1in8", v -> clearInputFocus());
    }

    private void clearInputFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "024c20ba2d3dcff7e591705e7e5526f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "024c20ba2d3dcff7e591705e7e5526f3");
            return;
        }
        // Null checks cover a call that arrives before initViews has bound the fields.
        if (this.phoneEditText != null) {
            this.phoneEditText.clearFocus();
        }
        if (this.codeEditText != null) {
            this.codeEditText.clearFocus();
        }
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "630213da6ce9997b7d51cc507be1e489", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "630213da6ce9997b7d51cc507be1e489");
            return;
        }
        View countryCodeParent = view.findViewById(R.id.yoda_sms_voice_choose_country_code_parent);
        // The country-code row, divider and arrow are made visible here, and the arrow is drawn
        // with the color from UiConfig.
        countryCodeParent.setVisibility(View.VISIBLE);
        view.findViewById(R.id.yoda_sms_voice_cuttingLine).setVisibility(View.VISIBLE);
        view.findViewById(R.id.yoda_sms_voice_right_arrow_view).setBackground(new ArrowDrawable().pointRight().strokeWidth(1.5f).color(UiConfig.getInstance().getArrowColor()));
        this.countryCodeView = (BaseTextView) view.findViewById(R.id.yoda_sms_voice_choose_country_code);
        this.countryCodeView.setOnClickListener(this.clickListener);
        this.countryCodeText = (TextView) view.findViewById(R.id.yoda_sms_voice_country_code);
        this.clearPhoneView = (BaseImageView) view.findViewById(R.id.yoda_sms_voice_clear_phone);
        this.phoneEditText = (BaseEditText) view.findViewById(R.id.yoda_sms_voice_editText_phone);
        setViewBid(this.phoneEditText, "b_41qfrkzg");
        // This watcher uses sendCodeButton, which is bound only later in this method; it fires
        // only on text changes, and those come after initViews returns.
        this.phoneEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "62ca89abacf593c08ca90e03ad843fdf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "62ca89abacf593c08ca90e03ad843fdf");
                    return;
                }
                // With a prefilled phone, the send button is left to initData and the countdown;
                // only the verify button is refreshed below.
                if (TextUtils.isEmpty(SmsFragment.this.phone)) {
                    if (SmsFragment.this.phoneEditText.getText().length() > 0) {
                        if (SmsFragment.this.clearPhoneView.getVisibility() == View.GONE) {
                            SmsFragment.this.clearPhoneView.setVisibility(View.VISIBLE);
                        }
                        // The leading plus is removed before validation: for "+86" and a typed
                        // number, isValidPhone receives "86" and that number.
                        if (ViewUtils2.isValidPhone(SmsFragment.this.countryCodeText.getText().subSequence(1, SmsFragment.this.countryCodeText.getText().length()).toString(), SmsFragment.this.phoneEditText.getText().toString())) {
                            // While a countdown is running the button stays disabled, so a valid
                            // number cannot trigger an early resend.
                            if (SmsFragment.this.countdownTimer == null || !SmsFragment.this.countdownTimer.isRunning()) {
                                SmsFragment.this.setSendButtonEnabled(true);
                            }
                        } else if (SmsFragment.this.sendCodeButton.isEnabled()) {
                            SmsFragment.this.setSendButtonEnabled(false);
                        }
                    } else {
                        // An empty field hides the clear icon and always disables sending.
                        SmsFragment.this.clearPhoneView.setVisibility(View.GONE);
                        if (SmsFragment.this.sendCodeButton.isEnabled()) {
                            SmsFragment.this.setSendButtonEnabled(false);
                        }
                    }
                }
                // Runs on every phone edit, whether or not the phone was prefilled, so the verify
                // button tracks both fields.
                SmsFragment.this.updateVerifyButton();
            }
        });
        this.sendCodeButton = (BaseButton) view.findViewById(R.id.yoda_sms_voice_btn_send_code);
        this.sendCodeButton.setText(R.string.yoda_sms_get_confirm_code);
        setViewBid(this.sendCodeButton, "b_6c42l7x0");
        this.codeEditText = (BaseEditText) view.findViewById(R.id.yoda_sms_voice_editText_code);
        setViewBid(this.codeEditText, "b_hxmpuuck");
        this.codeEditText.setCursorVisible(true);
        // Like the phone watcher, this one uses clearCodeView before it is bound further down; it
        // fires only after setup.
        this.codeEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "bcc8c9899a8fbb23e40aeac93e35ad1c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "bcc8c9899a8fbb23e40aeac93e35ad1c");
                    return;
                }
                // The clear icon is visible exactly when the code field holds text.
                if (!TextUtils.isEmpty(editable.toString())) {
                    SmsFragment.this.clearCodeView.setVisibility(View.VISIBLE);
                } else {
                    SmsFragment.this.clearCodeView.setVisibility(View.GONE);
                }
                SmsFragment.this.updateVerifyButton();
            }
        });
        this.clearCodeView = (BaseImageView) view.findViewById(R.id.yoda_sms_voice_clear_confirm_code);
        this.verifyButton = (BaseButton) view.findViewById(R.id.yoda_sms_voice_btn_verify);
        setViewBid(this.verifyButton, "b_2zo66yoa");
        this.cannotGetCodeTip = (BaseTextView) view.findViewById(R.id.yoda_sms_voice_cannot_get_code_tip_textView);
        this.clearPhoneView.setOnClickListener(this.clickListener);
        this.sendCodeButton.setOnClickListener(this.clickListener);
        this.verifyButton.setOnClickListener(this.clickListener);
        this.clearCodeView.setOnClickListener(this.clickListener);
        // All five views share clickListener; handleClick tells them apart by id.
        this.cannotGetCodeTip.setOnClickListener(this.clickListener);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab60bc2f61ddd70dfb114ba07f7e8c13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab60bc2f61ddd70dfb114ba07f7e8c13");
            return;
        }
        // requestCode and dataHolder are inherited fields; requestCode is taken from the arguments
        // before the dataHolder check, so it is set even when there is no data.
        this.requestCode = getArguments().getString("request_code");
        if (this.dataHolder == null) {
            // Without dataHolder the views keep their layout defaults, nothing is auto-sent, and
            // the send button keeps its initial state.
            return;
        }
        Map<String, Object> map = this.dataHolder.result.data;
        Object mobileValue = map.get("mobile");
        if (mobileValue != null) {
            this.phone = mobileValue.toString();
        }
        Object autoSendValue = map.get("autoSend");
        // Parsing ignores case after trimming, so " TRUE " gives true, and any other text or a
        // missing key gives false.
        boolean autoSend = autoSendValue != null ? Boolean.parseBoolean(autoSendValue.toString().trim()) : false;
        Object interCodeValue = map.get("mobileInterCode");
        if (interCodeValue != null) {
            // The stored value has no plus, so 86 becomes "+86" here; getCountryCodeDigits removes
            // the plus again before sending.
            this.countryCodeText.setText("+" + interCodeValue.toString());
        }
        Object countryValue = map.get("country");
        if (countryValue != null) {
            this.countryCodeView.setText(countryValue.toString());
        }
        Object switchTextValue = map.get("switchText");
        if (switchTextValue != null) {
            this.switchText = switchTextValue.toString();
        }
        // A prefilled number locks the country picker, and send is enabled at once without any
        // validation.
        if (!TextUtils.isEmpty(this.phone)) {
            this.phoneEditText.setText(this.phone);
            setSendButtonEnabled(true);
            this.countryCodeView.setEnabled(false);
            // A prefilled number with a code other than 86 drops switchText, so the tip can never
            // appear on this page.
            if (interCodeValue != null && !"86".equals(interCodeValue.toString())) {
                this.switchText = null;
            }
        } else {
            if (interCodeValue != null) {
                // Only the typed-number branch gets a length filter; the prefilled text is set
                // without one.
                setPhoneLengthFilter(interCodeValue.toString());
            }
            updateVerifyButton();
            setSendButtonEnabled(false);
            this.phoneEditText.setEnabled(true);
            // Posting with a delay lets this setup finish before focus is requested and the
            // keyboard is shown.
            this.phoneEditText.postDelayed(() -> requestPhoneFocus(), 300L);
        }
        // Auto-send returns early: sendSmsCode has just disabled the send button and the countdown
        // will control it from here.
        if (autoSend) {
            sendSmsCode();
            showSmsTip();
            return;
        }
        if (!TextUtils.isEmpty(this.phone)) {
            // Without auto-send, a prefilled phone ends with the send button enabled.
            setSendButtonEnabled(true);
        }
    }

    private void requestPhoneFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10eb572d94ed6a585e4f4d56283918bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10eb572d94ed6a585e4f4d56283918bf");
            return;
        }
        this.phoneEditText.requestFocus();
        KeyboardUtils.showKeyboard(this.phoneEditText);
    }

    private void handleClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2b2648e702c7f2663d23f5a638a05070", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2b2648e702c7f2663d23f5a638a05070");
            return;
        }
        int id = view.getId();
        if (id == R.id.yoda_sms_voice_clear_phone) {
            // Clearing the text fires the phone watcher, which hides the clear icon and disables
            // sending when no phone is prefilled.
            this.phoneEditText.setText("");
        } else if (id == R.id.yoda_sms_voice_btn_send_code) {
            sendSmsCode();
            // showSmsTip runs right after sendSmsCode has set codeSent, so the tip can show even
            // before the request returns.
            showSmsTip();
        } else if (id == R.id.yoda_sms_voice_clear_confirm_code) {
            this.codeEditText.setText("");
        } else if (id == R.id.yoda_sms_voice_btn_verify) {
            // The keyboard is hidden before verifying so it does not cover the loading state.
            KeyboardUtils.hideKeyboard(this.verifyButton);
            verifyCode();
        } else if (id == R.id.yoda_sms_voice_choose_country_code) {
            if (this.responseListener != null) {
                // The fragment registers as a messenger before the picker opens, so the host can
                // call setCountryCode with the choice.
                registerMessenger();
                Bundle bundle = new Bundle();
                bundle.putString("wenview_url", "http://verify.example/sms/regionalChoice.html");
                // The picker page is requested through onProcessing with a fixed step value and
                // the page address in the bundle; openSmsHelp uses the same step value.
                this.responseListener.onProcessing(this.requestCode, 2147483644, bundle);
            }
        } else if (id == R.id.yoda_sms_voice_cannot_get_code_tip_textView) {
            showHelpDialog();
        }
    }

    private void sendSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f1ff684d0292d575ed560699b06253e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f1ff684d0292d575ed560699b06253e");
            return;
        }
        // codeSent is set before the request and stays true even if the request fails.
        this.codeSent = true;
        showLoading();
        // Sending stays disabled while the request is in flight; the success path keeps it off
        // through the countdown and the error paths turn it back on.
        setSendButtonEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        // The typed number is sent only when nothing was prefilled; with a prefilled phone the
        // mobile parameter is an empty string.
        params.put("mobile", TextUtils.isEmpty(this.phone) ? this.phoneEditText.getText().toString() : "");
        params.put("mobileInterCode", getCountryCodeDigits());
        requestInfo(params, new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, YodaResult yodaResult) {
                if (PatchProxy.isSupport(new Object[]{requestCode, yodaResult}, this, changeQuickRedirect, false, "ceb508e5f2f062c1ef9572d82a929491", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, yodaResult}, this, changeQuickRedirect, false, "ceb508e5f2f062c1ef9572d82a929491");
                    return;
                }
                SmsFragment.this.hideLoading();
                // If the fragment can no longer show its views, a default error toast is shown and
                // no countdown starts.
                if (SmsFragment.this.isUnavailable()) {
                    ViewUtils2.showToast(SmsFragment.this.getActivity(), ViewUtils2.getDefaultError().message);
                    return;
                }
                ViewUtils2.showToast(SmsFragment.this.getActivity(), R.string.yoda_sms_send_confirm_complete_tip);
                SmsFragment.this.startCountdown();
                SmsFragment.this.codeEditText.requestFocus();
                // The keyboard for the code field is requested 200 ms later, after focus has moved
                // there.
                SmsFragment.this.runDelayed(() -> requestCodeFocus(), 200L);
            }

            private void requestCodeFocus() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "888b135dd4e106740e40bc1d047ad8ca", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "888b135dd4e106740e40bc1d047ad8ca");
                    return;
                }
                KeyboardUtils.showKeyboard(SmsFragment.this.codeEditText);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "9695aa8a9684c84ae1e31cc38e0704c0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "9695aa8a9684c84ae1e31cc38e0704c0");
                    return;
                }
                SmsFragment.this.hideLoading();
                // handleError returning true means the error was dealt with elsewhere; if not, an
                // error that carries its own request code starts a nested verification, and any
                // other error just re-enables sending.
                if (!SmsFragment.this.handleError(requestCode, error, true) && !SmsFragment.this.isUnavailable()) {
                    if (!TextUtils.isEmpty(error.requestCode)) {
                        SmsFragment.this.startVerify(error.requestCode);
                    } else {
                        SmsFragment.this.setSendButtonEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Runs a nested verification for the given request code; if it passes, sendSmsCode is called
     * again, so the SMS request is retried after the extra check.
     */
    private void startVerify(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "b784cbae39b8a54e400ddb932f92302c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "b784cbae39b8a54e400ddb932f92302c");
        } else if (!isUnavailable()) {
            new VerifyLauncher(getActivity(), new YodaResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onYodaResponse(String nestedRequestCode, String responseCode) {
                    if (PatchProxy.isSupport(new Object[]{nestedRequestCode, responseCode}, this, changeQuickRedirect, false, "f33f3ed6f831228e7b41ca311e50faab", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{nestedRequestCode, responseCode}, this, changeQuickRedirect, false, "f33f3ed6f831228e7b41ca311e50faab");
                        return;
                    }
                    SmsFragment.this.hideLoading();
                    if (!SmsFragment.this.isUnavailable()) {
                        // A successful nested check leads straight into a fresh send, which again
                        // disables the button and shows loading.
                        SmsFragment.this.sendSmsCode();
                    }
                    // Every outcome of the nested flow removes that request code's entry from
                    // DataStore, whether or not the fragment is still available.
                    DataStore.remove(nestedRequestCode);
                }

                @Override
                public void onCancel(String nestedRequestCode) {
                    if (PatchProxy.isSupport(new Object[]{nestedRequestCode}, this, changeQuickRedirect, false, "4d89918a520d465ac8b6c0e56473a779", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{nestedRequestCode}, this, changeQuickRedirect, false, "4d89918a520d465ac8b6c0e56473a779");
                        return;
                    }
                    SmsFragment.this.hideLoading();
                    if (!SmsFragment.this.isUnavailable()) {
                        // After a cancelled nested check the user can tap send again.
                        SmsFragment.this.setSendButtonEnabled(true);
                    }
                    DataStore.remove(nestedRequestCode);
                }

                @Override
                public void onError(String nestedRequestCode, com.meituan.android.yoda.retrofit.Error error) {
                    if (PatchProxy.isSupport(new Object[]{nestedRequestCode, error}, this, changeQuickRedirect, false, "c7303ac5afaeef200ac0963e2e6aa514", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{nestedRequestCode, error}, this, changeQuickRedirect, false, "c7303ac5afaeef200ac0963e2e6aa514");
                        return;
                    }
                    SmsFragment.this.hideLoading();
                    if (!SmsFragment.this.handleError(nestedRequestCode, error, true) && !SmsFragment.this.isUnavailable()) {
                        SmsFragment.this.setSendButtonEnabled(true);
                    }
                    DataStore.remove(nestedRequestCode);
                }
            }).launch(requestCode);
        }
    }

    private void showSmsTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aeae9bdf01e9fc05b7d1618ded2234e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aeae9bdf01e9fc05b7d1618ded2234e6");
            return;
        }
        // The tip shows only when a send has started, switchText is non-empty, the tip is not
        // already visible, and the country text equals "+86"; otherwise nothing changes.
        if (!this.codeSent || TextUtils.isEmpty(this.switchText) || this.cannotGetCodeTip.getVisibility() == View.VISIBLE || !"+86".equals(this.countryCodeText.getText())) {
            return;
        }
        // Text is set only the first time, and the custom tip color is applied only when UiConfig
        // is not in its default style.
        if (this.cannotGetCodeTip.getText().length() == 0) {
            this.cannotGetCodeTip.setText(this.switchText);
            if (!UiConfig.getInstance().isDefaultStyle()) {
                this.cannotGetCodeTip.setTextColor(UiConfig.getInstance().getTipTextColor());
            }
        }
        this.cannotGetCodeTip.setVisibility(View.VISIBLE);
    }

    private void hideSmsTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "996163889319e383da36e0910cd650ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "996163889319e383da36e0910cd650ac");
            return;
        }
        // Hiding is skipped when there is no switchText, which matches showSmsTip never showing
        // the tip in that case.
        if (!TextUtils.isEmpty(this.switchText) && this.cannotGetCodeTip.getVisibility() == View.VISIBLE) {
            this.cannotGetCodeTip.setVisibility(View.GONE);
        }
    }

    private void verifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e07079f7c22339f2fe94a43801466363", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e07079f7c22339f2fe94a43801466363");
            return;
        }
        showLoading();
        // Verify stays disabled while the request runs; onYodaResponse below does not enable it
        // again.
        setButtonEnabled(this.verifyButton, false);
        HashMap<String, String> params = new HashMap<>();
        // The code is sent as typed, together with the country code without its plus.
        params.put("smscode", this.codeEditText.getText().toString());
        params.put("mobileInterCode", getCountryCodeDigits());
        verify(params, new YodaResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "fc7ce987547265bc6355c1c3d222b82a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "fc7ce987547265bc6355c1c3d222b82a");
                    return;
                }
                SmsFragment.this.hideLoading();
                if (SmsFragment.this.responseListener != null) {
                    // Final responses are passed on to the outer listener, and the verify button
                    // is left disabled.
                    SmsFragment.this.responseListener.onYodaResponse(requestCode, responseCode);
                }
            }

            @Override
            public void onVerified(String requestCode, int step, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(step), bundle}, this, changeQuickRedirect, false, "e919e8441119d5bd616f6ea03441758d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(step), bundle}, this, changeQuickRedirect, false, "e919e8441119d5bd616f6ea03441758d");
                    return;
                }
                SmsFragment.this.hideLoading();
                if (SmsFragment.this.responseListener != null) {
                    // onVerified and onProcessing forward the step and bundle unchanged and then
                    // enable verify again.
                    SmsFragment.this.responseListener.onVerified(requestCode, step, bundle);
                }
                SmsFragment.this.setButtonEnabled(SmsFragment.this.verifyButton, true);
            }

            @Override
            public void onProcessing(String requestCode, int step, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(step), bundle}, this, changeQuickRedirect, false, "20316772f43b175b1c698d90eca2acd4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(step), bundle}, this, changeQuickRedirect, false, "20316772f43b175b1c698d90eca2acd4");
                    return;
                }
                SmsFragment.this.hideLoading();
                if (SmsFragment.this.responseListener != null) {
                    SmsFragment.this.responseListener.onProcessing(requestCode, step, bundle);
                }
                SmsFragment.this.setButtonEnabled(SmsFragment.this.verifyButton, true);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "7c3100a7026641a7a84a2f4e448fe2f0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "7c3100a7026641a7a84a2f4e448fe2f0");
                    return;
                }
                SmsFragment.this.hideLoading();
                // For errors handleError does not take, the verify button is enabled and the code
                // is cleared; clearing fires the code watcher, whose updateVerifyButton disables
                // verify again until a new code is typed.
                if (!SmsFragment.this.handleError(requestCode, error, true)) {
                    SmsFragment.this.setButtonEnabled(SmsFragment.this.verifyButton, true);
                    SmsFragment.this.codeEditText.setText("");
                }
            }

            @Override
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "b8d76ba60a190c75ba932bd9d6c8c8f8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "b8d76ba60a190c75ba932bd9d6c8c8f8");
                    return;
                }
                SmsFragment.this.hideLoading();
                SmsFragment.this.setButtonEnabled(SmsFragment.this.verifyButton, true);
            }
        });
    }

    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9209d7c7b8279531ad925c23eed402a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9209d7c7b8279531ad925c23eed402a7");
            return;
        }
        // Disabled first so the button is off for the whole countdown, and any earlier timer is
        // cancelled so two timers never write the button text.
        setSendButtonEnabled(false);
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        // 60000 ms in steps of 1000 ms gives about sixty ticks; each tick's text goes onto the
        // send button and the finish callback runs resetCountdown.
        this.countdownTimer = CountdownTimer.create(60000L, 1000L, text -> setSendButtonText(text), () -> resetCountdown());
        this.countdownTimer.start();
    }

    private void setSendButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "9e23b807eafbcc38722ead595773de7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "9e23b807eafbcc38722ead595773de7e");
        } else {
            this.sendCodeButton.setText(text);
        }
    }

    private void resetCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db9bdef84a10b8fba6be1a767e00682d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db9bdef84a10b8fba6be1a767e00682d");
            return;
        }
        // Cancelling here is harmless when the timer has already finished, since resetCountdown is
        // also its finish callback.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        if (!isUnavailable()) {
            // The label is restored only while the fragment is available, but the button is
            // re-enabled either way.
            this.sendCodeButton.setText(ViewUtils2.getString(R.string.yoda_sms_get_confirm_code));
        }
        setSendButtonEnabled(true);
        // Nulling the timer lets the phone watcher's check re-enable sending once a valid number
        // is typed.
        this.countdownTimer = null;
    }

    private void showHelpDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20b3fa812791929fc291eafc65b66723", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20b3fa812791929fc291eafc65b66723");
            return;
        }
        // The dialog is built on first use and reused on later taps until the view is destroyed;
        // each show is handed to InputBehaviorTracker again.
        if (this.helpDialog == null) {
            // Item 0 is the number-in-use entry and item 1 is the deprecated-number entry;
            // onHelpDialogClick switches on these positions.
            this.helpDialog = DialogBuilder.with(getActivity()).setItems(new String[]{ViewUtils2.getString(R.string.yoda_sms_phone_num_is_in_use), getResources().getString(R.string.yoda_sms_phone_num_is_deprecated)}, (dialog, which) -> onHelpDialogClick(dialog, which)).setTitle(ViewUtils2.getString(R.string.yoda_sms_cant_receive_code)).setNegativeButton(getResources().getString(R.string.yoda_sms_dialog_negative_button), view -> dismissDialog(view)).build();
        }
        this.helpDialog.show();
        BehaviorRecorder.watch(this.helpDialog);
    }

    private void onHelpDialogClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "d2020dd2b9ce94b173f16cf0e205c5c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "d2020dd2b9ce94b173f16cf0e205c5c3");
            return;
        }
        // The dialog is dismissed before the chosen action runs; positions other than 0 and 1 do
        // nothing.
        switch (i) {
            case 0:
                this.helpDialog.dismiss();
                showNumberInUseHelp();
                return;
            case 1:
                this.helpDialog.dismiss();
                openSmsHelp();
                return;
            default:
                return;
        }
    }

    private void dismissDialog(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "51d0944b920bea30b1ffb452d864bf97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "51d0944b920bea30b1ffb452d864bf97");
        } else {
            // Tapping the negative button only dismisses the dialog; the built dialog is kept for
            // the next tap.
            this.helpDialog.dismiss();
        }
    }

    private void showNumberInUseHelp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d131e428323ee5c3674cc8635a63eb61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d131e428323ee5c3674cc8635a63eb61");
            return;
        }
        if (this.responseListener != null) {
            // A one-element list holding 40 is searched for in dataHolder.verifyTypes with
            // List.equals, so only an entry that is exactly [40] matches; with verifyTypes [[1],
            // [40]] the index is 1.
            ArrayList<Integer> verifyTypeEntry = new ArrayList<>(1);
            verifyTypeEntry.add(40);
            int index = this.dataHolder.verifyTypes.indexOf(verifyTypeEntry);
            // If no entry matches, nothing is reported and the page stays as it is.
            if (index < 0) {
                return;
            }
            // The index found is reported as the step of onVerified, with no bundle.
            this.responseListener.onVerified(this.requestCode, index, null);
        }
    }

    private void openSmsHelp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12db1db5a0712a4b63a810300d5f6f34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12db1db5a0712a4b63a810300d5f6f34");
            return;
        }
        // Opens the help page through the same onProcessing step value used for the country
        // picker.
        if (this.responseListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("wenview_url", "http://verify.example/sms/smsHelp.html");
            this.responseListener.onProcessing(this.requestCode, 2147483644, bundle);
        }
    }

    private void setSendButtonEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3fccd592d734a6f55b313e1019414c44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3fccd592d734a6f55b313e1019414c44");
        } else if (enabled) {
            this.sendCodeButton.setEnabled(true);
            this.sendCodeButton.setTextColor(Color.parseColor("#666666"));
        } else {
            this.sendCodeButton.setEnabled(false);
            this.sendCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
        }
    }

    private void updateVerifyButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8de6ef935324944f55151a4823c33533", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8de6ef935324944f55151a4823c33533");
            return;
        }
        // Verify is enabled only when the code is non-empty and either a phone was prefilled or
        // the typed number is valid for the current code; for example, an empty prefill, "+86" and
        // an invalid number keep it disabled whatever code is typed.
        if ((TextUtils.isEmpty(this.phone) && !ViewUtils2.isValidPhone(this.countryCodeText.getText().subSequence(1, this.countryCodeText.getText().length()).toString(), this.phoneEditText.getText().toString())) || TextUtils.isEmpty(this.codeEditText.getText())) {
            setButtonEnabled(this.verifyButton, false);
        } else {
            setButtonEnabled(this.verifyButton, true);
        }
    }

    private void registerMessenger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50cc2d20a9f038968d0b94369b31b9e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50cc2d20a9f038968d0b94369b31b9e3");
            return;
        }
        // Registration is skipped when the activity is not a FragmentHost, and then country picks
        // never reach setCountryCode.
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).addMessenger(this);
        }
    }

    private void unregisterMessenger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80e5d305dc325e12fb5cfbc0b6fb3a00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80e5d305dc325e12fb5cfbc0b6fb3a00");
            return;
        }
        // Called from releaseViews so the host stops sending country changes to a fragment whose
        // views are gone.
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).removeMessenger(this);
        }
    }

    private String getCountryCodeDigits() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f0fa013fd6504613efe082b59d3694a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f0fa013fd6504613efe082b59d3694a");
        }
        // "+852" gives "852"; text without a leading plus is returned as it is, so an empty label
        // gives an empty string.
        String charSequence = this.countryCodeText.getText().toString();
        if (charSequence.startsWith("+")) {
            return charSequence.substring(1);
        }
        return charSequence;
    }

    @Override
    public void setCountryCode(JSONObject country) {
        if (PatchProxy.isSupport(new Object[]{country}, this, changeQuickRedirect, false, "81f8a19dee0f5b68ce38d840f46889de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{country}, this, changeQuickRedirect, false, "81f8a19dee0f5b68ce38d840f46889de");
        } else if (country != null) {
            try {
                // Both keys are read before any view changes, so a missing key throws
                // JSONException, which is caught below, and the page stays as it was.
                String name = country.getString("name");
                String code = country.getString("code");
                this.countryCodeView.setText(name);
                this.countryCodeText.setText(code);
                // The tip is switched only while the phone field is editable, showing it for "+86"
                // and hiding it for any other code.
                if (this.phoneEditText.isEnabled()) {
                    if ("+86".equals(code)) {
                        showSmsTip();
                    } else {
                        hideSmsTip();
                    }
                }
                // The length filter is updated for every valid choice, whether or not the phone
                // field is editable.
                setPhoneLengthFilter(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setPhoneLengthFilter(String countryCode) {
        if (PatchProxy.isSupport(new Object[]{countryCode}, this, changeQuickRedirect, false, "6777ea9168416f5394b34074691b28ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countryCode}, this, changeQuickRedirect, false, "6777ea9168416f5394b34074691b28ec");
        } else if (countryCode != null) {
            // Both "+86" and "86" are accepted; for "+1" this gives "1", which gets the unlimited
            // Integer.MAX_VALUE length.
            if (countryCode.startsWith("+")) {
                countryCode = countryCode.substring(1);
            }
            // mainland numbers are limited to 11 digits
            this.phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter("86".equals(countryCode) ? 11 : Integer.MAX_VALUE)});
        }
    }

    @Override
    public void reset(boolean textReset) {
        if (PatchProxy.isSupport(new Object[]{new Byte(textReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5aa8adbfeb30da7fef09f8d1742ea980", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(textReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5aa8adbfeb30da7fef09f8d1742ea980");
        } else if (textReset) {
            if (this.phoneEditText.isEnabled()) {
                this.phoneEditText.setText("");
            }
            this.codeEditText.setText("");
        }
    }

    public int getStyleType() {
        // Fixed style value reported to callers; it does not depend on any state.
        return 1;
    }

    /**
     * Ignores its argument, so the layout's own background stays in place.
     */
    public void setBackground(int i) {
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public String getPageCid() {
        // Fixed page id that identifies this page; it never changes.
        return "c_iw8mjqjd";
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89653a5abde7bf735f2a49225f5c5017", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89653a5abde7bf735f2a49225f5c5017");
            return;
        }
        // Only a running timer is cancelled and cleared here; a finished timer has already been
        // nulled by resetCountdown.
        if (this.countdownTimer != null && this.countdownTimer.isRunning()) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        if (this.helpDialog != null) {
            // The dialog is dismissed and dropped, so showHelpDialog builds a new one for a later
            // view.
            this.helpDialog.dismiss();
            this.helpDialog = null;
        }
        unregisterMessenger();
        // Null checks cover a release that happens before initViews has bound the buttons.
        if (this.sendCodeButton != null) {
            this.sendCodeButton.setOnClickListener(null);
        }
        if (this.verifyButton != null) {
            this.verifyButton.setOnClickListener(null);
        }
    }
}
