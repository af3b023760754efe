/*
 * A goods-detail row that shows one same-kind product: image, spec, seller, a styled price line,
 * an optional estimated price, promotion tags and an add-to-cart button with a count view. The
 * constructors inflate the layout and look up the child views once. After that, bindData is called
 * for each item: it fills every view, wires the click handlers and keeps the item for exposure
 * reporting. GoodsDetailNavigator receives click, add-cart and exposure reports, and
 * ProjectWTracker receives a csu track when the cart button reports its limit. Every method first
 * asks PatchProxy.isSupport and, when it answers true, hands the call to PatchProxy.accessDispatch
 * instead.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonBinder;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.DetailGoodsItemCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.GoodsDetailNavigator;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSameKind;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.priratia.xgfe.lint.utils.ViewClickUtils;
import com.squareup.picasso.Picasso;

/**
 * Implements Reportable, so a host can ask whether the bound item was already reported and trigger
 * its exposure report.
 */
public class DetailSameKindItemView extends LinearLayout implements Reportable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;

    private ImageView goodsImageView;
    private TextView specView;
    private TextView priceView;
    private TextView discountPriceView;
    private GoodsCardTagLayout promotionTagLayout;
    private TextView providerView;
    private DetailGoodsItemCartButton addToCartButton;
    private FontScaleTextView countView;

    /**
     * The item from the last bindData call, null until then; reportExposure and isReported read
     * it.
     */
    private KMGoodsDetailSameKind.SameKindGoodsItem goodsItem;

    public DetailSameKindItemView(Context context) {
        // Delegates to the three-argument constructor, which inflates and binds the views, so the
        // PatchProxy check here runs after that work and does not skip it.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d04b858ab5d369866ad7a424fbb9a95f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d04b858ab5d369866ad7a424fbb9a95f");
        }
    }

    public DetailSameKindItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fc8e3bf7a53a7186ee09a409918aa983", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fc8e3bf7a53a7186ee09a409918aa983");
        }
    }

    /**
     * The only constructor that inflates; the two shorter ones end up here with a null
     * AttributeSet and a zero style attribute.
     */
    public DetailSameKindItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "8fda52e4d27ef665947ed62f53486f66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "8fda52e4d27ef665947ed62f53486f66");
            return;
        }
        // Inflation must come before initViews, because findViewById only finds children already
        // attached to this layout.
        LayoutInflater.from(context).inflate(R.layout.item_goods_detail_samekind_view, this);
        initViews();
    }

    /**
     * Looks up child views in the inflated layout and ties the cart button to its count view; the
     * casts fail if the layout ids refer to other view types.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21b95fad876c98fe717c65d93df0fb99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21b95fad876c98fe717c65d93df0fb99");
            return;
        }
        rootView = findViewById(R.id.rl_root);
        goodsImageView = (ImageView) findViewById(R.id.iv_goods_img);
        specView = (TextView) findViewById(R.id.tv_spec_info);
        priceView = (TextView) findViewById(R.id.tv_price_info);
        discountPriceView = (TextView) findViewById(R.id.tv_discount_price_info);
        promotionTagLayout = (GoodsCardTagLayout) findViewById(R.id.layout_promotion_tag);
        providerView = (TextView) findViewById(R.id.tv_provider_info);
        addToCartButton = (DetailGoodsItemCartButton) findViewById(R.id.btn_add_to_cart);
        countView = (FontScaleTextView) findViewById(R.id.tv_count);
        addToCartButton.bindCountView(countView);
        new CartButtonBinder(this);
    }

    /**
     * Rebinds the whole row to one item; it can be called again with another item, which replaces
     * the stored item used for exposure reporting.
     */
    public void bindData(KMGoodsDetailSameKind.SameKindGoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeQuickRedirect, false, "61fd075db782b327e58ade6c4d890d4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeQuickRedirect, false, "61fd075db782b327e58ade6c4d890d4d");
            return;
        }

        this.goodsItem = goodsItem;

        Picasso.with(goodsImageView.getContext())
                .load(goodsItem.picUrl)
                .transform(RoundCornerTransform.create(6))
                .placeholder(R.drawable.img_ph_banner)
                .error(R.drawable.img_ph_banner)
                .into(goodsImageView);
        String spec = goodsItem.skuUnitSpec;
        String seller = goodsItem.getSellerName();
        // An empty or null spec hides the spec view, and an empty seller hides the provider view,
        // so rows without them take no space.
        specView.setVisibility(TextUtils.isEmpty(spec) ? GONE : VISIBLE);
        specView.setText(spec);
        providerView.setVisibility(!TextUtils.isEmpty(seller) ? VISIBLE : GONE);
        providerView.setText(seller);

        // The flag chooses the price colour inside bindPrice: dark in the estimate-price case, red
        // otherwise.
        bindPrice(goodsItem, goodsItem.isShowEstimatePrice());
        bindEstimatePrice(goodsItem.estimatedSalesPrice, goodsItem.estimatedPerPrice);
        bindPromotionTags(goodsItem);
        bindCartButton(goodsItem);
        addToCartButton.setPromotionInfo(goodsItem.getAllPromotion());
        // A seller click handler is only set when there is a seller name to show.
        if (!TextUtils.isEmpty(seller)) {
            ViewClickUtils.setClickAction(providerView, RxLogger.safeAction(v -> onSellerClick(goodsItem, v)));
        }

        // A tap on the whole row opens the goods detail for this item's csuCode and reports the
        // click.
        ViewClickUtils.setClickAction(rootView, RxLogger.safeAction(v -> onGoodsClick(goodsItem, v)));
    }

    private void onSellerClick(final KMGoodsDetailSameKind.SameKindGoodsItem goodsItem, Void vo) {
        if (PatchProxy.isSupport(new Object[]{goodsItem, vo}, this, changeQuickRedirect, false, "ff13c3c2d7270bdce664dd1a4f4356c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem, vo}, this, changeQuickRedirect, false, "ff13c3c2d7270bdce664dd1a4f4356c4");
            return;
        }

        XGRouterHelps.getInstance().routeToSellerDetail(getContext(), goodsItem.getSellerId());
    }

    private void onGoodsClick(final KMGoodsDetailSameKind.SameKindGoodsItem goodsItem, Void vo) {
        if (PatchProxy.isSupport(new Object[]{goodsItem, vo}, this, changeQuickRedirect, false, "f3ab923260764f9b9ec8ba1b9d100ec9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem, vo}, this, changeQuickRedirect, false, "f3ab923260764f9b9ec8ba1b9d100ec9");
            return;
        }

        XGRouterHelps.getInstance().routeToGoodsDetailByGoodsCard(goodsItem.csuCode, getContext());
        GoodsDetailNavigator.reportClick(DetailSameKindItemView.this, goodsItem);
    }

    /**
     * Builds one spanned line from five pieces: currency sign, sales price, sku unit, per-unit
     * price and per-spec unit. Each piece's range comes from the running sum of the earlier
     * lengths, so none of the four getters may return null, because length() would throw.
     */
    private void bindPrice(KMGoodsDetailSameKind.SameKindGoodsItem goodsItem, boolean inEstimatePriceScene) {
        if (PatchProxy.isSupport(new Object[]{goodsItem, inEstimatePriceScene}, this, changeQuickRedirect, false, "1e32caba0476e1f759d7847edd315e20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem, inEstimatePriceScene}, this, changeQuickRedirect, false, "1e32caba0476e1f759d7847edd315e20");
            return;
        }

        // The red colour is the default; the estimate-price case overrides it with the darker
        // colour.
        int priceColor = ContextCompat.getColor(getContext(), R.color.color_f20000);
        if (inEstimatePriceScene) {
            priceColor = ContextCompat.getColor(getContext(), R.color.color_191919);
        }
        String yuan = "￥";
        String price = goodsItem.getSalesPrice();
        String unit1 = goodsItem.getSkuUnit();
        String dotPrice = goodsItem.getSalesPricePerUnit();
        String unit2 = goodsItem.getPerSpec();

        SpannableStringBuilder buffer = new SpannableStringBuilder(yuan);
        // Worked example: price "12.5", unit1 "/box", dotPrice "2.50", unit2 "/kg" give the ranges
        // sign [0,1), price [1,5), unit [5,9), per-unit price [9,13), per-spec unit [13,16).
        int indexYuan = 0;
        int indexPrice = indexYuan + yuan.length();
        // SPAN_INCLUSIVE_EXCLUSIVE leaves the end of each range closed to growth, so text appended
        // right after it does not take on the earlier size, colour or bold.
        buffer.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(getContext(), 11.0F)), indexYuan, indexPrice, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buffer.setSpan(new ForegroundColorSpan(priceColor), indexYuan, indexPrice, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buffer.setSpan(new StyleSpan(Typeface.BOLD), indexYuan, indexPrice, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buffer.append(price);

        int indexPriceUnit = indexPrice + price.length();
        // The price digits get colour and bold but no size span, so they are drawn at the
        // TextView's own text size, while the sign next to them is 11dp.
        buffer.setSpan(new ForegroundColorSpan(priceColor), indexPrice, indexPriceUnit, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buffer.setSpan(new StyleSpan(Typeface.BOLD), indexPrice, indexPriceUnit, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buffer.append(unit1);

        int indexDotPrice = indexPriceUnit + unit1.length();
        // The sku unit is drawn at 14dp in the same colour and bold as the price.
        buffer.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(getContext(), 14.0F)), indexPriceUnit, indexDotPrice, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buffer.setSpan(new ForegroundColorSpan(priceColor), indexPriceUnit, indexDotPrice, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buffer.setSpan(new StyleSpan(Typeface.BOLD), indexPriceUnit, indexDotPrice, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buffer.append(dotPrice);

        int indexUnit = indexDotPrice + dotPrice.length();
        // The per-unit price and the per-spec unit get a 12dp size only, so they keep the
        // TextView's default colour and weight.
        buffer.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(getContext(), 12.0F)), indexDotPrice, indexUnit, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        buffer.append(unit2);

        int indexEnd = indexUnit + unit2.length();
        buffer.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(getContext(), 12.0F)), indexUnit, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        priceView.setText(buffer);
    }

    /**
     * Shows the estimated total and the estimated per-unit price joined by one space; the view is
     * hidden only when both are empty.
     */
    private void bindEstimatePrice(String estimatedSalesPrice, String estimatedPerPrice) {
        if (PatchProxy.isSupport(new Object[]{estimatedSalesPrice, estimatedPerPrice}, this, changeQuickRedirect, false, "303b05ecce97dd967748d5da7e3d2b79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{estimatedSalesPrice, estimatedPerPrice}, this, changeQuickRedirect, false, "303b05ecce97dd967748d5da7e3d2b79");
            return;
        }
        if (TextUtils.isEmpty(estimatedSalesPrice) && TextUtils.isEmpty(estimatedPerPrice)) {
            discountPriceView.setVisibility(GONE);
            return;
        }
        discountPriceView.setVisibility(VISIBLE);
        StringBuilder buffer = new StringBuilder();
        // An empty part becomes "", so with only a total of "9.9" the text is "9.9 " with a
        // trailing space, and with only a per-unit price it starts with a space.
        buffer.append(TextUtils.isEmpty(estimatedSalesPrice) ? "" : estimatedSalesPrice).append(" ")
                .append(TextUtils.isEmpty(estimatedPerPrice) ? "" : estimatedPerPrice);
        discountPriceView.setText(buffer);
    }

    /**
     * Hides the tag row when the list is null or empty. Otherwise it lays out the tags with cutoff
     * turned on and stores the layout's exposure data on the item.
     */
    private void bindPromotionTags(KMGoodsDetailSameKind.SameKindGoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeQuickRedirect, false, "cee780deaf29d810b3ea44008f98bb87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeQuickRedirect, false, "cee780deaf29d810b3ea44008f98bb87");
            return;
        }
        if (ListUtils.isEmpty(goodsItem.promotionTagList)) {
            promotionTagLayout.setVisibility(GONE);
        } else {
            promotionTagLayout.setVisibility(VISIBLE);
            promotionTagLayout.setCutoff(true);
            promotionTagLayout.setTags(goodsItem.promotionTagList, false);
            // Read after setTags, so the value reflects the tags just laid out rather than the
            // earlier item's.
            goodsItem.setShowPromotionTag(promotionTagLayout.getExposureData());
        }
    }

    /**
     * Sets up the cart button for this item's csuCode, unit, minimum quantity and error state, and
     * publishes the button's visible rect when an item is added.
     */
    private void bindCartButton(KMGoodsDetailSameKind.SameKindGoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeQuickRedirect, false, "eb6836786bf0dd562525f5092690b06a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeQuickRedirect, false, "eb6836786bf0dd562525f5092690b06a");
            return;
        }
        addToCartButton.setCartItem(goodsItem.csuCode, Integer.MAX_VALUE, goodsItem.skuUnit, goodsItem.minQuantity, goodsItem.isErrorState(), null);
        addToCartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
        // The listener captures the item bound at this call; a later bindData installs a new
        // listener with the new item.
        final KMGoodsDetailSameKind.SameKindGoodsItem item = goodsItem;
        addToCartButton.setReporter(new CartButtonBase.CartActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCountSet(int count) {
            }

            @Override
            public void onRefresh() {
            }

            // Only the limit-reached event is handled: it reports an add-cart for the captured
            // item and tracks the goods id that the cart button currently holds.
            @Override
            public void onLimitReached() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ec1e7b4cd3d4b9891b8c7e7540ddb4d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ec1e7b4cd3d4b9891b8c7e7540ddb4d");
                    return;
                }
                trackItemView(item);
                // Reads the id from the button rather than from the item, so it tracks whatever
                // setCartItem last gave the button.
                trackCsuView(getCartButton(DetailSameKindItemView.this).getGoodsId());
            }
        });
    }

    /**
     * Does nothing when the item is null; otherwise it reports an add-cart for it.
     */
    private void trackItemView(KMGoodsDetailSameKind.SameKindGoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeQuickRedirect, false, "4ab56a19fef79b3a0842e6fe55f409d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeQuickRedirect, false, "4ab56a19fef79b3a0842e6fe55f409d8");
            return;
        }
        // present is the same object as goodsItem here, and onGoodsChanged reports only goodsItem.
        Optional.ofNullable(goodsItem).ifPresent(present -> onGoodsChanged(goodsItem, present));
    }

    private void onGoodsChanged(KMGoodsDetailSameKind.SameKindGoodsItem goodsItem, KMGoodsDetailSameKind.SameKindGoodsItem present) {
        if (PatchProxy.isSupport(new Object[]{goodsItem, present}, this, changeQuickRedirect, false, "3a6c4f8c6aa1fd2eb666086fa888a207", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem, present}, this, changeQuickRedirect, false, "3a6c4f8c6aa1fd2eb666086fa888a207");
            return;
        }

        GoodsDetailNavigator.reportAddCart(DetailSameKindItemView.this, goodsItem);
    }

    /**
     * Sends a track for the csu code with fixed page and module names.
     */
    private void trackCsuView(Long csuCode) {
        if (PatchProxy.isSupport(new Object[]{csuCode}, this, changeQuickRedirect, false, "68ade7e13339dfa06c3d92706015d86e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csuCode}, this, changeQuickRedirect, false, "68ade7e13339dfa06c3d92706015d86e");
            return;
        }
        ProjectWTracker.getInstance().track(csuCode, "page_csu_detail", "correlation");
    }

    /**
     * Static accessors let the anonymous listener and outside code reach the private button and
     * tracking methods with an explicit view.
     */
    public static DetailGoodsItemCartButton getCartButton(DetailSameKindItemView view) {
        return view.addToCartButton;
    }

    public static void trackItem(DetailSameKindItemView view, KMGoodsDetailSameKind.SameKindGoodsItem goodsItem) {
        view.trackItemView(goodsItem);
    }

    public static void trackCsu(DetailSameKindItemView view, Long csuCode) {
        view.trackCsuView(csuCode);
    }

    /**
     * Reports exposure at most once per item object. The flag lives on the item, so rebinding the
     * same object does not report again, while a new item object does.
     */
    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b5d7b4456c6025990abc0385d69f994", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b5d7b4456c6025990abc0385d69f994");
            return;
        }
        if (goodsItem == null || goodsItem.reported) {
            return;
        }
        // The flag is set before the report is sent, so a repeat call during or after the report
        // returns early.
        goodsItem.reported = true;
        GoodsDetailNavigator.reportExposure(this, goodsItem);
    }

    /**
     * With no item bound this returns false; otherwise it returns the item's own reported flag.
     */
    @Override
    public boolean isReported() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e140e5148ea1006e7cf98df286e8bb4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e140e5148ea1006e7cf98df286e8bb4");
        }
        return Optional.ofNullable(goodsItem)
                .map(DetailSameKindItemView::isItemReported)
                .orElse(false);
    }

    /**
     * Expects a non-null item, because reading reported on null throws; isReported only calls it
     * through Optional.map, which skips null.
     */
    public static final boolean isItemReported(KMGoodsDetailSameKind.SameKindGoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, null, changeQuickRedirect, true, "d1ec201e2f98f2ddc496955102e7d106", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{goodsItem}, null, changeQuickRedirect, true, "d1ec201e2f98f2ddc496955102e7d106");
        }
        return goodsItem.reported;
    }

}
