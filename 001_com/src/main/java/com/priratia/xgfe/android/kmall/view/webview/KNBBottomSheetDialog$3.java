/*
 * Click handler for the dialog's take-photo view, registered by KNBBottomSheetDialog.initViews.
 * doClick fetches the take-photo listener passed to the dialog's constructor and hands it to the
 * stream helper along with a TakePhotoClickInvoker for the tapped view. It then dismisses the
 * dialog through the guarded dismiss override. The ButterKnife base class filters out rapid
 * repeated taps.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KNBBottomSheetDialog$3 extends DebouncingOnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final KNBBottomSheetDialog dialog;

    /**
     * Calls onClick on the given listener unless a registered Robust patch takes over; a null
     * listener throws NullPointerException here.
     */
    public static final void invokeClickListener(View view, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{view, onClickListener}, null, changeQuickRedirect, true, "4e32c9a4d36de7fe572b6422b7717b21", 4611686018427387904L, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, onClickListener}, null, changeQuickRedirect, true, "4e32c9a4d36de7fe572b6422b7717b21", new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            onClickListener.onClick(view);
        }
    }

    public KNBBottomSheetDialog$3(KNBBottomSheetDialog knBBottomSheetDialog) {
        this.dialog = knBBottomSheetDialog;
    }

    @Override
    public void doClick(View view) {
        // A registered patch for doClick replaces the whole body, including the dismiss.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e22e830c270cdc216f0d5ef801b4cb59", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e22e830c270cdc216f0d5ef801b4cb59", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Forward the click to the take-photo listener if one was given
        com.annimon.stream.g.b(KNBBottomSheetDialog.getTakePhotoListener(this.dialog)).a(new TakePhotoClickInvoker(view));
        // Dismiss rather than cancel, so no OnCancelListener on the dialog is called for this
        // choice; the cancel button's handler calls cancel instead.
        this.dialog.dismiss();
    }
}
