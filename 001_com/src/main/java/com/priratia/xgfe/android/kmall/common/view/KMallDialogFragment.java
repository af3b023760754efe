/*
 * Hosts a dialog, built from a DialogHelper.DialogBuilder, inside a support DialogFragment.
 * Callers fill in a Builder whose setters forward to one DialogBuilder, and build hands that same
 * object to a new fragment. The fragment passes it to DialogHelper.create when the dialog is made,
 * and applies its cancelable flag when the view is made. onStart widens the window to the screen
 * width less a margin on each side, while show and dismiss log an IllegalStateException instead of
 * passing it to the caller; most methods first check PatchProxy and run a registered replacement
 * in place of their own body.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;

public class KMallDialogFragment extends DialogFragment {

    /**
     * Static, so one value covers every instance; it is handed to PatchProxy on each guarded call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read by onCreateDialog and onCreateView; it starts as the constructor's default and is
     * replaced by setBuilder.
     */
    public DialogHelper.DialogBuilder builder;

    public KMallDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d62b62093c767b8af3451f598211d65f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d62b62093c767b8af3451f598211d65f", new Class[0], Void.TYPE);
            return;
        }
        // Gives builder a value before setBuilder runs, including for an instance the fragment
        // framework creates through this no-argument constructor.
        builder = new DialogHelper.DialogBuilder();
    }

    /**
     * Keeps the caller's DialogBuilder object itself, so this fragment and the Builder that called
     * it share one instance.
     */
    public void setBuilder(DialogHelper.DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81f963fcd3a57cd07ab4ee0fed87f93a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81f963fcd3a57cd07ab4ee0fed87f93a", new Class[0], Void.TYPE);
            return;
        }
        // The fragment manager throws IllegalStateException when a transaction runs after the host
        // has saved its state; here it is logged instead of reaching the caller.
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            LogUtils.getInstance().log(Logger.Level.E, "KMallDialogFragment-dismiss");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog comes entirely from DialogHelper.create with the current builder, so every
        // setting must be in place before the framework asks for the dialog.
        return PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cabdffefd9280e19bfa5f34003101136", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class) ? (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cabdffefd9280e19bfa5f34003101136", new Class[]{Bundle.class}, Dialog.class) : DialogHelper.create(getContext(), builder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "56d8cee9936263b5b5152f2bb1f1157d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "56d8cee9936263b5b5152f2bb1f1157d", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // Copies the builder's cancelable flag onto the fragment each time its view is created;
        // the flag decides whether the shown dialog can be cancelled.
        setCancelable(builder.cancelable);

        return v;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5251581b474ab113865eb0d8c68ad7ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5251581b474ab113865eb0d8c68ad7ad", new Class[0], Void.TYPE);
            return;
        }
        //auto expand the dialog width
        super.onStart();
        // The screen width minus the dialog_margin dimension on both sides; with a 1080-pixel
        // screen and a 32-pixel margin this gives 1016.
        int width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dialog_margin) * 2;
        // Comes after super.onStart, which shows the dialog, so the size set here is the one the
        // window keeps.
        Window window = getDialog().getWindow();
        if (window != null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so only the width is fixed and the height
            // follows the content.
            window.setLayout(width, -2);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "e09c47aeb20a87458fa8f06473e5ba56", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "e09c47aeb20a87458fa8f06473e5ba56", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
            return;
        }
        // Showing commits a fragment transaction, which throws IllegalStateException once the host
        // has saved its state; the error is logged here instead of reaching the caller.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtils.getInstance().log(Logger.Level.E, "KMallDialogFragment-show");
        }
    }

    /**
     * Fluent front for DialogHelper.DialogBuilder: each setter forwards to the one builder this
     * object owns and returns this, so calls can be chained before build.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DialogHelper.DialogBuilder builder;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06656044abe889f356b798a0be994ee1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06656044abe889f356b798a0be994ee1", new Class[0], Void.TYPE);
                return;
            }
            builder = new DialogHelper.DialogBuilder();
        }

        public Builder setTitle(CharSequence title) {
            if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "f5264cc4ee3ddd67dbf6923a825e443d", 4611686018427387904L, new Class[]{CharSequence.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "f5264cc4ee3ddd67dbf6923a825e443d", new Class[]{CharSequence.class}, Builder.class);
            }
            builder.setTitle(title);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            // Shorthand that passes autoDismiss as true.
            return PatchProxy.isSupport(new Object[]{text, listener}, this, changeQuickRedirect, false, "f9efd394883bdba24feec222295b061a", 4611686018427387904L, new Class[]{CharSequence.class, View.OnClickListener.class}, Builder.class) ? (Builder) PatchProxy.accessDispatch(new Object[]{text, listener}, this, changeQuickRedirect, false, "f9efd394883bdba24feec222295b061a", new Class[]{CharSequence.class, View.OnClickListener.class}, Builder.class) : setPositiveButton(text, true, listener);
        }

        public Builder setPositiveButton(CharSequence text, boolean autoDismiss, final View.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{text, new Byte(autoDismiss ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "b3bc68788acc613645e5c96e304c074e", 4611686018427387904L, new Class[]{CharSequence.class, Boolean.TYPE, View.OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{text, new Byte(autoDismiss ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "b3bc68788acc613645e5c96e304c074e", new Class[]{CharSequence.class, Boolean.TYPE, View.OnClickListener.class}, Builder.class);
            }
            // text, autoDismiss and the listener pass to the DialogBuilder unchanged.
            builder.setPositiveButton(text, autoDismiss, listener);
            return this;
        }

        /**
         * Takes any number of lines and passes them to the builder as one array.
         */
        public Builder setMessageLines(CharSequence... lines) {
            if (PatchProxy.isSupport(new Object[]{lines}, this, changeQuickRedirect, false, "9049b9fe82368f75287e102c8a0c4adc", 4611686018427387904L, new Class[]{CharSequence[].class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{lines}, this, changeQuickRedirect, false, "9049b9fe82368f75287e102c8a0c4adc", new Class[]{CharSequence[].class}, Builder.class);
            }
            builder.setMessageLines(lines);
            return this;
        }

        public KMallDialogFragment build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c98aa1ef08c2be3537756f8df0ed8f05", 4611686018427387904L, new Class[0], KMallDialogFragment.class)) {
                return (KMallDialogFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c98aa1ef08c2be3537756f8df0ed8f05", new Class[0], KMallDialogFragment.class);
            }
            // Each call makes a new fragment, but all of them share this Builder's DialogBuilder,
            // so setters called after build act on the same object those fragments hold.
            final KMallDialogFragment dialogFragment = new KMallDialogFragment();
            dialogFragment.setBuilder(builder);
            return dialogFragment;
        }

        public Builder setMessage(CharSequence text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "2b9639df09e50678be35a15d55cfc1d3", 4611686018427387904L, new Class[]{CharSequence.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "2b9639df09e50678be35a15d55cfc1d3", new Class[]{CharSequence.class}, Builder.class);
            }
            builder.setMessage(text);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            // Shorthand that passes autoDismiss as true.
            return PatchProxy.isSupport(new Object[]{text, listener}, this, changeQuickRedirect, false, "318a16f0bc83e8765c035374515427d3", 4611686018427387904L, new Class[]{CharSequence.class, View.OnClickListener.class}, Builder.class) ? (Builder) PatchProxy.accessDispatch(new Object[]{text, listener}, this, changeQuickRedirect, false, "318a16f0bc83e8765c035374515427d3", new Class[]{CharSequence.class, View.OnClickListener.class}, Builder.class) : setNegativeButton(text, true, listener);
        }

        public Builder setNegativeButton(CharSequence text, boolean autoDismiss, View.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{text, new Byte(autoDismiss ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "06edb4a7b2046516babb6bbc55b18148", 4611686018427387904L, new Class[]{CharSequence.class, Boolean.TYPE, View.OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{text, new Byte(autoDismiss ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "06edb4a7b2046516babb6bbc55b18148", new Class[]{CharSequence.class, Boolean.TYPE, View.OnClickListener.class}, Builder.class);
            }
            builder.setNegativeButton(text, autoDismiss, listener);
            return this;
        }
    }

}
