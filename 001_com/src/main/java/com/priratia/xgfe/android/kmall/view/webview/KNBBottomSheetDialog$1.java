/*
 * Click handler for the dialog's cancel view, registered by KNBBottomSheetDialog.initViews.
 * doClick fetches the cancel listener the dialog was built with and hands it to the stream helper
 * along with a CancelClickInvoker for the tapped view. It then cancels the dialog through the
 * dialog's guarded cancel override. The ButterKnife base class calls doClick and filters out rapid
 * repeated taps.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KNBBottomSheetDialog$1 extends DebouncingOnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final KNBBottomSheetDialog dialog;

    /**
     * Calls onClick on the given listener unless a registered Robust patch takes over; a null
     * listener throws NullPointerException here.
     */
    public static final void invokeClickListener(View view, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{view, onClickListener}, null, changeQuickRedirect, true, "751e81f56482d689fd46c218b992711c", 4611686018427387904L, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, onClickListener}, null, changeQuickRedirect, true, "751e81f56482d689fd46c218b992711c", new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            onClickListener.onClick(view);
        }
    }

    public KNBBottomSheetDialog$1(KNBBottomSheetDialog knBBottomSheetDialog) {
        this.dialog = knBBottomSheetDialog;
    }

    @Override
    public void doClick(View view) {
        // If a patch is registered for doClick, the patch handles the click and the normal
        // forwarding is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8f638e77668f67cb520224dfccc13aa2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8f638e77668f67cb520224dfccc13aa2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Forward the click to the cancel listener if one was given
        com.annimon.stream.g.b(KNBBottomSheetDialog.getCancelListener(this.dialog)).a(new CancelClickInvoker(view));
        // Cancel rather than dismiss, so an OnCancelListener set on the dialog is notified before
        // it is dismissed.
        this.dialog.cancel();
    }
}
