/*
 * The nested Builder collects title, message, buttons and lines into a CommonAlertDialog.Builder,
 * and create() hands that same object to a new fragment. The fragment builds its Dialog from it in
 * onCreateDialog, reads its cancelable flag when the view is created and sizes the window in
 * onStart. show and dismiss catch IllegalStateException from the fragment manager and log it
 * instead of letting it propagate.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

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
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * Dialog fragment whose dialog, cancelability and width all come from a CommonAlertDialog.Builder.
 */
public class KMallDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The no-arg constructor sets an empty builder; a fragment built through that constructor
     * keeps it unless setBuilder is called.
     */
    public CommonAlertDialog.Builder builder;

    public KMallDialogFragment () {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"1c7c5815a0d36579c04ad09630d99536",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"1c7c5815a0d36579c04ad09630d99536");
        }else{
            this.builder = new CommonAlertDialog.Builder();
        }


    }

    /**
     * Stores the reference rather than a copy, so changes made to the builder before the dialog is
     * created still show up. It must be called before the fragment is shown, since onCreateView
     * and onCreateDialog read it.
     */
    public void setBuilder(CommonAlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2f88c9a062dcd8709efabbe915084ddf", 4611686018427387904L)){
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2f88c9a062dcd8709efabbe915084ddf");
        }else{
            View v = super.onCreateView(inflater, container, savedInstanceState);
            // Cancelability is read from whichever builder is current when the view is created.
            setCancelable(builder.cancelable);
            return v;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "053c31fd08cb1630d2565f1d6ffcd2be", 4611686018427387904L)){
            return(Dialog)PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "053c31fd08cb1630d2565f1d6ffcd2be");
        }else{
            // Built anew from the builder each time the fragment creates its dialog.
            return CommonAlertDialog.create(getContext(), builder);
        }
    }

    @Override
    public void onStart() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22d6927f74bb1afc1afb44c3e7adf392", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22d6927f74bb1afc1afb44c3e7adf392");
        }else{
            super.onStart();
            // Width is the screen width minus the dialog margin on both sides: for example, a 1080
            // px screen with a 48 px margin gives 1080 - 96 = 984 px. The height wraps the
            // content.
            int width = getResources().getDisplayMetrics().widthPixels -
                    getResources().getDimensionPixelSize(R.dimen.dialog_margin) * 2;
            // Runs after super.onStart; the window can still be null, hence the check.
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        }



    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if(PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "a423d3319e0cf0578ab31028f5912bd4", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "a423d3319e0cf0578ab31028f5912bd4");
        }else{

            // FragmentManager throws IllegalStateException, for example when a transaction is
            // committed after the host's state was saved. The error is logged and the dialog is
            // not shown.
            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                LogUtils2.logError("KMallDialogFragment-show");
            }
        }


    }

    @Override
    public void dismiss() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a96f4c4e94e02c368bec2733603929ac", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a96f4c4e94e02c368bec2733603929ac");
        }else{
            // Same guard for dismissal: on failure the dialog stays as it was and only a log line
            // is written.
            try {
                super.dismiss();
            } catch (IllegalStateException e) {
                LogUtils2.logError("KMallDialogFragment-dismiss");
            }
        }

    }

    /**
     * Fluent wrapper around CommonAlertDialog.Builder. Every setter returns this Builder for chaining.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * create hands this same instance to each new fragment. Fragments made from one Builder
         * therefore share their settings, and later setter calls reach all of them.
         */
        public CommonAlertDialog.Builder builder;

        public Builder () {
            if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"cb9d70f014ac8ee43358de65aaf24e85",4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"cb9d70f014ac8ee43358de65aaf24e85");
            }else{
                this.builder = new CommonAlertDialog.Builder();
            }

        }

        public Builder setTitle(CharSequence title) {
            if(PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "e403d8220934633629e6c880b3b872f7", 4611686018427387904L)){
                return (Builder)PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "e403d8220934633629e6c880b3b872f7");
            }else{
                builder.setTitle(title);
                return this;
            }

        }

        public Builder setMessage(CharSequence message) {
            if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "6512d0773644973e11e9cf02301b0977", 4611686018427387904L)){
                return (Builder)PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "6512d0773644973e11e9cf02301b0977");
            }else{
                builder.setMessage(message);
                return this;
            }

        }

        public Builder addButton(CharSequence text, View.OnClickListener listener) {
            if(PatchProxy.isSupport(new Object[]{text, listener}, this, changeQuickRedirect, false, "1f5df2827fbfa5be4b389ca4049cdd1a", 4611686018427387904L)){
                return (Builder)PatchProxy.accessDispatch(new Object[]{text, listener}, this, changeQuickRedirect, false, "1f5df2827fbfa5be4b389ca4049cdd1a");
            }else{
                // Shortcut that passes canDismiss as true.
                return addButtonOptional(text, true, listener);
            }

        }

        public Builder addButtonOptional(CharSequence text, boolean canDismiss,
                View.OnClickListener listener) {
            if(PatchProxy.isSupport(new Object[]{text, new Byte(canDismiss?(byte)1:(byte)0), listener}, this, changeQuickRedirect, false, "d0010e25074cc870c4dfe95ae394bc45", 4611686018427387904L)){
                return (Builder)PatchProxy.accessDispatch(new Object[]{text, new Byte(canDismiss?(byte)1:(byte)0), listener}, this, changeQuickRedirect, false, "d0010e25074cc870c4dfe95ae394bc45");
            }else{
                builder.addButton(text, canDismiss, listener);
                return this;
            }

        }

        public Builder setButtonOptional(CharSequence text, boolean canDismiss, View.OnClickListener listener) {
            if(PatchProxy.isSupport(new Object[]{text, new Byte(canDismiss?(byte)1:(byte)0), listener}, this, changeQuickRedirect, false, "43ed61a194916e4a743d0add7b136b3d", 4611686018427387904L)){
                return (Builder)PatchProxy.accessDispatch(new Object[]{text, new Byte(canDismiss?(byte)1:(byte)0), listener}, this, changeQuickRedirect, false, "43ed61a194916e4a743d0add7b136b3d");
            }else{
                builder.setButton(text, canDismiss, listener);
                return this;
            }

        }

        public Builder setLines(CharSequence... lines) {
            if(PatchProxy.isSupport(new Object[]{lines}, this, changeQuickRedirect, false, "20d922828f037944949da8cd3dbd72aa", 4611686018427387904L)){
                return (Builder)PatchProxy.accessDispatch(new Object[]{lines}, this, changeQuickRedirect, false, "20d922828f037944949da8cd3dbd72aa");
            }else{
                // The lines are passed on as the builder's contents.
                builder.setContents(lines);
                return this;
            }

        }

        public KMallDialogFragment create() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ffa29e652319106bbabe9274dcfc6d7", 4611686018427387904L)){
                return (KMallDialogFragment)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ffa29e652319106bbabe9274dcfc6d7");
            }else{
                KMallDialogFragment fragment = new KMallDialogFragment();
                fragment.setBuilder(builder);
                return fragment;
            }

        }

    }

}
