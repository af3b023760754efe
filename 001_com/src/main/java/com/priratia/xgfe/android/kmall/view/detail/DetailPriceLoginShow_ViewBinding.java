/*
 * Fills the @BindView fields of a DetailPriceLoginShow by finding each child id under a source
 * view and casting it to the field's type. ButterKnife.bind(this) in the target's initView reaches
 * the two-argument constructor, which does all the lookups.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class DetailPriceLoginShow_ViewBinding implements Unbinder {

    /**
     * Read by the PatchProxy checks in both constructors.
     */
    public static ChangeQuickRedirect patchRedirect;
    private DetailPriceLoginShow target;

    /**
     * Uses the target as its own source view; the this(...) call runs all the lookups before the
     * PatchProxy check below is reached.
     */
    public DetailPriceLoginShow_ViewBinding(DetailPriceLoginShow target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "d76f8dc2d65c01303ffee260fbf7dd4f", 4611686018427387904L, new Class[]{DetailPriceLoginShow.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "d76f8dc2d65c01303ffee260fbf7dd4f", new Class[]{DetailPriceLoginShow.class}, Void.TYPE);
        }
    }

    /**
     * Each lookup throws if its id is absent from the source or the view is not of the requested
     * class. The quoted field name appears only in that error, so the ids in
     * view_detail_price_login_show must match these four.
     */
    public DetailPriceLoginShow_ViewBinding(DetailPriceLoginShow target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "400a0b2ba85ded5069bb7529c03153ae", 4611686018427387904L, new Class[]{DetailPriceLoginShow.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "400a0b2ba85ded5069bb7529c03153ae", new Class[]{DetailPriceLoginShow.class, View.class}, Void.TYPE);
        } else {
            this.target = target;
            target.vDetailPrice = Utils.findRequiredViewAsType(source, R.id.detailPrice, "field 'vDetailPrice'", DetailPrice.class);
            target.detailPriceNotLogin = Utils.findRequiredViewAsType(source, R.id.detailPriceNotLogin, "field 'detailPriceNotLogin'", LinearLayout.class);
            target.visibleForLoginMsg = Utils.findRequiredViewAsType(source, R.id.visibleForLoginMsg, "field 'visibleForLoginMsg'", UnLoginTextView.class);
            target.detailRemainStock = Utils.findRequiredViewAsType(source, R.id.detailRemainStock, "field 'detailRemainStock'", TextView.class);
        }
    }

    @Override
    public void unbind() {
    }
}
