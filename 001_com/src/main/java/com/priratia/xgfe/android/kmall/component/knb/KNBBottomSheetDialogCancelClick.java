/*
 * Debounced click handler for the cancel row: it runs the dialog's cancel listener if one is set,
 * then cancels the dialog, so the listener runs before the dialog closes.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KNBBottomSheetDialogCancelClick extends DebouncingOnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final KNBBottomSheetDialog dialog;

    public KNBBottomSheetDialogCancelClick(KNBBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    public static final void invokeListener(View view, View.OnClickListener listener) {
        Object[] objArr = new Object[]{view, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the patch hook claims this method, the patched code runs instead and the listener is
        // not called here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b340169c3ea82b071ef734839f59a1d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b340169c3ea82b071ef734839f59a1d8");
            return;
        }
        listener.onClick(view);
    }

    @Override
    public void doClick(final View view) {
        Optional.ofNullable(KNBBottomSheetDialog.getCancelListener(this.dialog)).ifPresent(listener -> invokeListener(view, listener));
        // Runs whether or not a listener was set; this row uses cancel, while the other two rows
        // use dismiss.
        this.dialog.cancel();
    }
}
