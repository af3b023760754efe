/*
 * Binds the agreement dialog's three text views by id and clears them again. The one-argument
 * constructor searches the dialog window's decor view, so the window must exist. Each lookup fails
 * if the id is missing or the view isn't a TextView.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class PrePayAgreementDialog_ViewBinding implements Unbinder {
    private PrePayAgreementDialog target;

    @UiThread
    public PrePayAgreementDialog_ViewBinding(PrePayAgreementDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrePayAgreementDialog_ViewBinding(PrePayAgreementDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrePayAgreementDialog target = this.target;
        // The target is nulled before the fields, so a second unbind call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvDisagree = null;
        target.tvAgree = null;
    }
}
