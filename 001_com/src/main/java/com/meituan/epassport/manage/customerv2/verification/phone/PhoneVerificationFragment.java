/*
 * Sends the owner-proof form. It reads the name and phone, then builds a map with the account id
 * and find category that FindAccountViewModelHelper holds for the activity. It passes the map to
 * request(), which subclasses override to choose another endpoint. verify() turns a refused answer
 * into an error and runs the call on the io scheduler. On the main thread it then either tells a
 * parent AccountVerificationHost to move on or shows the error's message.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.base.utils.ProgressHelper;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.AccountVerificationHost;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.meituan.epassport.manage.network.ManagerApiImpl;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.priratia.xgfe.android.kmall.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Proves the account's owner by the legal person's name and phone: the server checks them against
 * the account, and the holder moves on once they match; a refusal shows the server's message. An
 * empty field is not sent.
 */
public class PhoneVerificationFragment extends Fragment {
    /**
     * These fields are protected so subclasses can hide or reuse them once super.onViewCreated has
     * bound them.
     */
    protected EditText nameView;
    protected EditText mobileView;
    /**
     * Holds the one request in flight. It is replaced on each verify and cancelled when the view
     * is destroyed.
     */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_verification_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameView = view.findViewById(R.id.verification_name);
        mobileView = view.findViewById(R.id.verification_mobile);
        ((TextView) view.findViewById(R.id.verification_hint)).setText(R.string.customer_verification_fill_name_and_phone);
        // The legal person's name is prefilled unless the helper says to hide it. The phone field
        // is never prefilled.
        if (!FindAccountViewModelHelper.isHideLegalPersonInfo(getActivity())) {
            nameView.setText(FindAccountViewModelHelper.getLegalPersonName(getActivity()));
        }
        view.findViewById(R.id.verification_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both values are trimmed, so a field of only spaces counts as empty and stops the submit
        // with the hint message.
        String name = nameView.getText().toString().trim();
        String mobile = mobileView.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            ProgressHelper.showMessage(getContext(), getString(R.string.customer_verification_fill_name_and_phone));
            return;
        }
        // The keys accountId, findCategory, name and mobile become the form fields of the POST.
        Map<String, String> req = new HashMap<>();
        req.put("accountId", FindAccountViewModelHelper.getAccountId(getActivity()));
        req.put("findCategory", FindAccountViewModelHelper.getFindCategory(getActivity()));
        req.put("name", name);
        req.put("mobile", mobile);
        verify(req);
    }

    /**
     * This is the override point. The phone form uses verifyLegalPersonInfo, while subclasses send
     * their map to another endpoint.
     */
    protected Observable<? extends EPassportApiResponse<?>> request(Map<String, String> req) {
        return ManagerApiImpl.getInstance().verifyLegalPersonInfo(req);
    }

    protected void verify(Map<String, String> req) {
        // Cancelling the previous call first means only the latest tap's answer can move the flow
        // on or show an error.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // An answer whose isSuccess() is false becomes an EPassportException carrying its status
        // code and message. Server refusals and network failures therefore both reach the error
        // branch. There, a ServerException shows its message field, and any other error shows
        // getMessage(), which may be null.
        subscription = request(req).flatMap(answer -> answer.isSuccess() ? Observable.<Object>just(answer)
                : Observable.<Object>error(new EPassportException(answer.getStatusCode(), answer.getStatusMessage(""))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // The parent is read when the answer arrives. If it is not an
                    // AccountVerificationHost, the success is dropped.
                    if (getParentFragment() instanceof AccountVerificationHost) {
                        ((AccountVerificationHost) getParentFragment()).onNextStep();
                    }
                }, error -> ProgressHelper.showMessage(getContext(), error instanceof ServerException
                        ? ((ServerException) error).message : error.getMessage()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here keeps a late answer from reaching a fragment whose views are gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
