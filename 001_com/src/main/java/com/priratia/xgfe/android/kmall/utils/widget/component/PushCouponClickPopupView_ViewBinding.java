package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * Binds the popup's views by id onto its public fields.
 */
public class PushCouponClickPopupView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PushCouponClickPopupView target;


    public PushCouponClickPopupView_ViewBinding(PushCouponClickPopupView target) {
        // The popup itself is the lookup root. The dispatch check here runs only after binding has
        // already happened.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "bf37886a3b139ff37bfb2a4dffecbfff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "bf37886a3b139ff37bfb2a4dffecbfff");
        }
    }

    public PushCouponClickPopupView_ViewBinding(PushCouponClickPopupView target, View source) {
        // If the dispatch check takes over, target is not stored and no field is bound.
        if (PatchProxy.isSupport(new Object[]{target,source}, this, changeQuickRedirect, false, "728740764618c383a457b21003c70a2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target,source}, this, changeQuickRedirect, false, "728740764618c383a457b21003c70a2b");
            return;
        }
        this.target = target;

        target.tvTitle = butterknife.internal.b.a(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvShowDetail = butterknife.internal.b.a(source, R.id.tvShowDetail, "field 'tvShowDetail'", TextView.class);
        target.vGoToUse = butterknife.internal.b.a(source, R.id.vGoToUse, "field 'vGoToUse'");
        target.ivClose = butterknife.internal.b.a(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        // vClickCoupon must be a PushCouponClickItemView, since bindData calls its bindCoupon.
        target.couponClickItemView = butterknife.internal.b.a(source, R.id.vClickCoupon, "field 'couponClickItemView'",
                PushCouponClickItemView.class);
    }

}
