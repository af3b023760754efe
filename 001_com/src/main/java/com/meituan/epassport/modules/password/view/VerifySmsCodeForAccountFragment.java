/*
 * Handles the SMS-code step for an account that was identified earlier: it shows a phone hint,
 * lets the user request a code again, and submits the entered code. The params map arrives from
 * the host through setParams before this step is shown. The entered code is written into that same
 * map under sms_code, so the host can pass it on. Sending and checking codes is delegated to a
 * SmsCodePresenter built with this fragment as its view, and the overridden SmsCodeView methods
 * are this fragment's side of that contract. A successful check reaches the host through
 * goToNextStep, and the presenter is released in onDestroy.
 */
package com.meituan.epassport.modules.password.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.modules.password.PasswordTrackKeys;
import com.meituan.epassport.modules.password.contract.FindPasswordContract;
import com.meituan.epassport.modules.password.contract.VerifySmsCodeContract;
import com.meituan.epassport.modules.password.presenter.SmsCodePresenter;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 验证手机验证码
 */
public class VerifySmsCodeForAccountFragment extends BaseFragment implements VerifySmsCodeContract.SmsCodeView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Launch type copied from the arguments in onCreate. It is used only to build the tracking
     * page keys, and it defaults to 1.
     */
    private int mode;
    /**
     * Step data shared with the host. commitSmsCode writes into this map, so the host sees
     * sms_code when it reads the map back through getParams.
     */
    private Map<String, String> params;
    private TextView hintText;
    private InputClearText smsCodeInput;
    private CountdownButton sendCodeButton;
    private Button commitButton;
    /**
     * Created in onCreate with this fragment as its view and destroyed in onDestroy.
     */
    private SmsCodePresenter presenter;
    /**
     * The host flow. It stays null unless setCallback is called, and while it is null goToNextStep
     * does nothing.
     */
    private FindPasswordContract callback;


    public VerifySmsCodeForAccountFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6147a3c584adb62412869742b1ed051", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6147a3c584adb62412869742b1ed051");
            return;
        }
        this.mode = 1;
    }

    /**
     * Puts launchType into the arguments bundle, which Android keeps when it re-creates the
     * fragment. onCreate reads the value back.
     */
    public static VerifySmsCodeForAccountFragment newInstance(int launchType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(launchType)}, null, changeQuickRedirect, true, "0199187b2d780acf8db45b7c09c6911d", 4611686018427387904L)) {
            return (VerifySmsCodeForAccountFragment) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(launchType)}, null, changeQuickRedirect, true, "0199187b2d780acf8db45b7c09c6911d");
        }
        VerifySmsCodeForAccountFragment fragment = new VerifySmsCodeForAccountFragment();
        Bundle args = new Bundle();
        args.putInt("launch_type", launchType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c6a9583860fd6fcf2f79e63cb097a43e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c6a9583860fd6fcf2f79e63cb097a43e");
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments, or with a bundle that lacks launch_type, mode keeps its default of 1.
        if (getArguments() != null) {
            mode = getArguments().getInt("launch_type", 1);
        }
        presenter = new SmsCodePresenter(this);
        // Logs a page start with the key built from mode and 1. onStart logs again using the
        // two-argument form.
        EventTracker.trackPageStart(PasswordTrackKeys.pageKey(mode, 1));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "57bd10368141d449c672b4eb46e3e6ca", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "57bd10368141d449c672b4eb46e3e6ca");
        }
        return inflater.inflate(R.layout.epassport_v2_fragment_verify_sms_for_account, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "ae653e312a62c38ce7b8e73662634511", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "ae653e312a62c38ce7b8e73662634511");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        hintText = (TextView) view.findViewById(R.id.hint_tv);
        smsCodeInput = (InputClearText) view.findViewById(R.id.sms_code_ict);
        sendCodeButton = (CountdownButton) view.findViewById(R.id.send_verify_code_btn);
        // The countdown starts as soon as the view exists, before any click on the send button.
        sendCodeButton.startCountdown();
        // When the countdown completes, resetCountdownButton is called and cancels it. Clicking
        // the button sends a code through the presenter.
        sendCodeButton.setCompletionListener(this::resetCountdownButton);
        sendCodeButton.setOnClickListener(this::sendSmsCode);
        commitButton = (Button) view.findViewById(R.id.commit_btn);
        commitButton.setBackgroundResource(ThemeConfig.INSTANCE.getButtonBackground());
        commitButton.setOnClickListener(this::commitSmsCode);
        // The host calls setParams on this step before it is shown, so this line receives the map
        // from the previous step. That map goes to the presenter to produce the phone hint.
        presenter.loadPhoneHint(params);
    }


    private void resetCountdownButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdc417c05499c630f752880eef3e1aee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdc417c05499c630f752880eef3e1aee");
            return;
        }
        sendCodeButton.cancelCountdown();
    }

    private void sendSmsCode(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "77e6b356ce59abc4f784d7c5f6a3913d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "77e6b356ce59abc4f784d7c5f6a3913d");
            return;
        }
        // Resending uses the same shared map as the hint, so the presenter gets the account data
        // collected by the earlier step.
        presenter.sendSmsCode(params);
    }

    private void commitSmsCode(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f652b5678b638732c6b1cd945c629aae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f652b5678b638732c6b1cd945c629aae");
            return;
        }
        // An empty input only shows a toast and sends nothing. Otherwise the code is stored under
        // sms_code in the shared map before verification, so the map handed onward carries it.
        String smsCode = smsCodeInput.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_sms_captcha));
        } else {
            params.put("sms_code", smsCode);
            presenter.verifySmsCode(params);
        }
    }

    @Override
    public void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a58a7e5167b95ff38df7a6d493d25e09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a58a7e5167b95ff38df7a6d493d25e09");
            return;
        }
        // The view-contract hook that lets the presenter restart the button's countdown.
        sendCodeButton.startCountdown();
    }

    @Override
    public void showVerifyError(final Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "0925ca918ede3a33ce517f201d3ae3e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "0925ca918ede3a33ce517f201d3ae3e7");
            return;
        }
        // Verify, send and commit errors all go to the same handleException, so the user sees them
        // handled the same way.
        handleException(e);
    }

    @Override
    public void showPhoneHint(final String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, false, "a62ea5c517a76a9e7663e529011bb696", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, false, "a62ea5c517a76a9e7663e529011bb696");
            return;
        }
        // Formats the hint into the epassport_phone_captcha string. getString needs the fragment
        // to be attached to a context.
        hintText.setText(getString(R.string.epassport_phone_captcha, hint));
    }

    @Override
    public void showSendError(final Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "51d930447fc4e2f7cfaafd9603d40f41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "51d930447fc4e2f7cfaafd9603d40f41");
            return;
        }
        handleException(e);
    }

    @Override
    public void goToNextStep() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e66fe9712d8642a97da8d6c1a6d9dd9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e66fe9712d8642a97da8d6c1a6d9dd9d");
            return;
        }
        // Advances the host flow. In mode 1 the host then shows the reset-password step and hands
        // it this map.
        if (callback != null) {
            callback.onNext();
        }
    }

    @Override
    public void showCommitError(final Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "9e8553218387c5f71e82472cdd0f228f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "9e8553218387c5f71e82472cdd0f228f");
            return;
        }
        handleException(e);
    }

    @Override
    public FragmentActivity getHostActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17ebc5608c12e99eb607ffa717a0c878", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17ebc5608c12e99eb607ffa717a0c878");
        }
        // getActivity returns null while the fragment is not attached.
        return getActivity();
    }

    /**
     * Stores the reference, not a copy, so writes to the map are visible to everyone holding the
     * same map.
     */
    @Override
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public void setCallback(FindPasswordContract callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e50d8d093ae2693e758d5847485ac24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e50d8d093ae2693e758d5847485ac24");
            return;
        }
        super.onStart();
        // The same page key is passed twice here. onStop logs the matching stop with the same pair
        // of keys.
        EventTracker.trackPageStart(PasswordTrackKeys.pageKey(mode, 1), PasswordTrackKeys.pageKey(mode, 1));
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb12ba7b171f0520766717088e301a0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb12ba7b171f0520766717088e301a0a");
            return;
        }
        super.onStop();
        EventTracker.trackPageStop(PasswordTrackKeys.pageKey(mode, 1), PasswordTrackKeys.pageKey(mode, 1));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22d72fdc9663a282489868ab34a0cc9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22d72fdc9663a282489868ab34a0cc9b");
            return;
        }
        super.onDestroy();
        // Guarded because presenter is assigned only on onCreate's normal path.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
