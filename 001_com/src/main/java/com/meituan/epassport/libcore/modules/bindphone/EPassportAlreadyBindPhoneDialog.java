/*
 * Confirmation dialog built on SimpleDialogFragment. onCreate fills the parent's builder with
 * fixed title and button texts and a message from the "content" argument, and the parent's
 * onViewCreated then puts them on the views. Once the dialog is shown, RxBinding click streams on
 * both buttons route to the Callback: the left button also dismisses the dialog, the right one
 * leaves it open. All click subscriptions are held in one CompositeSubscription, which onDestroy
 * releases.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.R;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.subscriptions.CompositeSubscription;

/**
 * Its patch guard uses its own patchRedirect3 field, not the inherited patchRedirect.
 */
public class EPassportAlreadyBindPhoneDialog extends SimpleDialogFragment implements DialogInterface.OnShowListener {
    /**
     * patch redirect.
     */
    public static ChangeQuickRedirect patchRedirect3;

    /**
     * Optional. With none set, clicks still run but call nothing, and the left button still
     * dismisses.
     */
    private Callback listener2;
    private CompositeSubscription subscriptions;

    public EPassportAlreadyBindPhoneDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "90efb8e852229b67d4bbe349897a083a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "90efb8e852229b67d4bbe349897a083a");
        } else {
            // Created in the public no-arg constructor, so a fragment recreated by the system has
            // one as well.
            subscriptions = new CompositeSubscription();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect3, false, "12502083ebe7fff18a246d6bb66699bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect3, false, "12502083ebe7fff18a246d6bb66699bb");
        } else {
            super.onCreate(savedInstanceState);
            // Built in onCreate so that it is in place before the parent's onViewCreated reads it.
            // getArguments() must be set; a missing "content" key gives null, and the parent then
            // hides the message view. No listener is set, so the parent's own click handlers do
            // nothing.
            Builder builder = new Builder()
                    .setTitle(getString(R.string.epassport_bind_phone_alert_dialog_title))
                    .setContent(getArguments().getString("content"))
                    .setLeftText(getString(R.string.epassport_dialog_cancel))
                    .setRightText(getString(R.string.epassport_bind_phone_alert_dialog_bind));
            setBuilder(builder);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect3, false, "0c4459dc71b99d9882c56fc64659f1ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect3, false, "0c4459dc71b99d9882c56fc64659f1ff");
        } else {
            super.onViewCreated(view, savedInstanceState);

            // Registers this dialog as its own show listener, so the click subscriptions in onShow
            // are made once the dialog appears.
            getDialog().setOnShowListener(this);

        }

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, patchRedirect3, false, "23e5a4ad42a8531fd26d2186254d16b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, patchRedirect3, false, "23e5a4ad42a8531fd26d2186254d16b9");
        } else {
            // RxView.clicks puts its own click listener on the button, replacing the one the
            // parent installed. The right button leads to handleCancelClick and the left to
            // handleBindClick, and each show adds both subscriptions to the composite again.
            subscriptions.add(RxView.clicks(getRightButton()).share()
                    .subscribe(aVoid -> handleCancelClick(aVoid)));
            subscriptions.add(RxView.clicks(getLeftButton())
                    .subscribe(aVoid -> handleBindClick(aVoid)));
        }
    }

    /**
     * Handles right-button clicks: it calls onRightClick, whose default runs onBind, and leaves
     * the dialog open.
     */
    private void handleCancelClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, patchRedirect3, false, "293b4ea4b067370fe6a6183fe52d0d2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, patchRedirect3, false, "293b4ea4b067370fe6a6183fe52d0d2e");
        } else if (listener2 != null) {
            listener2.onRightClick();
        }
    }

    /**
     * Handles left-button clicks: it calls onLeftClick, whose default runs onCancel, then
     * dismisses with state loss allowed, so the dismiss works even after the host has saved its
     * state.
     */
    private void handleBindClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, patchRedirect3, false, "77f52b15de5b194fa07937e11d424520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, patchRedirect3, false, "77f52b15de5b194fa07937e11d424520");
        } else {
            if (listener2 != null) {
                listener2.onLeftClick();
            }
            dismissAllowingStateLoss();
        }
    }

    public void setCallback(Callback listener2) {
        this.listener2 = listener2;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "f89f060b9fed9615f3bc377408259b33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "f89f060b9fed9615f3bc377408259b33");
        } else {
            super.onDestroy();
            // Ends every click subscription; after this the composite at once unsubscribes
            // anything that is later added to it.
            subscriptions.unsubscribe();

        }

    }

    /**
     * Every method has a default, so an implementation overrides only what it needs. Overriding
     * onRightClick or onLeftClick skips onBind or onCancel, since those are called only from the
     * defaults.
     */
    public interface Callback {
        default void onRightClick() {
            onBind();
        }

        default void onLeftClick() {
            onCancel();
        }

        /** The right button: bind the phone to this account anyway. */
        default void onBind() {
        }

        default void onCancel() {
        }
    }
}
