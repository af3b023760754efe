/*
 * Reuses the shared verification form for the legal person's face check. It hides the name and
 * phone fields, shows the legal person's name as the hint, and starts a PersonFaceVerificationTask
 * on submit. The fragment is the task's view, so the task's loading, error and next-step calls
 * land here. Success is passed up to a parent AccountVerificationHost.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.utils.ProgressHelper;
import com.meituan.epassport.manage.customer.AccountVerificationHost;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.priratia.xgfe.android.kmall.R;

/**
 * The company legal person's face verification: the screen names the legal person and starts the
 * face verification task, whose result moves the holder on or shows why it failed.
 */
public class CompanyFaceVerificationFragment extends BaseFragment implements FaceVerificationView {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_verification_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A face check needs no typed input, so both input fields of the shared layout are hidden.
        view.findViewById(R.id.verification_name).setVisibility(View.GONE);
        view.findViewById(R.id.verification_mobile).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.verification_hint)).setText(
                FindAccountViewModelHelper.getLegalPersonName(getActivity()));
        // Each tap creates a new task that holds this fragment as its FaceVerificationView.
        view.findViewById(R.id.verification_submit).setOnClickListener(
                v -> new PersonFaceVerificationTask(this).start());
    }

    @Override
    public void showError(Throwable throwable) {
        // An ApiException2 shows its own error message. Another error falls back to toString()
        // when it has no message. A null throwable shows nothing.
        if (throwable instanceof ApiException2) {
            ProgressHelper.showMessage(getContext(), ((ApiException2) throwable).getErrorMessage());
        } else if (throwable != null) {
            String message = throwable.getMessage();
            ProgressHelper.showMessage(getContext(), message != null ? message : throwable.toString());
        }
    }

    @Override
    public void onNextStep() {
        // Success goes to the parent fragment, not the activity. Without an
        // AccountVerificationHost parent, it is dropped.
        Fragment parent = getParentFragment();
        if (parent instanceof AccountVerificationHost) {
            ((AccountVerificationHost) parent).onNextStep();
        }
    }

    @Override
    public void showLoading() {
        // BaseFragment's showProgress draws the loading state, so the task needs no view of its
        // own.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public FragmentActivity getHostActivity() {
        // This is null once the fragment is detached from its activity.
        return getActivity();
    }
}
