/*
 * ButterKnife binding for DetailHeaderHolder. ButterKnife.bind in the holder's constructor creates
 * it, and it assigns every view field of the holder from the header layout by resource id. The
 * constructor must finish before the holder touches any of these fields.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.specitem.SpecificationListLayout;
import com.priratia.xgfe.android.kmall.utils.widget.DetailPkgGoodsCardView;
import com.priratia.xgfe.android.kmall.utils.widget.GoodsDetailTagLayout;

public class DetailHeaderHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect redirect;
    /**
     * This keeps the holder the binding was made for.
     */
    private DetailHeaderHolder target;

    public DetailHeaderHolder_ViewBinding(DetailHeaderHolder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, redirect, false, "98d0541472b3aadac0007bdc73b39e63", 4611686018427387904L, new Class[]{DetailHeaderHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, redirect, false, "98d0541472b3aadac0007bdc73b39e63", new Class[]{DetailHeaderHolder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // Each lookup uses the layout id, which may differ from the field name. For example,
        // tvIndicator comes from R.id.pageIndex and vSpecLayout from R.id.specList, so renaming an
        // id in the layout must be mirrored here.
        target.rvGoods = Utils.a(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
        target.detailTitleView = Utils.a(source, R.id.detailTitleView, "field 'detailTitleView'", DetailTitleView.class);
        target.tvIndicator = Utils.a(source, R.id.pageIndex, "field 'tvIndicator'", TextView.class);
        // btnPlayVideo is declared as a plain View, so the untyped findRequiredView is enough.
        // ButterKnife's required lookup throws if the id is absent from the layout.
        target.btnPlayVideo = Utils.findRequiredView(source, R.id.btnPlayVideo, "field 'btnPlayVideo'");
        target.tvPlayVideo = Utils.a(source, R.id.tvPlayVideo, "field 'tvPlayVideo'", TextView.class);
        target.vSpecLayout = Utils.a(source, R.id.specList, "field 'vSpecLayout'", SpecificationListLayout.class);
        target.vSecKillView = Utils.a(source, R.id.vSecKillView, "field 'vSecKillView'", SecKillView.class);
        target.vDetailPriceLogin = Utils.a(source, R.id.vDetailPriceLogin, "field 'vDetailPriceLogin'", DetailPriceLoginShow.class);
        target.vTagLayout = Utils.a(source, R.id.vTagLayout, "field 'vTagLayout'", GoodsDetailTagLayout.class);
        target.detailCouponView = Utils.a(source, R.id.vDetailCouponView, "field 'detailCouponView'", DetailCouponView.class);
        target.detailPromotionView = Utils.a(source, R.id.vDetailPromotionView, "field 'detailPromotionView'", DetailPromotionView.class);
        target.detailGoodsPkgView = Utils.a(source, R.id.vDetailPkgGoodsCardView, "field 'detailGoodsPkgView'", DetailPkgGoodsCardView.class);
    }

    @Override
    public void unbind() {
    }
}
