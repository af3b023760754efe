/*
 * Base dialog fragment for merge-pay prompts that holds an order-numbers string and a pay
 * callback, and passes confirm, cancel and complete on to that callback. The order numbers travel
 * through the fragment arguments under "extra_valid_order_nos": setValidOrderNos or
 * putValidOrderNos stores them, and onCreate reads them back into validOrderNos. Subclasses build
 * the view and call confirm, cancel or complete from their click handlers. Every method except
 * setCallback first offers the call to the patch redirect and runs its own body only when no patch
 * takes it.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog.mergepay;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.order.component.pay.OrderPayCallback;

public class BaseMergePayDialog extends DialogFragment {
    // Robust hotfix redirect; when a patch supports a method, the call is dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set through setCallback and may stay null, in which case confirm, cancel and complete do
     * nothing.
     */
    protected OrderPayCallback callback;
    /**
     * Filled only in onCreate from the arguments, so confirm sees whatever was in the arguments
     * when the fragment was created.
     */
    protected String validOrderNos;

    public void setCallback(OrderPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "");
        } else {
            super.onCreate(savedInstanceState);
            // Arguments are null when neither setter was called; validOrderNos then stays null and
            // confirm passes null to the callback.
            if (getArguments() != null) {
                validOrderNos = getArguments().getString("extra_valid_order_nos");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Back-press cancelling is turned off here and outside touches just below, so the dialog
        // closes only when a subclass calls dismiss.
        setCancelable(false);
        // getDialog can be null when the fragment is not shown as a dialog, so the outside-touch
        // setting is skipped then.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    public void setValidOrderNos(String validOrderNos) {
        if (PatchProxy.isSupport(new Object[]{validOrderNos}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{validOrderNos}, this, patchRedirect, false, "");
            return;
        }
        // Replaces any existing arguments with a new Bundle, so anything stored there earlier is
        // lost; subclasses with extra arguments use putValidOrderNos instead.
        Bundle bundle = new Bundle();
        bundle.putString("extra_valid_order_nos", validOrderNos);
        setArguments(bundle);
    }

    public void putValidOrderNos(Bundle bundle, String validOrderNos) {
        if (PatchProxy.isSupport(new Object[]{bundle, validOrderNos}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle, validOrderNos}, this, patchRedirect, false, "");
            return;
        }
        // A null bundle is ignored, leaving both the arguments and the order numbers unset.
        if (bundle != null) {
            bundle.putString("extra_valid_order_nos", validOrderNos);
            setArguments(bundle);
        }
    }

    public void confirm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        if (callback != null) {
            // Passes the order numbers read in onCreate, which may be null.
            callback.onConfirm(validOrderNos);
        }
    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        if (callback != null) {
            // Cancel always reports null rather than the order numbers.
            callback.onCancel(null);
        }
    }

    public void complete() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
