/*
 * Runs a phone-number sign-up form with a phone field, an SMS code field, a button that requests
 * the code and a commit button, and hands both requests to a SignUpPresenter. onCreate reads an
 * optional commit-button label from the arguments. onViewCreated then builds the presenter, finds
 * the views, wires the RxBinding streams, and only after that applies the label and disables
 * commit; bindEvents depends on the views and the presenter already being set. Text changes in the
 * two fields decide which buttons are enabled and when the clear icons show, and each click sends
 * the phone text with the default country code. The presenter answers through the SignUpView
 * callbacks, which save the user or forward the outcome to the sign-up hook from EpassportPlugins.
 */
package com.meituan.epassport.modules.signup.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ConfigProvider;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.signup.CaptchaTimer;
import com.meituan.epassport.modules.signup.contract.SignUpPresenter;
import com.meituan.epassport.modules.signup.contract.SignUpView;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

@Deprecated
public class MobileSignUpFragment extends BaseFragment implements SignUpView {
    /**
     * Static redirect slot for the PatchProxy guard that opens every method; each anonymous class
     * below declares its own changeQuickRedirect and uses it the same way.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Button captchaButton;
    private Button commitButton;
    private ImageView phoneClearIcon;
    private ImageView msgClearIcon;
    private EditText phoneEdit;
    private EditText msgEdit;
    private Button privacyConfirmButton;
    private Button policyConfirmButton;

    /**
     * Null until onViewCreated, and assigned before bindEvents, so the click handlers that call it
     * never run against a null presenter.
     */
    private SignUpPresenter presenter;
    /**
     * Null when there are no arguments or no "loginBtnTxt" key, and then the layout's own commit
     * label is kept.
     */
    private String loginButtonText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs in its
        // place and the body is skipped; in methods that return a value, the dispatched result is
        // cast and returned instead.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "318c35f538831151cb7ca845335a7ff5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "318c35f538831151cb7ca845335a7ff5");
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are optional, so a fragment created without a Bundle just keeps the default
        // label.
        if (getArguments() != null) {
            loginButtonText = getArguments().getString("loginBtnTxt");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "6d712120591b20eecd5d85cc964141c2", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "6d712120591b20eecd5d85cc964141c2");
        } else {
            // attachToRoot is false because the container only supplies layout parameters; the
            // fragment machinery adds the returned view itself.
            return inflater.inflate(R.layout.epassport_sign_up_fragment, container, false);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "563fe379a509c2c8a8a386a90f4f10c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "563fe379a509c2c8a8a386a90f4f10c9");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews fills the view fields that bindEvents builds its streams on,
        // and the presenter must exist before any click subscription can call it.
        presenter = initProgressDialog();
        initViews(view);
        bindEvents();
        if (!TextUtils.isEmpty(loginButtonText)) {
            commitButton.setText(loginButtonText);
        }
        // Runs after bindEvents, so it overrides whatever the text streams' initial emissions set;
        // commit turns on again only at a later text change that makes both fields valid.
        commitButton.setEnabled(false);
    }

    @SuppressWarnings("WeakerAccess")
    public SignUpPresenter initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "544b209bcc9b58b8b5fb74a2ed525401", 4611686018427387904L)) {
            return (SignUpPresenter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "544b209bcc9b58b8b5fb74a2ed525401");
        } else {
            return new com.meituan.epassport.modules.signup.presenter.SignUpPresenter(this, ConfigProvider.provide());
        }

    }

    private void initViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, patchRedirect, false, "c62033599c977a59753656677d00c7e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, patchRedirect, false, "c62033599c977a59753656677d00c7e6");
            return;
        }
        // The country-code picker is hidden, and requests use CountryCodes.getDefaultCode()
        // instead.
        root.findViewById(R.id.inter_code_layout).setVisibility(View.GONE);
        phoneEdit = (EditText) root.findViewById(R.id.phone_edit);
        msgEdit = (EditText) root.findViewById(R.id.msg_edit);
        captchaButton = (Button) root.findViewById(R.id.captcha_btn);
        phoneClearIcon = (ImageView) root.findViewById(R.id.clear_one);
        msgClearIcon = (ImageView) root.findViewById(R.id.clear_two);
        commitButton = (Button) root.findViewById(R.id.commit_btn);
        // The commit button's background and the two link buttons' text color come from
        // ThemeConfig, so the form follows the configured theme.
        commitButton.setBackgroundResource(ThemeConfig.getButtonBackgroundRes());
        privacyConfirmButton = (Button) root.findViewById(R.id.privacy_confirm);
        policyConfirmButton = (Button) root.findViewById(R.id.policy_confirm);
        privacyConfirmButton.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getThemeColorRes()));
        policyConfirmButton.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getThemeColorRes()));
        // With the default shouldShowProtocol returning false, the protocol_confirm row is hidden;
        // a subclass must override it to show the privacy and policy buttons.
        if (!shouldShowProtocol()) {
            root.findViewById(R.id.protocol_confirm).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.protocol_confirm).setVisibility(View.VISIBLE);
        }
    }

    private void bindEvents() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "06217a66783b4a101776b4ff21dee1a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "06217a66783b4a101776b4ff21dee1a6");
            return;
        }
        // share() lets the five subscribers below reuse one text-change subscription on phoneEdit;
        // msgInputStream is not shared, so each of its subscribers registers separately.
        Observable<CharSequence> phoneInputStream = RxTextView.textChanges(phoneEdit).share();
        Observable<CharSequence> msgInputStream = RxTextView.textChanges(msgEdit);
        // The focus streams are used only to decide when the clear icons appear.
        Observable<Boolean> phoneFocusChange = RxView.focusChanges(phoneEdit);
        Observable<Boolean> msgFocusChange = RxView.focusChanges(msgEdit);

        // 控制 一级界面的清理图标
        ObservableUtil.handleClearBtn(phoneClearIcon, phoneInputStream, phoneFocusChange);
        ObservableUtil.handleClearBtn(msgClearIcon, msgInputStream, msgFocusChange);

        // 控制编辑框的内容清理
        ObservableUtil.handleClearBtnClick(phoneClearIcon, phoneEdit);
        ObservableUtil.handleClearBtnClick(msgClearIcon, msgEdit);

        // 控制 获取验证码的可用状态
        phoneInputStream.map(this::isCaptchaReady)
                .subscribe(this::setCaptchaEnabled);


        // combineLatest emits only after both fields have emitted once, then again on every change
        // to either, so commit is re-evaluated on every keystroke in either field.
        Observable.combineLatest(phoneInputStream, msgInputStream, new Func2<CharSequence, CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence phone, CharSequence msg) {
                if (PatchProxy.isSupport(new Object[]{phone, msg}, this, changeQuickRedirect, false, "b797ee94d5799cad0171cd10ee804a0b", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{phone, msg}, this, changeQuickRedirect, false, "b797ee94d5799cad0171cd10ee804a0b");
                } else {
                    // Short-circuit order means PhoneValidator runs only when both fields hold
                    // text; for example, a valid phone with an empty code gives false, and typing
                    // one digit into the code field turns it true.
                    return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(msg) && PhoneValidator.isValid(phone.toString());
                }

            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean isValid) {
                if (PatchProxy.isSupport(new Object[]{isValid}, this, changeQuickRedirect, false, "bdb9786dd5e247ef87b9c1d16b2d089d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{isValid}, this, changeQuickRedirect, false, "bdb9786dd5e247ef87b9c1d16b2d089d");
                } else {
                    commitButton.setEnabled(isValid);
                }

            }
        });

        // The button is clickable only after the phone check above, so the presenter receives text
        // that passed PhoneValidator at the last change, along with the default country code as a
        // decimal string.
        RxView.clicks(captchaButton).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "33d7fa86712fac3043d0bae248119cd5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "33d7fa86712fac3043d0bae248119cd5");
                } else {
                    presenter.requestCaptcha(phoneEdit.getText().toString(), String.valueOf(CountryCodes.getDefaultCode()));
                }

            }
        });

        // Applies the same rule as isCaptchaReady to the same button, so both phone subscriptions
        // write the same value on each change.
        phoneInputStream.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence phone) {
                if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "6277ebad65b884a42d4832f7922608b7", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "6277ebad65b884a42d4832f7922608b7");
                } else {
                    return PhoneValidator.isValid(phone.toString()) && TextUtils.equals(captchaButton.getText(), getString(R.string.epassport_retrieve_code));
                }

            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean isValid) {
                if (PatchProxy.isSupport(new Object[]{isValid}, this, changeQuickRedirect, false, "cc60fad825d5d2df880a182853e1eea9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{isValid}, this, changeQuickRedirect, false, "cc60fad825d5d2df880a182853e1eea9");
                } else {
                    captchaButton.setEnabled(isValid);
                }

            }
        });

        // 控制 注册按钮的可用状态
        Observable.combineLatest(phoneInputStream, msgInputStream, new Func2<CharSequence, CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence phone, CharSequence msg) {
                if (PatchProxy.isSupport(new Object[]{phone, msg}, this, changeQuickRedirect, false, "4469cab880506bf8e0aa6e85e76764f7", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{phone, msg}, this, changeQuickRedirect, false, "4469cab880506bf8e0aa6e85e76764f7");
                } else {
                    // The same predicate as the first combineLatest, so both subscriptions set
                    // commitButton to the same state after every change.
                    return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(msg) && PhoneValidator.isValid(phone.toString());
                }

            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean isValid) {
                if (PatchProxy.isSupport(new Object[]{isValid}, this, changeQuickRedirect, false, "ea13675228d2ae10350321bbf4efcb9f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{isValid}, this, changeQuickRedirect, false, "ea13675228d2ae10350321bbf4efcb9f");
                } else {
                    commitButton.setEnabled(isValid);
                }

            }
        });

        RxView.clicks(commitButton).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "2d49a3b1efa1c9f10c207b97cf4ab03f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "2d49a3b1efa1c9f10c207b97cf4ab03f");
                } else {
                    // CaptchaTimer.start is given the context and the code field before the
                    // request is sent, on every commit tap.
                    CaptchaTimer.start(getContext(), msgEdit);
                    // Sends the raw phone text, the default country code and the code text; the
                    // outcome comes back through the SignUpView methods below, not through a
                    // return value.
                    presenter.submitSignUp(phoneEdit.getText().toString(),
                            String.valueOf(CountryCodes.getDefaultCode()), msgEdit.getText().toString());
                }

            }
        });

        // Both listeners only forward to the overridable hooks, so subclasses change the behavior
        // without rewiring the views.
        privacyConfirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "559a1fedc04a8201ad185f3b2085d680", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "559a1fedc04a8201ad185f3b2085d680");
                } else {
                    onPrivacyConfirmClick();
                }

            }
        });
        policyConfirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d9ad24e4623a06987bcec745b4a42e35", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d9ad24e4623a06987bcec745b4a42e35");
                } else {
                    onPolicyConfirmClick();
                }

            }
        });
    }

    /**
     * Empty hook; its button can only be tapped when shouldShowProtocol returns true and the
     * protocol row is visible.
     */
    public void onPrivacyConfirmClick() {
    }

    /**
     * Empty hook for the policy button, reachable under the same condition as the privacy hook.
     */
    public void onPolicyConfirmClick() {
    }

    /**
     * Read once in initViews each time the view is created; returning true shows the protocol row
     * with both link buttons.
     */
    public boolean shouldShowProtocol() {
        return false;
    }

    private Boolean isCaptchaReady(CharSequence phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, patchRedirect, false, "d17dc6ca697cf95ba41467a844063cd0", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{phone}, this, patchRedirect, false, "d17dc6ca697cf95ba41467a844063cd0");
        } else {
            // TextUtils.equals compares the label as character content, so a CharSequence label
            // matches the resource string even when it is not a String instance.
            return PhoneValidator.isValid(phone.toString()) && TextUtils.equals(captchaButton.getText(), getString(R.string.epassport_retrieve_code));
        }

    }

    /**
     * The method-reference subscriber for isCaptchaReady's result; true enables the captcha button
     * and false disables it.
     */
    private void setCaptchaEnabled(Boolean isValid) {
        if (PatchProxy.isSupport(new Object[]{isValid}, this, patchRedirect, false, "d68aa1628f44bcb91f8e9c337b1ea4d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isValid}, this, patchRedirect, false, "d68aa1628f44bcb91f8e9c337b1ea4d1");
        } else {
            captchaButton.setEnabled(isValid);
        }

    }

    @Override
    public void countdownMsgCode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "abff189c3d356c2cb54d8ecacdec6b17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "abff189c3d356c2cb54d8ecacdec6b17");
        } else {
            // A SignUpView callback for after a code request; it gives the captcha button to
            // CaptchaTimer, and the label that timer leaves on the button is what isCaptchaReady
            // compares on later phone edits.
            CaptchaTimer.start(captchaButton);
        }

    }

    @Override
    public void showNextPager() {
    }

    @Override
    public void signUpSuccess(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, "890332ab4598d2e3ecf77cb8cff869ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, patchRedirect, false, "890332ab4598d2e3ecf77cb8cff869ab");
        } else {
            // The user is saved under the application context first, and only then does the
            // sign-up hook get the activity and the user.
            AccountStorage.saveUser(getContext().getApplicationContext(), user);
            EpassportPlugins.getInstance().getEpassportSignUpHook().onSuccess(getActivity(), user);
        }

    }

    @Override
    public void signUpFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "68ae7ef28b8d3c0add58eb63ed6f547b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "68ae7ef28b8d3c0add58eb63ed6f547b");
        } else {
            // Failure handling is left entirely to the plugin hook; this fragment does not change
            // its own views here.
            EpassportPlugins.getInstance().getEpassportSignUpHook().onFailure(getActivity(), throwable);
        }

    }

    @Override
    public void handleThrowable(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "fa811def49421d28d0a02cec89a60342", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "fa811def49421d28d0a02cec89a60342");
        } else {
            // BizErrorHelper receives this fragment along with the throwable, and decides on its
            // own how the error is surfaced.
            BizErrorHelper.handleThrowable(this, throwable);
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7f415d38b33ef0d789c6ff8e5d223bf5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7f415d38b33ef0d789c6ff8e5d223bf5");
        } else {
            // Only the redirect guard is added; otherwise teardown is left to the superclass.
            super.onDestroy();
        }

    }
}
