/*
 * Dialog fragment for logging in with a phone number and a code delivered by voice call. show()
 * puts one instance into the caller's FragmentManager, first removing any earlier one, and
 * attaches the result callback and arguments. onCreateView inflates the layout, builds the
 * VoiceCodeController and VoiceLoginTask, binds the views and wires the close and login buttons. A
 * login tap turns the current inputs into a MobileLoginInfo and hands it to the task. Results come
 * back through onPostSuccess and onPostFailure and go to the stored callback unless
 * dismissIfUnavailable reports that the host or the callback is gone. The controller is paused and
 * released along with the fragment's lifecycle.
 */
package com.meituan.epassport.component.voice;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.controller.extra.ControllerMode;
import com.meituan.epassport.core.view.TickerInputText;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.epassport.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YodaVoiceFragment extends SimpleDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These four inputs are assigned in bindViews and read by buildLoginInfo when the user taps
     * login.
     */
    protected Button mobileControllerButton;
    protected TextView internationalCodeText;
    protected EditText smsCodeInput;
    protected EditText phoneNumberInput;
    private SimpleActionBar actionBar;
    private TickerInputText phoneContainer;
    /**
     * Null until show() calls setCallback, and dismissIfUnavailable tests it before any result is
     * forwarded.
     */
    private ApiCallback<BizApiResponse<User>> callback;
    /**
     * Created in initViews, so it stays null if onCreateView never ran; that is why onPause and
     * onDestroy check it.
     */
    private VoiceCodeController helper;
    private VoiceLoginTask loginExecutor;

    @Override
    public void onPostSuccess(Object result) {
        // The raw result is cast to BizApiResponse, so any other type fails the cast with
        // ClassCastException.
        handleResponse((BizApiResponse) result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "99667657bdbbd77a91ed0c6dee17c6c1", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, false, "99667657bdbbd77a91ed0c6dee17c6c1");
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.epassport_v2_login_voice, container, false);
        initViews(inflate);
        // The view with id root must be a ViewGroup, or the cast throws.
        ViewUtils.applyThemeBackground((ViewGroup) inflate.findViewById(R.id.root));
        return inflate;
    }

    public void setCallback(final ApiCallback<BizApiResponse<User>> apiCallback) {
        this.callback = apiCallback;
    }

    /**
     * Returns false when the callback is null or its FragmentManager is already destroyed, and
     * true once the add transaction has been committed. Any throwable raised on the way is
     * rethrown as EpassportException.
     */
    public static boolean show(final ApiCallback<BizApiResponse<User>> apiCallback, final Bundle bundle) throws EpassportException {
        Object[] objArr = {apiCallback, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "dd15ad197d66742afb93c0c3288fd21d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, redirect, true, "dd15ad197d66742afb93c0c3288fd21d")).booleanValue();
        }
        if (apiCallback == null) {
            return false;
        }
        FragmentManager ownerFragmentManager = apiCallback.getOwnerFragmentManager();
        if (ownerFragmentManager.isDestroyed()) {
            return false;
        }
        try {
            // Flushing pending transactions first lets findFragmentByTag see an instance added by
            // an earlier show() whose add had not run yet. This keeps at most one fragment under
            // the tag.
            ownerFragmentManager.executePendingTransactions();
            YodaVoiceFragment yodaVoiceFragment = (YodaVoiceFragment) ownerFragmentManager.findFragmentByTag(YodaVoiceFragment.class.getSimpleName());
            if (yodaVoiceFragment != null) {
                // commitAllowingStateLoss lets the removal proceed even after the host has saved
                // its state, at the cost of that change not being restored.
                ownerFragmentManager.beginTransaction().remove(yodaVoiceFragment).commitAllowingStateLoss();
            }
            // Reflective creation needs the class's public no-argument constructor; a failure here
            // lands in the catch below.
            YodaVoiceFragment newInstance = YodaVoiceFragment.class.newInstance();
            newInstance.setArguments(bundle);
            newInstance.setCallback(apiCallback);
            ownerFragmentManager.beginTransaction().add(newInstance, YodaVoiceFragment.class.getSimpleName()).commitAllowingStateLoss();
            return true;
        } catch (Throwable th) {
            throw new EpassportException("cannot show SMS verification fragment");
        }
    }

    private void initViews(final View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b29270805a7653d1a59dd9c97c6e6bcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b29270805a7653d1a59dd9c97c6e6bcd");
            return;
        }
        // The controller receives the root view, and both helpers exist before any click listener
        // is wired in bindViews.
        this.helper = new VoiceCodeController(this, view);
        this.loginExecutor = new VoiceLoginTask(this);
        // bindViews must run before initActionBar because it is the method that assigns actionBar.
        bindViews(view);
        initActionBar();
    }

    private void initActionBar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "90bb9b142b147fa71d8f20c615c46468", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "90bb9b142b147fa71d8f20c615c46468");
        } else {
            this.actionBar.setLeftImage(CloseClickListener.create(this));
        }
    }

    private void dismissFragment(final View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "a0f4a0bc596afd54960d505e599c64fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "a0f4a0bc596afd54960d505e599c64fe");
        } else if (getActivity() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "8d474f0a7216ad826eb9df46735a6432", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "8d474f0a7216ad826eb9df46735a6432");
            return;
        }
        super.onPause();
        if (this.helper != null) {
            // Pauses the controller together with the fragment; release in onDestroy follows the
            // same null rule.
            this.helper.pause();
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "29aa1f68443e7541a7a59e8e44ec3fa0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "29aa1f68443e7541a7a59e8e44ec3fa0");
            return;
        }
        super.onDestroy();
        if (this.helper != null) {
            this.helper.release();
        }
    }

    private void bindViews(final View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "9c4f0006dd21ecc7e5c2166079d4c954", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "9c4f0006dd21ecc7e5c2166079d4c954");
            return;
        }
        this.mobileControllerButton = (Button) view.findViewById(R.id.mobile_controller_btn);
        this.internationalCodeText = (TextView) view.findViewById(R.id.international_code);
        this.smsCodeInput = (EditText) view.findViewById(R.id.sms_code);
        this.phoneNumberInput = (EditText) view.findViewById(R.id.phone_number);
        this.phoneContainer = (TickerInputText) view.findViewById(R.id.container_phone);
        // The countdown button on the phone row shows the retrieve-voice-code text.
        this.phoneContainer.setCountDownButtonText(R.string.epassport_retrieve_voice_code);
        this.actionBar = (SimpleActionBar) view.findViewById(R.id.weak_action_bar);
        // 0 is View.VISIBLE and 8 is View.GONE. The country-code label only shows in international
        // mode, which also decides whether buildLoginInfo parses it.
        this.internationalCodeText.setVisibility(ControllerMode.isInternational(mode()) ? 0 : 8);
        this.mobileControllerButton.setOnClickListener(LoginClickListener.create(this));
    }

    private void startLogin(final View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "00290b3de330c81fccad76dfdabbce52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "00290b3de330c81fccad76dfdabbce52");
        } else {
            // The login info is built at tap time, so it captures whatever the inputs hold at that
            // moment.
            this.loginExecutor.execute(buildLoginInfo());
        }
    }

    public MobileLoginInfo buildLoginInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "258c6f265e86a805ffcb4b500e970570", 4611686018427387904L)) {
            return (MobileLoginInfo) PatchProxy.accessDispatch(objArr, this, redirect, false, "258c6f265e86a805ffcb4b500e970570");
        }
        MobileLoginInfo mobileLoginInfo = new MobileLoginInfo();
        // Part type is 0 when the mode uses the default part type. Otherwise it comes from the
        // global account parameters.
        mobileLoginInfo.setPartType(ControllerMode.usesDefaultPartType(mode()) ? 0 : AccountGlobal.INSTANCE.getAccountParams().getPartType());
        if (ControllerMode.isInternational(mode())) {
            // International mode parses the displayed code label. Any other mode uses
            // CountryCodes' default, so the label text is ignored there.
            mobileLoginInfo.setInterCode(CountryCodes.parseInterCode(this.internationalCodeText.getText().toString()));
        } else {
            mobileLoginInfo.setInterCode(CountryCodes.getDefaultCode());
        }
        // The SMS code and mobile number are copied as typed, with no trimming or validation here.
        mobileLoginInfo.setSmsCode(this.smsCodeInput.getText().toString());
        mobileLoginInfo.setMobile(this.phoneNumberInput.getText().toString());
        return mobileLoginInfo;
    }

    public void handleResponse(BizApiResponse<User> bizApiResponse) {
        Object[] objArr = {bizApiResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c0b5af88bffb67c81af75a748c6eb910", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c0b5af88bffb67c81af75a748c6eb910");
        } else if (dismissIfUnavailable()) {
        } else {
            this.callback.onPostSuccess(bizApiResponse);
        }
    }

    @Override
    public void onPostFailure(final EpassportException e) {
        Object[] objArr = {e};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "8b2a13a1ef73dbe5336c573433c8ed0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "8b2a13a1ef73dbe5336c573433c8ed0e");
        } else if (dismissIfUnavailable()) {
        } else {
            this.callback.onPostFailure(e);
        }
    }

    /**
     * Returns true when the result cannot be delivered; a retry toast is shown in that case.
     */
    private boolean dismissIfUnavailable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c4c1aac6de4e4401268ccd0b673b27c3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "c4c1aac6de4e4401268ccd0b673b27c3")).booleanValue();
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            if (this.callback == null && !getActivity().isFinishing()) {
                dismissAllowingStateLoss();
                // The toast uses the application context, so it does not depend on the fragment's
                // activity.
                ToastUtils.showToast(AppContextHolder.applicationContext, ResourceUtils.getString(R.string.epassport_login_failed_retry));
                return true;
            }
            return false;
        } else {
            ToastUtils.showToast(AppContextHolder.applicationContext, ResourceUtils.getString(R.string.epassport_login_failed_retry));
            return true;
        }
    }

    @Override
    public int mode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Unless redirected, this returns ControllerMode.defaultMode(), which drives both the
        // label visibility and the part-type choice.
        return PatchProxy.isSupport(objArr, this, redirect, false, "a012068e7f67d4b5715a9e3dad3e2ec0", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "a012068e7f67d4b5715a9e3dad3e2ec0")).intValue() : ControllerMode.defaultMode();
    }

    /**
     * These static entry points take the fragment explicitly and reach its private dismissFragment
     * and startLogin methods. The view is passed through unchanged.
     */
    public static void onCloseClick(final YodaVoiceFragment fragment, final View view) {
        fragment.dismissFragment(view);
    }

    public static void onLoginClick(final YodaVoiceFragment fragment, final View view) {
        fragment.startLogin(view);
    }
}
