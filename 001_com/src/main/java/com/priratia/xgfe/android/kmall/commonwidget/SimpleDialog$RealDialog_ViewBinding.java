/*
 * Connects a SimpleDialog.RealDialog to the six views of its layout. A constructor looks each view
 * up by id under a root view and stores it in the dialog's public fields, and unbind clears them
 * again. The one-argument constructor supplies the dialog window's decor view as that root and
 * delegates to the two-argument form, so both paths fill the same fields. Each constructor also
 * asks PatchProxy whether the call is redirected, and if so hands it to accessDispatch.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SimpleDialog$RealDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SimpleDialog.RealDialog target;

    @UiThread
    public SimpleDialog$RealDialog_ViewBinding(SimpleDialog.RealDialog realDialog) {
        this(realDialog, realDialog.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{realDialog}, this, changeQuickRedirect, false, "38d8ee74cccba1e310f0a8997298d6eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{realDialog}, this, changeQuickRedirect, false, "38d8ee74cccba1e310f0a8997298d6eb");
        }
    }

    @UiThread
    public SimpleDialog$RealDialog_ViewBinding(SimpleDialog.RealDialog realDialog, View view) {
        if (PatchProxy.isSupport(new Object[]{realDialog, view}, this, changeQuickRedirect, false, "88608bf441829fe667f7faa7dfb97a40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{realDialog, view}, this, changeQuickRedirect, false, "88608bf441829fe667f7faa7dfb97a40");
            return;
        }
        this.target = realDialog;
        // Utils.findRequiredViewAsType throws if the id is not found under the root or the view is
        // not of the given class, and the quoted field name goes into that error message.
        // vTitleDivider and vBtnDivider are fetched as plain View, with no type check.
        realDialog.vTitle = Utils.findRequiredViewAsType(view, R.id.vTitle, "field 'vTitle'", TextView.class);
        realDialog.vTitleDivider = Utils.findRequiredView(view, R.id.vTitleDivider, "field 'vTitleDivider'");
        realDialog.vContent = Utils.findRequiredViewAsType(view, R.id.vContent, "field 'vContent'", TextView.class);
        realDialog.btnNegative = Utils.findRequiredViewAsType(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
        realDialog.btnPositive = Utils.findRequiredViewAsType(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
        realDialog.vBtnDivider = Utils.findRequiredView(view, R.id.vBtnDivider, "field 'vBtnDivider'");
    }

    // Releases the bound views.
    @Override
    public void unbind() {
        // Because target is cleared before the fields, a second unbind stops at the null check, so
        // repeated calls do nothing.
        SimpleDialog.RealDialog realDialog = this.target;
        if (realDialog == null) {
            return;
        }
        this.target = null;
        realDialog.vTitle = null;
        realDialog.vTitleDivider = null;
        realDialog.vContent = null;
        realDialog.btnNegative = null;
        realDialog.btnPositive = null;
        realDialog.vBtnDivider = null;
    }
}
