/*
 * Renders the promotion price strip of a goods detail page from a KMGoodsDetail and its activity
 * info. updateDetail hides the whole view when there is no activity info; otherwise it fills in
 * the price text, up to two activity images and an optional countdown. Price rendering picks one
 * of three layouts: a text description for logged-out users when one is given, a signed-customer
 * price text, or numeric sale, original and estimated prices. The branches hide several views they
 * don't use, and the sales tip line is refreshed on the logged-out and numeric paths. Child views
 * come from a layout that the constructor inflates and binds once, after which two containers get
 * a width and a margin scaled to the screen width. Every method except the constructor and init
 * first asks PatchProxy whether a redirect registered in changeQuickRedirect supports the call,
 * and if so returns that result instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.DetailTimeCounterViewBase;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailActivityInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

import rx.functions.Action0;

public class PricePromotionView extends FrameLayout {
    /**
     * Static hook read by each PatchProxy check below; while it holds nothing that supports a
     * method, that method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in init before any view work, because colors, dp and sp conversion, and Picasso all
     * read it, starting with initMargins.
     */
    public Context context;
    @BindView(R.id.rl_price_info)
    public RelativeLayout rlPriceInfo;
    @BindView(R.id.rmb_sales_price)
    public RmbView rmbSalesPrice;
    @BindView(R.id.rmb_sales_price_small)
    public RmbView rmbSalesPriceSmall;
    @BindView(R.id.rmb_original_price)
    public RmbView rmbOriginalPrice;
    @BindView(R.id.tv_sale_condition)
    public TextView tvSalesCondition;
    @BindView(R.id.ll_info_container)
    public ViewGroup llInfoContainer;
    // 签约客户价
    @BindView(R.id.tv_sign_price)
    public TextView tvSignPrice;

    @BindView(R.id.tvEstimatePrice)
    public FontScaleTextView tvEstimatePrice;

    // 用户未登录态描述
    @BindView(R.id.tv_unLogin_desc)
    public FontScaleTextView tvUnLoginDesc;

    @BindView(R.id.ll_right_container)
    public ViewGroup llRightContainer;

    @BindView(R.id.seckill_count_down)
    public DetailTimeCounterViewBase secKillCountdown;

    @BindView(R.id.llImageContainer)
    public LinearLayout llImageContainer;

    /**
     * The only constructor; inflating and binding happen here, so the bound fields are set before
     * any update call.
     */
    public PricePromotionView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * A null detail leaves the view untouched, including its current visibility, while missing
     * activity info hides the whole view. finishCallback is only handed to the countdown.
     */
    public void updateDetail(@Nullable KMGoodsDetail goodsDetail, Action0 finishCallback) {
        Object[] args = {goodsDetail, finishCallback};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ed156d8b9464fda6456b0f2e4ead9884",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ed156d8b9464fda6456b0f2e4ead9884");
            return;
        }
        if (goodsDetail == null) {
            return;
        }
        KMGoodsDetailActivityInfo activityInfo = goodsDetail.getActivityInfo();
        if (activityInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updatePriceInfo(goodsDetail, activityInfo);
        updateImages(activityInfo);
        // A null countdown becomes 0, so an absent countdown and a zero countdown both mean no
        // seckill.
        long countDown = Optional.ofNullable(activityInfo.secKillCountDown).orElse(0L);
        if (countDown == 0) {
            // treat this as no secKill scene
            secKillCountdown.setVisibility(GONE);
        } else {
            long startTime = goodsDetail.getDataTime();
            // subtract the time elapsed since the detail's data time
            long timerTime = MathUtils.divide(System.currentTimeMillis(), 1000, 0);
            // Example: with countDown 600, a data time of 1000 and a divided current clock of
            // 1100, restTime is 600 - (1100 - 1000) = 500.
            long restTime = countDown - (timerTime - startTime);
            secKillCountdown.setVisibility(VISIBLE);
            secKillCountdown.start(restTime, finishCallback);
        }
    }

    /**
     * Chooses among three layouts in a fixed priority: logged-out description first, then
     * signed-customer text, then numeric prices.
     */
    private void updatePriceInfo(@NonNull KMGoodsDetail goodsDetail, @NonNull KMGoodsDetailActivityInfo activityInfo) {
        Object[] args = {goodsDetail, activityInfo};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0cf1e74d3c28ee038cedc010670b6bd5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0cf1e74d3c28ee038cedc010670b6bd5");
            return;
        }

        // 未登录态渲染
        if (!TextUtils.isEmpty(activityInfo.unloginPriceDesc) && !UserManager.getInstance().isLogin()) {
            // 未登录态隐藏参数
            tvSignPrice.setVisibility(GONE);
            rmbOriginalPrice.setVisibility(GONE);
            tvEstimatePrice.setVisibility(GONE);
            rmbSalesPriceSmall.setVisibility(GONE);
            rmbSalesPrice.setAllColor(ContextCompat.getColor(context, R.color.color_ffffff));
            // The unit after the text prefers perSpec and falls back to the SKU unit when perSpec
            // is empty.
            rmbSalesPrice.setTextValue(activityInfo.unloginPriceDesc,
                    TextUtils.isEmpty(goodsDetail.getPerSpec()) ? goodsDetail.getSkuUnit() : goodsDetail.getPerSpec());
            tvUnLoginDesc.setVisibility(VISIBLE);
            tvUnLoginDesc.setText(goodsDetail.getVisibleForLogin());
            updateSalesTip(activityInfo);
            return;
        }

        // Any non-null description, even an empty string, takes this branch.
        if (goodsDetail.getSignPriceDesc() != null) {
            tvSignPrice.setVisibility(VISIBLE);
            tvSignPrice.setText(goodsDetail.getSignPriceDesc());
            rlPriceInfo.setVisibility(GONE);
        } else {
            // 非签约客户金额渲染
            tvSignPrice.setVisibility(GONE);
            rlPriceInfo.setVisibility(VISIBLE);
            // Per-unit mode needs both the strategy flag and a per-unit price. In that mode the
            // large view shows the price per perSpec and the small one the price per SKU unit;
            // otherwise only the large view shows, with the SKU price.
            if (goodsDetail.showPerUnitStrategy() && goodsDetail.getSalesPricePerUnit() != null) {
                rmbSalesPrice.setAllColor(ContextCompat.getColor(context, R.color.color_ffffff));
                rmbSalesPrice.setRmbValueWithUnit(goodsDetail.getSalesPricePerUnit(), goodsDetail.getPerSpec());
                rmbSalesPriceSmall.setVisibility(VISIBLE);
                rmbSalesPriceSmall.setAllColor(ContextCompat.getColor(context, R.color.color_ffffff));
                rmbSalesPriceSmall.setRmbValueWithUnit(goodsDetail.getPrice(), goodsDetail.getSkuUnit());
            } else {
                rmbSalesPriceSmall.setVisibility(GONE);
                rmbSalesPrice.setAllColor(ContextCompat.getColor(context, R.color.color_ffffff));
                rmbSalesPrice.setRmbValueWithUnit(goodsDetail.getPrice(), goodsDetail.getSkuUnit());
            }

            KMGoodsDetailActivityInfo.EstimatedPriceInfo estimatePrice = buildEstimatePrice(activityInfo);
            // The original price appears only when the estimate is absent or all three of its
            // parts are empty, so the two never show together. Under the per-unit strategy it
            // prefers the per-unit original price when one exists.
            if (estimatePrice == null || TextUtils.isEmpty(estimatePrice.desc + estimatePrice.price + estimatePrice.unit)) {
                BigDecimal originPrice = goodsDetail.showPerUnitStrategy() && goodsDetail.getOriginPricePerUnit() != null ?
                        goodsDetail.getOriginPricePerUnit() : goodsDetail.getOriginPrice();
                if (originPrice == null) {
                    rmbOriginalPrice.setVisibility(GONE);
                } else {
                    rmbOriginalPrice.setVisibility(VISIBLE);
                    rmbOriginalPrice.setRmbValue(originPrice);
                }
            } else {
                rmbOriginalPrice.setVisibility(GONE);
            }
            // Cleared here because the logged-out branch may have shown it on an earlier call.
            tvUnLoginDesc.setVisibility(GONE);
            updateEstimatePrice(estimatePrice);
            updateSalesTip(activityInfo);
        }
    }

    /**
     * Expects desc, price and unit to be non-null, as buildEstimatePrice guarantees: a null field
     * would print as "null", and desc.length() would throw NullPointerException.
     */
    private void updateEstimatePrice(@Nullable KMGoodsDetailActivityInfo.EstimatedPriceInfo estimatedPriceInfo) {
        Object[] args = {estimatedPriceInfo};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8d4177dbf4f0f8b6fc2f87328b12b004",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8d4177dbf4f0f8b6fc2f87328b12b004");
            return;
        }
        if (estimatedPriceInfo == null) {
            tvEstimatePrice.setVisibility(GONE);
            return;
        }
        String priceStr = estimatedPriceInfo.desc + estimatedPriceInfo.price + estimatedPriceInfo.unit;
        // An all-empty estimate hides the view.
        if (TextUtils.isEmpty(priceStr)) {
            tvEstimatePrice.setVisibility(GONE);
            return;
        }
        tvEstimatePrice.setVisibility(VISIBLE);
        SpannableString sStr = new SpannableString(priceStr);
        // Only the price part is enlarged to 14sp. With desc "Est " (4 chars) and price "9.9" (3
        // chars), the span covers indices 4 to 7, and desc and unit keep the view's own size.
        sStr.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 14f)),
                estimatedPriceInfo.desc.length(), estimatedPriceInfo.desc.length() + estimatedPriceInfo.price.length(), Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
        tvEstimatePrice.setText(sStr);
    }

    /**
     * 构建预估价格
     * @param activityInfo 营销活动信息
     */
    private KMGoodsDetailActivityInfo.EstimatedPriceInfo buildEstimatePrice(@NonNull KMGoodsDetailActivityInfo activityInfo){
        // Returns a new object whose null or empty fields are replaced by "", so callers can
        // concatenate the fields and measure their lengths without null checks. It returns null
        // only when the activity has no estimate at all.
        Object[] args = {activityInfo};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c45ca3e07437480a91b291f290476878",
                4611686018427387904L)) {
            return (KMGoodsDetailActivityInfo.EstimatedPriceInfo) PatchProxy.accessDispatch(args, this,
                    changeQuickRedirect, false, "c45ca3e07437480a91b291f290476878");
        }
        if (activityInfo.estimatedPriceInfo == null) {
            return null;
        }

        KMGoodsDetailActivityInfo.EstimatedPriceInfo info = new KMGoodsDetailActivityInfo.EstimatedPriceInfo();
        if (TextUtils.isEmpty(activityInfo.estimatedPriceInfo.desc)) {
            info.desc = "";
        } else {
            info.desc = activityInfo.estimatedPriceInfo.desc;
        }
        if (TextUtils.isEmpty(activityInfo.estimatedPriceInfo.price)) {
            info.price = "";
        } else {
            info.price = activityInfo.estimatedPriceInfo.price;
        }
        if (TextUtils.isEmpty(activityInfo.estimatedPriceInfo.unit)) {
            info.unit = "";
        } else {
            info.unit = activityInfo.estimatedPriceInfo.unit;
        }

        return info;
    }

    private void updateImages(@NonNull KMGoodsDetailActivityInfo activityInfo) {
        Object[] args = {activityInfo};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "01ae90786fe35e9766e462159d8942b0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "01ae90786fe35e9766e462159d8942b0");
            return;
        }
        // Old images are cleared before the empty check, so an activity without images leaves the
        // container empty rather than keeping the previous images.
        llImageContainer.removeAllViews();
        if (!CollectionUtils.isNotEmpty(activityInfo.imageUrlList)) {
            return;
        }
        updateImageContainerLayout(activityInfo);
        // Null and empty URLs are dropped, and at most the first two of the rest are used; for
        // example, ["", "a", "b", "c"] yields ["a", "b"].
        List<String> activityImages = Stream.of(activityInfo.imageUrlList).filter(PricePromotionView::isNotEmpty)
                .limit(2L).collect(Collectors.toList());
        for (int i = 0; i < activityImages.size(); i++) {
            String url = CollectionUtils.getOrDefault(activityImages, i, null);
            // lastOne marks the final image, so a spacing margin can only go between images.
            llImageContainer.addView(createImageView(url, i == activityImages.size() - 1, activityInfo.hasSecKill()));
        }
    }

    /**
     * Public and static so it can serve as a Stream filter method reference; null and "" both
     * count as empty.
     */
    public static final boolean isNotEmpty(String str) {
        Object[] args = {str};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "46cd937138ce2c2471690c0747c70dfd",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "46cd937138ce2c2471690c0747c70dfd");
        }
        return !TextUtils.isEmpty(str);
    }

    private ImageView createImageView(String url, boolean lastOne, boolean hasSecKill) {
        // The booleans are boxed as Byte 1 or 0 for the redirect check's argument array.
        Object[] args = {url, new Byte(lastOne ? (byte) 1 : (byte) 0), new Byte(hasSecKill ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a6f947ec3a3d0cdae922b4ee75e73c3c",
                4611686018427387904L)) {
            return (ImageView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "a6f947ec3a3d0cdae922b4ee75e73c3c");
        }
        ImageView imageView = new ImageView(context);
        // Width follows the image, while height fills the container, whose height
        // updateImageContainerLayout has just set.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        // A 3dp end margin separates images only in the seckill layout, and never follows the last
        // image.
        if (!lastOne && hasSecKill) {
            llp.setMarginEnd(DensityUtils.dp2px(context, 3f));
        }
        imageView.setLayoutParams(llp);
        // fit() sizes the load to the view's measured bounds and centerCrop fills them, cropping
        // the overflow; the image arrives asynchronously.
        Picasso.with(context)
                .load(url)
                .fit()
                .centerCrop()
                .into(imageView);
        return imageView;
    }

    private void updateImageContainerLayout(@NonNull KMGoodsDetailActivityInfo activityInfo) {
        Object[] args = {activityInfo};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bf9bfab85b07ead3f0172514d9c036fd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bf9bfab85b07ead3f0172514d9c036fd");
            return;
        }
        LinearLayout.LayoutParams llp;
        // Seckill layout: an 11dp-tall strip aligned to the end with an 8dp right margin.
        // Otherwise: a 16dp-tall strip centered horizontally.
        if (activityInfo.hasSecKill()) {
            int selfHeight = DensityUtils.dp2px(context, 11f);
            llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, selfHeight);
            llp.gravity = Gravity.END;
            llp.rightMargin = DensityUtils.dp2px(context, 8f);
        } else {
            int selfHeight = DensityUtils.dp2px(context, 16f);
            llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, selfHeight);
            llp.gravity = Gravity.CENTER_HORIZONTAL;
        }
        llImageContainer.setLayoutParams(llp);
    }

    /**
     * 销售标签
     */
    private void updateSalesTip(@NonNull KMGoodsDetailActivityInfo activityInfo) {
        Object[] args = {activityInfo};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d34e5862bbabae82ece074a6f3063491",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d34e5862bbabae82ece074a6f3063491");
            return;
        }
        if (!CollectionUtils.isNotEmpty(activityInfo.salesTipInfoList)) {
            tvSalesCondition.setVisibility(GONE);
            return;
        }

        // Non-empty tips are joined with " | "; for example, ["Min 2", "", "Free ship"] gives "Min
        // 2 | Free ship", and a list holding only empty strings hides the view.
        String salesCondition = Stream.of(activityInfo.salesTipInfoList).filter(PricePromotionView::isNotEmpty)
                .collect(Collectors.joining(" | "));
        if (TextUtils.isEmpty(salesCondition)) {
            tvSalesCondition.setVisibility(GONE);
        } else {
            tvSalesCondition.setVisibility(VISIBLE);
            tvSalesCondition.setText(salesCondition);
        }
    }

    private void init(Context context) {
        this.context = context;
        // Inflating into this view must come before ButterKnife.bind, which looks the children up
        // by id and fails on a missing one.
        LayoutInflater.from(getContext()).inflate(R.layout.view_goods_detail_activity, this);
        ButterKnife.bind(this);
        // Stays hidden until updateDetail finds activity info.
        setVisibility(GONE);
        // Runs after binding, because it reads the bound containers' layout params.
        initMargins(context);
    }

    /**
     * Scales the containers' margin and width with the screen width (n * width / 375).
     *
     * @param context context
     */
    private void initMargins(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7af1f35cfe025c180dc696201e532329",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7af1f35cfe025c180dc696201e532329");
            return;
        }
        // select keeps the params only if they are MarginLayoutParams, so a missing container or a
        // plain params type skips the adjustment silently.
        Optional.ofNullable(llInfoContainer).map(ViewGroup::getLayoutParams).select(ViewGroup.MarginLayoutParams.class).ifPresent(layoutParams -> {
                    applyInfoLayout(context, layoutParams);
                }
        );
        Optional.ofNullable(llRightContainer).map(ViewGroup::getLayoutParams).select(ViewGroup.MarginLayoutParams.class).ifPresent(layoutParams -> {
            applyRightLayout(context, layoutParams);
        });
    }

    public final void applyInfoLayout(Context context, ViewGroup.MarginLayoutParams marginLayoutParams) {
        Object[] args = {context, marginLayoutParams};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a9412504b4cd3bbe5b16bf68b4f34fb7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a9412504b4cd3bbe5b16bf68b4f34fb7");
            return;
        }
        // Example: for a screen width of 1080 the right margin is 1080 * 125 / 375 = 360.
        // Multiplying first matters, because 125 / 375 alone would truncate to 0 in integer
        // division.
        marginLayoutParams.rightMargin = DensityUtils.getScreenWidth(context) * 125 / 375;
        llInfoContainer.setLayoutParams(marginLayoutParams);
    }

    public final void applyRightLayout(Context context, ViewGroup.MarginLayoutParams marginLayoutParams) {
        Object[] args = {context, marginLayoutParams};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dd95d95a42cefb264187a4950cd65430",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dd95d95a42cefb264187a4950cd65430");
            return;
        }
        // For a screen width of 1080: 1080 * 118 / 375 = 127440 / 375, which truncates to 339.
        marginLayoutParams.width = DensityUtils.getScreenWidth(context) * 118 / 375;
        llRightContainer.setLayoutParams(marginLayoutParams);
    }

}
