/*
 * Debounced click handler for the take-photo row: it forwards the click to the dialog's take-photo
 * listener when present, then dismisses the dialog, so the listener runs before it closes.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KNBBottomSheetDialogTakePhotoClick extends DebouncingOnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final KNBBottomSheetDialog dialog;

    public KNBBottomSheetDialogTakePhotoClick(KNBBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    public static final void invokeListener(View view, View.OnClickListener listener) {
        Object[] objArr = new Object[]{view, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the patch hook claims this method, the patched code runs instead and the listener is
        // not called here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "11d345cc75666ccb7c019f1947461a09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "11d345cc75666ccb7c019f1947461a09");
            return;
        }
        listener.onClick(view);
    }

    @Override
    public void doClick(final View view) {
        Optional.ofNullable(KNBBottomSheetDialog.getTakePhotoListener(this.dialog)).ifPresent(listener -> invokeListener(view, listener));
        // Dismisses whether or not a listener was set, so a tap closes the sheet either way.
        this.dialog.dismiss();
    }
}
