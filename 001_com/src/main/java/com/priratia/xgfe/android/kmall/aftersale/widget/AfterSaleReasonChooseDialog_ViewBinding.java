/*
 * Fills the four view fields of AfterSaleReasonChooseDialog by looking up their ids under a root
 * view. The one-argument constructor uses the dialog window's decor view as that root and passes
 * it to the two-argument constructor. Utils.findRequiredViewAsType throws when an id is missing or
 * has the wrong type, so the layout must contain all four views.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleReasonChooseDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held until unbind. unbind only clears this reference; the dialog's view fields keep their
     * values.
     */
    public AfterSaleReasonChooseDialog target;

    @UiThread
    public AfterSaleReasonChooseDialog_ViewBinding(AfterSaleReasonChooseDialog target) {
        // The decor view is the root of the whole window, so the search finds every view in the
        // dialog's content.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "2319c62e721e85897db57be5d69fa2de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "2319c62e721e85897db57be5d69fa2de");
        }
    }

    @UiThread
    public AfterSaleReasonChooseDialog_ViewBinding(AfterSaleReasonChooseDialog target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "b1772ee237d6dc0b123b4ef127b90e52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "b1772ee237d6dc0b123b4ef127b90e52");
            return;
        }
        this.target = target;

        // The string names the field in the exception message that the lookup raises when the view
        // cannot be found.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
        target.vItemsContainer = Utils.findRequiredViewAsType(source, R.id.vItemsContainer, "field 'vItemsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
