/*
 * Shows a dialog that logs a user in with a voice-delivered verification code: the user enters a
 * phone number, asks for the code, types it and submits. onCreateView builds the views, creates a
 * VoiceLoginPresenter and connects Rx streams from the buttons and text fields to handlers, and
 * the private handlers pass the presenter a MobileLoginInfo built from the current inputs. Results
 * come back through the VoiceLoginView methods. Each of these checks that the host activity is
 * still usable and gives loginCallback the first chance to handle the outcome before falling back
 * to default toasts. Lifecycle events are forwarded to the presenter, and the public static
 * methods at the end let outside code reach the private handlers.
 */
package com.meituan.epassport.libcore.modules.voice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.controller.extra.ControllerMode;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.core.view.TickerInputText;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.modules.base.CommonDialogFragment;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.LoginCallback;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class EPassportVoiceLoginFragment extends CommonDialogFragment implements VoiceLoginView {

    // Hot-patch redirect consulted before each method body runs
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = EPassportVoiceLoginFragment.class.getSimpleName();
    private TextView internationalCodeView;
    private Button mobileControllerButton;
    private TickerInputText phoneContainer;
    private InputClearText phoneNumberInput;
    private EditText smsCodeInput;
    private SimpleActionBar actionBar;
    private VoiceLoginPresenter presenter;
    /**
     * Gets the first chance at every result. It is created in the constructor, cleared in
     * onDismiss and recreated by ensureLoginCallback when the view is built again.
     */
    private LoginCallback loginCallback;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c24de415c63f35ea11766e016baa6cb9", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c24de415c63f35ea11766e016baa6cb9");
        } else {
            final View mobileView = inflater
              .inflate(R.layout.epassport_v2_login_voice, container, false);
            setupViews(mobileView);
            ViewUtils.applyThemeBackground((ViewGroup) mobileView.findViewById(R.id.root));
            return mobileView;
        }
    }

    /**
     * Order matters here. bindViews wires inputs to handlers that call the presenter, so the
     * presenter is created first. initActionBar uses actionBar, which bindViews assigns. A new
     * presenter is created each time the view is rebuilt.
     */
    private void setupViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "510911d3e3894f8860d5706146105fd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "510911d3e3894f8860d5706146105fd7");
        } else {
            presenter = new VoiceLoginPresenter(this);
            bindViews(view);
            initActionBar();
            ensureLoginCallback();
        }
    }

    /**
     * Restores loginCallback when the view is rebuilt after onDismiss cleared it; an existing
     * callback is kept rather than replaced.
     */
    private void ensureLoginCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae17263f9407ae79df3383ff1967b540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae17263f9407ae79df3383ff1967b540");
            return;
        }
        if (loginCallback == null) {
            loginCallback = new LoginCallback();
        }
    }

    /**
     * Wires three event sources: the phone container's countdown button, the throttled main
     * button, and the pair of phone and code texts. combineLatest re-checks that pair with
     * InputValidator on every edit of either field, but only after both have emitted once.
     * RxTextView.textChanges emits the current text on subscribe, so the first check runs
     * immediately with the initial contents.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1e59631fc79a9d9be5d240f167a53810", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1e59631fc79a9d9be5d240f167a53810");
            return;
        }
        mobileControllerButton = (Button) view.findViewById(R.id.mobile_controller_btn);
        internationalCodeView = (TextView) view.findViewById(R.id.international_code);
        smsCodeInput = (EditText) view.findViewById(R.id.sms_code);
        phoneContainer = (TickerInputText) view.findViewById(R.id.container_phone);
        phoneNumberInput = (InputClearText) view.findViewById(R.id.phone_number);
        phoneContainer.setCountDownButtonText(R.string.epassport_retrieve_voice_code);
        actionBar = (SimpleActionBar) view.findViewById(R.id.weak_action_bar);

        // The international code view is shown only when the current controller mode supports
        // inter codes. buildLoginInfo applies the same test, so the text of a hidden code view is
        // never read.
        internationalCodeView
          .setVisibility((ControllerMode.supportsInterCode(getCountryType())) ? View.VISIBLE : View.GONE);

        phoneContainer.setOnButtonClickListener(TickerClickHandler.create(this));

        // throttleFirst lets only the first click in each one-second window through. For example,
        // taps at 0.0 s, 0.4 s and 1.2 s reach the handler at 0.0 s and 1.2 s only.
        RxView.clicks(mobileControllerButton).throttleFirst(1, TimeUnit.SECONDS)
          .subscribe(ButtonClickHandler.create(this));

        (Observable.combineLatest(RxTextView.textChanges(phoneNumberInput),
          RxTextView.textChanges(smsCodeInput),
          InputValidator::isBindFormValid))
          .subscribe(InputStateHandler.create(this));
    }


    /**
     * buildLoginInfo takes a snapshot of the fields at the moment of the tap, so later edits do
     * not change a request already sent to the presenter.
     */
    private void onSendVoiceCode(View arguemnt) {
        if (PatchProxy.isSupport(new Object[]{arguemnt}, this, changeQuickRedirect, false, "e13dde5282b6a89803a307252e594742", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{arguemnt}, this, changeQuickRedirect, false, "e13dde5282b6a89803a307252e594742");
        } else {
            presenter.sendVoiceCode(buildLoginInfo());
        }

    }

    /**
     * Submits a fresh snapshot of phone number, code, inter code and part type to the presenter.
     */
    private void onLoginClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "9fb30acbcd0359ce25f85f1ffbb7f099", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "9fb30acbcd0359ce25f85f1ffbb7f099");
        } else {
            presenter.login(buildLoginInfo());
        }

    }

    /**
     * Delegates the completeness check on the two sequences to ResourceUtils.isInputComplete;
     * outside code reaches it through textEquals.
     */
    private static Boolean compareSequences(CharSequence left, CharSequence right) {
        if (PatchProxy.isSupport(new Object[]{left, right}, null, changeQuickRedirect, true, "723618745f395dfbda0764d22fa89e5b", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{left, right}, null, changeQuickRedirect, true, "723618745f395dfbda0764d22fa89e5b");
        } else {
            return ResourceUtils.isInputComplete(left, right);
        }
    }

    /**
     * Enables or disables the main button; outside code reaches it through setButtonEnabledFrom.
     */
    private void setButtonEnabled(Boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "63cf0d5507106fa1079ef9109a4c9150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "63cf0d5507106fa1079ef9109a4c9150");
        } else {
            mobileControllerButton.setEnabled(enabled);
        }
    }

    /**
     * Builds a new MobileLoginInfo on every call from the live views and global settings. Part
     * type is 0 when the mode ignores it, otherwise it comes from AccountGlobal's account params.
     * The inter code is parsed from the code view only when the mode supports inter codes,
     * otherwise the default code is used. For example, a mode that ignores part type and supports
     * inter codes yields partType 0 and the parsed code. The mobile number is read from
     * phoneContainer, and the typed code travels in the SMS code field.
     */
    public MobileLoginInfo buildLoginInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c2832bab848690db9bdf4c9e8d99b16", 4611686018427387904L)) {
            return (MobileLoginInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c2832bab848690db9bdf4c9e8d99b16");
        } else {
            MobileLoginInfo info = new MobileLoginInfo();
            int partType = (ControllerMode.ignoresPartType(getCountryType()) ? 0
              : AccountGlobal.INSTANCE.getAccountParams().getPartType());
            if (ControllerMode.supportsInterCode(getCountryType())) {
                info.setInterCode(CountryCodes.parseInterCode(internationalCodeView.getText().toString()));
            } else {
                info.setInterCode(CountryCodes.getDefaultCode());
            }
            info.setSmsCode(smsCodeInput.getText().toString());
            info.setMobile(phoneContainer.getText());
            info.setPartType(partType);

            return info;
        }
    }

    private void onCloseClick(View argument) {
        if (PatchProxy.isSupport(new Object[]{argument}, this, changeQuickRedirect, false, "8b1346fcb3e9d80a158e9d541b0c9c0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{argument}, this, changeQuickRedirect, false, "8b1346fcb3e9d80a158e9d541b0c9c0b");
        } else {
            dismissDialog();
        }

    }

    /**
     * Needs actionBar, so it must run after bindViews; the left image is built around this
     * fragment by ActionBarIcons.
     */
    private void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31ee439d5e0f49da83c8abafbc91a933", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31ee439d5e0f49da83c8abafbc91a933");
        } else {
            actionBar.setLeftImage(ActionBarIcons.create(this));
        }
    }

    /**
     * Dismisses only while attached to an activity. dismissAllowingStateLoss avoids the exception
     * a plain dismiss throws after the state is saved, and any other Throwable is logged rather
     * than passed on, so a failed close does not reach the caller.
     */
    private void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30266fb78f0b807e8922d7e580743636", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30266fb78f0b807e8922d7e580743636");
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                try {
                    dismissAllowingStateLoss();
                } catch (Throwable e) {
                    Log.e(TAG, "initViewAction: ", e);
                }
            }

        }
    }


    /**
     * Reads the global controller mode on every call, so buildLoginInfo always follows the current
     * mode rather than the one at view creation.
     */
    public int getCountryType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccd501cf656c48ce23de7c60950f4b05", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccd501cf656c48ce23de7c60950f4b05");
        } else {
            return ControllerMode.getMode();
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "a74e5d45edddaaf2ed96877b27850a81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "a74e5d45edddaaf2ed96877b27850a81");
        } else {
            if (ActivityUtils.isInvalid(this.getActivity())) {
                ToastUtils.showToast(AppContextHolder.applicationContext, getString(R.string.epassport_error_activity_finish));
            } else if (!loginCallback.handleLoginSuccess(user)) {
                ToastUtils
                  .showToast(AppContextHolder.applicationContext, getString(R.string.epassport_login_success));
                this.getActivity().finish();
            }
        }

    }

    @Override
    public void onLoginError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "59aa8e9ea10de0c366c0b8b2ae64d210", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "59aa8e9ea10de0c366c0b8b2ae64d210");
        } else {
            if (ActivityUtils.isInvalid(this.getActivity())) {
                ToastUtils.showToast(AppContextHolder.applicationContext, getString(R.string.epassport_error_activity_finish));
            } else {
                EpassportException exception = ErrorConverter2.getInstance().convert(error);
                if (!loginCallback.handleLoginError(exception)) {
                    if (exception != null && exception.isShow()) {
                        ToastUtils.showToast(AppContextHolder.applicationContext, exception.getShowMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onSendSmsResult(SendSmsResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "75d5ecf992c55421d9057aed8776f708", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "75d5ecf992c55421d9057aed8776f708");
        } else {
            if (ActivityUtils.isInvalid(this.getActivity())) {
                ToastUtils.showToast(AppContextHolder.applicationContext, getString(R.string.epassport_error_activity_finish));
            } else {
                if (result != null && result.getResult() == 1) {
                    phoneContainer.startCountDown();
                    ToastUtils.showToast(AppContextHolder.applicationContext,
                      getString(R.string.epassport_retrieve_voice_code_send));
                } else {
                    ToastUtils.showToast(AppContextHolder.applicationContext,
                      getString(R.string.epassport_retrieve_voice_code_fail));
                }

                loginCallback.handleSendSmsResult(result);
            }
        }

    }

    @Override
    public void onSendSmsError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "8b12f47ef199675762a808d6abadfb8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "8b12f47ef199675762a808d6abadfb8d");
        } else {
            if (!ActivityUtils.isInvalid(this.getActivity())) {
                EpassportException exception = ErrorConverter2.getInstance().convert(error);
                if (!loginCallback.handleSendSmsError(exception)) {
                    if (exception != null && exception.isShow()) {
                        ToastUtils.showToast(AppContextHolder.applicationContext, exception.getShowMessage());
                    }
                }
            }
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa749aa0a8c4b331c7960687ec7f59e5", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa749aa0a8c4b331c7960687ec7f59e5");
        } else {
            return getActivity();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2ff9020a9702abac20c9f5145c22190c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2ff9020a9702abac20c9f5145c22190c");
        } else {
            super.onDismiss(dialog);
            loginCallback = null;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "975f00eac711baafb69524a9f4d01066", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "975f00eac711baafb69524a9f4d01066");
        } else {
            super.onPause();
            this.presenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fe5e98e6d23b83ec953769cf91c51e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fe5e98e6d23b83ec953769cf91c51e2");
        } else {
            super.onDestroy();
            this.presenter.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c8a9ce2c0d05047db93937caeb0d06a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c8a9ce2c0d05047db93937caeb0d06a6");
            return;
        }
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }

    /**
     * Creates loginCallback at construction, so the result methods have a callback before any view
     * exists.
     */
    public EPassportVoiceLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63bac529b269cd11cce2511eda9e4568", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63bac529b269cd11cce2511eda9e4568");
        } else {
            loginCallback = new LoginCallback();
        }
    }

    /**
     * Public static entry points from here on let code outside the class call the private handlers
     * on an explicit fragment instance.
     */
    public static Boolean textEquals(CharSequence left, CharSequence right) {
        return compareSequences(left, right);
    }

    public static void sendVoiceCodeFrom(EPassportVoiceLoginFragment loginFragment, View argument) {
        loginFragment.onSendVoiceCode(argument);
    }

    public static void setButtonEnabledFrom(EPassportVoiceLoginFragment loginFragment, Boolean enabled) {
        loginFragment.setButtonEnabled(enabled);
    }

    public static void loginFrom(EPassportVoiceLoginFragment loginFragment, Void aVoid) {
        loginFragment.onLoginClick(aVoid);
    }

    public static void closeFrom(EPassportVoiceLoginFragment loginFragment, View argument) {
        loginFragment.onCloseClick(argument);
    }
}
