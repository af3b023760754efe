/*
 * Looks up a MainPageErrorFragment's views by resource id, stores them in twelve of its fields,
 * and clears those fields again on unbind. The constructor keeps the fragment in target and fills
 * each field from the given source view. unbind reads target, nulls it and then nulls each field,
 * so a second unbind throws. Both methods first offer the call to PatchProxy and skip their own
 * body when it is dispatched there.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainPageErrorFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * released.
     */
    public MainPageErrorFragment target;

    @UiThread
    public MainPageErrorFragment_ViewBinding(MainPageErrorFragment target, View source) {
        Object[] objects = new Object[]{target, source};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this call, the arguments go to the redirect and the
        // lookups below are skipped.
        if (PatchProxy.isSupport(objects, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirect, false, "");
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // class; the quoted field name is only used in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.btnBlack = Utils.findRequiredViewAsType(source, R.id.btnBlack, "field 'btnBlack'", Button.class);
        target.btnPrimary = Utils.findRequiredViewAsType(source, R.id.btnPrimary, "field 'btnPrimary'", Button.class);
        // These three fields are bound as plain View, so only the id's presence is checked, not
        // the view's class.
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.contentView = Utils.findRequiredView(source, R.id.layoutContent, "field 'contentView'");
        // vOnlineHelp is bound to search_title_help_button; field and id names differ, so renaming
        // either one means updating this line.
        target.vOnlineHelp = Utils.findRequiredView(source, R.id.search_title_help_button, "field 'vOnlineHelp'");

        // The action row and its four entries are looked up the same way; btnReconciliation and
        // the other entries are typed as TextView, not Button.
        target.actionLayout = Utils.findRequiredViewAsType(source, R.id.ly_action, "field 'actionLayout'", LinearLayout.class);
        target.btnReconciliation = Utils.findRequiredViewAsType(source, R.id.bt_reconciliation, "field 'btnReconciliation'", TextView.class);
        target.btnInvoiceOrder = Utils.findRequiredViewAsType(source, R.id.bt_invoice_order, "field 'btnInvoiceOrder'", TextView.class);
        target.btnAdvancePay = Utils.findRequiredViewAsType(source, R.id.bt_advance_pay, "field 'btnAdvancePay'", TextView.class);
        target.btnLogoff = Utils.findRequiredViewAsType(source, R.id.to_logoff, "field 'btnLogoff'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirect, false, "");
            return;
        }
        MainPageErrorFragment target = this.target;
        // Throws on a repeat call before any field is touched. It also throws if the constructor
        // was dispatched and never set target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a later call hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvMessage = null;
        target.btnBlack = null;
        target.btnPrimary = null;
        target.progressBar = null;
        target.contentView = null;
        target.vOnlineHelp = null;
        target.actionLayout = null;
        target.btnReconciliation = null;
        target.btnInvoiceOrder = null;
        target.btnAdvancePay = null;
        target.btnLogoff = null;
    }
}
