/*
 * Form for changing the account name. It shows the current login from EPassportSDK, takes a new
 * name, validates it and passes it to a ModifyAccountPresenter. The presenter is created in
 * onCreate with this fragment as its ModifyAccountView and reports back through showLoading,
 * hideLoading, onAccountChanged and showError; onPause, onDestroy and onHiddenChanged are
 * forwarded to it. Button clicks lead to submitAccount, which runs isAccountValid before calling
 * presenter.modifyAccount. Success and failure go first to the EpassportPlugins modify-account
 * hook, and the fragment shows its own toast only when the hook returns false.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.error.ErrorConverter2;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.utils.PhoneValidator;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class EPassportModifyAccountFragment extends BaseFragment implements ModifyAccountView {
    /**
     * Static patch slot handed to PatchProxy at the top of most methods here. The static methods
     * pass null as the target because they have no instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect12;
    /**
     * Created in onCreate, which runs before onViewCreated wires the button, so the click paths
     * and the lifecycle forwards use it without a null check.
     */
    private ModifyAccountPresenter presenter;

    /**
     * Assigned in onViewCreated. submitAccount and isAccountValid read the new name from it, so
     * they depend on the view already existing.
     */
    private EditText accountInput;

    /**
     * Factory used by EPassportModifyAccountActivity. It returns a fresh fragment with no
     * arguments unless a patch supplies the instance.
     */
    public static EPassportModifyAccountFragment initProgressDialog() {
        Object[] objArr = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "495a29335a84e4293422b6df584ed5a3", 4611686018427387904L) ? (EPassportModifyAccountFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "495a29335a84e4293422b6df584ed5a3") : new EPassportModifyAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e418fc8db72242bf0e3fa7b9109efcf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e418fc8db72242bf0e3fa7b9109efcf6");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view so it can call back into showLoading,
        // onAccountChanged, showError and the others.
        presenter = new ModifyAccountPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92ad270116f765aa62d2f15e9a19b72f", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "92ad270116f765aa62d2f15e9a19b72f") : inflater.inflate(R.layout.epassport_fragment_change_account, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        Object[] objArr = {rootView, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d37bdc1a1264742b44e61e2c6c7b9216", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d37bdc1a1264742b44e61e2c6c7b9216");
            return;
        }
        super.onViewCreated(rootView, savedInstanceState);
        SimpleActionBar actionBar = (SimpleActionBar) rootView.findViewById(R.id.action_bar);
        // The action bar's left image closes the host activity through finishIfNotAttached.
        actionBar.setLeftImage(this::finishIfNotAttached);
        TextView originAccount = (TextView) rootView.findViewById(R.id.origin_account);
        // Fills the format string with the login EPassportSDK holds for this context, so the
        // current account shows above the input.
        originAccount.setText(String.format(ResourceUtils.getString(R.string.epassport_sub_edit_account_account), EPassportSDK.getInstance().getLogin(getContext())));
        accountInput = (EditText) rootView.findViewById(R.id.user_account);
        final Button completeButton = (Button) rootView.findViewById(R.id.complete_button);
        // Plain click path, which leads to the same submitAccount as the throttled stream below.
        completeButton.setOnClickListener(this::onCompleteClick);
        // throttleFirst passes only the first click in each one-second window. For clicks at 0 ms,
        // 400 ms and 1200 ms, onThrottledClick runs at 0 ms and 1200 ms only.
        com.jakewharton.rxbinding.view.RxView.clicks(completeButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onThrottledClick);
        // The button is only enabled while the account field is not empty
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(accountInput).map(EPassportModifyAccountFragment::isTextNotEmpty).subscribe(completeButton::setEnabled);
    }

    /**
     * Finishes the host activity unless ActivityUtils.isInvalid reports it; in that case the tap
     * does nothing.
     */
    private void finishIfNotAttached(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9c0b75194068d5108255269cbae0ff17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9c0b75194068d5108255269cbae0ff17");
        } else if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    private void onCompleteClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f0785e5da5380398234cc6ac8957a3b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f0785e5da5380398234cc6ac8957a3b8");
        } else {
            submitAccount();
        }
    }

    /**
     * Receives the throttled clicks; the Void value carries nothing and is ignored.
     */
    private void onThrottledClick(Void n) {
        Object[] objArr = {n};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "610f3fd8dc3a97a971e5d1f35795d18a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "610f3fd8dc3a97a971e5d1f35795d18a");
        } else {
            submitAccount();
        }
    }

    /**
     * Maps each text change to whether the field holds any text. Null and zero-length text both
     * give FALSE, while a single space gives TRUE.
     */
    private static Boolean isTextNotEmpty(CharSequence text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "00aa2d4e00d24119fd1755fcdf6650c2", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "00aa2d4e00d24119fd1755fcdf6650c2") : Boolean.valueOf(!TextUtils.isEmpty(text));
    }

    private void submitAccount() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c0f61afd174abb2b4001a487c9e38bb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c0f61afd174abb2b4001a487c9e38bb0");
            return;
        }
        // Only a name that passes isAccountValid reaches the presenter; otherwise a toast has
        // already told the user why.
        if (isAccountValid()) {
            presenter.modifyAccount(ViewUtils.getTextSafely((TextView) accountInput));
        }
    }

    /**
     * Checks run in order: empty text shows the can-not-be-null toast, then a name that
     * PhoneValidator.isValidUsername rejects shows the username-rule toast. Only the first failing
     * check shows a toast, and the method returns true only when both pass.
     */
    private boolean isAccountValid() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "633c2c8476dade6ab484db44b52427f1", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "633c2c8476dade6ab484db44b52427f1");
        } else if (TextUtils.isEmpty(ViewUtils.getTextSafely((TextView) accountInput))) {
            showToast(R.string.epassport_login_can_not_be_null);
            return false;
        } else if (!PhoneValidator.isValidUsername(ViewUtils.getTextSafely((TextView) accountInput))) {
            showToast(R.string.epassport_username_rule);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        // Gives the presenter the host activity; getActivity returns null while the fragment is
        // not attached.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "731d6da80025f11b82d05befcd88c4ef", 4611686018427387904L) ? (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "731d6da80025f11b82d05befcd88c4ef") : getActivity();
    }

    @Override
    public void showLoading() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae9a7eefba597dea9de3f2e8170caa05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae9a7eefba597dea9de3f2e8170caa05");
            return;
        }
        // Delegates to BaseFragment.showProgress with true; hideLoading makes the same call with
        // false.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f0d0e51c055f3923a676c4eb9af41c04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f0d0e51c055f3923a676c4eb9af41c04");
            return;
        }
        showProgress(false);
    }

    @Override
    public void onAccountChanged() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3897939edbd4ad57556f70877710ea89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3897939edbd4ad57556f70877710ea89");
            return;
        }
        // Returns when ActivityUtils.isInvalid reports the host, so neither the hook nor the toast
        // runs against it.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The host app may handle the result itself
        if (EpassportPlugins.getInstance().getModifyAccountHook().onModifyAccountSuccess(getActivity())) {
            // A true result from the hook means it handled success, so the default toast and
            // finish are skipped.
            return;
        }
        // Default handling confirms the change to the user and then closes the screen.
        showToast(R.string.epassport_account_changed);
        getActivity().finish();
    }

    @Override
    public void showError(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "14750d5f594fa8a03b7c17d761086fc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "14750d5f594fa8a03b7c17d761086fc7");
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // ErrorConverter2 turns the raw throwable into an EpassportException; the null check below
        // handles a null result.
        EpassportException exception = ErrorConverter2.getInstance().convert(throwable);
        // The hook sees the converted exception first, possibly null, and returning true
        // suppresses the default toast.
        if (EpassportPlugins.getInstance().getModifyAccountHook().onModifyAccountFailure(getActivity(), exception)) {
            return;
        }
        // Stays silent when there is no exception or when isShow() is false; otherwise the
        // exception's own show message becomes the toast.
        if (exception == null || !exception.isShow()) {
            return;
        }
        showToast(exception.getShowMessage());
    }

    @Override
    public void onPause() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0465ff0bbd3c1af5714c44e91294e694", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0465ff0bbd3c1af5714c44e91294e694");
            return;
        }
        // super runs first and then the presenter, and onDestroy and onHiddenChanged keep that
        // same order.
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c75f6a068ecdab12d2f4e9759a7dadd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c75f6a068ecdab12d2f4e9759a7dadd9");
            return;
        }
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as byte 1 or 0 for the PatchProxy argument array.
        Object[] objArr = {hidden ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect12;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "39e24546124da78d21ed7491493130f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "39e24546124da78d21ed7491493130f3");
            return;
        }
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }

    /**
     * This and the static forwarders below only call the private methods, which make their own
     * PatchProxy check; they add no logic of their own.
     */
    public static Boolean isNotEmpty(final CharSequence text) {
        return isTextNotEmpty(text);
    }

    public static void forwardFinishIfNotAttached(final EPassportModifyAccountFragment fragment, final View v) {
        fragment.finishIfNotAttached(v);
    }

    public static void forwardThrottledClick(final EPassportModifyAccountFragment fragment, final Void n) {
        fragment.onThrottledClick(n);
    }

    public static void forwardCompleteClick(final EPassportModifyAccountFragment fragment, final View v) {
        fragment.onCompleteClick(v);
    }
}
