/*
 * Finds the child views of a NewCartCartButton inside a source view and stores them in its
 * @BindView fields, which ButterKnife.bind in NewCartCartButton.init relies on. The one-argument
 * constructor uses the button itself as the source. The lookup runs only when PatchProxy reports
 * no redirect, and unbind clears every field once and throws on any later call.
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

public class NewCartCartButton_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only on the unredirected constructor path and set back to null by unbind.
     */
    private NewCartCartButton target;

    public NewCartCartButton_ViewBinding(NewCartCartButton target) {
        // This patch check runs after the delegated constructor has already bound the views.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "f7816522880af04caebbc3814ee9bbbe", 4611686018427387904L, new Class[]{NewCartCartButton.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "f7816522880af04caebbc3814ee9bbbe", new Class[]{NewCartCartButton.class}, Void.TYPE);
        }
    }

    public NewCartCartButton_ViewBinding(NewCartCartButton target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "5444e60a804b02fca8d1456357be4514", 4611686018427387904L, new Class[]{NewCartCartButton.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "5444e60a804b02fca8d1456357be4514", new Class[]{NewCartCartButton.class, View.class}, Void.TYPE);
        } else {
            this.target = target;
            // There is no realRoot here, and vDefaultAdd is the only field looked up as a plain
            // View.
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
        NewCartCartButton target = this.target;
        if (target == null) {
            // Triggered by a repeated unbind, or by unbind after the redirected constructor path
            // left target unassigned.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the binding's reference first makes unbind single-use, and the fields below are
        // nulled so the button drops its references to its child views.
        this.target = null;
        target.vDefaultAdd = null;
        target.vgSubAddRoot = null;
        target.ivAdd = null;
        target.ivSub = null;
        target.tvCount = null;
        target.tvErrorInfo = null;
        target.dtvDiscountNum = null;
    }
}
