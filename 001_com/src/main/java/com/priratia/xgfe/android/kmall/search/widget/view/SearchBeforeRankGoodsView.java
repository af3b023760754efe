/*
 * Shows one goods entry in a search list as a custom RelativeLayout: initView inflates the layout
 * and binds its child views, then bindGoods fills them from a SearchOftenBuyGoods bean. The int
 * showType passed to bindGoods picks the layout mode: the often-buy mode shows unit price, spec,
 * price, strike-through price and cart button, while other modes show only the estimated price
 * line. Click and exposure tracking instead branch on the bean's own moduleType. The bound bean is
 * kept in boundGoods so reportExposure and isReported can act on it later, and its hasReported
 * flag makes exposure reporting happen at most once per bean.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.search.SearchModuleType;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchOftenBuyGoods;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

public class SearchBeforeRankGoodsView extends RelativeLayout implements Reportable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_goods_image)
    public DPImageView goodsImgIV;

    @BindView(R.id.tv_goods_name)
    public TextView goodsNameTV;

    @BindView(R.id.tv_unit_price_desc)
    public TextView priceDescUnitTV;

    @BindView(R.id.tv_sku_spec)
    public TextView skuSpecTV;


    @BindView(R.id.tv_recommend_reason)
    public TextView recommendReasonTV;

    @BindView(R.id.tv_estimate_price)
    public TextView estimatePriceTV;

    @BindView(R.id.bt_cart)
    public SearchOftenButton cartBT;

    @BindView(R.id.tv_origin_price)
    public TextView originPriceTV;

    @BindView(R.id.tv_price)
    public TextView priceTV;

    /**
     * Last bean passed to bindGoods; null until the first non-null bind, which makes isReported
     * return false and reportExposure do nothing.
     */
    public SearchOftenBuyGoods boundGoods;

    public SearchBeforeRankGoodsView(Context context) {
        super(context);
        initView();
    }

    public SearchBeforeRankGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchBeforeRankGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each constructor calls this, so the child views are found before any bindGoods call.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_before_rank_goods, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null bean returns early and leaves both boundGoods and every view showing the previous
     * entry. Each helper below sets visibility on every path, because a reused view must hide
     * fields that the new bean lacks.
     */
    public void bindGoods(SearchOftenBuyGoods goods, int showType) {
        if (goods == null) {
            return;
        }
        boundGoods = goods;
        bindImage(goods);
        bindGoodsName(goods);
        bindUnitPriceDesc(goods, showType);
        bindSkuSpec(goods, showType);
        bindCartButton(goods, showType);
        bindPrice(goods, showType);
        bindOriginPrice(goods, showType);
        bindRecommendReason(goods);
        bindEstimatePrice(goods, showType);
        bindClickListener(goods);
    }

    private void bindImage(@NonNull SearchOftenBuyGoods goods) {
        //没有图片设置默认图
        goodsImgIV.setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER).setPlaceholders(R.drawable.img_ph_list, R.drawable.img_ph_list, R.drawable.img_ph_list);
        // A null URL becomes an empty string, so the placeholders set above are shown instead.
        String imageUrl = goods.picUrl != null ? goods.picUrl : "";
        // Corner radius is 3dp on all four corners.
        goodsImgIV.setImage(imageUrl).setCornerRadius(DensityUtils.dpToPx(getContext(), 3.0F), true, true, true, true);
    }

    /**
     * 设置商品名字
     */
    private void bindGoodsName(@NonNull SearchOftenBuyGoods goods) {
        if (!TextUtils.isEmpty(goods.spuTitle)) {
            goodsNameTV.setText(goods.spuTitle);
        } else {
            // Cleared explicitly so a reused view does not keep the previous title.
            goodsNameTV.setText("");
        }
    }


    /**
     * 设置单价描述
     */
    private void bindUnitPriceDesc(@NonNull SearchOftenBuyGoods goods, int showType) {

        if (TextUtils.isEmpty(goods.skuUnitPriceDesc) || !SearchModuleType.isOftenBuy(showType)) {
            priceDescUnitTV.setVisibility(GONE);
            return;
        }

        priceDescUnitTV.setVisibility(VISIBLE);
        priceDescUnitTV.setText(goods.skuUnitPriceDesc);
    }


    /**
     * 设置规格
     */
    private void bindSkuSpec(@NonNull SearchOftenBuyGoods goods, int showType) {
        if (TextUtils.isEmpty(goods.skuSpec) || !SearchModuleType.isOftenBuy(showType)) {
            skuSpecTV.setVisibility(GONE);
            return;
        }

        skuSpecTV.setVisibility(VISIBLE);
        skuSpecTV.setText(goods.skuSpec);

    }

    /**
     * 设置加购按钮
     */
    private void bindCartButton(@NonNull SearchOftenBuyGoods goods, int showType) {
        if (!SearchModuleType.isOftenBuy(showType)) {
            cartBT.setVisibility(GONE);
            return;
        }
        // With a sign price the button is INVISIBLE, not GONE, so it still takes up space and the
        // row layout does not shift.
        if (!TextUtils.isEmpty(goods.signPriceDesc)) {
            cartBT.setVisibility(INVISIBLE);
        } else {
            cartBT.setVisibility(VISIBLE);
            //设置size
            cartBT.resizeAddIcon(DensityUtils.dpToPx(getContext(), 20.0F), DensityUtils.dpToPx(getContext(), 20.0F));

            cartBT.setCartItem(goods.csuCode, goods.stock, goods.unit,
                    goods.minQuantity,
                    false,
                    goods.rareStockMsg);
            //设置监听
            cartBT.setOnAddCartCallBack(this::addCartAnimation);

            //设置统计
            cartBT.setReporter(new CartButtonBase.CartActionListener() {

                @Override
                public void onLimitReached() {
                    // Hitting the limit counts as an add-cart click for search tracking and also
                    // notifies ProjectWTracker with the button's goods id.
                    SearchTracker2.reportAddCartClick(SearchBeforeRankGoodsView.this, goods);
                    ProjectWTracker.getInstance().trackRemoveSearch(cartBT.getGoodsId());
                }

                @Override
                public void onRefresh() {

                }

                @Override
                public void onCountSet(int number) {

                }
            });
        }

    }

    /**
     * The buttonView argument is ignored; the cart button's own visible area is published.
     */
    public final void addCartAnimation(View buttonView) {
        AddCartView.VisibleRectPublisher.publish(cartBT);

    }

    /**
     * 设置价格 好价设置 signPriceDesc
     */
    private void bindPrice(@NonNull SearchOftenBuyGoods goods, int showType) {
        if (!SearchModuleType.isOftenBuy(showType)) {
            priceTV.setVisibility(GONE);
            return;
        }

        priceTV.setVisibility(VISIBLE);
        // A non-empty signPriceDesc takes precedence over the formatted numeric price.
        if (!TextUtils.isEmpty(goods.signPriceDesc)) {
            priceTV.setText(goods.signPriceDesc);
        } else {
            priceTV.setText(formatPrice(goods));
        }

    }

    /**
     * Builds the price label from price and unit. For example, price "12.5" with unit "kg" gives
     * "￥12.5/kg", and with no unit just "￥12.5". An empty price gives an empty string whatever the
     * unit is.
     */
    private String formatPrice(@NonNull SearchOftenBuyGoods goods) {
        String price = "";
        if (!TextUtils.isEmpty(goods.price)) {
            price = "\uffe5" + goods.price;
            if (!TextUtils.isEmpty(goods.unit)) {
                price += "/" + goods.unit;
            }
        }
        return price;
    }


    /**
     * 设置删除线价格
     */
    private void bindOriginPrice(@NonNull SearchOftenBuyGoods goods, int showType) {
        if (!SearchModuleType.isOftenBuy(showType) || TextUtils.isEmpty(goods.originPrice)) {
            originPriceTV.setVisibility(GONE);
            return;
        }
        originPriceTV.setVisibility(VISIBLE);
        if (originPriceTV.getPaint() != null) {
            // setFlags replaces the paint's existing flags, leaving only strike-through and
            // anti-aliasing set.
            originPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        originPriceTV.setText(goods.originPrice);

    }

    /**
     * 设置推荐理由
     */
    private void bindRecommendReason(@NonNull SearchOftenBuyGoods goods) {
        if (TextUtils.isEmpty(goods.getRecommendReason())) {
            recommendReasonTV.setVisibility(GONE);
        } else {
            recommendReasonTV.setVisibility(VISIBLE);
            recommendReasonTV.setText(goods.getRecommendReason());
        }
    }

    /**
     * 设置预计价格显示
     */
    private void bindEstimatePrice(@NonNull SearchOftenBuyGoods goods, int showType) {
        // This is the reverse of the other price fields: the estimate is shown only outside the
        // often-buy mode, and only when a description exists.
        if (!SearchModuleType.isOftenBuy(showType) && !TextUtils.isEmpty(goods.estimatedPriceDesc)) {
            estimatePriceTV.setVisibility(VISIBLE);
            estimatePriceTV.setText(goods.estimatedPriceDesc);
        } else {
            estimatePriceTV.setVisibility(GONE);
        }
    }

    private void bindClickListener(@NonNull SearchOftenBuyGoods goods) {
        // The lambda captures this bean, and each bind replaces the listener, so a click always
        // refers to the most recently bound goods.
        setOnClickListener(v -> onGoodsClick(goods, v));
    }


    public final void onGoodsClick(SearchOftenBuyGoods goods, View v) {
        // The tracking event is chosen by the bean's moduleType, not by the showType used for
        // layout, and navigation to actionLink follows in both cases.
        if (SearchModuleType.isOftenBuy(goods.moduleType)) {
            SearchTracker2.reportOftenBuyGoodsClick(this, goods);
        } else {
            SearchTracker2.reportGoodsClick(this, goods);
        }
        Router.getInstance().open(getContext(), goods.actionLink);
    }


    @Override
    public void reportExposure() {
        //只上报一次
        if (boundGoods != null && !isReported()) {
            // The flag is set before the event is sent and lives on the bean, not on the view, so
            // rebinding the same bean to another view will not report it again.
            boundGoods.hasReported = true;
            if (SearchModuleType.isOftenBuy(boundGoods.moduleType)) {
                SearchTracker2.reportOftenBuyGoodsExposure(this, boundGoods);
            } else {
                SearchTracker2.reportGoodsExposure(this, boundGoods);
            }
        }
    }

    @Override
    public boolean isReported() {
        return boundGoods != null && boundGoods.hasReported;
    }

}
