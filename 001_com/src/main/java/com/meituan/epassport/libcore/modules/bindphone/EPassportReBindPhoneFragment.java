/*
 * Runs a two-step phone rebinding screen. In the first step the user proves ownership of the
 * current phone, whose number and country code come from the hosting activity's intent, by
 * entering an SMS code. In the second step the user enters a new phone and its SMS code. The
 * `step` field decides which presenter call the single bind button makes and which pair of fields
 * enables that button. The presenter reports back through the BindPhoneView methods for
 * countdowns, success and errors. Every Rx subscription made here is added to the presenter's
 * subscription collection, and the presenter is destroyed in onDestroy.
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
import android.widget.ViewFlipper;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.ui.CountryCodeDialogs;
import com.meituan.epassport.libcore.utils.CountryCodeConstants;
import com.meituan.epassport.network.RequestTransformers;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.widgets.StepView;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 绑定手机号界面
 */
public class EPassportReBindPhoneFragment extends BaseFragment implements BindPhoneView {

    /**
     * Shows the old number as "+code phone", built from intent extras in initViews; focus is
     * disabled there so the user cannot edit it.
     */
    private EPassportFormEditText oldPhoneInput;
    private EPassportFormEditText oldSmsCodeInput;
    private CountdownButton oldCountdownButton;
    private SimpleActionBar actionBar;
    private EPassportFormEditText phoneInput;
    private EPassportFormEditText smsCodeInput;
    private CountdownButton newCountdownButton;
    private Button bindButton;
    private EPassportDropDown regionDropDown;
    private BindPhonePresenter presenter;
    private StepView stepHeader;
    private ViewFlipper flipper;
    /**
     * Starts at STEP_1 (0) and becomes STEP_2 (1) only through onBindSuccessStep. It also serves
     * as the position passed to stepHeader.
     */
    private int step = STEP_1;
    /**
     * Country code for the new phone only; the old phone always uses getCountryCode from the
     * intent. It is set to the default in initRegionDropDown and replaced when the user picks a
     * drop-down item.
     */
    private int interCode;

    private static final int STEP_1 = 0;
    private static final int STEP_2 = 1;

    public EPassportReBindPhoneFragment() {
    }

    /**
     * Returns a fresh instance with no arguments; all phone data is read later from the activity's
     * intent.
     */
    public static EPassportReBindPhoneFragment initProgressDialog() {
        return new EPassportReBindPhoneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView runs, because initViews and bindListeners
        // register their subscriptions into presenter.getSubscriptions().
        presenter = new BindPhonePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epassport_fragment_rebind_phone, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        oldPhoneInput = view.findViewById(R.id.oldPhoneEt);
        oldPhoneInput.getEditText().setFocusable(false);
        oldSmsCodeInput = view.findViewById(R.id.oldSmsCodeEt);
        actionBar = view.findViewById(R.id.action_bar);
        phoneInput = view.findViewById(R.id.phoneEt);
        smsCodeInput = view.findViewById(R.id.smsCodeEt);
        bindButton = view.findViewById(R.id.bindBut);
        bindButton.setBackgroundResource(ThemeConfig.INSTANCE.getButtonBackgroundRes());
        stepHeader = view.findViewById(R.id.step_header);
        // Two titles, one per step; getTitle returns null for any position past the array rather
        // than throwing.
        stepHeader.setAdapter(new StepView.StepAdapter() {
            private int[] titleIds = new int[]{
                    R.string.epassport_check_previous_phone,
                    R.string.epassport_bind_new_phone
            };

            @Override
            public int getCount() {
                return titleIds.length;
            }

            @Override
            public String getTitle(int position) {
                return position < titleIds.length ? getString(titleIds[position]) : null;
            }
        });
        stepHeader.setStepPosition(step);
        flipper = view.findViewById(R.id.mFlipper);
        StringBuilder sb = new StringBuilder();
        // For example, an intent code of 86 and a phone extra of "12345" display as "+86 12345".
        sb.append("+").append(getCountryCode()).append(" ").append(getOldPhone());
        oldPhoneInput.setText(sb.toString());
        // Both countdown buttons must exist before bindListeners, because its text-change
        // subscription immediately calls updateSendButton, which dereferences newCountdownButton.
        initOldCountdown();
        initNewCountdown();
        initRegionDropDown();
        bindListeners();
    }

    private void initOldCountdown() {
        // If the layout lacks this field, no countdown button is created and oldCountdownButton
        // stays null.
        if (oldSmsCodeInput == null) {
            return;
        }
        oldCountdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        oldCountdownButton.setLayoutParams(lp);

        oldCountdownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        oldCountdownButton.setTextSize(14);
        oldCountdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        oldCountdownButton.setText(getString(R.string.epassport_retrieve_code));

        oldCountdownButton.setNeedThemeColor(true);

        // throttleFirst drops repeat taps within one second of the first, so a quick double tap
        // sends one SMS request.
        presenter.getSubscriptions().add(RxView.clicks(oldCountdownButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onOldSendClick));
        // When the countdown finishes, the listener calls enableIfFinished so the user can request
        // another code.
        oldCountdownButton.setCompletionListener(this::startOldCountdown);

        oldSmsCodeInput.addRightView(oldCountdownButton);
    }

    private void onOldSendClick(Void aVoid) {
        // Uses the country code and number from the intent, not anything typed on screen.
        presenter.sendOldSmsCode(getCountryCode(), getOldPhone());
    }

    /**
     * Runs on countdown completion and only re-enables the button; the countdown itself starts in
     * resetOldCountdown.
     */
    private void startOldCountdown() {
        oldCountdownButton.enableIfFinished();
    }

    private void initNewCountdown() {
        if (smsCodeInput == null) {
            return;
        }
        newCountdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        newCountdownButton.setLayoutParams(lp);

        newCountdownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        newCountdownButton.setTextSize(14);
        newCountdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        newCountdownButton.setText(getString(R.string.epassport_retrieve_code));

        newCountdownButton.setNeedThemeColor(true);

        presenter.getSubscriptions().add(RxView.clicks(newCountdownButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onNewSendClick));
        newCountdownButton.setCompletionListener(this::startNewCountdown);

        smsCodeInput.addRightView(newCountdownButton);
    }

    private void onNewSendClick(Void aVoid) {
        // Uses the drop-down's interCode with the typed, trimmed new phone.
        presenter.sendNewSmsCode(interCode, getNewPhone());
    }

    private void startNewCountdown() {
        newCountdownButton.enableIfFinished();
    }

    private void initRegionDropDown() {
        if (phoneInput == null) {
            return;
        }

        // The default is set before the drop-down exists, so a code can be sent without the user
        // ever opening the drop-down.
        interCode = CountryCodeConstants.DEFAULT_COUNTRY_CODE_VALUE;
        regionDropDown = CountryCodeDialogs.createDropDown(getActivity(),
                CountryCodeConstants.DEFAULT_COUNTRY_CODE,
                getString(R.string.epassport_phone_inter_code_default),
                new CountryCodeDialogs.CountryCodeSelectListener() {
                    @Override
                    public void onItemSelected(Object object) {
                        // Selections that are not DropDownItem are ignored. Otherwise the
                        // displayed text and interCode are updated together, so the label and the
                        // code sent stay consistent.
                        if (object instanceof DropDownItem) {
                            DropDownItem dropDownItem = (DropDownItem) object;
                            regionDropDown.setText(dropDownItem.getText());
                            interCode = dropDownItem.getCode();
                        }
                    }
                });
        // The drop-down is attached only if createDropDown returned one; interCode keeps its
        // default either way.
        if (regionDropDown != null) {
            phoneInput.addLeftView(regionDropDown);
        }
    }

    private void bindListeners() {
        actionBar.setLeftImage(this::onBackClick);
        // RxBinding emits the current text on subscribe, so the send button's enabled state is set
        // at once and again on every edit of the new phone field.
        presenter.getSubscriptions().add(RxTextView.textChanges(phoneInput.getEditText())
                .subscribe(this::updateSendButton));
        presenter.getSubscriptions().add(RxView.clicks(bindButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBindClick));

        // combineLatest fires once all four fields have emitted, which happens immediately because
        // each emits its current text, and again on any later edit. checkInput reads `step` at
        // emission time, so the same stream serves both steps.
        presenter.getSubscriptions().add(Observable.combineLatest(
                RxTextView.textChanges(oldPhoneInput.getEditText()),
                RxTextView.textChanges(oldSmsCodeInput.getEditText()),
                RxTextView.textChanges(phoneInput.getEditText()),
                RxTextView.textChanges(smsCodeInput.getEditText()),
                this::checkInput)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setBindEnabled)
        );
    }

    private void onBackClick(View view) {
        getFragmentActivity().finish();
    }

    /**
     * Text that fails PhoneValidator, such as an empty field, disables the new-phone send button.
     */
    private void updateSendButton(CharSequence text) {
        newCountdownButton.setEnabled(PhoneValidator.isValid(text.toString()));
    }

    /**
     * At step 0 this verifies the old phone. At step 1 it binds the new phone, passing 0 as the
     * last argument; the forced path goes through onAlreadyBound instead.
     */
    private void onBindClick(Void aVoid) {
        if (step == STEP_1) {
            presenter.verifyOldPhone(getCountryCode(), getOldPhone(), getOldSmsCode());
        } else if (step == STEP_2) {
            presenter.bindPhone(interCode, getNewPhone(), getNewSmsCode(), 0);
        }
    }

    /**
     * Only the current step's pair matters. For example, at step 0 an empty old SMS code returns
     * false however the new-phone fields are filled.
     */
    private Boolean checkInput(CharSequence oldPhone, CharSequence oldSmsCode, CharSequence newPhoneInput, CharSequence newSmsCodeInput) {
        if (step == STEP_1) {
            return ResourceUtils.bothNotEmpty(oldPhone, oldSmsCode);
        } else {
            return ResourceUtils.bothNotEmpty(newPhoneInput, newSmsCodeInput);
        }
    }

    private void setBindEnabled(Boolean enabled) {
        bindButton.setEnabled(enabled);
    }

    @Override
    public void resetOldCountdown() {
        // The button exists only if the old SMS field was found, hence the null check. The
        // countdown keeps the user from requesting another code until it ends.
        if (oldCountdownButton != null) {
            oldCountdownButton.startCountdown();
        }
    }

    @Override
    public void onOldSendError(Throwable throwable) {
        // Nothing is shown once the activity is invalid; the rest of the method assumes a live
        // activity.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        EpassportException exception = ErrorConverter2.getInstance().convert(throwable);
        // A true return from the plugin hook means the hook handled the error, so default handling
        // is skipped.
        if (EpassportPlugins.getInstance().getBindPhoneHook().onSendOldSmsCodeError(getFragmentActivity(), throwable)) {
            return;
        }

        // Only exceptions flagged for display reach the shared error handler; others are dropped
        // silently.
        if (exception != null && exception.isShow()) {
            RequestTransformers.handleError(this, throwable, 0);
        }
    }

    @Override
    public void resetNewCountdown() {
        // Null when the layout has no new SMS field; otherwise the countdown blocks repeat
        // requests until it ends.
        if (newCountdownButton != null) {
            newCountdownButton.startCountdown();
        }
    }

    @Override
    public void onNewSendError(Throwable throwable) {
        // Mirrors onOldSendError: guard on the activity, let the hook consume the error, then show
        // it only if it is flagged for display.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        EpassportException exception = ErrorConverter2.getInstance().convert(throwable);
        if (EpassportPlugins.getInstance().getBindPhoneHook().onSendNewSmsCodeError(getFragmentActivity(), throwable)) {
            return;
        }

        if (exception != null && exception.isShow()) {
            RequestTransformers.handleError(this, throwable, 0);
        }
    }

    /**
     * Advances the header and flipper together with `step`, so all three point to step 2. The
     * button is disabled because combineLatest recomputes enablement only on the next text change,
     * and the new-phone fields have not yet been checked.
     */
    private void onBindSuccessStep() {
        step++;
        stepHeader.setStepPosition(step);
        flipper.showNext();
        bindButton.setText(getString(R.string.epassport_complete));
        bindButton.setEnabled(false);
    }

    @Override
    public void onVerifyOldPhoneSuccess() {
        // Shows a toast first, then moves to the new-phone step.
        ToastUtils.showToast(getFragmentActivity(), getString(R.string.epassport_mobile_verify_success));
        onBindSuccessStep();
    }

    @Override
    public void onBindError(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        EpassportException exception = ErrorConverter2.getInstance().convert(throwable);
        // Routes failures through the hook's onVerifyOldPhoneError, then falls back to the shared
        // handler for display-flagged exceptions.
        if (EpassportPlugins.getInstance().getBindPhoneHook().onVerifyOldPhoneError(getFragmentActivity(), throwable)) {
            return;
        }

        if (exception != null && exception.isShow()) {
            RequestTransformers.handleError(this, throwable, 0);
        }
    }

    @Override
    public void onAlreadyBound(final Map<String, String> params, String bindPhone) {
        EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", bindPhone);
        dialog.setArguments(bundle);
        dialog.setCallback(new EPassportAlreadyBindPhoneDialog.Callback() {
            @Override
            public void onBind() {
                params.put("forcebind", String.valueOf(1));
                presenter.bindPhoneWithParams(params);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getChildFragmentManager(), "EPassportAlreadyBindPhoneDialog");
    }

    @Override
    public void onBindPhoneSuccess(String realPhone, String newPhone) {
        // The SDK-level callback fires before the activity check, so callers learn of success even
        // if the screen is gone. The phone value passed is realPhone and newPhone joined with no
        // separator.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneSuccess(getFragmentActivity(), AccountGlobal.INSTANCE.getBindPhoneData(), realPhone + newPhone);
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // If the hook does not consume the event, the default is a success toast followed by
        // finishing the activity.
        if (EpassportPlugins.getInstance().getBindPhoneHook().onBindPhoneSuccess(getFragmentActivity())) {
            return;
        }
        ToastUtils.showToast(getFragmentActivity(), getString(R.string.epassport_bind_success));
        getFragmentActivity().finish();
    }

    @Override
    public void onBindFailure(Throwable throwable) {
        // As on success, the SDK callback runs before any activity check. The default display here
        // is a toast of the converted message rather than the shared error handler.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneFailure(getFragmentActivity(), throwable);
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        EpassportException exception = ErrorConverter2.getInstance().convert(throwable);
        if (EpassportPlugins.getInstance().getBindPhoneHook().onBindPhoneError(getFragmentActivity(), throwable)) {
            return;
        }
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Returns null when the fragment is not attached, which is why callbacks check
        // ActivityUtils.isInvalid before using it.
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

    private int getCountryCode() {
        // Reads the old phone's country code from the intent, falling back to
        // CountryCodes.getDefaultCode() when the extra is absent.
        return getFragmentActivity().getIntent().getIntExtra(CountryCodes.EXTRA_INTERCODE, CountryCodes.getDefaultCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the presenter, which also holds every subscription registered in this fragment.
        presenter.destroy();
    }

    private String getOldPhone() {
        // getStringExtra returns null when the intent has no phone extra.
        return getFragmentActivity().getIntent().getStringExtra(CountryCodes.EXTRA_PHONE);
    }

    private String getNewPhone() {
        // Trimmed so surrounding spaces never reach the SMS or bind requests.
        return phoneInput.getText().trim();
    }

    private String getOldSmsCode() {
        return oldSmsCodeInput.getText().trim();
    }

    private String getNewSmsCode() {
        return smsCodeInput.getText().trim();
    }
}
