/*
 * Finds the child views of a MultiSpecSubCartButton inside a source view and stores them in the
 * button's public fields, then clears those fields again on unbind. The one-argument constructor
 * uses the button itself as the source, so the views must already be inflated under it. The lookup
 * runs only when PatchProxy reports no redirect for the constructor. One binding instance can be
 * unbound once, and a second call throws.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.button;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.DiscountNumInfoTextView;

public class MultiSpecSubCartButton_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only on the unredirected constructor path, and reset to null by unbind, which marks the
     * binding as used up.
     */
    private MultiSpecSubCartButton target;

    public MultiSpecSubCartButton_ViewBinding(MultiSpecSubCartButton target) {
        // The patch check here runs after the two-argument constructor has already bound the
        // views, so a redirect at this point cannot skip that lookup.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "04193b026a2881b0b662d3618d8da931", 4611686018427387904L, new Class[]{MultiSpecSubCartButton.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "04193b026a2881b0b662d3618d8da931", new Class[]{MultiSpecSubCartButton.class}, Void.TYPE);
        }
    }

    public MultiSpecSubCartButton_ViewBinding(MultiSpecSubCartButton target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "bc476db481be95d4560975248a70f088", 4611686018427387904L, new Class[]{MultiSpecSubCartButton.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "bc476db481be95d4560975248a70f088", new Class[]{MultiSpecSubCartButton.class, View.class}, Void.TYPE);
        } else {
            this.target = target;
            // Unlike NewCartCartButton's binding, this one also fills realRoot, and it looks up
            // both realRoot and vDefaultAdd as plain View.
            target.realRoot = Utils.findRequiredView(source, R.id.realRoot, "field 'realRoot'");
            target.vDefaultAdd = Utils.findRequiredView(source, R.id.addCart, "field 'vDefaultAdd'");
            target.vgSubAddRoot = Utils.a(source, R.id.subAddRoot, "field 'vgSubAddRoot'", ViewGroup.class);
            target.ivAdd = Utils.a(source, R.id.add, "field 'ivAdd'", ImageButton.class);
            target.ivSub = Utils.a(source, R.id.sub, "field 'ivSub'", ImageButton.class);
            target.tvCount = Utils.a(source, R.id.count, "field 'tvCount'", TextView.class);
            target.tvErrorInfo = Utils.a(source, R.id.tvErrorInfo, "field 'tvErrorInfo'", TextView.class);
            target.dtvDiscountNum = Utils.a(source, R.id.dtvDiscountNum, "field 'dtvDiscountNum'", DiscountNumInfoTextView.class);
        }
    }

    @Override
    public void unbind() {
        MultiSpecSubCartButton target = this.target;
        // Throws on a second unbind, and also when the redirected constructor path left target
        // unset.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the binding's reference first makes it single-use, and nulling each field below
        // drops the button's references to its child views.
        this.target = null;

        target.realRoot = null;
        target.vDefaultAdd = null;
        target.vgSubAddRoot = null;
        target.ivAdd = null;
        target.ivSub = null;
        target.tvCount = null;
        target.tvErrorInfo = null;
        target.dtvDiscountNum = null;
    }
}
