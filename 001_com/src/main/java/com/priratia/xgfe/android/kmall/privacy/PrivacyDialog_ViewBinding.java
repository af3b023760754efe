/*
 * Connects PrivacyDialog's three public TextView fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the dialog window's decor
 * view as that root, so the dialog's window must already exist when it runs.
 */
package com.priratia.xgfe.android.kmall.privacy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
    // Robust hot-patch redirect; when a patch is installed, methods dispatch to it instead
    public static ChangeQuickRedirect changeQuickRedirect;
    public PrivacyDialog target;

    @UiThread
    public PrivacyDialog_ViewBinding(PrivacyDialog target) {
        // Java requires this(...) to come first, so here the patch check runs after the views are
        // already bound and has nothing left to skip.
        this(target, target.getWindow().getDecorView());
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d9fe287b561675912418633f4d55a675", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d9fe287b561675912418633f4d55a675");
        }
    }

    @UiThread
    public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "50f714786d1f4c9a27fc2ae58bdedb35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "50f714786d1f4c9a27fc2ae58bdedb35");
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source and names the quoted field
        // in its message, so a layout missing any of these ids fails at bind time.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyDialog target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvAgree = null;
        target.tvDisagree = null;
    }
}
