/*
 * Shows a dialog that asks for an SMS verification code and hands the typed code to a listener.
 * onCreate reads the login and part fields from the arguments and builds the presenter. Once the
 * view exists, initListeners wires the buttons, subscribes to EVENTS and clicks the countdown
 * button itself, so the first code is requested at once. onPostSuccess starts the countdown.
 * onResume, onPause and onDestroy close the dialog, pause the presenter and release the
 * subscription and presenter.
 */
package com.meituan.epassport.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SMSVerificationFragment extends SimpleDialogFragment {
    public static final String TAG = SMSVerificationFragment.class.getName();
    /** Sign-in events: a post of TAG (a finished sign-in) closes an open dialog. */
    public static final RxEventBus EVENTS = new RxEventBus();

    private CountdownButton countdownButton;
    private EditText captchaEdit;
    private TextView phoneText;
    private Button commitButton;
    private SimpleActionBar actionBar;

    private CompositeSubscription subscriptions;
    private SmsPresenter presenter;

    public String loginName;
    public String partKey;
    public String partType;
    public String bgSource;
    public String maskedMobile;

    /**
     * Fields start empty, but onCreate can replace them with null because Bundle.getString returns
     * null for an absent key.
     */
    public SMSVerificationFragment() {
        loginName = "";
        partKey = "";
        partType = "";
        bgSource = "";
        maskedMobile = "";
    }

    @Override
    public void onPostSuccess(Object o) {
        // The cast throws ClassCastException for any other type, and startCountdown ignores the
        // phone.
        startCountdown((PhoneResult) o);
    }

    @Override
    public void onPostFailure(EpassportException t) {

    }

    @Override
    public int mode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Without arguments, the fields keep the empty strings from the constructor.
        if (arg != null) {
            loginName = arg.getString("login");
            partKey = arg.getString("partKey");
            partType = arg.getString("partType");
            bgSource = arg.getString("mBgSource");
            maskedMobile = arg.getString("maskmobile");
        }

        // Both are created before onViewCreated needs them and released in onDestroy.
        subscriptions = new CompositeSubscription();
        presenter = new SmsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epassport_v2_login_verify_sms, container, false);
        // Letting the root take focus in touch mode moves focus to the dialog when it opens.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countdownButton = (CountdownButton) view.findViewById(R.id.captcha_btn);
        captchaEdit = (EditText) view.findViewById(R.id.captcha_edit);
        phoneText = (TextView) view.findViewById(R.id.captcha_phone);
        commitButton = (Button) view.findViewById(R.id.commit_btn);
        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        ViewUtils.applyThemeBackgroundResource(commitButton);
        ViewUtils.applyThemeBackground((ViewGroup) view.findViewById(R.id.sms_root));

        initListeners();
    }

    private void initListeners() {
        // For an empty or null masked number, the text from the layout is kept.
        if (!TextUtils.isEmpty(maskedMobile)) {
            phoneText.setText(String.format(getString(R.string.epassport_phone_captcha), maskedMobile));
        }
        // When a countdown ends, enableIfFinished makes the button clickable again for a resend.
        countdownButton.setCompletionListener(this::resetCountdown);

        // Delivery on the main thread is needed because onSmsEvent dismisses the dialog; keeping
        // the subscription in subscriptions lets onDestroy end it.
        subscriptions.add(EVENTS.ofType(String.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSmsEvent));

        commitButton.setOnClickListener(this::submitCaptcha);
        actionBar.setLeftImage(this::onCancelClick);
        countdownButton.setOnClickListener(this::requestSms);

        // This click runs requestSms, so the first code is sent without a tap.
        countdownButton.performClick();
    }

    private void resetCountdown() {
        countdownButton.enableIfFinished();
    }

    private void onSmsEvent(String event) {
        // An event carrying this fragment's tag closes the dialog
        if (TAG.equals(event)) {
            dismissAllowingStateLoss();
        }
    }

    private void submitCaptcha(View view) {
        // A blank field only shows a toast; with no listener, a filled field just closes the
        // dialog.
        if (!TextUtils.isEmpty(captchaEdit.getText())) {
            if (listener == null) {
                dismissAllowingStateLoss();
            } else {
                Map<String, String> map = new HashMap<>();
                // For input 123456 the listener receives {sms_verify=1, sms_code=123456}.
                map.put("sms_verify", "1");
                map.put("sms_code", captchaEdit.getText().toString());
                listener.onChanged(map);
            }
        } else {
            ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.epassport_error_captcha_blank));
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void requestSms(View view) {
        // The presenter is null after onDestroy, so clicks from then on send nothing.
        if (presenter != null) {
            presenter.sendSmsCode(loginName, partKey, partType, bgSource);
        }
    }

    public void startCountdown(PhoneResult phone) {
        countdownButton.startCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog with no listener has nowhere to deliver the code, so it closes on resume.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing ends the EVENTS subscription; nulling presenter and listener stops later clicks
        // from reaching them.
        subscriptions.clear();
        presenter.destroy();
        presenter = null;
        listener = null;
    }
}
