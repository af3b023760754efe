/*
 * Connects the popup's ButterKnife-annotated fields to views in its layout and releases them
 * again. The constructor looks up each id in the source view, checks its type and assigns it to
 * the target. unbind nulls the same five fields and can succeed only once.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PushCouponClickPopupView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PushCouponClickPopupView target;


    /**
     * The popup is itself the source view, so the lookups search its own hierarchy.
     */
    public PushCouponClickPopupView_ViewBinding(PushCouponClickPopupView target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "bf37886a3b139ff37bfb2a4dffecbfff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "bf37886a3b139ff37bfb2a4dffecbfff");
        }
    }

    /**
     * findRequiredViewAsType throws if an id is missing or has the wrong type, and the quoted
     * field name goes into that error message. vGoToUse is looked up untyped because its field is
     * a plain View.
     */
    public PushCouponClickPopupView_ViewBinding(PushCouponClickPopupView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target,source}, this, changeQuickRedirect, false, "728740764618c383a457b21003c70a2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target,source}, this, changeQuickRedirect, false, "728740764618c383a457b21003c70a2b");
            return;
        }
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvShowDetail = Utils.findRequiredViewAsType(source, R.id.tvShowDetail, "field 'tvShowDetail'", TextView.class);
        target.vGoToUse = Utils.findRequiredView(source, R.id.vGoToUse, "field 'vGoToUse'");
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.couponClickItemView = Utils.findRequiredViewAsType(source, R.id.vClickCoupon, "field 'couponClickItemView'",
                PushCouponClickItemView.class);
    }

    /**
     * Clears the stored target first, so a second call fails with IllegalStateException instead of
     * passing silently. It then nulls each field so the popup no longer references those views.
     */
    @Override
    public void unbind() {
        PushCouponClickPopupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvShowDetail = null;
        target.vGoToUse = null;
        target.ivClose = null;
        target.couponClickItemView = null;
    }
}
