/*
 * Goods-detail panel that wraps a CouponPromotionLayout and, when the item has an estimated price
 * plus a coupon list or promotion, shows a sized estimated-price description in a highlighted
 * card. init inflates the layout and converts fixed dp sizes once. bind then picks the highlighted
 * or the plain style and always forwards the detail to the promotion view. Both style methods
 * rebuild layout params from scratch, so a view rebound with different data switches cleanly
 * between looks. Every method routes through PatchProxy first and runs its own body only when
 * isSupport reports false.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public class CouponPromotionEstimatedPriceLayout extends LinearLayout {
    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    private CouponPromotionLayout promotionView;
    private LinearLayout contentLayout;
    private LinearLayout estimatePriceLayout;
    private TextView estimatePriceDesc;
    /**
     * Pixel sizes set in init: sideMargin 3dp, smallVerticalPadding 10dp, verticalPadding 11dp,
     * margin 15dp and sidePadding 7dp, each converted with DensityUtils.dp2px for this context.
     */
    private int margin, smallVerticalPadding, verticalPadding, sideMargin, sidePadding;

    public CouponPromotionEstimatedPriceLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "1f7e6d4b3081bcb371e577136d5428c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "1f7e6d4b3081bcb371e577136d5428c9");
        } else {
            // All three constructors end in init, so the child views and pixel sizes are ready
            // whichever constructor inflation uses.
            init(context);
        }
    }


    public CouponPromotionEstimatedPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "f0dc35fd02a33a8efb8f8db6c8fe36fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "f0dc35fd02a33a8efb8f8db6c8fe36fe");
        } else {
            init(context);
        }
    }

    public CouponPromotionEstimatedPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "0555e4063c32554725479a90e256ca8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "0555e4063c32554725479a90e256ca8a");
        } else {
            init(context);
        }
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ec4c57be0cf2f928a831643ffaf6157b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ec4c57be0cf2f928a831643ffaf6157b");
        } else {
            this.context = context;
            // Inflating with attachToRoot true adds the layout's children directly to this
            // LinearLayout, so the findViewById calls below search this view's own tree.
            LayoutInflater.from(context).inflate(R.layout.layout_coupon_promotion_estimate_price, this, true);
            contentLayout = findViewById(R.id.ll_content);
            estimatePriceLayout = findViewById(R.id.ll_estimate_price);
            estimatePriceDesc = findViewById(R.id.tv_estimate_price_desc);
            promotionView = findViewById(R.id.v_coupon_promotion);
            sideMargin = DensityUtils.dp2px(context, 3);
            verticalPadding = DensityUtils.dp2px(context, 11);
            margin = DensityUtils.dp2px(context, 15);
            smallVerticalPadding = DensityUtils.dp2px(context, 10);
            sidePadding = DensityUtils.dp2px(context, 7);
        }
    }

    public void bind(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, quickRedirect, false, "fa96606810266ff1e096e9f02861c2b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, quickRedirect, false, "fa96606810266ff1e096e9f02861c2b3");
        } else {
            // Visibility and style are set together in both branches, so the card never keeps the
            // highlight margins or backgrounds from an earlier bind.
            if (shouldShowEstimatedPrice(detail)) {
                estimatePriceLayout.setVisibility(VISIBLE);
                setDescription(detail.getEstimatedPriceDescList());
                applyHighlightStyle();
            } else {
                estimatePriceLayout.setVisibility(GONE);
                applyPlainStyle();
            }
            // Runs for both outcomes, including a null detail, so the promotion content is
            // refreshed even when the estimated-price row is hidden.
            promotionView.bindDetail(detail);
        }
    }

    private boolean shouldShowEstimatedPrice(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, quickRedirect, false, "780920c2f14e6c201225a1cd8fc02a38", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{detail}, this, quickRedirect, false, "780920c2f14e6c201225a1cd8fc02a38");
        } else {
            // A null detail counts as having no estimated price, which sends bind to the plain
            // style.
            if (detail == null) {
                return false;
            }
            // Needs an estimated price and at least one of a coupon list or a promotion; an
            // estimated price alone still gets the plain look.
            return detail.hasEstimatedPrice() && (detail.hasCouponSortList() || detail.hasPromotion());

        }
    }

    /**
     * Builds one string from at most the first three entries and sizes its parts separately: the
     * first keeps the TextView's own size, the second is 16sp and the third 12sp. For example,
     * ["Est. ", "99", " after coupons"] gives lengths {5, 2, 14}, so 16sp covers characters 5 to 7
     * and 12sp covers 7 to 21. Entries after the third are ignored.
     */
    private void setDescription(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "30ba5c1d5c039167f7a2eace19dd2766", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "30ba5c1d5c039167f7a2eace19dd2766");
        } else {
            StringBuilder completeString = new StringBuilder();
            int[] textLength = {0, 0, 0};
            for (int i = 0; i < Math.min(list.size(), 3); i++) {
                completeString.append(ListUtils.getOrDefault(list, i, ""));
                // An empty entry records length 0, which skips its span below. The spans are
                // placed from these lengths, so the lengths must match what was appended.
                textLength[i] = TextUtils.isEmpty(ListUtils.getOrDefault(list, i, ""))? 0:ListUtils.getOrDefault(list, i, "").length();
            }
            SpannableString ss = new SpannableString(completeString.toString());
            // Span ranges include the start and exclude the end on the joined string. If the
            // second entry is missing and the third is present, the third span starts right after
            // the first part.
            if (textLength[1] > 0){
                ss.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 16)),
                        textLength[0], textLength[0]+textLength[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (textLength[2] > 0){
                ss.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 12)),
                        textLength[0]+textLength[1], textLength[0]+textLength[1]+textLength[2], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            estimatePriceDesc.setText(ss);
        }
    }

    /**
     * Highlight look: a 15dp margin around the content block on the gradient background. The
     * promotion view sits on a white rounded card, inset 3dp at the sides and bottom and padded
     * 7dp horizontally and 11dp vertically.
     */
    private void applyHighlightStyle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b52e7b6bff54f4e7ac5b3cc0ab4e4fcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b52e7b6bff54f4e7ac5b3cc0ab4e4fcb");
        } else {
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            contentLayout.setLayoutParams(lp);
            contentLayout.setBackgroundResource(R.drawable.bg_gradient_fb5d19_ff3b0a_color_10);
            LayoutParams promotionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            promotionParams.setMargins(sideMargin, 0, sideMargin, sideMargin);
            promotionView.setLayoutParams(promotionParams);
            promotionView.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
            promotionView.setBackgroundResource(R.drawable.bg_ffffff_corner_8);
        }
    }

    /**
     * Undoes every highlight setting: fresh params drop the margins, resource 0 clears both
     * backgrounds, and the promotion view gets 15dp horizontal and 10dp vertical padding instead.
     */
    private void applyPlainStyle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1792bf3645e181d7b1c3745dcee25271", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1792bf3645e181d7b1c3745dcee25271");
        } else {
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(lp);
            LayoutParams promotionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            promotionView.setLayoutParams(promotionParams);
            promotionView.setPadding(margin, smallVerticalPadding, margin, smallVerticalPadding);
            promotionView.setBackgroundResource(0);
            contentLayout.setBackgroundResource(0);
        }
    }
}
