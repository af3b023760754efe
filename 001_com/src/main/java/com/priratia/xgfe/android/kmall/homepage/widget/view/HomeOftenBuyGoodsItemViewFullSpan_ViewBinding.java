/*
 * Finds four child views of a HomeOftenBuyGoodsItemViewFullSpan by ID, writes them into that
 * view's fields, and nulls them again on unbind. The two-argument constructor does the lookups.
 * The one-argument form searches inside the target view itself. unbind works once per binding, and
 * a second call throws.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeOftenBuyGoodsItemViewFullSpan_ViewBinding implements Unbinder {

    /**
     * Robust patch hook. When PatchProxy.isSupport reports a patch for a method, accessDispatch
     * runs that patch and the method skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The view whose fields were filled. It is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private HomeOftenBuyGoodsItemViewFullSpan target;

    public HomeOftenBuyGoodsItemViewFullSpan_ViewBinding(HomeOftenBuyGoodsItemViewFullSpan target) {
        // Delegation runs first, so the lookups have already happened by the time the patch check
        // below runs, and that check has no body left to skip.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a57a0a2b0e022e178fc9234b42340dea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a57a0a2b0e022e178fc9234b42340dea");
        }
    }

    public HomeOftenBuyGoodsItemViewFullSpan_ViewBinding(HomeOftenBuyGoodsItemViewFullSpan target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0d6b2adb6205da0380788e5fbdeaec82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0d6b2adb6205da0380788e5fbdeaec82");
            return;
        }
        // Recorded before the lookups. Each lookup throws IllegalStateException if the ID is
        // absent under source or the view is not of the requested class, and the quoted text names
        // the field in that error.
        this.target = target;
        target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'goodsImgIV'", EqualsImageView.class);
        target.recommendReasonTV = Utils.findRequiredViewAsType(source, R.id.tv_recommend_reason, "field 'recommendReasonTV'", TextView.class);
        target.goodsTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'goodsTitleTV'", TextView.class);
        target.goodsPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'goodsPriceTV'", TextView.class);
    }

    @Override
    public void unbind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "efd86819cda4094bef11c7efdaccccd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "efd86819cda4094bef11c7efdaccccd0");
            return;
        }
        // Copied to a local so the binding field can be cleared before the view's four fields are
        // nulled.
        HomeOftenBuyGoodsItemViewFullSpan target = this.target;
        if (target != null) {
            this.target = null;
            target.goodsImgIV = null;
            target.recommendReasonTV = null;
            target.goodsTitleTV = null;
            target.goodsPriceTV = null;
            return;
        }
        // Reached only when target is already null, that is, when unbind has already run on this
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
