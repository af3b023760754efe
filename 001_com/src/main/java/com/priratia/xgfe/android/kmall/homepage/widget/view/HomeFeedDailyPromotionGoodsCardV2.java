/*
 * Shows one promoted product inside the daily-promotion row: an image, a title, a price area and
 * an optional tag. init inflates the layout and caches its six child views, and bind then fills
 * them from a DailyGoodsCard and decides which price views are visible. A non-empty signPriceDesc
 * takes over the price area; otherwise the price description and the formatted sales price each
 * show only when their own text is present. Every branch sets each view's visibility explicitly,
 * so a card that is bound again carries nothing over from its earlier data.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.CarouselBanner;

public class HomeFeedDailyPromotionGoodsCardV2 extends LinearLayout {

    /**
     * Checked by every PatchProxy call below; a true isSupport sends the call to accessDispatch
     * and skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private DPImageView goodsImage;
    private TextView goodsTitle;
    private TextView priceDescView;
    private TextView salesPriceView;
    private TextView signPriceView;
    private TextView tagView;

    public HomeFeedDailyPromotionGoodsCardV2(Context context) {
        super(context);
        // When the patch check succeeds, init is skipped and the cached view fields stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "535c1d4d37e1ecb1cbd652b71be7a217", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "535c1d4d37e1ecb1cbd652b71be7a217");
            return;
        }
        init(context);
    }

    public HomeFeedDailyPromotionGoodsCardV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1e4b5b5242d0f8c05e32caa98a2b04dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1e4b5b5242d0f8c05e32caa98a2b04dd");
            return;
        }
        init(context);
    }

    public HomeFeedDailyPromotionGoodsCardV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "ad5f47af286fc99025213b5a8310fc71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "ad5f47af286fc99025213b5a8310fc71");
            return;
        }
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f85a0812f9ca3c2bb90ffabc48fb8370", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f85a0812f9ca3c2bb90ffabc48fb8370");
            return;
        }
        this.context = context;
        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_home_feed_daily_promotion_goods_card_v2, this, true);
        goodsImage = (DPImageView) findViewById(R.id.iv_goods_image);
        goodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        priceDescView = (TextView) findViewById(R.id.tv_price_desc);
        salesPriceView = (TextView) findViewById(R.id.tv_price);
        signPriceView = (TextView) findViewById(R.id.tv_sign_price);
        tagView = (TextView) findViewById(R.id.tv_tag_content);
    }

    /**
     * card must be non-null because its fields are read right away; fillGoodsCards drops null
     * entries before calling here.
     */
    public void bind(CarouselBanner.DailyGoodsCard card) {
        if (PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, "5a7a165e72c0b38e0d34561d9441c03e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, "5a7a165e72c0b38e0d34561d9441c03e");
            return;
        }
        goodsImage.setImage(card.picUrl);
        goodsTitle.setText(card.spuTitle);

        // Example: with signPriceDesc empty, priceDesc present and salesPrice empty, the sign
        // price is hidden, the description is shown and the sales price is left invisible.
        if (TextUtils.isEmpty(card.signPriceDesc)) {
            signPriceView.setVisibility(GONE);
            if (TextUtils.isEmpty(card.priceDesc)) {
                // GONE drops the description from the layout entirely, whereas an empty sales
                // price below only goes INVISIBLE and keeps its space.
                priceDescView.setVisibility(GONE);
            } else {
                priceDescView.setText(card.priceDesc);
                priceDescView.setVisibility(VISIBLE);
            }
            if (TextUtils.isEmpty(card.salesPrice)) {
                salesPriceView.setVisibility(INVISIBLE);
            } else {
                // The shown text is whatever PriceFormatter builds from salesPrice and skuUnit
                // with this card's context.
                salesPriceView.setText(PriceFormatter.format(context, card.salesPrice, card.skuUnit));
                salesPriceView.setVisibility(VISIBLE);
            }
        } else {
            // A sign price replaces the regular price description and sales price
            signPriceView.setVisibility(VISIBLE);
            priceDescView.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the sales price's slot in the layout while the sign
            // price is shown.
            salesPriceView.setVisibility(INVISIBLE);
            signPriceView.setText(card.signPriceDesc);
        }

        if (TextUtils.isEmpty(card.tagContent)) {
            // An empty tag is INVISIBLE rather than GONE, so its space stays reserved and the
            // card's layout does not shift.
            tagView.setVisibility(INVISIBLE);
        } else {
            tagView.setText(card.tagContent);
            tagView.setVisibility(VISIBLE);
        }
    }
}
