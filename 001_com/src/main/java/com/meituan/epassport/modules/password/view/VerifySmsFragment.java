/*
 * Collects a country code, phone number and SMS code, checks them on the device, and hands them to
 * a VerifySmsPresenter that sends and then checks the code. newInstance stores the launch type in
 * the arguments, and onCreate reads it back before building the presenter with it and the
 * requestParams map, so the presenter exists only from onCreate on. onViewCreated binds views and
 * then listeners, and clicks pass local checks before reaching the presenter, whose results return
 * through the IView callbacks. A successful check moves on through the OnNextListener the host
 * set, and failures go to handleException.
 */
package com.meituan.epassport.modules.password.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.libcore.utils.CountryCodeConstants;
import com.meituan.epassport.modules.password.PasswordTrackKeys;
import com.meituan.epassport.modules.password.contract.OnNextListener;
import com.meituan.epassport.modules.password.contract.VerifySmsContract;
import com.meituan.epassport.modules.password.presenter.VerifySmsPresenter;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for reset password by sms
 */
public class VerifySmsFragment extends BaseFragment implements VerifySmsContract.IView {

    /**
     * Read by every method's PatchProxy.isSupport guard; when the guard reports support,
     * PatchProxy.accessDispatch runs in place of the method and the body below it is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Built in onCreate, so it is null before that or if onCreate's body was skipped by the guard;
     * onDestroy checks for null for that reason.
     */
    private VerifySmsPresenter presenter;
    private EPassportDropDown interCodeDropDown;
    private InputClearText phoneNumberInput;
    private InputClearText smsCodeInput;
    private CountdownButton sendCodeButton;
    private Button commitButton;

    /**
     * Called only from onVerifySuccess; if the host never sets it, a successful verification
     * leaves the screen as it is.
     */
    private OnNextListener nextListener;

    /**
     * Country code sent with both the send and verify requests; bindListeners sets the default and
     * onInterCodeSelected replaces it when an item is picked.
     */
    private int interCode;
    /**
     * Starts at 1 and stays 1 when the argument is missing; it picks the tracking page id and key
     * and is passed to the presenter.
     */
    private int launchType;

    /**
     * Handed to the presenter in onCreate; setRequestParams replaces the field and
     * getRequestParams returns whatever it holds at the time.
     */
    private Map<String, String> requestParams;

    public VerifySmsFragment() {
        // When the guard dispatches, the defaults below are not set and launchType and
        // requestParams keep their Java defaults.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "aa3273837a5a7db21e798ee5ae81e7a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "aa3273837a5a7db21e798ee5ae81e7a8");
            return;
        }
        launchType = 1;
        requestParams = new HashMap<>();
    }

    /**
     * Puts launchType in the arguments under "launch_type", the key onCreate reads; creating the
     * fragment with the bare constructor leaves the launch type at 1.
     */
    public static VerifySmsFragment newInstance(int launchType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(launchType)}, null, quickRedirect, true, "222218b6d6ee0738b01a044857c24616", 4611686018427387904L)) {
            return (VerifySmsFragment) PatchProxy.accessDispatch(new Object[]{new Integer(launchType)}, null, quickRedirect, true, "222218b6d6ee0738b01a044857c24616");
        }
        VerifySmsFragment newInstance = new VerifySmsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_type", launchType);
        newInstance.setArguments(bundle);
        return newInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "6bae7195df29ee10270314ac505f8c52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "6bae7195df29ee10270314ac505f8c52");
            return;
        }
        super.onCreate(savedInstanceState);
        // The launch type is read from the arguments, which the framework keeps when it re-creates
        // the fragment; a missing key falls back to 1.
        if (getArguments() != null) {
            launchType = getArguments().getInt("launch_type", 1);
        }
        // The presenter takes the launch type, so it is built only after the arguments have been
        // read.
        presenter = new VerifySmsPresenter(this, launchType, requestParams);
        EventTracker.trackPageStart(PasswordTrackKeys.pageId(launchType, 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "c50c2cb03ad9d423d627bc17c3ac6b18", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "c50c2cb03ad9d423d627bc17c3ac6b18") : inflater.inflate(R.layout.epassport_v2_fragment_verfiy_sms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "78753eb9cf2fb87e83a9af6f8ad6bda2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "78753eb9cf2fb87e83a9af6f8ad6bda2");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindListeners uses the dropdown and buttons found by bindViews and would
        // hit null fields if run first.
        bindViews(view);
        bindListeners();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e1e29b466ad3797c8c81c0c0cd870108", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e1e29b466ad3797c8c81c0c0cd870108");
            return;
        }
        super.onStart();
        // Start and stop use the same page id and key, so each visible period is reported as a
        // matching pair.
        EventTracker.trackPageStart(PasswordTrackKeys.pageId(launchType, 0), PasswordTrackKeys.pageKey(launchType, 0));
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "cbc49022f56c1802fb1363d83997ec3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "cbc49022f56c1802fb1363d83997ec3e");
            return;
        }
        super.onStop();
        EventTracker.trackPageStop(PasswordTrackKeys.pageId(launchType, 0), PasswordTrackKeys.pageKey(launchType, 0));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e7729ac6c44417a6ab4040ea01c6b2d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e7729ac6c44417a6ab4040ea01c6b2d0");
            return;
        }
        super.onDestroy();
        // The presenter may be null if onCreate's body never ran, hence the check before releasing
        // it.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5c73fa2e40fbef4edbccf389df8e0c4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5c73fa2e40fbef4edbccf389df8e0c4b");
            return;
        }
        // 初始化国家区号下拉框
        interCodeDropDown.setData(CountryCodeConstants.DEFAULT_COUNTRY_CODE);
        // Label and interCode are set together so the code sent to the presenter matches the shown
        // text before the user picks anything.
        interCodeDropDown.setText(getString(R.string.epassport_phone_inter_code_default));
        interCode = CountryCodeConstants.DEFAULT_COUNTRY_CODE_VALUE;
        interCodeDropDown.setOnClickListener(this::onInterCodeClick);
        interCodeDropDown.setOnItemClickListener(this::onInterCodeSelected);

        sendCodeButton.setOnClickListener(this::onSendCodeClick);

        commitButton.setOnClickListener(this::onCommitClick);
    }

    /**
     * A click on a selected dropdown only clears its selected state; otherwise the list opens,
     * anchored on the dropdown itself.
     */
    private void onInterCodeClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "e8be510d4d9f3240014d24ede633de1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "e8be510d4d9f3240014d24ede633de1d");
        } else if (view.isSelected()) {
            view.setSelected(false);
        } else {
            interCodeDropDown.showDropDown(interCodeDropDown);
        }
    }

    private void onInterCodeSelected(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, "2aca90f9864530ef0481f17d1775faba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, "2aca90f9864530ef0481f17d1775faba");
            return;
        }
        // Objects of any other type are ignored, leaving the current label and interCode
        // unchanged.
        if (object instanceof DropDownItem) {
            DropDownItem item = (DropDownItem) object;
            interCodeDropDown.setText(item.getText());
            interCode = item.getCode();
        }
    }

    private void onSendCodeClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "2a96d8577c8639a0d594068ee49df683", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "2a96d8577c8639a0d594068ee49df683");
            return;
        }
        // Checks run in order: an empty number shows the phone hint, a number PhoneValidator
        // rejects shows the invalid-number message, and only a number passing both is sent, with
        // interCode as text, so 852 becomes "852".
        String phoneNum = phoneNumberInput.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_login_phone_hint));
        } else if (!PhoneValidator.isValid(phoneNum)) {
            ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.epassport_validate_phone_input_effective));
        } else {
            presenter.sendSmsCode(String.valueOf(interCode), phoneNum);
        }
    }

    private void onCommitClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "45f20088777588c293965561a3d86d3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "45f20088777588c293965561a3d86d3a");
            return;
        }
        // The phone number is checked before the SMS code, so with every field empty the user sees
        // the phone hint first; verifySmsCode runs only once all three checks pass.
        String verifyCode = smsCodeInput.getText().toString();
        String phoneNum = phoneNumberInput.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_login_phone_hint));
        } else if (!PhoneValidator.isValid(phoneNum)) {
            ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.epassport_validate_phone_input_effective));
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_dialog_captcha_is_null));
        } else {
            presenter.verifySmsCode(String.valueOf(interCode), phoneNum, verifyCode);
        }
    }

    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "54fa03d11e05c649e84afc4cb1833fe0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "54fa03d11e05c649e84afc4cb1833fe0");
            return;
        }
        interCodeDropDown = view.findViewById(R.id.inter_code_tv);
        phoneNumberInput = view.findViewById(R.id.phone_number_ict);
        smsCodeInput = view.findViewById(R.id.sms_code_ict);
        sendCodeButton = view.findViewById(R.id.send_verify_code_btn);
        // The button's completion callback is routed to startCountdown, which calls
        // cancelCountdown on the same button.
        sendCodeButton.setCompletionListener(this::startCountdown);
        commitButton = view.findViewById(R.id.commit_btn);
        // The commit button takes its background from ThemeConfig rather than from the layout.
        commitButton.setBackgroundResource(ThemeConfig.instance.getButtonBackgroundRes());
    }

    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d8474e6fb9a86dc59e357756341f99cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d8474e6fb9a86dc59e357756341f99cb");
        } else {
            sendCodeButton.cancelCountdown();
        }
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifySmsContract.IView
    public void onSendSmsFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "cb5e5a281115e6b563909e92c78f8929", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "cb5e5a281115e6b563909e92c78f8929");
        } else if (!ActivityUtils.isInvalid(getActivity())) {
            handleException(throwable);
        }
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifySmsContract.IView
    public void onSendSmsSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bd9620164a3e2b2a712e92681e723b9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bd9620164a3e2b2a712e92681e723b9d");
        } else if (sendCodeButton != null) {
            sendCodeButton.startCountdown();
        }
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifySmsContract.IView
    public void onVerifySuccess() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "12caf4e7b2f3f1113bfb817b86074559", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "12caf4e7b2f3f1113bfb817b86074559");
        } else if (!ActivityUtils.isInvalid(getActivity()) && nextListener != null) {
            nextListener.onNext();
        }
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifySmsContract.IView
    public void onVerifyFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "bdd1adff07fac2ed54d9108450c48822", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "bdd1adff07fac2ed54d9108450c48822");
        } else if (!ActivityUtils.isInvalid(getActivity())) {
            handleException(throwable);
        }
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifySmsContract.IView
    public FragmentActivity getFragmentActivity() {
        // Gives the presenter the hosting activity, which Fragment.getActivity returns as null
        // while the fragment is not attached.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2a3ddac97ef086ccecdd18fa4afa626f", 4611686018427387904L) ? (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2a3ddac97ef086ccecdd18fa4afa626f") : getActivity();
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifySmsContract.IView
    public void setRequestParams(Map<String, String> params) {
        this.requestParams = params;
    }

    @Override // com.meituan.epassport.modules.password.contract.VerifySmsContract.IView
    public Map<String, String> getRequestParams() {
        return this.requestParams;
    }

    /**
     * Must be set before verification succeeds, or onVerifySuccess has nothing to call.
     */
    public void setOnNextListener(OnNextListener listener) {
        nextListener = listener;
    }
}
