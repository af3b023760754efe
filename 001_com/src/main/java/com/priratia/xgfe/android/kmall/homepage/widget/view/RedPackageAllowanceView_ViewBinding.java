/*
 * Connects the seven @BindView fields of RedPackageAllowanceView to the children of its inflated
 * layout and later disconnects them. The two-argument constructor looks up each child under source
 * by resource id and stores it, cast to the field type, into the target. ButterKnife.bind(this) in
 * the view's init reaches this constructor with the view as both target and source. unbind nulls
 * the same fields and the target, and may run only once.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class RedPackageAllowanceView_ViewBinding implements Unbinder {
    /**
     * Shared by every instance. A method whose arguments PatchProxy.isSupport accepts hands the
     * call to PatchProxy.accessDispatch and skips the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public RedPackageAllowanceView target;

    @UiThread
    public RedPackageAllowanceView_ViewBinding(RedPackageAllowanceView target) {
        // Delegates with the view as its own source. Because this call comes first, the binding
        // completes before the redirect check below can run.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2f5f54b684d1db0ec3bcf6a66b4b3a7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2f5f54b684d1db0ec3bcf6a66b4b3a7e");
            return;
        }
    }

    @UiThread
    public RedPackageAllowanceView_ViewBinding(RedPackageAllowanceView target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = RedPackageAllowanceView_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "93f86ac7d3c5f03cd969779624dfe4a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "93f86ac7d3c5f03cd969779624dfe4a0");
            return;
        }
        this.target = target;
        // If an id is missing under source, or a view has another class, the lookup throws
        // IllegalStateException naming the quoted field. The inflated layout must therefore
        // contain all seven ids.
        target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'goodsImgIV'", DPImageView.class);
        target.tagTV = Utils.findRequiredViewAsType(source, R.id.tv_allowance_tag, "field 'tagTV'", TextView.class);
        target.toUseTV = Utils.findRequiredViewAsType(source, R.id.tv_to_use, "field 'toUseTV'", TextView.class);
        target.goodsTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'goodsTitleTV'", TextView.class);
        target.priceDescTV = Utils.findRequiredViewAsType(source, R.id.tv_price_desc, "field 'priceDescTV'", TextView.class);
        target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);
        target.originPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'originPriceTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPackageAllowanceView target = this.target;
        if (target != null) {
            // Clearing target first makes a repeated call reach the exception below.
            this.target = null;
            target.goodsImgIV = null;
            target.tagTV = null;
            target.toUseTV = null;
            target.goodsTitleTV = null;
            target.priceDescTV = null;
            target.priceTV = null;
            target.originPriceTV = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
