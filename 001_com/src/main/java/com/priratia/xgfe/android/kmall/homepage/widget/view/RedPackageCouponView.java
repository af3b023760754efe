/*
 * Shows one coupon from a red package as a card. bindData returns unless the package carries a
 * coupon; otherwise it stores the package, fills each text view from the coupon (hiding empty
 * fields) and installs a click listener. A click records and reports the event, then posts a route
 * action tagged 3 to the inherited viewModel's pairAction; whatever consumes that stream decides
 * when openCouponLink runs. createPriceSpan builds the styled price text, and init runs from every
 * constructor so the bound views exist before bindData is called.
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
import com.priratia.xgfe.android.kmall.repo.http.KMRedPackageCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRedPackageCouponList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;

import java.util.List;

import rx.functions.Action0;

public class RedPackageCouponView extends RedPackageConstraintLayout {

    @BindView(R.id.tv_subtract_price)
    public TextView subtractPriceTV;

    @BindView(R.id.tv_match_price)
    public TextView matchPriceTV;

    @BindView(R.id.tv_to_use)
    public TextView toUseTV;

    @BindView(R.id.tv_coupon_name)
    public TextView couponNameTV;

    @BindView(R.id.tv_coupon_desc)
    public TextView couponDescTV;

    @BindView(R.id.tv_large_amount_mark)
    public TextView tvLargeAmountMark;

    /**
     * Kept from the constructor and handed to createPriceSpan, which needs it to resolve the color
     * and convert the dp sizes.
     */
    public Context context;

    public RedPackageCouponView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RedPackageCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedPackageCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with attachToRoot true, so its children become children of this view;
     * binding must come after inflating, because the view lookups search those children and would
     * find nothing before it.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_red_package_coupon, this, true);

        this.context = context;
        ButterKnife.bind(this);
    }

    /**
     * On a null package or coupon it returns before touching any state, so the card keeps its
     * earlier content and click listener.
     */
    public void bindData(KMRedPackage redPackage, @Nullable List<KMReqRedPackageCouponList> couponList) {

        // couponList 可以为 null
        if (redPackage == null|| redPackage.coupon == null) {
            return;
        }

        // Stored before the click listener is installed, so the report step in onCouponClick sees
        // this package.
        this.redPackage = redPackage;

        prepareBind();

        // 设置背景
        setBackgroundResource(R.drawable.red_package_coupon_bg);

        // 绑定券金额
        bindSubtractPrice(redPackage.coupon);

        // 绑定匹配金额
        bindMatchPrice(redPackage.coupon);

        // 绑定券名称
        bindCouponName(redPackage.coupon);

        // 绑定有效期
        bindValidPeriod(redPackage.coupon);

        // 绑定大额券标签
        bindLargeAmountTag(redPackage.coupon);

        // 绑定点击事件
        bindItemClick(redPackage.coupon, couponList);
    }

    /**
     * INVISIBLE rather than GONE keeps the view's space, so views laid out relative to it do not
     * move when the price is empty.
     */
    private void bindSubtractPrice(@NonNull KMRedPackageCoupon coupon) {
        if (!TextUtils.isEmpty(coupon.subtractPrice)) {
            subtractPriceTV.setVisibility(VISIBLE);
            subtractPriceTV.setText(createPriceSpan(context, coupon.subtractPrice));
        } else {
            subtractPriceTV.setVisibility(INVISIBLE);
        }
    }

    private void bindMatchPrice(@NonNull KMRedPackageCoupon coupon) {
        if (!TextUtils.isEmpty(coupon.matchPrice)) {
            matchPriceTV.setVisibility(VISIBLE);
            matchPriceTV.setText(coupon.matchPrice);
        } else {
            matchPriceTV.setVisibility(INVISIBLE);
        }
    }

    private void bindCouponName(@NonNull KMRedPackageCoupon coupon) {
        if (!TextUtils.isEmpty(coupon.couponName)) {
            couponNameTV.setVisibility(VISIBLE);
            couponNameTV.setText(coupon.couponName);
        } else {
            couponNameTV.setVisibility(INVISIBLE);
        }
    }

    private void bindValidPeriod(@NonNull KMRedPackageCoupon coupon) {
        if (!TextUtils.isEmpty(coupon.validPeriodDesc)) {
            couponDescTV.setVisibility(VISIBLE);
            TextViewUtils.setText(couponDescTV, coupon.validPeriodDesc);
        } else {
            couponDescTV.setVisibility(INVISIBLE);
        }
    }

    /**
     * Unlike the other fields this tag uses GONE, so an empty tag takes no space in the layout.
     */
    private void bindLargeAmountTag(@NonNull KMRedPackageCoupon coupon) {
        if (TextUtils.isEmpty(coupon.largeAmountTag)) {
            tvLargeAmountMark.setVisibility(GONE);
        } else {
            tvLargeAmountMark.setVisibility(VISIBLE);
            tvLargeAmountMark.setText(coupon.largeAmountTag);
        }
    }

    /**
     * couponList only feeds the log line; the click behaviour does not depend on it.
     */
    private void bindItemClick(@NonNull KMRedPackageCoupon coupon, @Nullable List<KMReqRedPackageCouponList> couponList) {

        LogUtils2.logInfo("RedPackageCouponView bindItemClick(), couponListSize: {0}", ListUtils.size(couponList));
        // The lambda captures this coupon, and each bindData replaces the listener, so a click
        // always acts on the most recently bound coupon.
        setOnClickListener(view -> onCouponClick(coupon, view));
    }

    /**
     * Notifies the controller and tracks the click first. It then posts a CouponRouteTask tagged 3
     * on the popups' pairAction, so no navigation starts in this method.
     */
    public final void onCouponClick(KMRedPackageCoupon coupon, View view) {

        HomeTracker.getInstance().onRedPackageClick();

        if (redPackage != null) {
            ReportHelper.reportRedPackageClick(this, redPackage);
        }

        Action0 couponRouteTask = () -> openCouponLink(coupon);
        // The coupon card posts tag 3, while the promotion card posts 2 for its own route action.
        viewModel.pairAction.onNext(new Pair<>(3, couponRouteTask));
    }

    /**
     * 跳转的逻辑是:<br>
     * 有couponBtnLink时打开该链接;<br>
     * 没有的话，才跳券的详情.
     * @param coupon 券.
     */
    public final void openCouponLink(KMRedPackageCoupon coupon) {

        // An empty or null couponBtnLink counts as absent, since TextUtils.isEmpty is true for
        // both.
        if (!TextUtils.isEmpty(coupon.couponBtnLink)) {
            Router.getInstance().open(getContext(), coupon.couponBtnLink);
        } else {
            Router.getInstance().openDetail(getContext(), coupon.id);
        }
    }

    /**
     * Example: price "25" gives "¥25"; len is 1 and len2 is 2, so range [0,1) gets the 12 dp size
     * and [1,3) the 24 dp size, and both are red and bold. This class calls it only with a
     * non-empty price.
     */
    public static SpannableString createPriceSpan(@NonNull Context context, @NonNull String price) {

        String priceText = "\u00a5" + price;
        SpannableString spanPrice = new SpannableString(priceText);

        int len;
        int len2;

        len = "\u00a5".length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of a range from taking
        // that range's style.
        spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f00000)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This AbsoluteSizeSpan constructor takes pixels, so the dp size goes through
        // DensityUtils.dp2px first.
        spanPrice.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 12.0f)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrice.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        len2 = price.length();
        spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f00000)), len, (len + len2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrice.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 24.0f)), len, (len + len2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrice.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), len, (len + len2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanPrice;
    }
}
