/*
 * Finds the content text and the agree and disagree text views by id and stores them in
 * PrivacyDialog's @BindView fields; unbind() sets them back to null. initListeners and showContent
 * read these fields, so they see the views only between binding and unbind().
 */
package com.priratia.xgfe.android.kmall.splash.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    private PrivacyDialog target;

    public PrivacyDialog_ViewBinding(PrivacyDialog target) {
        // Uses the dialog window's decor view as the root, so the dialog's layout must already be
        // in that window, or the lookups throw.
        this(target, target.getWindow().getDecorView());
        Object[] args = {target};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "4ae1e65094c6fa9577d2cb6807ed42b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "4ae1e65094c6fa9577d2cb6807ed42b3");
        }
    }

    /**
     * If any of the three ids is missing from source, or belongs to a view that is not a TextView,
     * the lookup throws an error that names the quoted field.
     */
    public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
        Object[] args = {target, source};
        // When patched, no field is bound and target stays null.
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "8292bd2a39814fae5eeddec55aee1db4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "8292bd2a39814fae5eeddec55aee1db4");
        } else {
            this.target = target;

            target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
            target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
            target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
        }
    }

    @Override
    public void unbind() {
        PrivacyDialog target = this.target;
        // The first unbind() nulls target, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvContent = null;
        target.tvAgree = null;
        target.tvDisagree = null;
    }

}
