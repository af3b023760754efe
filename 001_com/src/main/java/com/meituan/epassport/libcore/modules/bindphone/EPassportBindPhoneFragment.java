/*
 * Shows a screen for binding a phone number: the user picks a country code, types a phone number
 * and an SMS code, and the fragment hands them to a presenter. The presenter is built in onCreate
 * and used from onCreateView onward. Every Rx subscription made here is added to the presenter's
 * subscription container, and the presenter is destroyed in onDestroy. The presenter reports back
 * through the view interface methods. Bind success and failure first notify the global bind
 * callback, then, while the activity is valid, offer the result to a plugin hook and fall back to
 * the default handling when the hook returns false. countryCode is shared state: the drop-down
 * writes it, and sending an SMS or binding reads it.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.ui.CountryCodeDialogs;
import com.meituan.epassport.libcore.utils.CountryCodeConstants;
import com.meituan.epassport.network.RequestTransformers;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.InputValidator;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * description :绑定手机号页面
 */
public class EPassportBindPhoneFragment extends BaseFragment implements BindPhoneView {
    private BindPhonePresenter presenter;
    private SimpleActionBar actionBar;
    private EPassportFormEditText phoneEditText;
    private EPassportFormEditText smsCodeEditText;
    private Button bindButton;
    private EPassportDropDown interCodeDropDown;
    /**
     * Set to the default in initInterCodeDropDown and replaced on each drop-down selection. It
     * stays at the int default of 0 if the phone field is missing.
     */
    private int countryCode;
    private CountdownButton captchaButton;

    public static EPassportBindPhoneFragment newInstance() {
        return new EPassportBindPhoneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before onCreateView, because initViews adds subscriptions to this
        // presenter's container.
        presenter = new BindPhonePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epassport_fragment_bind_phone, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onBindSuccess(String username, String dypassword) {
        // The callback is read from the global singleton on each result; when none is registered,
        // only the UI handling below runs.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneSuccess(getFragmentActivity(), AccountGlobal.INSTANCE.getBindPhoneData(), username + dypassword);
        }
        // The global callback is notified even when the activity is gone; toast and finish happen
        // only while the activity is still valid.
        if (!ActivityUtils.isInvalid(getActivity())) {
            // A true return from the hook means it handled success itself, so the default toast
            // and finish are skipped.
            if (!EpassportPlugins.getInstance().getBindPhoneHook().onBindPhoneSuccess(getFragmentActivity())) {
                ToastUtils.showToast(getFragmentActivity(), getString(R.string.epassport_bind_success));
                getFragmentActivity().finish();
            }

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
    public void onBindStart() {
    }

    @Override
    public void onBindFailure(final Throwable throwable) {
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneFailure(getFragmentActivity(), throwable);
        }
        if (!ActivityUtils.isInvalid(getActivity())) {
            // The error is converted before the hook runs. It is shown only if the hook declines
            // and the converted exception exists and is marked to be shown.
            EpassportException ePassportException = ErrorConverter2.getInstance().convert(throwable);
            if (!EpassportPlugins.getInstance().getBindPhoneHook().onBindPhoneFailure(getFragmentActivity(),throwable)) {
                if (ePassportException != null && ePassportException.isShow())
                    RequestTransformers.showError(this, throwable, 0);
            }
        }
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void showError(Throwable e) {
        RequestTransformers.showError(this, e, 0);
    }

    @Override
    public void onSmsSent() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter holds every subscription this fragment adds, so it is torn down together
        // with the fragment.
        presenter.destroy();
    }

    private void initViews(View view) {
        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        phoneEditText = (EPassportFormEditText) view.findViewById(R.id.phoneEt);
        smsCodeEditText = (EPassportFormEditText) view.findViewById(R.id.smsCodeEt);
        bindButton = (Button) view.findViewById(R.id.bindBut);
        bindButton.setBackgroundResource(ThemeConfig.getButtonBackground());
        // Order matters: both helpers need the edit texts found above, and bindEvents needs
        // captchaButton to exist, because updateCaptchaEnabled runs on the first text emission at
        // subscribe time.
        initInterCodeDropDown();
        initCaptchaButton();
        bindEvents();
    }

    private void initCaptchaButton() {
        // Returning early leaves captchaButton null, which is why stopCountdown checks it.
        if (smsCodeEditText == null) {
            return;
        }
        captchaButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        captchaButton.setLayoutParams(layoutParams);
        captchaButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        captchaButton.setTextSize(14);
        captchaButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        captchaButton.setText(getString(R.string.epassport_retrieve_code));
        // throttleFirst keeps the first tap and drops later taps for one second. Taps at 0.0s,
        // 0.4s and 1.2s send two requests. Country code and phone are read at tap time.
        presenter.getSubscriptions().add(RxView.clicks(captchaButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid ->

                        presenter.sendSmsCode(countryCode, getPhoneText())));
        // When the countdown completes, enableIfFinished is called on the same button.
        captchaButton.setCompletionListener(() -> startCountdown());
        smsCodeEditText.addRightView(captchaButton);
    }

    private void initInterCodeDropDown() {
        if (phoneEditText == null) {
            return;
        }
        // Set before the drop-down is built so that the stored code matches the default label
        // passed to it.
        countryCode = CountryCodeConstants.DEFAULT_COUNTRY_CODE_VALUE;
        interCodeDropDown = CountryCodeDialogs.createDropDown(getActivity(),
                CountryCodeConstants.DEFAULT_COUNTRY_CODE,
                getString(R.string.epassport_phone_inter_code_default),
                new CountryCodeDialogs.CountryCodeSelectListener() {
                    @Override
                    public void onItemSelected(Object item) {
                        // Selections that are not DropDownItem instances are ignored, and the
                        // label and code keep their previous values.
                        if (item instanceof DropDownItem) {
                            DropDownItem dropDownItem = (DropDownItem) item;
                            interCodeDropDown.setText(dropDownItem.getText());
                            countryCode = dropDownItem.getCode();
                        }
                    }
                });

        // The drop-down is attached to the phone field only when creation returned a view.
        if (interCodeDropDown != null) {
            phoneEditText.addLeftView(interCodeDropDown);
        }
    }

    private void bindEvents() {
        actionBar.setLeftImage(view -> finishActivity(view));
        // Each edit of the phone number re-checks it with PhoneValidator and enables or disables
        // the captcha button to match.
        presenter.getSubscriptions().add(RxTextView.textChanges(phoneEditText.getEditText())
                .subscribe(charSequence -> updateCaptchaEnabled(charSequence)));
        // Bind taps are throttled the same way, so a double tap within one second submits once.
        presenter.getSubscriptions().add(RxView.clicks(bindButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> submitBind(aVoid)));
        // combineLatest waits until both fields have emitted; RxTextView emits current text on
        // subscribe, so the button state is set at once and then recomputed whenever either field
        // changes.
        presenter.getSubscriptions().add(Observable.combineLatest(
                RxTextView.textChanges(phoneEditText.getEditText()),
                RxTextView.textChanges(smsCodeEditText.getEditText()),
                EPassportBindPhoneFragment::isInputValid)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> setButtonEnabled(aBoolean)));
    }

    private void finishActivity(View view) {
        getFragmentActivity().finish();
    }

    private void submitBind(Void aVoid) {
        // Uses the current countryCode and the trimmed field texts, so a code typed with trailing
        // spaces is sent without them.
        presenter.bindPhone(countryCode, getPhoneText(), getSmsCodeText(), 1);
    }

    private void updateCaptchaEnabled(CharSequence charSequence) {
        captchaButton.setEnabled(PhoneValidator.isValid(charSequence.toString()));
    }

    /**
     * Static with two CharSequence parameters so it can serve as the combiner method reference in
     * combineLatest.
     */
    private static Boolean isInputValid(CharSequence phone, CharSequence smsCode) {
        return Boolean.valueOf(InputValidator.isBindFormValid(phone, smsCode));
    }

    private String getPhoneText() {
        return phoneEditText.getText().trim();
    }

    private String getSmsCodeText() {
        return smsCodeEditText.getText().trim();
    }

    private void setButtonEnabled(Boolean aBoolean) {
        bindButton.setEnabled(aBoolean);
    }

    private void startCountdown() {
        captchaButton.enableIfFinished();
    }
    @Override
    public void showAlreadyBoundDialog( Map<String,String> params , String phone) {
        // The phone string is passed to the dialog as its "content" argument.
        EPassportAlreadyBindPhoneDialog mDialog = new EPassportAlreadyBindPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content",phone);
        mDialog.setArguments(bundle);
        mDialog.setCallback(new EPassportAlreadyBindPhoneDialog.Callback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onBind() {
                // The presenter's own params map is changed in place, gaining forcebind set to
                // "1", and then sent again. Cancel does nothing, so the screen stays open.
                params.put("forcebind", "1");
                presenter.bindPhoneWithParams(params);
            }
        });
        mDialog.show(getFragmentManager(), EPassportAlreadyBindPhoneDialog.class.getSimpleName());
    }

    @Override
    public void stopCountdown() {
        // captchaButton is null when the SMS field was missing, so the countdown is cancelled only
        // if the button exists.
        if (captchaButton != null) {
            captchaButton.cancelCountdown();
        }
    }

    @Override
    public void handleError(Throwable e) {

        // Handles SMS errors like onBindFailure, but consults the hook's onSmsCodeFailure and
        // never notifies the global bind callback.
        if (!ActivityUtils.isInvalid(getActivity())) {
            EpassportException ePassportException = ErrorConverter2.getInstance().convert(e);
            if (!EpassportPlugins.getInstance().getBindPhoneHook().onSmsCodeFailure(getFragmentActivity(),e)) {

                if (ePassportException != null && ePassportException.isShow())
                    RequestTransformers.showError(this, e, 0);
            }
        }

    }

    @Override
    public void onSmsFailure(Throwable throwable) {
    }

}
