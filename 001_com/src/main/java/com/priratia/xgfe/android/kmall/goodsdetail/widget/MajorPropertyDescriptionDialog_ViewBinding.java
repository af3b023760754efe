/*
 * Connects a MajorPropertyDescriptionDialog to its layout. It looks up four required views and the
 * close view under a root view, assigns the four views to the dialog's fields, wires the close
 * view's click to the dialog's onClick, and resolves dividerColor from resources. unbind clears
 * target and the four view fields, and it throws if it is called again after that.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MajorPropertyDescriptionDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MajorPropertyDescriptionDialog target;
    public View closeView;

    @UiThread
    public MajorPropertyDescriptionDialog_ViewBinding(MajorPropertyDescriptionDialog majorPropertyDescriptionDialog) {
        // Uses the dialog window's decor view as the root, so getWindow must be non-null here and
        // the content must already be inflated into that window.
        this(majorPropertyDescriptionDialog, majorPropertyDescriptionDialog.getWindow().getDecorView());
        Object[] objArr = {majorPropertyDescriptionDialog};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "0d2f1b238328f8c9999976577a98f992", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "0d2f1b238328f8c9999976577a98f992");
        }
    }

    @UiThread
    public MajorPropertyDescriptionDialog_ViewBinding(final MajorPropertyDescriptionDialog majorPropertyDescriptionDialog, View view) {
        Object[] objArr = {majorPropertyDescriptionDialog, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A redirect skips every lookup, the listener and the color, so target stays null and a
        // later unbind throws.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "07517f3f149e0f789e599dfac937ac06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "07517f3f149e0f789e599dfac937ac06");
            return;
        }
        this.target = majorPropertyDescriptionDialog;
        majorPropertyDescriptionDialog.tvMajorTitle = Utils.findRequiredViewAsType(view, R.id.tvMajorTitle, "field 'tvMajorTitle'", TextView.class);
        majorPropertyDescriptionDialog.flexMajorContent = Utils.findRequiredViewAsType(view, R.id.flexMajorContent, "field 'flexMajorContent'", FlexboxLayout.class);
        majorPropertyDescriptionDialog.tvDescriptionTitle = Utils.findRequiredViewAsType(view, R.id.tvDescriptionTitle, "field 'tvDescriptionTitle'", TextView.class);
        majorPropertyDescriptionDialog.tvDescriptionContent = Utils.findRequiredViewAsType(view, R.id.tvDescriptionContent, "field 'tvDescriptionContent'", TextView.class);
        // findRequiredView only checks that the id exists without casting it, and the quoted
        // method name is used only in its error message.
        this.closeView = Utils.findRequiredView(view, R.id.icClose, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on
        // close call onClick once.
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                majorPropertyDescriptionDialog.onClick();
            }
        });
        // Resolved through ContextCompat from the root view's context, which gives the value for
        // the dialog's @BindColor field.
        majorPropertyDescriptionDialog.dividerColor = ContextCompat.getColor(view.getContext(), R.color.color_eeeeee);
    }

    @Override
    public void unbind() {
        MajorPropertyDescriptionDialog target = this.target;
        // A null target means the bindings were already cleared or the constructor was redirected,
        // and this check stops a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvMajorTitle = null;
        target.flexMajorContent = null;
        target.tvDescriptionTitle = null;
        target.tvDescriptionContent = null;
    }
}
