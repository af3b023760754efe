/*
 * Assigns and clears the view fields of DetailHeaderHolder. The constructor looks up each of the
 * thirteen views under source by id and stores it in the matching holder field. unbind later sets
 * those same thirteen fields back to null and drops the binding's reference to the holder. The ids
 * used here must match the @BindView annotations on the holder.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.CouponPromotionLayout;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailImageLoopView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailPacketRemedyView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailPriceLoginShow;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailQualityInfoView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailTitleView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.SecKillView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.SpecificationListLayout;
import com.priratia.xgfe.android.kmall.utils.widget.DetailPkgGoodsCardView;

public class DetailHeaderHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by the constructor and cleared by unbind; the null state is how a second unbind is
     * detected.
     */
    private DetailHeaderHolder target;

    public DetailHeaderHolder_ViewBinding(DetailHeaderHolder target, View source) {
        // When a patch handles the call, target is never set here, so a later unbind on this
        // object throws.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "404a81920778b8ab0cfe386861d1ec09", 4611686018427387904L, new Class[]{DetailHeaderHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "404a81920778b8ab0cfe386861d1ec09", new Class[]{DetailHeaderHolder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // A required lookup: ButterKnife throws IllegalStateException when the id is missing or
        // the view is of another type. The quoted field text only names the field in that message.
        target.detailImageLoopView = Utils.findRequiredViewAsType(source, R.id.detailImageBanner, "field 'detailImageLoopView'", DetailImageLoopView.class);
        target.detailTitleView = Utils.findRequiredViewAsType(source, R.id.detailTitleView, "field 'detailTitleView'",
            DetailTitleView.class);
        // Field and id names differ here and in several lines below, for example vSpecLayout comes
        // from R.id.specList and rvSuggest from R.id.rvSuggestGoods.
        target.vSpecLayout = Utils.findRequiredViewAsType(source, R.id.specList, "field 'vSpecLayout'", SpecificationListLayout.class);
        target.vSecKillView = Utils.findRequiredViewAsType(source, R.id.vSecKillView, "field 'vSecKillView'", SecKillView.class);
        target.vDetailPriceLogin = Utils.findRequiredViewAsType(source, R.id.vDetailPriceLogin, "field 'vDetailPriceLogin'", DetailPriceLoginShow.class);
        target.couponPromotionLayout = Utils.findRequiredViewAsType(source, R.id.coupon_promotion_layout, "field 'couponPromotionLayout'", CouponPromotionLayout.class);
        target.qualityInfoView = Utils.findRequiredViewAsType(source, R.id.quality_info_view, "field 'qualityInfoView'", DetailQualityInfoView.class);
        target.llDetailPkgView = Utils.findRequiredViewAsType(source, R.id.llDetailPkgView, "field 'llDetailPkgView'", LinearLayout.class);
        target.detailGoodsPkgView = Utils.findRequiredViewAsType(source, R.id.vDetailPkgGoodsCardView, "field 'detailGoodsPkgView'", DetailPkgGoodsCardView.class);
        target.rvSuggest = Utils.findRequiredViewAsType(source, R.id.rvSuggestGoods, "field 'rvSuggest'", RecyclerView.class);
        target.tvSuggestTitle = Utils.findRequiredViewAsType(source, R.id.suggestTitle, "field 'tvSuggestTitle'", TextView.class);
        // vDivideSuggest is a plain View, so the untyped lookup is used and no cast is checked.
        target.vDivideSuggest = Utils.findRequiredView(source, R.id.divideSuggest, "field 'vDivideSuggest'");
        target.vDetailPacketRemedy = Utils.findRequiredViewAsType(source, R.id.vDetailPacketRemedyView, "field 'vDetailPacketRemedy'", DetailPacketRemedyView.class);
    }

    @Override
    public void unbind() {
        DetailHeaderHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these are cleared, calling bind on the holder would hit null views, so the holder
        // must not be bound again once unbound.
        target.detailImageLoopView = null;
        target.detailTitleView = null;
        target.vSpecLayout = null;
        target.vSecKillView = null;
        target.vDetailPriceLogin = null;
        target.couponPromotionLayout = null;
        target.qualityInfoView = null;
        target.llDetailPkgView = null;
        target.detailGoodsPkgView = null;
        target.rvSuggest = null;
        target.tvSuggestTitle = null;
        target.vDivideSuggest = null;
        target.vDetailPacketRemedy = null;

    }
}
