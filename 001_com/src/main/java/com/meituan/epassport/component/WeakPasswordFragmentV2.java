/*
 * Shows a dialog in which the user swaps a weak password for a new one by typing the current
 * password and a replacement. onCreateView inflates the layout and binds the fields, and
 * onViewCreated then wires the logout image and the complete button. Submitting sends both values
 * to a presenter built in onCreate. That presenter's result reaches either onPostSuccess, which
 * delegates to handleResponse, or onPostFailure. Pause and destroy are passed on to the presenter.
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

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.core.extra.PasswordFilters;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;

/**
 * 弱密码对话
 */

public class WeakPasswordFragmentV2 extends SimpleDialogFragment {

    /**
     * Bound to this dialog in onCreate, before any click can reach submitPassword.
     */
    private WeakPasswordPresenter presenter;
    private EditText originPwdEdit;
    private EditText newPwdEdit;
    private Button completeButton;
    private SimpleActionBar actionBar;

    @Override
    public void onPostSuccess(Object apiResponse) {
        // Unchecked cast: a success result here is treated as a change-password response.
        handleResponse((BizApiResponse<IntResult>) apiResponse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WeakPasswordPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.epassport_v2_fragment_weak_password,
                container, false);
        originPwdEdit = (EditText) fragmentView.findViewById(R.id.v2_origin_pwd);
        newPwdEdit = (EditText) fragmentView.findViewById(R.id.v2_new_pwd);
        completeButton = (Button) fragmentView.findViewById(R.id.v2_complete_button);
        actionBar = (SimpleActionBar) fragmentView.findViewById(R.id.weak_action_bar);
        TextView hintTextView = fragmentView.findViewById(R.id.weak_pw_hint);
        // When the password rule is anything but 0, the new password is held to 16 characters; the
        // current-password field is never limited.
        if (AccountGlobal.INSTANCE.getAccountParams().getPasswordRule() != 0) {
            PasswordFilters.limitLength(newPwdEdit, 16);
        }
        hintTextView.setVisibility(View.VISIBLE);
        ViewUtils.applyThemeBackground((ViewGroup) fragmentView.findViewById(R.id.weak_root));
        // Focus goes to the root view so that neither text field grabs it when the dialog first
        // shows.
        fragmentView.setFocusableInTouchMode(true);
        fragmentView.requestFocus();
        return fragmentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having already assigned actionBar and completeButton.
        setupViews();
    }

    private void setupViews() {
        actionBar.setLeftImage(view -> logout(view));
        completeButton.setOnClickListener(view -> submitPassword(view));
    }

    /**
     * Wired to the action bar's left image, so leaving this dialog that way logs the user out.
     */
    private void logout(View unused) {
        if (getActivity() == null) {
            return;
        }
        // The failure callback does nothing; the success callback only shows a forced-logout
        // toast.
        EPassportSDK.getInstance().logout(getActivity(), new EPassportSDK.ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                ToastUtils.show(getContext(),
                        ResourceUtils.getString(R.string.epassport_error_force_logout),
                        actionBar);
            }

            @Override
            public void onLogoutFailure(String message) {
            }
        });
        // The dismiss does not wait for the logout callbacks; it happens as soon as the request is
        // made, if the activity is still valid.
        if (!ActivityUtils.isInvalid(getActivity())) {
            dismissAllowingStateLoss();
        }
    }

    private void submitPassword(View unused) {
        String originPwd = originPwdEdit.getText()
                .toString();
        String newPwd = newPwdEdit.getText()
                .toString();

        // A tap with either field blank is dropped and shows no message.
        if (TextUtils.isEmpty(originPwd) || TextUtils.isEmpty(newPwd)) {
            return;
        }

        presenter.changePassword(originPwd, newPwd);
    }

    /**
     * A null response is treated as a failure, just like an unsuccessful one.
     */
    public void handleResponse(BizApiResponse<IntResult> resp) {
        // Returns at once when the activity is invalid, so neither a toast nor a dismiss runs
        // against a dead activity.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // When nobody listens, a failure closes the dialog and shows the generic change-failed
        // toast.
        if (listener == null && (null == resp || !resp.isSuccess())) {
            dismissAllowingStateLoss();
            ToastUtils.show(getContext(), getString(R.string.epassport_change_password_failed),
                    completeButton);
            return;
        }
        // When a listener exists, a failure leaves the dialog open. A failed response shows its
        // own error message, or the generic text as the fallback argument; a null response shows
        // the generic text.
        if (null == resp || !resp.isSuccess()) {
            if (resp != null) {
                ToastUtils
                        .show(getContext(), resp.getErrorMsg(getString(R.string.epassport_change_password_failed)),
                                completeButton);
            }
            if (resp == null) {
                ToastUtils
                        .show(getContext(), getString(R.string.epassport_change_password_failed), completeButton);
            }
            return;
        }
        ToastUtils.show(getContext(), getString(R.string.epassport_password_changed), completeButton);
        // On success the stored password status is set to 0, then the listener gets the stored
        // account info before the dialog closes.
        AccountStorage.setPasswordStatus(getContext(), 0);
        if (listener != null) {
            listener.onChanged(AccountStorage.getAccountInfo(getContext()));
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onPostFailure(EpassportException error) {
        // A request failure shows a network-unavailable toast but leaves the dialog and the typed
        // input in place.
        if (!ActivityUtils.isInvalid(getActivity())) {
            ToastUtils
                    .show(getContext(), getString(R.string.epassport_network_unavailable_please_check),
                            completeButton);
        }
    }

    @Override
    public int mode() {
        return 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called after the base class call so the presenter tracks this fragment's lifecycle.
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
