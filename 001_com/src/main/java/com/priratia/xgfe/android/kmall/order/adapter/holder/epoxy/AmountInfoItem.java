/*
 * Renders the amount section of an order-confirmation Epoxy list: goods amount, an optional
 * deposit row, full-cut discount rows, the coupon line, a coupon-package card, and the discount,
 * quantity and final total. bind reads the preview and payment attributes, writes into the
 * Holder's views, and wires clicks that forward to the listener and send events through
 * ReportUtils. The Holder's view fields are filled by the Butterknife binding class, after which
 * bindView adds strike-through to the origin price. equals and hashCode compare a chosen set of
 * preview fields plus payment, which is how Epoxy decides whether this model changed and must be
 * rebound.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.LargeTextSpan;
import com.priratia.xgfe.android.kmall.order.ConfirmOrderListener;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.utils.DimenUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.PriceFormatter;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EpoxyModelClass(layout = R.layout.item_confirm_order_amount_info)
public abstract class AmountInfoItem extends EpoxyModelWithHolder<AmountInfoItem.Holder> {

    /**
     * Source of nearly every value shown; bind, equals and hashCode dereference it without a null
     * check, so it must be set before any of them run.
     */
    @EpoxyAttribute
    public KMOrderPreview preview;
    /**
     * May be null: isSpecialPayment treats null as not special, and the coupon click passes it to
     * the listener as is.
     */
    @EpoxyAttribute
    public PaymentBean payment;
    /**
     * Left out of Epoxy hashing, so swapping listeners alone does not trigger a rebind; every
     * click handler null-checks it, so clicks do nothing while it is unset.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public ConfirmOrderListener listener;

    /**
     * Each branch sets both the shown and hidden state of its views, because holders are reused
     * and would otherwise keep text, icons or click handlers from a previous model.
     */
    @Override
    public void bind(Holder holder) {
        super.bind(holder);

        // Without a view or context nothing is written, so the holder keeps whatever an earlier
        // bind left in it.
        if (holder.itemView == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (context == null) {
            return;
        }
        // With showRemedyModel set, the title gets a trailing icon and a click handler, and a view
        // report is sent on each such bind; otherwise the icon and handler are removed.
        if (preview.showRemedyModel) {
            addDepositIcon(holder.tvGoodsAmountTitle);
            ClickLintUtils.setOnClick(holder.tvGoodsAmountTitle,
                    RxLogger.wrap(aVoid -> onGoodsAmountTitleClick(holder, aVoid)));
            trackDepositTitleClick(holder);
        } else {
            holder.tvGoodsAmountTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvGoodsAmountTitle.setOnClickListener(null);
        }
        // A null preFullCutPrice shows empty text, because formatPrice returns an empty string.
        holder.tvGoodsAmount.setText(formatPrice(preview.preFullCutPrice));


        // 有定金时显示定金行
        if (preview.totalDeposit != null && preview.totalDeposit.compareTo(BigDecimal.ZERO) > 0) {
            // A null or zero deposit falls to the else branch and hides the whole row; the click
            // handler is installed only in this visible branch.
            ClickLintUtils.setOnClick(holder.tvDepositTitle, RxLogger.wrap(this::onDepositClick));
            holder.tvDepositAmount.setText(formatPrice(preview.totalDeposit));
            holder.llDepositContainer.setVisibility(View.VISIBLE);
        } else {
            holder.llDepositContainer.setVisibility(View.GONE);
        }

        // 满减信息
        List<Pair<String, BigDecimal>> fullCutInfo = DimenUtils.toFullCutPairs(preview.fullCutRules);
        // Rows are rebuilt from scratch on every bind so that a reused holder does not pile up
        // rows from earlier models.
        holder.llFullCutContainer.removeAllViews();
        if (ListUtils.isNotEmpty(fullCutInfo)) {
            // indexed() wraps each pair in an IntPair of (index, pair); addFullCutRow uses only
            // the pair.
            Stream.of(fullCutInfo).indexed().forEach(pair -> addFullCutRow(context, holder, pair));
        }

        // 特定支付方式或无优惠券数据时，优惠券不可用
        if (isSpecialPayment() || preview.couponData == null) {
            // Used when payment.paymentType is 1 or there is no coupon data: the left text is
            // cleared, the right shows the unavailable message, the mark is hidden and the
            // container stops responding to clicks.
            holder.tvCouponLeftMessage.setText("");
            UiUtils.setHtmlText(holder.tvCouponRightMessage, context.getString(R.string.coupon_unavailable));
            holder.tvCouponMark.setVisibility(View.GONE);
            holder.llCouponContainer.setOnClickListener(null);
        } else {
            // Both coupon messages are rendered as HTML, and the mark is shown only when its text
            // is non-empty.
            UiUtils.setHtmlText(holder.tvCouponLeftMessage, preview.couponData.getCouponLeftMsg());
            UiUtils.setHtmlText(holder.tvCouponRightMessage, preview.couponData.getCouponRightResult());
            if (TextUtils.isEmpty(preview.couponData.getCouponPackageMark())) {
                holder.tvCouponMark.setVisibility(View.GONE);
            } else {
                holder.tvCouponMark.setText(preview.couponData.getCouponPackageMark());
                holder.tvCouponMark.setVisibility(View.VISIBLE);
            }
            ClickLintUtils.setOnClick(holder.llCouponContainer,RxLogger.wrap(this::onCouponContainerClick));

        }

        // Runs after the coupon line because it also switches the divider that separates the
        // coupon line from the package card.
        bindCouponPackage(holder, context);

        // The string resource is expected to hold one format slot, which is filled with totalNum.
        holder.tvQuantity.setText(String.format(context.getString(R.string.order_total_quantity), preview.totalNum));
        // Example: totalAmount 89.995 and originAmount 100 give realTotalAmount 90.00 (HALF_UP at
        // scale 2), a discount of 10.00 and the discount text shown; a null total counts as 0.00,
        // and a null origin gives 0 minus the total, which is never positive, so the discount text
        // is set to null.
        BigDecimal totalAmount = preview.getTotalAmount();
        BigDecimal realTotalAmount = totalAmount == null ? BigDecimal.ZERO : totalAmount;
        realTotalAmount = realTotalAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal originTotalAmount = preview.getOriginAmount();
        BigDecimal discountAmount =
                (originTotalAmount == null ? BigDecimal.ZERO : originTotalAmount).subtract(realTotalAmount);
        holder.tvDiscount.setText(
                discountAmount.compareTo(BigDecimal.ZERO) > 0 ?
                        String.format(context.getString(R.string.discount_amount), discountAmount.toString()) : null);


        SpannableStringBuilder sb =new SpannableStringBuilder("\u00A5 ");
        sb.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 12.0F)), 0, sb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(realTotalAmount.toString());
        holder.tvSum.setText(sb);
    }

    /**
     * Forwards deposit-title taps to the listener; nothing happens when no listener is set.
     */
    private void onDepositClick(Void aVoid) {
        if (listener != null) {
            listener.onDepositNoticeClicked();
        }
    }

    /**
     * Inflates one full-cut row into the container without attaching it (attachToRoot false) so it
     * is added exactly once by addView; e.g. a pair ("name", 10) shows "name" and the formatted
     * price of 10.
     */
    private void addFullCutRow(Context context, Holder holder, IntPair pair) {
        // Cast is unchecked because IntPair holds an Object; the list built in bind contains only
        // these pairs.
        Pair<String, BigDecimal> fullCutInfo = (Pair<String, BigDecimal>) pair.getSecond();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_confirm_order_full_cut, holder.llFullCutContainer, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_full_cut_name);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_full_cut_amount);
        tvName.setText(fullCutInfo.first);
        tvAmount.setText(formatPrice(fullCutInfo.second));
        holder.llFullCutContainer.addView(view);
    }

    /**
     * Passes the current payment, possibly null, so the listener can show coupons for it.
     */
    private void onCouponContainerClick(Void aVoid) {
        if (listener != null) {
            listener.onShowCouponClicked(payment);
        }
    }

    /**
     * The click report is sent even when no listener is set.
     */
    private void onGoodsAmountTitleClick(Holder holder, Void aVoid) {
        if (listener != null) {
            listener.onRemedyClick();
        }
        trackRemedyClick(holder);
    }

    /**
     * Without a package the card is hidden and the divider shown. Otherwise the divider is hidden,
     * each optional field is shown only when its string is non-empty, and the card is made visible
     * and reported as viewed on every such bind.
     */
    private void bindCouponPackage(@NonNull Holder holder, @NonNull Context context) {
        if (preview.couponPackage == null) {
            holder.llCouponPackage.setVisibility(View.GONE);
            holder.viewCouponPackageDivider.setVisibility(View.VISIBLE);
        } else {
            holder.viewCouponPackageDivider.setVisibility(View.GONE);

            holder.tvCouponPackageName.setText(preview.couponPackage.couponMark);

            // The tip text is shown as HTML, but tapping it opens a fixed rich-content page rather
            // than using this text.
            Optional.ofNullable(preview.couponPackage.serviceRuleTip)
                    .filter(url -> !TextUtils.isEmpty(url))
                    .ifPresentOrElse(url -> showCouponPackageProtocol(holder, context, url),
                            () -> hideCouponPackageProtocol(holder));

            ClickLintUtils.setOnClick(holder.rlCouponPackage, RxLogger.wrap(this::onCouponPackageClick));

            // The icon reflects the package's selected flag as received in the preview; this item
            // does not change that flag itself.
            boolean checked = preview.couponPackage.selected;
            holder.ivCouponPackageSelectedState
                    .setImageResource(checked ? R.drawable.ic_coupon_package_selected : R.drawable.ic_coupon_package_unselected);

            UiUtils.setHtmlText(holder.tvCouponPackageDesc, preview.couponPackage.content);

            Optional.ofNullable(preview.couponPackage.rewardPriceValue)
                    .filter(v -> !TextUtils.isEmpty(v))
                    .ifPresentOrElse(v -> showCouponPackageValue(holder, v), () -> hideCouponPackageValue(holder));
            Optional.ofNullable(preview.couponPackage.quantityDesc)
                    .filter(v -> !TextUtils.isEmpty(v))
                    .ifPresentOrElse(v -> showCouponPackageQuantities(holder, v), () -> hideCouponPackageQuantities(holder));

            if (TextUtils.isEmpty(preview.couponPackage.salesPrice)) {
                holder.tvCouponPackagePrice.setVisibility(View.GONE);
            } else {
                holder.tvCouponPackagePrice.setText(String.format("\u00A5 %s", preview.couponPackage.salesPrice));
                holder.tvCouponPackagePrice.setVisibility(View.VISIBLE);
            }

            // An origin price of exactly "0" is hidden as well as an empty one.
            Optional.ofNullable(preview.couponPackage.originPrice)
                    .filter(v -> !TextUtils.isEmpty(v) && !TextUtils.equals("0", v))
                    .ifPresentOrElse(v -> showCouponPackageOriginPrice(holder, v), () -> hideCouponPackageOriginPrice(holder));

            holder.llCouponPackage.setVisibility(View.VISIBLE);

            reportCouponPackageView(preview.couponPackage.promotionId, preview.couponPackage.virtualSkuCode);
        }
    }

    /**
     * Null gives an empty string; otherwise the currency sign, a space and PriceFormatter's
     * output.
     */
    private String formatPrice(BigDecimal price) {
        return price != null ? String.format("\u00A5 %s", PriceFormatter.format(price).toString()) : "";
    }

    /**
     * The drawable goes in the end (right) slot and is skipped when the view has no context.
     */
    private void addDepositIcon(TextView textView) {
        if (textView.getContext() != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    textView.getContext().getDrawable(R.drawable.ic_deposit_desc), null);
        }
    }

    /**
     * True only for a non-null payment whose paymentType is 1.
     */
    private boolean isSpecialPayment() {
        return payment != null && payment.paymentType == 1;
    }

    /**
     * Sends a view report for the given object under the order-confirm page.
     */
    private void trackDepositTitleClick(Object object) {
        ReportUtils.reportView(object, "b_pk9eb43i", "page_order_confirm", null);
    }

    private void trackRemedyClick(Object object) {
        ReportUtils.reportClick(object, "b_5ptr02sj", "page_order_confirm", null);
    }

    /**
     * The two identifiers go in a nested "custom" map, and the numeric SKU code is sent as a
     * string.
     */
    private void reportCouponPackageView(String promotionId, long virtualSkuCode) {
        Map<String, Object> customMap = new HashMap<>(2);
        customMap.put("promotion_id", promotionId);
        customMap.put("virtual_sku_code", String.valueOf(virtualSkuCode));
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", customMap);
        ReportUtils.reportView(this, "kuailv_couponpack_card_mv", "page_order_confirm", params);
    }

    /**
     * The listener is notified first; the tick report is sent only when the package's selected
     * flag is false at click time, and this reads preview.couponPackage without a null check.
     */
    private void onCouponPackageClick(Void aVoid) {
        if (listener != null) {
            listener.onClickPaymentConfirm();
        }

        if (!preview.couponPackage.selected) {
            reportCouponPackageTick(preview.couponPackage.promotionId, preview.couponPackage.virtualSkuCode);
        }
    }

    /**
     * Same parameter shape as reportCouponPackageView, but sent as a click report.
     */
    private void reportCouponPackageTick(String promotionId, long virtualSkuCode) {
        Map<String, Object> customMap = new HashMap<>(2);
        customMap.put("promotion_id", promotionId);
        customMap.put("virtual_sku_code", String.valueOf(virtualSkuCode));
        Map<String, Object> params = new HashMap<>(1);
        params.put("custom", customMap);
        ReportUtils.reportClick(this, "kuailv_coupon_orderconfirm_tick", "page_order_confirm", params);
    }

    /**
     * View fields are assigned by the generated binding class; they are null before binding and
     * after unbind.
     */
    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.tv_goods_amount_title)
        public TextView tvGoodsAmountTitle;
        @BindView(R.id.tv_goods_amount)
        public TextView tvGoodsAmount;
        @BindView(R.id.ll_deposit_container)
        public LinearLayout llDepositContainer;
        @BindView(R.id.tv_deposit_title)
        public TextView tvDepositTitle;
        @BindView(R.id.tv_deposit_amount)
        public TextView tvDepositAmount;
        @BindView(R.id.ll_full_cut_container)
        public LinearLayout llFullCutContainer;
        @BindView(R.id.ll_coupon_container)
        public LinearLayout llCouponContainer;
        @BindView(R.id.tv_coupon_mark)
        public TextView tvCouponMark;
        @BindView(R.id.tv_coupon_left_message)
        public TextView tvCouponLeftMessage;
        @BindView(R.id.tv_coupon_right_message)
        public TextView tvCouponRightMessage;

        @BindView(R.id.ll_coupon_package)
        public LinearLayout llCouponPackage;
        @BindView(R.id.rl_coupon_package)
        public RelativeLayout rlCouponPackage;
        @BindView(R.id.tv_coupon_package_name)
        public TextView tvCouponPackageName;
        @BindView(R.id.iv_coupon_package_selected_state)
        public ImageView ivCouponPackageSelectedState;
        @BindView(R.id.tv_coupon_package_desc)
        public TextView tvCouponPackageDesc;
        @BindView(R.id.tv_coupon_package_value)
        public TextView tvCouponPackageValue;
        @BindView(R.id.tv_coupon_package_quantities)
        public TextView tvCouponPackageQuantities;
        @BindView(R.id.tv_coupon_package_price)
        public TextView tvCouponPackagePrice;
        @BindView(R.id.tv_coupon_package_origin_price)
        public TextView tvCouponPackageOriginPrice;
        @BindView(R.id.tv_coupon_package_protocol)
        public TextView tvCouponPackageProtocol;
        @BindView(R.id.view_coupon_package_divider)
        public View viewCouponPackageDivider;

        @BindView(R.id.tv_discount)
        public TextView tvDiscount;
        @BindView(R.id.tv_quantity)
        public TextView tvQuantity;
        @BindView(R.id.tv_sum)
        public TextView tvSum;

        public Holder() {}

        /**
         * setFlags replaces all paint flags with exactly anti-aliasing plus strike-through, so the
         * origin price is drawn crossed out on every bind.
         */
        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);

            if (tvCouponPackageOriginPrice.getPaint() != null) {
                tvCouponPackageOriginPrice.getPaint()
                        .setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    /**
     * Both models must be AmountInfoItem and pass Epoxy's own equality; the listener is not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AmountInfoItem && super.equals(o)) {
            AmountInfoItem other = (AmountInfoItem) o;
            return preview.showRemedyModel == other.preview.showRemedyModel
                    && EqualsUtils.isEqual(preview.preFullCutPrice, other.preview.preFullCutPrice)
                    && EqualsUtils.isEqual(preview.totalDeposit, other.preview.totalDeposit)
                    && EqualsUtils.isEqual(preview.arrears, other.preview.arrears)
                    && EqualsUtils.isEqual(preview.couponLeftMsg, other.preview.couponLeftMsg)
                    && EqualsUtils.isEqual(preview.couponRightResult, other.preview.couponRightResult)
                    && EqualsUtils.isEqual(preview.couponPackageMark, other.preview.couponPackageMark)
                    && EqualsUtils.isEqual(preview.couponPackage, other.preview.couponPackage)
                    && EqualsUtils.isEqual(preview.totalNum, other.preview.totalNum)
                    && EqualsUtils.isEqual(preview.getTotalAmount(), other.preview.getTotalAmount())
                    && EqualsUtils.isEqual(preview.getOriginAmount(), other.preview.getOriginAmount())
                    && EqualsUtils.isEqual(payment, other.payment);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds a hash of the same fields that equals compares, so equal models give equal hash
        // codes.
        return super.hashCode() + EqualsUtils.hash(preview.showRemedyModel, preview.preFullCutPrice, preview.totalDeposit,
                preview.arrears, preview.couponLeftMsg, preview.couponRightResult, preview.couponPackageMark,
                preview.couponPackage, preview.totalNum, preview.getTotalAmount(), preview.getOriginAmount(), payment);
    }

    /**
     * Uses the item view's context, so the page opens from the screen that shows this item.
     */
    private static void showCouponPackageProtocol(@NonNull Holder holder, @NonNull Context context, String url) {
        holder.tvCouponPackageProtocol.setVisibility(View.VISIBLE);

        UiUtils.setHtmlText(holder.tvCouponPackageProtocol, url);

        ClickLintUtils.setOnClick(holder.tvCouponPackageProtocol, RxLogger.wrap(v -> openCouponPackageProtocol(context, v)));
    }

    /**
     * Title and content key are fixed; the tapped view's value is ignored.
     */
    private static void openCouponPackageProtocol(@NonNull Context context, Void v) {
        Router.getInstance()
                .openRichContent(context, "优惠券包服务协议", "couponPackRuleContent");
    }

    private static void hideCouponPackageProtocol(@NonNull Holder holder) {
        holder.tvCouponPackageProtocol.setVisibility(View.GONE);
    }

    /**
     * For value "50" the text is "总计50元" and the span covers indices 2 to 4, so only the number is
     * enlarged to 20dp; the indices hold because the prefix is two characters.
     */
    private static void showCouponPackageValue(@NonNull Holder holder, String value) {
        SpannableString span = new SpannableString(String.format("总计%s元", value));
        span.setSpan(new LargeTextSpan(DensityUtils.dpToPx(holder.tvCouponPackageValue.getContext(), 20)), 2, value.length() + 2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        holder.tvCouponPackageValue.setText(span);
        holder.tvCouponPackageValue.setVisibility(View.VISIBLE);
    }

    private static void hideCouponPackageValue(@NonNull Holder holder) {
        holder.tvCouponPackageValue.setVisibility(View.GONE);
    }

    private static void showCouponPackageQuantities(@NonNull Holder holder, String value) {
        holder.tvCouponPackageQuantities.setVisibility(View.VISIBLE);
        holder.tvCouponPackageQuantities.setText(value);
    }

    /**
     * INVISIBLE rather than GONE, so the quantity slot keeps its space in the card layout when
     * empty.
     */
    private static void hideCouponPackageQuantities(@NonNull Holder holder) {
        holder.tvCouponPackageQuantities.setVisibility(View.INVISIBLE);
    }

    /**
     * Prefixed with the currency sign and a space; the strike-through comes from Holder.bindView.
     */
    private static void showCouponPackageOriginPrice(@NonNull Holder holder, String value) {
        holder.tvCouponPackageOriginPrice.setVisibility(View.VISIBLE);
        holder.tvCouponPackageOriginPrice.setText(String.format("\u00A5 %s", value));
    }

    private static void hideCouponPackageOriginPrice(@NonNull Holder holder) {
        holder.tvCouponPackageOriginPrice.setVisibility(View.GONE);
    }
}
