/*
 * Assigns SignModeView's title, switch, tag and tips fields by looking up their ids under a root
 * view. The one-argument constructor uses the view itself as root, which fits SignModeView
 * inflating its layout into itself; each lookup throws if the id is missing or has another type.
 * unbind only clears target.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.peacock.widget.switcher.PckSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public final class SignModeView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SignModeView target;


    @UiThread
    public SignModeView_ViewBinding(SignModeView view) {
        // The fields are already assigned by the delegated constructor before the PatchProxy check
        // below runs.
        this(view, view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ea19959c0211428d8f8e38ddbce2388d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ea19959c0211428d8f8e38ddbce2388d");
        }
    }

    @UiThread
    public SignModeView_ViewBinding(SignModeView target, View view) {
        if (PatchProxy.isSupport(new Object[]{target, view}, this, changeQuickRedirect, false, "433f0d8f38eac7cebe08fabfeed524d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, view}, this, changeQuickRedirect, false, "433f0d8f38eac7cebe08fabfeed524d0");
            return;
        }
        this.target = target;

        // Each lookup fails with the quoted field name if the view is absent or not of the
        // requested class.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", FontScaleTextView.class);
        target.vSwitch = Utils.findRequiredViewAsType(view, R.id.v_switch, "field 'vSwitch'", PckSwitch.class);
        target.tvTag = Utils.findRequiredViewAsType(view, R.id.tv_tag, "field 'tvTag'", FontScaleTextView.class);
        target.tvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tvTips'", FontScaleTextView.class);

    }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        // Only target is cleared; the bound fields of the view keep their values.
        this.target = null;
    }
}
