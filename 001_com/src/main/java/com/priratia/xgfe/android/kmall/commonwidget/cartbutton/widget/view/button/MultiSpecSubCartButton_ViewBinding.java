/*
 * Binder that fills MultiSpecSubCartButton's eight public view fields from its layout and clears
 * them on unbind. The one-argument constructor delegates to the two-argument one, using the button
 * itself as the source view. Each constructor asks PatchProxy whether it supports the call. In the
 * two-argument constructor, support hands control to accessDispatch and skips the binding.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.DiscountNumInfoTextView;

public class MultiSpecSubCartButton_ViewBinding implements Unbinder {
    /**
     * Static, so it is shared by all instances; both constructors pass it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by binding and cleared by unbind, which treats null as already cleared.
     */
    public MultiSpecSubCartButton target;

    @UiThread
    public MultiSpecSubCartButton_ViewBinding(MultiSpecSubCartButton target) {
        // A this(...) call must come first, so binding runs before the PatchProxy check, and a
        // dispatch here cannot prevent it.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b58b3d9e4d348a6433ffe880fd71cc70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b58b3d9e4d348a6433ffe880fd71cc70");
        }
    }

    @UiThread
    public MultiSpecSubCartButton_ViewBinding(MultiSpecSubCartButton target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "425bf70182ae639f96e1ac93b52d208d", 4611686018427387904L)) {
            // On support, the field assignments below are skipped, leaving target and every view
            // field unset.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "425bf70182ae639f96e1ac93b52d208d");
            return;
        }
        this.target = target;
        // findRequiredView fails when an id is missing from the layout. realRoot and vDefaultAdd
        // stay plain Views, and the rest are cast to their declared types.
        target.realRoot = Utils.findRequiredView(source, R.id.realRoot, "field 'realRoot'");
        target.vDefaultAdd = Utils.findRequiredView(source, R.id.addCart, "field 'vDefaultAdd'");
        target.vgSubAddRoot = Utils.findRequiredViewAsType(source, R.id.subAddRoot, "field 'vgSubAddRoot'", ViewGroup.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'ivAdd'", ImageButton.class);
        target.ivSub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'ivSub'", ImageButton.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
        target.dtvDiscountNum = Utils.findRequiredViewAsType(source, R.id.dtvDiscountNum, "field 'dtvDiscountNum'", DiscountNumInfoTextView.class);
        target.tvRareStockMsg = Utils.findRequiredViewAsType(source, R.id.tvRareStockMsg, "field 'tvRareStockMsg'", TextView.class);
    }

    public void unbind() {
        MultiSpecSubCartButton target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call throws.
        this.target = null;
        target2.realRoot = null;
        target2.vDefaultAdd = null;
        target2.vgSubAddRoot = null;
        target2.ivAdd = null;
        target2.ivSub = null;
        target2.tvCount = null;
        target2.dtvDiscountNum = null;
        target2.tvRareStockMsg = null;
    }
}
