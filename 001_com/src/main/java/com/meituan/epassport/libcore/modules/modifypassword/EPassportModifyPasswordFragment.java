/*
 * Runs the change-password form. A throttled tap on the complete button validates the two fields
 * and, only if they pass, hands the original and new password to the presenter, which reports back
 * through the ModifyPasswordView methods (showLoading, hideLoading, onPasswordChanged,
 * onChangeError). A plugin callback from EpassportPlugins sees each result first; when it returns
 * true the fragment's own toast or finish is skipped. Lifecycle events are forwarded to the
 * presenter. Every method first asks PatchProxy.isSupport and, when it returns true, hands the
 * call to accessDispatch and skips its own body.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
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

public class EPassportModifyPasswordFragment extends BaseFragment implements ModifyPasswordView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate, so onPause, onDestroy and onHiddenChanged rely on onCreate having run
     * first.
     */
    private ModifyPasswordPresenter presenter;
    /**
     * These views are bound in onViewCreated; submit and validateInput read them, so they must not
     * run before the view exists.
     */
    private TextView originPwdView;
    private TextView newPwdView;
    private Button completeButton;
    private SimpleActionBar actionBar;

    /**
     * Builds a plain instance with no arguments; the hosting activity calls this on each onCreate.
     */
    public static EPassportModifyPasswordFragment initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "52c2b9923d86df663668ed2db15a3f83", 4611686018427387904L)) {
            return (EPassportModifyPasswordFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "52c2b9923d86df663668ed2db15a3f83");
        }
        return new EPassportModifyPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d0c9cf7edf8a8dfd12975a66f6e38f05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d0c9cf7edf8a8dfd12975a66f6e38f05");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its ModifyPasswordView, so its results come back
        // through onPasswordChanged and onChangeError below.
        this.presenter = new PasswordPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "dd172c1bbbbeba9489a51064e897cdf4", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "dd172c1bbbbeba9489a51064e897cdf4");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.epassport_fragment_change_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "feb93fe781890f50f023ac20a9df0f9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "feb93fe781890f50f023ac20a9df0f9a");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.originPwdView = (TextView) view.findViewById(R.id.origin_pwd);
        this.newPwdView = (TextView) view.findViewById(R.id.new_pwd);
        this.completeButton = (Button) view.findViewById(R.id.complete_button);
        // Ignore repeated taps on the complete button within one second
        RxView.clicks(this.completeButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onCompleteClick);
        this.actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        // The action bar's left image acts as back and closes the activity through onBackClick.
        this.actionBar.setLeftImage(
                this::onBackClick
        );
    }

    /**
     * The Void argument is the click event emitted by RxView and carries nothing, so it is
     * ignored.
     */
    private void onCompleteClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "00f5cdd639f37da7c469c6a07fb71724", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "00f5cdd639f37da7c469c6a07fb71724");
            return;
        }
        submit();
    }

    private void onBackClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "861f945c474e6c4174aebabf5c4742a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "861f945c474e6c4174aebabf5c4742a7");
        } else if (!ActivityUtils.isInvalid(this.getActivity())) {
            this.getActivity().finish();
        }
    }

    private void submit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72b866a099f26d702a55c892a0151931", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72b866a099f26d702a55c892a0151931");
        } else if (this.validateInput()) {
            this.presenter.modifyPassword(ViewUtils.getTextSafely(this.originPwdView), ViewUtils.getTextSafely(this.newPwdView));
        }
    }

    /**
     * Checks run in order and stop at the first failure with one toast: empty original, empty new,
     * then the PhoneValidator password rule, which is applied to the new password only. Example:
     * original "abc" and new "" fails the second check, shows the enter-new-password toast and
     * returns false.
     */
    private boolean validateInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e34ca33be00433c0f43134fcb266e96a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e34ca33be00433c0f43134fcb266e96a");
        }
        if (TextUtils.isEmpty(ViewUtils.getTextSafely(this.originPwdView))) {
            this.showToast(ResourceUtils.getString(R.string.epassport_please_enter_origin_pwd));
            return false;
        }
        if (TextUtils.isEmpty(ViewUtils.getTextSafely(this.newPwdView))) {
            this.showToast(ResourceUtils.getString(R.string.epassport_please_enter_new_pwd));
            return false;
        }
        if (!PhoneValidator.isValidPassword(ViewUtils.getTextSafely(this.newPwdView))) {
            this.showToast(R.string.epassport_password_rule);
            return false;
        }
        return true;
    }

    @Override
    public void onPasswordChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f1fc62c1c78cedc58121dc17a4b743d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f1fc62c1c78cedc58121dc17a4b743d");
            return;
        }
        // The result arrives after an asynchronous call, so the host may no longer be usable; then
        // nothing is shown.
        if (ActivityUtils.isInvalid(this.getActivity())) {
            return;
        }
        // A true return means the plugin handled success itself, and the fragment neither toasts
        // nor finishes.
        if (EpassportPlugins.getInstance().getChangePasswordCallback().onChangePasswordSuccess(this.getActivity())) {
            return;
        }
        // Default success path: confirm with a toast, then finish the activity to close the
        // screen.
        this.showToast(ResourceUtils.getString(R.string.epassport_change_pwd_success));
        this.getActivity().finish();
    }

    @Override
    public void onChangeError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "859b8e05bcd4a5fd7dc4ee8c7f81d06e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "859b8e05bcd4a5fd7dc4ee8c7f81d06e");
            return;
        }
        if (ActivityUtils.isInvalid(this.getActivity())) {
            return;
        }
        // The raw throwable is turned into an EpassportException; the plugin is handed it before
        // the null check below, so it may receive null.
        EpassportException error = ErrorConverter2.getInstance().convert(e);
        if (EpassportPlugins.getInstance().getChangePasswordCallback().onChangePasswordFailure(this.getActivity(), error)) {
            return;
        }
        // Nothing is shown when conversion gave no error or the error is flagged not to be shown.
        if (error == null || !error.isShow()) {
            return;
        }
        this.showToast(error.getShowMessage());
    }

    /**
     * Gives the presenter the host activity; getActivity returns null once the fragment is
     * detached.
     */
    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac5b098b3fff2aa303a8f63eac2f20b9", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac5b098b3fff2aa303a8f63eac2f20b9");
        }
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e83ccac0d4e04bcda0e51886db8026d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e83ccac0d4e04bcda0e51886db8026d");
        } else {
            // Shows the progress indicator from BaseFragment while the request is in flight.
            showProgress(true);
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4129d4a84446345f52da10aa44a2e87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4129d4a84446345f52da10aa44a2e87");
        } else {
            // Hides the progress indicator shown by showLoading.
            showProgress(false);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8aaa0767141eb40ee599eb35a0e8ce10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8aaa0767141eb40ee599eb35a0e8ce10");
            return;
        }
        super.onPause();
        // The presenter is told after the base class has handled the pause.
        this.presenter.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe5af115e0411894a1c2dba3b9e75bb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe5af115e0411894a1c2dba3b9e75bb4");
            return;
        }
        super.onDestroy();
        // The presenter is told after the base teardown, when the fragment is being destroyed.
        this.presenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte, 1 for hidden and 0 for shown, to fit the PatchProxy
        // argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bac625549c9bde696c33bcb39231dabe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bac625549c9bde696c33bcb39231dabe");
            return;
        }
        super.onHiddenChanged(hidden);
        // Passes the new hidden state on to the presenter.
        this.presenter.onHiddenChanged(hidden);
    }

}
