/*
 * Binder for NewCartCartButton that fills six view fields and also loads the R.string.i_know text
 * into iKnownMessage. Here vDefaultAdd is looked up as an ImageButton. As in the other binder, a
 * PatchProxy check can replace the two-argument binding, and unbind throws when called twice.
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

public class NewCartCartButton_ViewBinding implements Unbinder {
    /**
     * Static redirect hook shared by all instances and read by both constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NewCartCartButton target;

    @UiThread
    public NewCartCartButton_ViewBinding(NewCartCartButton target) {
        // Binding runs first, with the button as its own source view, before the PatchProxy check.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5e1927a9319b25ecf13581a708d675c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e1927a9319b25ecf13581a708d675c5");
        }
    }

    @UiThread
    public NewCartCartButton_ViewBinding(NewCartCartButton target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "874f477abb9146de2de9ff562c99db17", 4611686018427387904L)) {
            // On support, neither target nor any field below is assigned.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "874f477abb9146de2de9ff562c99db17");
            return;
        }
        this.target = target;
        // A missing id or a view of the wrong type makes this lookup fail.
        target.vDefaultAdd = Utils.findRequiredViewAsType(source, R.id.addCart, "field 'vDefaultAdd'", ImageButton.class);
        target.vgSubAddRoot = Utils.findRequiredViewAsType(source, R.id.subAddRoot, "field 'vgSubAddRoot'", ViewGroup.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'ivAdd'", ImageButton.class);
        target.ivSub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'ivSub'", ImageButton.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
        target.dtvDiscountNum = Utils.findRequiredViewAsType(source, R.id.dtvDiscountNum, "field 'dtvDiscountNum'", DiscountNumInfoTextView.class);
        // Read from the source view's resources, not looked up as a view.
        target.iKnownMessage = source.getContext().getResources().getString(R.string.i_know);
    }

    /**
     * Clears target and the six view fields; iKnownMessage is left as it is.
     */
    public void unbind() {
        NewCartCartButton target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.vDefaultAdd = null;
        target2.vgSubAddRoot = null;
        target2.ivAdd = null;
        target2.ivSub = null;
        target2.tvCount = null;
        target2.dtvDiscountNum = null;
    }
}
