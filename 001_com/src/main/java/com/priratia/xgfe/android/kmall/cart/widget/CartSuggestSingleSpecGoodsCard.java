/*
 * Cart suggestion card for a single-spec goods item, with child views injected through @BindView
 * fields. reportExposure sends the current goods and position to CartTipUtils and then marks that
 * goods object as reported. isReported reads that flag back, so the reported state lives on the
 * data item rather than on the view.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cartv2.utils.CartTipUtils;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardImageView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

public class CartSuggestSingleSpecGoodsCard extends RelativeLayout implements Reportable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_deposit_info)
    public FontScaleTextView tvDepositInfo;

    @BindView(R.id.v_cart_button)
    public NewListCartButton vCartButton;

    /**
     * Data shown by the card. It may be null, in which case the exposure is still sent but nothing
     * records it.
     */
    public KMGoodsCard.CsuGoodsCard goods;

    @BindView(R.id.tv_origin_price)
    public FontScaleTextView tvOriginPrice;
    @BindView(R.id.tv_price)
    public RmbView tvPrice;
    @BindView(R.id.tv_sign_price)
    public FontScaleTextView tvSignPrice;
    @BindView(R.id.tv_sku_spec)
    public FontScaleTextView tvSkuSpec;
    @BindView(R.id.tv_sku_unit_price)
    public FontScaleTextView tvSkuUnitPrice;
    @BindView(R.id.v_goods_img)
    public GoodsCardImageView vGoodsImg;
    @BindView(R.id.v_goods_name)
    public GoodsNameView vGoodsName;
    @BindView(R.id.v_recommend_reason)
    public CartSimpleLabelView vRecommendReason;
    @BindView(R.id.v_recommend_reason_layout)
    public LinearLayout vRecommendReasonLayout;
    @BindView(R.id.v_tag_layout)
    public GoodsCardTagLayout vTagLayout;
    /**
     * Index sent along with goods in each exposure report.
     */
    public int position;

    @Override
    public void reportExposure() {
        CartTipUtils.reportExposure(this, this.goods, this.position);
        // Only a non-null goods can hold the flag, so with null goods isReported keeps returning
        // false and later exposure checks see the card as unreported.
        if (this.goods != null) {
            this.goods.reported = true;
        }
    }

    @Override
    public boolean isReported() {
        return this.goods != null ? this.goods.reported : false;
    }

    protected CartSuggestSingleSpecGoodsCard() {
        super(null);
    }
}
