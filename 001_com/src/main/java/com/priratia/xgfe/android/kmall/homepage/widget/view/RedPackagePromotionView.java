/*
 * Shows a full-cut promotion from a red package as a white rounded card, following the same flow
 * as the coupon card. bindData returns unless the package carries a fullCutActivity; otherwise it
 * stores the package, fills the tag, price, title and subtitle, and installs a click listener. A
 * click records and reports the event, then posts a route action tagged 2 to the inherited
 * viewModel's pairAction; running that action opens the activity detail through Router.
 * createPriceSpan formats the price the same way the coupon card does.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.HomeTracker;
import com.priratia.xgfe.android.kmall.repo.http.KMRedPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMRedPackagePromotion;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRedPackageCouponList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.List;

import rx.functions.Action0;

public class RedPackagePromotionView extends RedPackageConstraintLayout {

    @BindView(R.id.tv_promotion_tag)
    public TextView promotionTagTV;

    @BindView(R.id.tv_price)
    public TextView priceTV;

    @BindView(R.id.tv_to_use)
    public TextView toUseTV;

    @BindView(R.id.tv_promotion_name)
    public TextView promotionNameTV;

    @BindView(R.id.tv_promotion_desc)
    public TextView promotionDescTV;

    /**
     * Used for the price styling and also for routing in openActivity.
     */
    public Context context;

    public RedPackagePromotionView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RedPackagePromotionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedPackagePromotionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Children are inflated into this view first, because the view lookups that follow search
     * those children.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_red_package_promotion, this, true);

        this.context = context;
        ButterKnife.bind(this);
    }

    /**
     * On a null package or null fullCutActivity it returns before touching state, so earlier
     * content and the old listener stay.
     */
    public void bindData(KMRedPackage redPackage, @Nullable List<KMReqRedPackageCouponList> couponList) {

        // couponList 可以为 null
        if (redPackage == null || redPackage.fullCutActivity == null) {
            return;
        }

        this.redPackage = redPackage;

        prepareBind();

        // 设置背景
        setBackgroundResource(R.drawable.bg_white_corner_8);

        // 绑定活动标签
        bindActivityTag(redPackage.fullCutActivity);

        // 绑定减免金额
        bindPrice(redPackage.fullCutActivity);

        // 绑定促销名称
        bindTitle(redPackage.fullCutActivity);

        // 绑定副标题
        bindSubTitle(redPackage.fullCutActivity);

        // 绑定点击事件
        bindItemClick(redPackage.fullCutActivity, couponList);
    }

    /**
     * The tag collapses with GONE when empty, while the other text views use INVISIBLE and keep
     * their space.
     */
    private void bindActivityTag(@NonNull KMRedPackagePromotion promotion) {
        if (!TextUtils.isEmpty(promotion.activityTag)) {
            promotionTagTV.setVisibility(VISIBLE);
            promotionTagTV.setText(promotion.activityTag);
        } else {
            promotionTagTV.setVisibility(GONE);
        }
    }

    /**
     * Example: subtractPrice "8" shows as "¥8" with a small yen sign and a larger, bold red
     * amount.
     */
    private void bindPrice(@NonNull KMRedPackagePromotion promotion) {
        if (!TextUtils.isEmpty(promotion.subtractPrice)) {
            priceTV.setVisibility(VISIBLE);
            priceTV.setText(createPriceSpan(context, promotion.subtractPrice));
        } else {
            priceTV.setVisibility(INVISIBLE);
        }
    }

    private void bindTitle(@NonNull KMRedPackagePromotion promotion) {
        if (!TextUtils.isEmpty(promotion.title)) {
            promotionNameTV.setVisibility(VISIBLE);
            promotionNameTV.setText(promotion.title);
        } else {
            promotionNameTV.setVisibility(INVISIBLE);
        }
    }

    private void bindSubTitle(@NonNull KMRedPackagePromotion promotion) {
        if (!TextUtils.isEmpty(promotion.subTitle)) {
            promotionDescTV.setVisibility(VISIBLE);
            promotionDescTV.setText(promotion.subTitle);
        } else {
            promotionDescTV.setVisibility(INVISIBLE);
        }
    }

    /**
     * couponList is only counted for the log line; the listener ignores it.
     */
    private void bindItemClick(@NonNull KMRedPackagePromotion promotion, @Nullable List<KMReqRedPackageCouponList> couponList) {

        LogUtils2.logInfo("RedPackagePromotionView bindItemClick(), couponListSize: {0}", ListUtils.size(couponList));
        // Each bind replaces the listener, and the lambda captures this promotion, so a click uses
        // the latest bound data.
        setOnClickListener(view -> onPromotionClick(promotion, view));
    }

    public final void onPromotionClick(KMRedPackagePromotion promotion, View view) {
        HomeTracker.getInstance().onRedPackageClick();

        // redPackage was set in bindData before this listener existed, so this check only skips
        // the report if that field has since become null.
        if (redPackage != null) {
            ReportHelper.reportRedPackageClick(this, redPackage);
        }

        Action0 promotionRouteTask = () -> openActivity(promotion);
        // Tag 2 marks a promotion route, versus 3 for coupon routes, for whatever consumes
        // pairAction.
        viewModel.pairAction.onNext(new Pair<>(2, promotionRouteTask));
    }

    public final void openActivity(KMRedPackagePromotion promotion) {

        // A null activityId is replaced by 0, so openDetail always receives a value; for example a
        // promotion with no id opens detail 0.
        Long activityId = promotion.activityId == null ? Long.valueOf(0) : promotion.activityId;
        Router.getInstance().openDetail(context, activityId);
    }

    /**
     * Builds "¥" plus price, with the sign at 12 dp and the amount at 24 dp, both red and bold;
     * range ends use len + len2, which equals priceText.length().
     */
    public static SpannableString createPriceSpan(@NonNull Context context, @NonNull String price) {

        String priceText = "\u00a5" + price;
        SpannableString spanPrice = new SpannableString(priceText);

        int len;
        int len2;

        len = "\u00a5".length();
        spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f00000)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrice.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 12.0f)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrice.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        len2 = price.length();
        spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f00000)), len, (len + len2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dp size is converted with DensityUtils.dp2px because this AbsoluteSizeSpan
        // constructor takes pixels.
        spanPrice.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 24.0f)), len, (len + len2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrice.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), len, (len + len2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanPrice;
    }
}
