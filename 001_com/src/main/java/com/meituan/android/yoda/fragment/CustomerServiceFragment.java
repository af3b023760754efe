/*
 * Shows a customer-service page inside the Yoda verification flow by inflating a fixed layout, and
 * otherwise ignores every verification callback it inherits from BaseYodaFragment. onCreate,
 * onCreateView and getFragmentName first ask PatchProxy whether a patch covers them and, if so,
 * return the patch's result instead of running their own bodies.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * Final, so none of the no-op callbacks or the fixed page type can be overridden; SMS, error,
 * result, retry and loading events are all dropped here.
 */
public final class CustomerServiceFragment extends BaseYodaFragment {
    /**
     * Static, so one redirect is shared by all instances; each patchable method hands it to
     * PatchProxy.isSupport together with its own method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-43119876933068369L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Robust hot-patch dispatch: a loaded patch replaces this method body
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4492462)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4492462);
            return;
        }
        super.onCreate(savedInstanceState);
        // Only a top-level fragment is retained, so it survives activity recreation such as
        // rotation; a nested one is left to follow its parent's lifecycle.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public void onSmsSent(String mobileNumber) {
        //nothing to do
    }

    @Override
    public void onVerifyError(String action, com.meituan.android.yoda.retrofit.Error error) {
        //nothing to do
    }

    @Override
    public void onValidateResult(String action, String message) {
        //nothing to do
    }

    @Override
    public void onFragmentResult(String action, int requestCode, @Nullable Bundle data) {
        //nothing to do
    }

    @Override
    public void onFragmentCancel(String action, int requestCode, @Nullable Bundle data) {
        //nothing to do
    }

    @Override
    public void onRetry() {
        //nothing to do
    }

    @Override
    public void setLoading(boolean loading) {
        //nothing to do
    }

    @Override
    public int getPageType() {
        // Always 0, unlike fragments that report a real verification page type.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // attachToRoot is false, so the fragment manager, not the inflater, attaches the view to
        // container; the layout id goes through b.d before inflating.
        return PatchProxy.isSupport(objArr, this, redirect, 15911250) ? (View) PatchProxy.accessDispatch(objArr, this, redirect, 15911250) : inflater.inflate(b.d(R.layout.yoda_fragment_customerservices), container, false);
    }

    @Override
    public String getFragmentName() {
        Object[] objArr = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The fully qualified class name serves as the fragment's name, so it is distinct for this
        // class.
        return PatchProxy.isSupport(objArr, this, redirect, 15273579) ? (String) PatchProxy.accessDispatch(objArr, this, redirect, 15273579) : CustomerServiceFragment.class.getName();
    }
}
