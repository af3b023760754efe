/*
 * ButterKnife binding for KNBBottomSheetDialog. The constructor looks up the three text views by
 * id in a root view and writes them into the dialog's public fields, and unbind clears those
 * fields again. The one-argument constructor uses the dialog window's decor view as that root, so
 * the content must already be set when binding runs, or the required lookups fail.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class KNBBottomSheetDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private KNBBottomSheetDialog target;

    public KNBBottomSheetDialog_ViewBinding(KNBBottomSheetDialog knBBottomSheetDialog) {
        // A Java constructor must delegate first, so the patch check below runs only after the
        // two-argument constructor has already bound the views.
        this(knBBottomSheetDialog, knBBottomSheetDialog.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{knBBottomSheetDialog}, this, changeQuickRedirect, false, "d3b27ad934746483190fe811617d5376", 4611686018427387904L, new Class[]{KNBBottomSheetDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{knBBottomSheetDialog}, this, changeQuickRedirect, false, "d3b27ad934746483190fe811617d5376", new Class[]{KNBBottomSheetDialog.class}, Void.TYPE);
        }
    }

    public KNBBottomSheetDialog_ViewBinding(KNBBottomSheetDialog knBBottomSheetDialog, View view) {
        if (PatchProxy.isSupport(new Object[]{knBBottomSheetDialog, view}, this, changeQuickRedirect, false, "d516f363a8c7442038edbe9facc425bf", 4611686018427387904L, new Class[]{KNBBottomSheetDialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{knBBottomSheetDialog, view}, this, changeQuickRedirect, false, "d516f363a8c7442038edbe9facc425bf", new Class[]{KNBBottomSheetDialog.class, View.class}, Void.TYPE);
            return;
        }
        this.target = knBBottomSheetDialog;
        // The cancel field maps to R.id.cancel rather than an id named after the field; each
        // lookup throws if the id is absent or the view is not a TextView.
        knBBottomSheetDialog.tvCancel = Utils.findRequiredViewAsType(view, R.id.cancel, "field 'tvCancel'", TextView.class);
        knBBottomSheetDialog.tvTakePhoto = Utils.findRequiredViewAsType(view, R.id.tvTakePhoto, "field 'tvTakePhoto'", TextView.class);
        knBBottomSheetDialog.tvChooseImg = Utils.findRequiredViewAsType(view, R.id.tvChooseImg, "field 'tvChooseImg'", TextView.class);
    }

    @Override
    public void unbind() {
        KNBBottomSheetDialog knBBottomSheetDialog = this.target;
        // A second unbind returns here, because the first call set target to null.
        if (knBBottomSheetDialog == null) {
            return;
        }
        this.target = null;
        knBBottomSheetDialog.tvCancel = null;
        knBBottomSheetDialog.tvTakePhoto = null;
        knBBottomSheetDialog.tvChooseImg = null;
    }
}
