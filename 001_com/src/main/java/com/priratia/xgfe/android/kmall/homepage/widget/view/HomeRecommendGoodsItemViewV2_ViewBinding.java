/*
 * Connects a HomeRecommendGoodsItemViewV2 to its child views in ButterKnife's Unbinder form. The
 * constructor looks up each id and stores the typed view in the target's public field, and unbind
 * clears those fields again. Each lookup is required, so a missing id or a view of another type
 * fails with an error naming the quoted field. The binder keeps the target only until unbind,
 * which may run once. Each constructor asks Robust's PatchProxy first and, when a patch is
 * reported, runs it in place of its own body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.HomeFeedRecommendButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class HomeRecommendGoodsItemViewV2_ViewBinding implements Unbinder {
    /**
     * {@code Robust} 热修复
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound view; it becomes null once unbind has run, which is how unbind refuses a second call.
     */
    public HomeRecommendGoodsItemViewV2 target;

    /**
     * Uses the view itself as the search root, so ids are looked up in the card's own hierarchy.
     */
    @UiThread
    public HomeRecommendGoodsItemViewV2_ViewBinding(HomeRecommendGoodsItemViewV2 target) {
        this(target, target);
        // The binding has already run, since this(...) must come first in Java, so a patch found
        // here cannot skip it.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "5aaba06ce8e85f7ece24bb5ab1e70358", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "5aaba06ce8e85f7ece24bb5ab1e70358");
            return;
        }
    }

    @UiThread
    public HomeRecommendGoodsItemViewV2_ViewBinding(HomeRecommendGoodsItemViewV2 target, View source) {
        // When a patch is reported, the patched code replaces this whole constructor and no field
        // is assigned.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "907ccb0657bfba1aa1cf0bf1ae57cd1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "907ccb0657bfba1aa1cf0bf1ae57cd1e");
            return;
        }
        this.target = target;

        // Each call searches source for the id and casts the view to the given type; the quoted
        // text names the field in the exception raised when the view is absent or of another type.
        target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'goodsImgIV'", DPImageView.class);
        target.errorInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'errorInfoTV'", TextView.class);
        target.recommendReasonTV = Utils.findRequiredViewAsType(source, R.id.tv_recommend_reason, "field 'recommendReasonTV'", TextView.class);
        target.livingIV = Utils.findRequiredViewAsType(source, R.id.iv_live_ing, "field 'livingIV'", DPImageView.class);
        target.videoIconIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_video_icon, "field 'videoIconIV'", ImageView.class);
        target.goodsNameView = Utils.findRequiredViewAsType(source, R.id.view_goods_name, "field 'goodsNameView'", GoodsNameView.class);
        target.rePurchaseTagLayout = Utils.findRequiredViewAsType(source, R.id.view_rePurchase, "field 'rePurchaseTagLayout'", GoodsCardTagLayout.class);
        target.goodsSpecTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'goodsSpecTV'", TextView.class);
        target.allSpecHS = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'allSpecHS'", HorizontalScrollView.class);
        target.allSpecLY = Utils.findRequiredViewAsType(source, R.id.ly_spec, "field 'allSpecLY'", LinearLayout.class);
        // Here rmb_price is the RmbView and tv_price a plain TextView, whereas
        // HomeRecommendGoodsItemView binds tv_price as its RmbView.
        target.priceRmbView = Utils.findRequiredViewAsType(source, R.id.rmb_price, "field 'priceRmbView'", RmbView.class);
        target.priceOriginTV = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'priceOriginTV'", TextView.class);
        target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);
        target.unLoginTV = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'unLoginTV'", UnLoginTextView.class);
        target.cartAddBT = Utils.findRequiredViewAsType(source, R.id.bt_add_to_cart, "field 'cartAddBT'", HomeFeedRecommendButton.class);
        target.chooseSpecTV = Utils.findRequiredViewAsType(source, R.id.tv_choose_spec, "field 'chooseSpecTV'", TextView.class);
        target.recommendArrivalButton = Utils.findRequiredViewAsType(source, R.id.bt_recommend_arrival, "field 'recommendArrivalButton'", HomeRecommendArrivalButton.class);
        target.arrivalDescTV = Utils.findRequiredViewAsType(source, R.id.tv_recommend_arrival_desc, "field 'arrivalDescTV'", TextView.class);
        target.estimatePriceTV = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'estimatePriceTV'", TextView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.layout_promotion_tag, "field 'tagLayout'", GoodsCardTagLayout.class);
        target.chooseSpecLayout = Utils.findRequiredViewAsType(source, R.id.layout_choose_spec, "field 'chooseSpecLayout'", HomeRecommendGoodsChooseSpecLayout.class);
        // HomeRecommendGoodsSimilarLayout inflates its own content in every constructor, so its
        // children already exist when it is bound here.
        target.similarLayout = Utils.findRequiredViewAsType(source, R.id.layout_similar_info, "field 'similarLayout'", HomeRecommendGoodsSimilarLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target and clears it before nulling the fields, so a second call finds null and
        // throws IllegalStateException instead of touching the view again.
        HomeRecommendGoodsItemViewV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulls every field the constructor assigned, so the card no longer refers to its child
        // views through them.
        target.goodsImgIV = null;
        target.errorInfoTV = null;
        target.recommendReasonTV = null;
        target.livingIV = null;
        target.videoIconIV = null;
        target.goodsNameView = null;
        target.rePurchaseTagLayout = null;
        target.goodsSpecTV = null;
        target.allSpecHS = null;
        target.allSpecLY = null;
        target.priceRmbView = null;
        target.priceOriginTV = null;
        target.priceTV = null;
        target.unLoginTV = null;
        target.cartAddBT = null;
        target.chooseSpecTV = null;
        target.recommendArrivalButton = null;
        target.arrivalDescTV = null;
        target.estimatePriceTV = null;
        target.tagLayout = null;
        target.chooseSpecLayout = null;
        target.similarLayout = null;
    }
}
