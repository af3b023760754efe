/*
 * Collects a new password and submits it with the params map handed in earlier. onCreate builds a
 * ResetPasswordPresenter, and the commit button runs submitPassword, which checks the input, adds
 * it to params under "newpassword" and calls resetPassword. The presenter reports back through
 * onPasswordReset or showError. On success, launch types 1 and 2 log a click event, and the flow
 * ends through the FindPasswordContract callback. setParams must be called before the button is
 * pressed, otherwise a tap does nothing.
 */
package com.meituan.epassport.modules.password.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.PrettyPasswordInputText;
import com.meituan.epassport.modules.password.PasswordTrackKeys;
import com.meituan.epassport.modules.password.contract.FindPasswordContract;
import com.meituan.epassport.modules.password.contract.ResetPasswordContract;
import com.meituan.epassport.modules.password.presenter.ResetPasswordPresenter;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ResetPasswordFragment extends BaseFragment implements ResetPasswordContract.ResetPasswordView {
    /**
     * Patch slot checked by each PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect18;

    /**
     * Shared request map supplied by setParams; submitPassword adds the new password to it before
     * sending.
     */
    private Map<String, String> params;

    private FindPasswordContract callback;

    private PrettyPasswordInputText passwordInput;

    private ResetPasswordPresenter presenter;
    /**
     * Defaults to 1 here. It picks the tracking page id and key, and only 1 and 2 log a click
     * event on success.
     */
    private int launchType;

    public ResetPasswordFragment() {
        // A dispatched replacement constructor skips the default launch type below.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect18, false, "3de75432b5c7d52ac14c8a435ae234fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect18, false, "3de75432b5c7d52ac14c8a435ae234fd");
            return;
        }
        launchType = 1;
    }

    public static ResetPasswordFragment newInstance(int launchType) {
        if (PatchProxy.isSupport(new Object[]{launchType}, null, changeQuickRedirect18, true, "cf7a98911655e25a701757c92a79486c", 4611686018427387904L)) {
            return (ResetPasswordFragment) PatchProxy.accessDispatch(new Object[]{launchType}, null, changeQuickRedirect18, true, "cf7a98911655e25a701757c92a79486c");
        }

        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so onCreate can read it back, also after the framework
        // recreates the fragment.
        args.putInt("launch_type", launchType);
        fragment.setArguments(args);


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect18, false, "87811dd219190d2666a8032a228263a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect18, false, "87811dd219190d2666a8032a228263a1");
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 1 when the arguments have no "launch_type" key; with no arguments at
            // all, the constructor default of 1 stays.
            launchType = getArguments().getInt("launch_type", 1);
        }

        // Built with this view only; launchType is used just for tracking and for choosing the
        // click event.
        presenter = new ResetPasswordPresenter(this);

        // Page start recorded with the id alone at creation; onStart records it again with the
        // page key.
        EventTracker.trackPageStart(PasswordTrackKeys.pageId(launchType, 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect18, false, "911eda8bf6d89519382f2706fe3effd7", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect18, false, "911eda8bf6d89519382f2706fe3effd7");
        }
        return inflater.inflate(R.layout.epassport_v2_fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect18, false, "e680fe7082e996b415c241de8885a6a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect18, false, "e680fe7082e996b415c241de8885a6a2");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        passwordInput = view.findViewById(R.id.new_password_ict);
        final View commitButton = view.findViewById(R.id.commit_btn);
        // Button background comes from the shared ThemeConfig instance, so it follows the
        // configured theme.
        commitButton.setBackgroundResource(ThemeConfig.instance.getButtonBackground());
        // Each tap runs submitPassword with the button as its argument.
        commitButton.setOnClickListener(this::submitPassword);
    }

    private void submitPassword(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect18, false, "31d21cf635966b1352deb55c1fbb2d12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect18, false, "31d21cf635966b1352deb55c1fbb2d12");
            return;
        }

        // Without params from setParams there is nothing to submit, so the tap is ignored with no
        // message.
        if (params == null) {
            return;
        }

        final String password = passwordInput.getText().toString();

        // An empty field shows a prompt toast and sends nothing. Any non-empty text, even only
        // spaces, is submitted.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getContext(), getString(R.string.epassport_sign_up_password));
            return;
        }

        // Written into the shared map itself, not a copy, and overwrites the earlier value when
        // the button is tapped again.
        params.put("newpassword", password);

        presenter.resetPassword(params);
    }

    @Override
    public void onPasswordReset() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect18, false, "248254aa7aa56e9e034295c35388f22c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect18, false, "248254aa7aa56e9e034295c35388f22c");
            return;
        }

        // Nothing happens, not even tracking, when no callback is set.
        if (callback != null) {
            if (launchType == 1 || launchType == 2) {
                // Example: launchType 1 logs the first event id and 2 logs the second; other types
                // such as 3 log nothing but still finish.
                EventTracker.trackClick(PasswordTrackKeys.pageId(launchType, 2), PasswordTrackKeys.pageKey(launchType, 2), launchType == 1 ? "b_0kxsp3ib" : "b_pjocosgo");
            }
            callback.onFinish();
        }
    }

    @Override
    public void showError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect18, false, "664250af57cd4eb95c67fbcd05a856ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect18, false, "664250af57cd4eb95c67fbcd05a856ad");
            return;
        }
        // Error display is left to the inherited handleException.
        handleException(e);
    }

    @Override
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Map<String, String> initProgressDialog() {
        // Returns the same map setParams stored, or null before it is called.
        return params;
    }

    public void setCallback(FindPasswordContract callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect18, false, "ed71c36a43609c8ac41842b9dba797af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect18, false, "ed71c36a43609c8ac41842b9dba797af");
            return;
        }
        super.onStart();

        EventTracker.trackPageStart(PasswordTrackKeys.pageId(launchType, 2), PasswordTrackKeys.pageKey(launchType, 2));
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect18, false, "0afef7834c1594465ffecfed6b52d564", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect18, false, "0afef7834c1594465ffecfed6b52d564");
            return;
        }
        super.onStop();

        // Uses the same id and key as onStart, so each started period is paired with a stop.
        EventTracker.trackPageStop(PasswordTrackKeys.pageId(launchType, 2), PasswordTrackKeys.pageKey(launchType, 2));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect18, false, "a07860098772f3e1c43fce9c6b1ea7c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect18, false, "a07860098772f3e1c43fce9c6b1ea7c3");
            return;
        }
        super.onDestroy();

        // presenter is set in onCreate; the check skips destroy if it was never created.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
