/*
 * Assigns SecKillView's view fields from the views found under a root, and clears them again in
 * unbind. The one-argument constructor uses the SecKillView itself as that root, which fits a view
 * that inflated its layout into itself. A binding can be unbound only once. After that, the view's
 * fields are null, so bindDetail can no longer reach them.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.common.view.timecounter.TimeCounterViewBase;

public class SecKillView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private SecKillView target;

    public SecKillView_ViewBinding(SecKillView target) {
        // Passing target twice makes the SecKillView both the object whose fields are set and the
        // view searched for ids. The patch check below runs only after the two-argument
        // constructor has finished binding.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "26a3b2746a9fd8d9bd8f99d527251619", 4611686018427387904L, new Class[]{SecKillView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "26a3b2746a9fd8d9bd8f99d527251619", new Class[]{SecKillView.class}, Void.TYPE);
        }
    }

    public SecKillView_ViewBinding(SecKillView target, View view) {
        if (PatchProxy.isSupport(new Object[]{target, view}, this, patchRedirect, false, "7de0b0a7c9ad31b52eaa621a8cc3e117", 4611686018427387904L, new Class[]{SecKillView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, view}, this, patchRedirect, false, "7de0b0a7c9ad31b52eaa621a8cc3e117", new Class[]{SecKillView.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // findRequiredView throws when an id is absent under view, so a layout missing any of
        // these plain View fields fails at bind time.
        target.layoutSecKill = Utils.findRequiredView(view, R.id.layoutSecKill, "field 'layoutSecKill'");
        target.layoutSecKillUnStart = Utils.findRequiredView(view, R.id.layoutSecKillUnStart, "field 'layoutSecKillUnStart'");
        target.rmbSecKillPrice = Utils.a(view, R.id.rmbSecKillPrice, "field 'rmbSecKillPrice'", RmbView.class);
        target.layoutSecKillStarted = Utils.findRequiredView(view, R.id.layoutSecKillStarted, "field 'layoutSecKillStarted'");
        target.rmbSecKillSalePrice = Utils.a(view, R.id.rmbSecKillSalePrice, "field 'rmbSecKillSalePrice'", RmbView.class);
        target.rmbSecKillOriginPrice = Utils.a(view, R.id.rmbSecKillOriginPrice, "field 'rmbSecKillOriginPrice'", RmbView.class);
        target.tvSecKillRemainStock = Utils.a(view, R.id.tvSecKillRemainStock, "field 'tvSecKillRemainStock'", TextView.class);
        target.layoutSecKillRight = Utils.findRequiredView(view, R.id.layoutSecKillRight, "field 'layoutSecKillRight'");
        target.tvTimeCounterInfo = Utils.a(view, R.id.tvTimeCounterInfo, "field 'tvTimeCounterInfo'", TextView.class);
        // The countdown field is looked up under R.id.vTimeCounter, whose name differs from the
        // field name tcTimeCounter.
        target.tcTimeCounter = Utils.a(view, R.id.vTimeCounter, "field 'tcTimeCounter'", TimeCounterViewBase.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SecKillView target = this.target;
        // Calling unbind a second time finds target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as used. The fields are then nulled through the
        // local copy, covering all ten bound fields, including layoutSecKillRight.
        this.target = null;
        target.layoutSecKill = null;
        target.layoutSecKillUnStart = null;
        target.rmbSecKillPrice = null;
        target.layoutSecKillStarted = null;
        target.rmbSecKillSalePrice = null;
        target.rmbSecKillOriginPrice = null;
        target.tvSecKillRemainStock = null;
        target.layoutSecKillRight = null;
        target.tvTimeCounterInfo = null;
        target.tcTimeCounter = null;
    }
}
