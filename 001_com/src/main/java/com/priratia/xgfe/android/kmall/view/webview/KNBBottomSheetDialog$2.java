/*
 * Click handler for the dialog's choose-image view, registered by KNBBottomSheetDialog.initViews.
 * doClick fetches the choose-image listener passed to the dialog's constructor and hands it to the
 * stream helper along with a ChooseImgClickInvoker for the tapped view. It then dismisses the
 * dialog through the guarded dismiss override. The ButterKnife base class filters out rapid
 * repeated taps.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KNBBottomSheetDialog$2 extends DebouncingOnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final KNBBottomSheetDialog dialog;

    /**
     * Calls onClick on the given listener unless a registered Robust patch takes over; a null
     * listener throws NullPointerException here.
     */
    public static final void invokeClickListener(View view, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{view, onClickListener}, null, changeQuickRedirect, true, "e11f2564e4e63fe32881b1c9195a2c0c", 4611686018427387904L, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, onClickListener}, null, changeQuickRedirect, true, "e11f2564e4e63fe32881b1c9195a2c0c", new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            onClickListener.onClick(view);
        }
    }

    public KNBBottomSheetDialog$2(KNBBottomSheetDialog knBBottomSheetDialog) {
        this.dialog = knBBottomSheetDialog;
    }

    @Override
    public void doClick(View view) {
        // A registered patch for doClick replaces the whole body, including the dismiss.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "07df6814c0a362fc2620e9e2c5e08b22", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "07df6814c0a362fc2620e9e2c5e08b22", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Forward the click to the choose-image listener if one was given
        com.annimon.stream.g.b(KNBBottomSheetDialog.getChooseImgListener(this.dialog)).a(new ChooseImgClickInvoker(view));
        // Dismiss rather than cancel, so no OnCancelListener on the dialog is called for this
        // choice; the cancel button's handler calls cancel instead.
        this.dialog.dismiss();
    }
}
