/*
 * Runs phone-number sign-up: the user picks a country code, types a phone number, asks for an SMS
 * captcha, ticks the agreement box and submits. Clicks go through SignUpPresenter (sendCaptcha,
 * register), which answers through the SignUpView callbacks implemented here. On a captcha success
 * the fragment starts the countdown itself. On sign-up success, failure or error, the
 * EpassportPlugins sign-up callbacks are asked first, then signUpHelper, and only if neither
 * claims the event does the fragment show its own toast. The setters used by newInstance must run
 * before the view is created, because initViews reads those fields once.
 */
package com.meituan.epassport.libcore.modules.signup;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.utils.CountryCodeConstants;
import com.meituan.epassport.libcore.utils.DimensionUtils;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.epassport.core.view.business.SimpleActionBar;

import java.lang.ref.WeakReference;
import java.util.List;

public class EPassportSignUpFragment extends BaseFragment implements SignUpView, EPassportFormEditText.TextChangeListener {

    /**
     * Created in onCreate, so it exists before any click handler set up in initViews can use it.
     */
    private SignUpPresenter presenter;

    private SimpleActionBar titleBar;
    private TextView titleView;
    private TextView smallTitleView;

    private EPassportFormEditText phoneInput;
    private EPassportFormEditText captchaInput;
    private CheckBox privacyCheckBox;
    private TextView captchaButton;

    private TextView submitButton;
    private TextView loginButton;

    private TextView privacyText;
    private TextView privacyErrorView;

    /**
     * Country code sent with both sendCaptcha and register; it starts at the library default and
     * changes only when a drop-down item is picked.
     */
    private int interCode = CountryCodeConstants.DEFAULT_COUNTRY_CODE_VALUE;

    /**
     * At most one live timer: onSendCaptchaSuccess cancels the old one before replacing it, and
     * onDestroy cancels the current one.
     */
    private CaptchaCountDownTimer captchaTimer;
    /**
     * Starts as a default instance, so the interceptor checks have a target even when
     * setSignUpHelper is never called.
     */
    private SignUpFlowCallback signUpHelper = new SignUpFlowCallback();
    private String agreementName;
    private String title;
    private String smallTitle;
    /**
     * The prefix is 8 characters long, which is the start offset of the clickable span built in
     * initViews.
     */
    private String agreementText = "我已阅读并同意 ";
    private boolean loginButtonVisible = true;

    /**
     * The values go straight into fields rather than an arguments Bundle; initViews reads them
     * when the view is built.
     */
    public static EPassportSignUpFragment newInstance(String agreementName, String title, String smallTitle, boolean loginButtonVisible) {
        EPassportSignUpFragment fragment = new EPassportSignUpFragment();
        fragment.setAgreementName(agreementName);
        fragment.setLoginButtonVisible(loginButtonVisible);
        fragment.setTitle(title);
        fragment.setSmallTitle(smallTitle);
        return fragment;
    }

    public void setSignUpHelper(SignUpFlowCallback signUpHelper) {
        this.signUpHelper = signUpHelper;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public void setLoginButtonVisible(boolean loginButtonVisible) {
        this.loginButtonVisible = loginButtonVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SignUpPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_sign_up_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        titleView = (TextView) view.findViewById(R.id.title_view);
        smallTitleView = (TextView) view.findViewById(R.id.title_view_small);
        // An empty title leaves whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(smallTitle)) {
            smallTitleView.setVisibility(View.GONE);
        } else {
            smallTitleView.setVisibility(View.VISIBLE);
            smallTitleView.setText(smallTitle);
        }
        phoneInput = (EPassportFormEditText) view.findViewById(R.id.user_register_phone);
        captchaInput = (EPassportFormEditText) view.findViewById(R.id.user_register_captcha);
        submitButton = (TextView) view.findViewById(R.id.user_register_button_submit);
        loginButton = (TextView) view.findViewById(R.id.user_register_login);
        privacyCheckBox = (CheckBox) view.findViewById(R.id.cb_privacy_check);
        privacyText = (TextView) view.findViewById(R.id.tv_privacy_check_text);
        privacyErrorView = (TextView) view.findViewById(R.id.tv_privacy_error_msg);

        // Html.fromHtml lets the string resource carry markup into the login link text.
        loginButton.setText(Html.fromHtml(getString(R.string.epassport_sign_up_submit_login)));
        if (loginButtonVisible) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
        }

        // The captcha button is built in code and placed inside the right side of the captcha
        // field.
        captchaButton = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        captchaButton.setLayoutParams(layoutParams);
        captchaButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        // Starts disabled; updateSubmitState or the countdown decide when it becomes clickable.
        captchaButton.setEnabled(false);
        captchaButton.setTextSize(14);
        captchaButton.setText(R.string.epassport_retrieve_code);
        captchaInput.addRightView(captchaButton);

        captchaButton.setOnClickListener(this::onCaptchaClicked);

        phoneInput.addLeftView(createCountryCodeDropDown());

        submitButton.setOnClickListener(this::onSubmitClicked);

        loginButton.setOnClickListener(this::onLoginClicked);

        // Every edit in either field reaches onTextChange, which recomputes both button states.
        phoneInput.setTextChangeListener(this);
        captchaInput.setTextChangeListener(this);

        // With an empty agreementName the span runs from 8 to 8 and nothing is clickable.
        if (!TextUtils.isEmpty(agreementName)) {
            agreementText = agreementText + agreementName;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementText);
        // The clickable part starts after the 8-character prefix
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The plugin callback gets the first chance to handle the tap, then signUpHelper.
                // A true from either stops the handler, and no default action follows.
                if (ActivityUtils.isInvalid(getActivity()))
                    return;

                if (EpassportPlugins.getInstance().getSignUpCallbacks().interceptAgreementClick(getActivity()))
                    return;

                if (signUpHelper.shouldInterceptAgreement())
                    return;
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, the span keeps this fixed grey and skips
                // ClickableSpan's default link colour and underline.
                ds.setColor(Color.parseColor("#555555"));
            }
        }, 8, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(builder);
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box hides a privacy error left by an earlier submit. Unchecking
                // does not show it again; only submitRegister does that.
                if (isChecked) {
                    if (privacyErrorView != null) {
                        privacyErrorView.setVisibility(View.GONE);
                    }
                }
                updateSubmitState();
            }
        });
        // Enter on key-down submits and consumes the event. Key-up and other keys return false so
        // the field handles them normally.
        captchaInput.setOnKeyListener(this::onCaptchaKey);
        titleBar.setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole host activity, not just this fragment.
                getFragmentActivity().finish();
            }
        });
    }

    private void onCaptchaClicked(View view) {
        requestCaptcha();
    }

    private void onSubmitClicked(View view) {
        submitRegister();
    }

    private void onLoginClicked(View view) {

        // The same interceptor order as the agreement link: plugin first, then signUpHelper. Only
        // when neither claims the tap does it open the login screen and close this activity.
        if (ActivityUtils.isInvalid(getActivity()))
            return;

        if (EpassportPlugins.getInstance().getSignUpCallbacks().interceptLoginClick(getActivity()))
            return;

        if (signUpHelper.shouldInterceptLogin())
            return;

        EPassportSDK.getInstance().startLoginActivityV2(getContext());
        getFragmentActivity().finish();
    }

    private boolean onCaptchaKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // onEnter
            submitRegister();
            return true;
        }
        return false;
    }

    private View createCountryCodeDropDown() {
        List<DropDownItem> dropDownItems = CountryCodeConstants.DEFAULT_COUNTRY_CODE;
        EPassportDropDown dropDown = new EPassportDropDown(getFragmentActivity());
        dropDown.setData(dropDownItems);
        dropDown.setText(getString(R.string.epassport_phone_inter_code_default));
        dropDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int drawableSize = DimensionUtils.dipToPx(getContext(), 12);
        // The height of -1 is MATCH_PARENT, so the drop-down fills the phone field's height.
        dropDown.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.epassport_dropdown_arrow);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first to
            // a 12 dp square.
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            dropDown.setCompoundDrawables(null, null, drawable, null);
        }
        int padding = DimensionUtils.dipToPx(getContext(), 5);
        dropDown.setPadding(padding, padding, padding, padding);
        // The click goes through toggleDropDown, which may only clear the selection instead of
        // opening the list.
        dropDown.setOnClickListener(v -> toggleDropDown(dropDown, v));
        dropDown.setOnItemClickListener(new EPassportDropDown.ItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                // Items that are not DropDownItem are ignored. A valid pick changes both the shown
                // text and interCode, which later sendCaptcha and register calls use.
                if (!(item instanceof DropDownItem))
                    return;
                DropDownItem dropDownItem = (DropDownItem) item;
                dropDown.setText(dropDownItem.getText());
                interCode = dropDownItem.getCode();
            }
        });
        return dropDown;
    }

    private static void toggleDropDown(EPassportDropDown dropDown, View view) {
        // A selected view is only cleared and the list is not shown. Otherwise the list opens.
        if (view.isSelected()) {
            view.setSelected(false);
            return;
        }
        dropDown.show();
    }

    private void updateSubmitState() {
        // Submit is enabled only when phoneInput.isTextValid() and captchaInput.isTextValid() are
        // both false and the box is checked. An unchecked box disables it whatever the fields
        // hold.
        if (phoneInput.isTextValid() || captchaInput.isTextValid() || !privacyCheckBox.isChecked()) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
        // The captcha button follows only phoneInput.isTextValid(): enabled when it returns false.
        // During a countdown each tick disables it again, so a re-enable from here lasts at most
        // until the next tick.
        if (phoneInput.isTextValid()) {
            captchaButton.setEnabled(false);
        } else {
            captchaButton.setEnabled(true);
        }
    }

    private void submitRegister() {
        // All three checks run without an early return, so every field error is shown at once,
        // followed by a single summary toast.
        boolean go = true;
        if (!validatePhone(phoneInput)) {
            go = false;
        }

        if (!privacyCheckBox.isChecked()) {
            privacyErrorView.setVisibility(View.VISIBLE);
            go = false;
        } else {
            privacyErrorView.setVisibility(View.GONE);
        }

        String captcha = captchaInput.getText();
        // Only emptiness is checked here; the presenter and server judge whether the captcha is
        // correct.
        if (TextUtils.isEmpty(captcha)) {
            captchaInput.setErrorMsg(getString(R.string.epassport_register_error_need_captcha));
            captchaInput.showErrorMsg();
            go = false;
        }
        if (!go) {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_sign_up_info_error));
            return;
        }

        // Spaces are removed before sending, for example "12 34" becomes "1234", matching how
        // validatePhone judged the text.
        String phoneNumber = phoneInput.getText().replace(" ", "");

        // Disabled to block a second submit while the request runs; onRegisterError enables it
        // again.
        submitButton.setEnabled(false);
        presenter.register(interCode, phoneNumber, captcha);
    }

    /**
     * Passes any number that is non-empty after spaces are removed, so an all-space entry fails
     * and shows the need-phone message. A null field returns false with no message.
     */
    public boolean validatePhone(EPassportFormEditText inputText) {
        boolean pass = false;
        if (inputText != null) {
            if (TextUtils.isEmpty(inputText.getText().replace(" ", ""))) {
                inputText.setErrorMsg(inputText.getContext().getString(R.string.epassport_register_error_need_phone));
                inputText.showErrorMsg();
            } else {
                pass = true;
            }
        }
        return pass;
    }

    private void requestCaptcha() {
        // Nothing is sent when the phone check fails; the field then shows its own error text.
        if (validatePhone(phoneInput)) {
            String phoneNumber = phoneInput.getText().replace(" ", "");
            presenter.sendCaptcha(interCode, phoneNumber);
        }
    }

    @Override
    public void onSendCaptchaSuccess() {
        // Returns early when the host activity is no longer usable, so no toast or timer starts on
        // a dead screen.
        if (ActivityUtils.isInvalid(getActivity()))
            return;

        EpassportPlugins.getInstance().getSignUpCallbacks().onCaptchaSent(getActivity());
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.epassport_sms_send_success));
        }
        // Cancelling first stops two timers from writing to the same button at once.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        captchaTimer = new CaptchaCountDownTimer(this);
        captchaTimer.start();
    }

    @Override
    public void onSignUpFailure(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity()))
            return;

        // Plugin callbacks are asked before signUpHelper; whichever returns true first suppresses
        // the default toast.
        if (EpassportPlugins.getInstance().getSignUpCallbacks().interceptSignUpFailure(getActivity(), throwable)) {
            return;
        }

        if (signUpHelper.shouldInterceptFailure(throwable)) {
            return;
        }

        // A ServerException shows its message. Any other failure that no interceptor claims shows
        // the generic failure text.
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            if (serverException != null) {
                showToast(serverException.getErrorMsg());
            }
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_register_failed));
        }
    }

    @Override
    public void onSignUpSuccess(TokenBaseModel tokenModel) {
        if (ActivityUtils.isInvalid(getActivity()))
            return;

        // The phone number is read from the field when the success arrives, not from the value
        // that was submitted.
        String phoneNumber = phoneInput.getText().replace(" ", "");

        // The overload that also takes interCode and the phone number is tried first, then the
        // token-only overload, then signUpHelper. The success toast shows only when all three
        // decline.
        if (EpassportPlugins.getInstance().getSignUpCallbacks().interceptSignUpSuccess(getActivity(), tokenModel, interCode, phoneNumber)) {
            return;
        }

        if (EpassportPlugins.getInstance().getSignUpCallbacks().interceptSignUpSuccess(getActivity(), tokenModel)) {
            return;
        }

        if (signUpHelper.shouldInterceptSuccess(tokenModel)) {
            return;
        }

        ToastUtils.showToast(getContext(), getString(R.string.epassport_register_success));
    }

    @Override
    public void onRegisterError(Throwable e) {
        // Re-enabled before the activity check, so the button is usable again even when the rest
        // of the handler returns early.
        submitButton.setEnabled(true);
        if (ActivityUtils.isInvalid(getActivity()))
            return;

        if (EpassportPlugins.getInstance().getSignUpCallbacks().interceptSignUpError(getActivity(), e)) {
            return;
        }

        if (signUpHelper.shouldInterceptError(e)) {
            return;
        }

        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            if (serverException != null) {
                // A ServerException with an empty message produces no toast at all, unlike the
                // generic text used for other errors.
                if (!TextUtils.isEmpty(serverException.message)) {
                    ToastUtils.showToast(getContext(), serverException.message);
                }
            }
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_register_failed));
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and destroy are passed on to the presenter so it can act on the fragment's
        // lifecycle.
        presenter.onPause();

    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching this fragment's views
        // after destroy.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onTextChange(Editable editable) {
        updateSubmitState();
    }

    /**
     * Counts down the captcha resend delay on the button, holding the fragment only through a
     * WeakReference so a pending timer does not keep it alive.
     */
    private static class CaptchaCountDownTimer extends CountDownTimer {

        private WeakReference<EPassportSignUpFragment> fragmentRef;

        public CaptchaCountDownTimer(EPassportSignUpFragment fragment) {
            // Runs 60,000 ms in total with a tick every 1,000 ms.
            super(60000, 1000);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFinish() {
            if (fragmentRef == null)
                return;
            EPassportSignUpFragment fragment = fragmentRef.get();
            if (fragment == null)
                return;

            // When the countdown ends the button shows the re-request text, gets its normal
            // colours back and becomes clickable.
            fragment.captchaButton.setText(fragment.getString(R.string.epassport_sign_up_reget_mv));
            fragment.captchaButton.setTextColor(ContextCompat.getColorStateList(fragment.getContext(), R.color.epassport_sign_up_color_get_captcha));
            fragment.captchaButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (fragmentRef == null)
                return;
            EPassportSignUpFragment fragment = fragmentRef.get();
            if (fragment == null)
                return;
            // Each tick greys out and disables the button, then shows whole seconds left; for
            // example, 59,400 ms remaining gives 59400 / 1000 = 59 in the formatted text.
            fragment.captchaButton.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.color_999999));
            fragment.captchaButton.setEnabled(false);
            fragment.captchaButton.setText(String.format(fragment.getString(R.string.epassport_sign_up_reget_mv_time), String.valueOf(millisUntilFinished / 1000)));

        }
    }

}
