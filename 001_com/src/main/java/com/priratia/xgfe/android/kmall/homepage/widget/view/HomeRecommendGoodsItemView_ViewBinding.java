/*
 * Binds the child views of a HomeRecommendGoodsItemView into its public fields and clears them in
 * unbind, following the same ButterKnife pattern as the V2 binder. It binds eighteen views, and
 * unbind nulls the same eighteen. Several ids match those of the V2 card but are bound to other
 * types or fields: tv_price is the RmbView, bt_add_to_cart is a SearchOftenButton, the image is an
 * EqualsDPImageView and the tag row comes from csu_promotion_tag. Each constructor lets PatchProxy
 * run patched code in place of its body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class HomeRecommendGoodsItemView_ViewBinding implements Unbinder {
    /**
     * {@code Robust} 热修复
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound view; it becomes null after unbind, so a second unbind throws.
     */
    public HomeRecommendGoodsItemView target;

    @UiThread
    public HomeRecommendGoodsItemView_ViewBinding(HomeRecommendGoodsItemView target) {
        // The view is its own search root; the binding inside this(...) has already run when the
        // patch check below happens.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "831fa5a1a0b296aef3a8cf6c640fa927", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "831fa5a1a0b296aef3a8cf6c640fa927");
            return;
        }
    }

    @UiThread
    public HomeRecommendGoodsItemView_ViewBinding(HomeRecommendGoodsItemView target, View source) {
        // A reported patch replaces the whole constructor, leaving every field unassigned.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "6b87f0a0f5fc051eb0fe0d9c433b0dff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "6b87f0a0f5fc051eb0fe0d9c433b0dff");
            return;
        }
        this.target = target;

        // Every lookup is required and throws with the quoted field name if the view is missing or
        // of another type.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_unchanged_height, "field 'constraintLayout'", ConstraintLayout.class);
        // The image must be an EqualsDPImageView in this layout, not the plain DPImageView used by
        // the V2 card.
        target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'goodsImgIV'", EqualsDPImageView.class);
        target.recommendReasonTV = Utils.findRequiredViewAsType(source, R.id.tv_recommend_reason, "field 'recommendReasonTV'", TextView.class);
        target.videoIconIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_video_icon, "field 'videoIconIV'", ImageView.class);
        target.livingIV = Utils.findRequiredViewAsType(source, R.id.iv_live_ing, "field 'livingIV'", DPImageView.class);
        target.goodsNameView = Utils.findRequiredViewAsType(source, R.id.view_goods_name, "field 'goodsNameView'", GoodsNameView.class);
        target.errorInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'errorInfoTV'", TextView.class);
        target.goodsSpecTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'goodsSpecTV'", TextView.class);
        // tv_price is cast to RmbView here, so the layout's tv_price must be an RmbView.
        target.priceRmbView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceRmbView'", RmbView.class);
        target.priceOriginTV = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'priceOriginTV'", TextView.class);
        // The tag content text and its bubble image are bound only by this binder, not by the V2
        // one.
        target.tagContentTV = Utils.findRequiredViewAsType(source, R.id.tv_tag_content, "field 'tagContentTV'", TextView.class);
        target.tagContentBubbleIV = Utils.findRequiredViewAsType(source, R.id.iv_tag_content_bubble, "field 'tagContentBubbleIV'", ImageView.class);
        target.unLoginTV = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'unLoginTV'", UnLoginTextView.class);
        // Same id as the V2 cart button, but it must be a SearchOftenButton rather than a
        // HomeFeedRecommendButton.
        target.cartRecommendButton = Utils.findRequiredViewAsType(source, R.id.bt_add_to_cart, "field 'cartRecommendButton'", SearchOftenButton.class);
        target.recommendArrivalButton = Utils.findRequiredViewAsType(source, R.id.bt_recommend_arrival, "field 'recommendArrivalButton'", HomeRecommendArrivalButton.class);
        target.arrivalDescTV = Utils.findRequiredViewAsType(source, R.id.tv_recommend_arrival_desc, "field 'arrivalDescTV'", TextView.class);
        target.estimatePriceTV = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'estimatePriceTV'", TextView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.csu_promotion_tag, "field 'tagLayout'", GoodsCardTagLayout.class);
    }

    @Override
    public void unbind() {
        // target is cleared first, so a repeated unbind throws instead of nulling the fields
        // again.
        HomeRecommendGoodsItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.constraintLayout = null;
        target.goodsImgIV = null;
        target.recommendReasonTV = null;
        target.videoIconIV = null;
        target.livingIV = null;
        target.goodsNameView = null;
        target.errorInfoTV = null;
        target.goodsSpecTV = null;
        target.priceRmbView = null;
        target.priceOriginTV = null;
        target.tagContentTV = null;
        target.tagContentBubbleIV = null;
        target.unLoginTV = null;
        target.cartRecommendButton = null;
        target.recommendArrivalButton = null;
        target.arrivalDescTV = null;
        target.estimatePriceTV = null;
        target.tagLayout = null;
    }
}
