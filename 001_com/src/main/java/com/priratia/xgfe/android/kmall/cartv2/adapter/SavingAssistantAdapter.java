/*
 * Shows a list of discount options in a RecyclerView, one row per DiscountInfo in discountInfos,
 * and lets the user pick one. Each bind fills a row's detail lines, a styled total-price line from
 * buildTotalPriceText, and a check icon from the item's selected flag. It also sets a title whose
 * text and colors depend on whether the row index equals selectedPosition. A row click runs
 * onCouponClicked, which rewrites the selected flag on each non-null item through updateSelection,
 * redraws the list and then hands the clicked item to the listener from setItemSelectListener.
 * Most methods first ask PatchProxy.isSupport and, when it returns true, route the call through
 * PatchProxy.accessDispatch instead of running their own body.
 */
package com.priratia.xgfe.android.kmall.cartv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.ShapeBackgroundSpan;
import com.priratia.xgfe.android.kmall.commonwidget.ShapeDrawableConfig;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.List;

import rx.functions.Action1;

public class SavingAssistantAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows are read from this list by adapter position and its size is the item count, so it
     * starts empty rather than null.
     */
    public List<KMSavingAssistantInfo.DiscountInfo> discountInfos;

    public Context context;

    /**
     * Called once per click with the clicked item, after the selection flags are updated. It may
     * stay null, and then a click only changes selection.
     */
    public Action1<KMSavingAssistantInfo.DiscountInfo> itemSelectListener;

    /**
     * Compared with the bound position to choose the title text and colors. It starts at -1, which
     * matches no row, so every row starts with the unselected title style.
     */
    public int selectedPosition;

    public SavingAssistantAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2ed26e5f5df8e8ee04e5096eb9b663f2", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2ed26e5f5df8e8ee04e5096eb9b663f2");
            return;
        }
        discountInfos = Lists.newArrayList();
        selectedPosition = -1;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is passed along but does not choose a
        // layout.
        return onCreateSavingAssistantVH(parent, viewType);
    }

    @NonNull
    public SavingAssistantVH onCreateSavingAssistantVH(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "ad8cf8895a635f267b581c9a86f67491", 4611686018427387904L)) {
            return (SavingAssistantVH) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "ad8cf8895a635f267b581c9a86f67491");
        }
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_saving_assistant, parent, false);
        return new SavingAssistantVH(view);
    }

    @Override
    @SuppressLint("IndexOutOfBoundsDetector")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns SavingAssistantVH.
        onBindSavingAssistantVH((SavingAssistantVH) holder, position);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public void onBindSavingAssistantVH(@NonNull SavingAssistantVH savingAssistantVH, int position) {
        if (PatchProxy.isSupport(new Object[]{savingAssistantVH, position}, this, changeQuickRedirect, false, "b7113931d29cdfcf3377c473a07055ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savingAssistantVH, position}, this, changeQuickRedirect, false, "b7113931d29cdfcf3377c473a07055ca");
            return;
        }
        // Throws if position is outside discountInfos. The item is then used without a null check.
        KMSavingAssistantInfo.DiscountInfo discountInfo = discountInfos.get(position);
        if (ListUtils.isNotEmpty(discountInfo.discountDetails)) {
            StringBuilder discountDetailsSb = new StringBuilder();
            // Empty strings are dropped before indexing, so index 0 is the first non-empty detail
            // and gets no leading newline. If every detail is empty, the view gets empty text, not
            // the no-details string.
            Stream.ofNullable(discountInfo.discountDetails).filter(detail -> !TextUtils.isEmpty(detail))
                    .forEachIndexed((index, detail) -> appendDiscountDetail(discountDetailsSb, discountInfo, index, detail));
            savingAssistantVH.tvCouponDetail.setText(discountDetailsSb);
        } else {
            savingAssistantVH.tvCouponDetail.setText(context.getString(R.string.saving_assistant_no_details));
        }
        savingAssistantVH.tvTotalPrice.setText(buildTotalPriceText(discountInfo.totalPrice, discountInfo.discountDesc, discountInfo.discountTag));
        // The check icon follows the item's own flag, which onCouponClicked rewrites, not
        // selectedPosition.
        savingAssistantVH.ivSelectCoupon.setSelected(discountInfo.selected);
        if (position == selectedPosition) {
            savingAssistantVH.tvCouponTitle.setText(context.getString(R.string.saving_assistant_select_tip));
            savingAssistantVH.tvCouponTitle.setTextColor(context.getResources().getColor(R.color.color_f00000));
            savingAssistantVH.tvCouponTitle.setBackgroundResource(R.drawable.bg_fee5e5_corner_8);
        } else {
            savingAssistantVH.tvCouponTitle.setText(context.getString(R.string.saving_assistant_unselect_tip));
            savingAssistantVH.tvCouponTitle.setTextColor(context.getResources().getColor(R.color.color_521F03));
            savingAssistantVH.tvCouponTitle.setBackgroundResource(R.drawable.bg_fff6d5_corner_8);
        }
        // The lambda captures the position passed to this bind, so a click reports the index the
        // row was bound at.
        ClickLintUtils.bindClick(savingAssistantVH.rootView, RxLogger.wrap(click -> onCouponClicked(position, click)));
    }

    /**
     * Puts a newline between details but none after the last shown one. Example: for three
     * details, indexes 1 and 2 get a leading "\n" and index 0 does not.
     */
    public static final void appendDiscountDetail(StringBuilder discountDetailsSb, KMSavingAssistantInfo.DiscountInfo discountInfo, int index, String detail) {
        if (PatchProxy.isSupport(new Object[]{discountDetailsSb, discountInfo, index, detail}, null, changeQuickRedirect, true, "d18d91d5e3b9e972cbb4f58a70c445b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{discountDetailsSb, discountInfo, index, detail}, null, changeQuickRedirect, true, "d18d91d5e3b9e972cbb4f58a70c445b5");
            return;
        }
        if (index != 0) {
            discountDetailsSb.append("\n");
        }
        discountDetailsSb.append(detail);
    }

    /**
     * click carries no data; only position is used. Flags are set before the listener runs, so the
     * listener sees the clicked item already marked selected.
     */
    public final void onCouponClicked(int position, Void click) {
        if (PatchProxy.isSupport(new Object[]{position, click}, this, changeQuickRedirect, false, "69bd1d0c85ae0e658e7c8569f965b2db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position, click}, this, changeQuickRedirect, false, "69bd1d0c85ae0e658e7c8569f965b2db");
            return;
        }
        // Example: with three non-null items and position 1, indexes 0 and 2 get false and index 1
        // gets true. notifyDataSetChanged runs once per item, here three times.
        Stream.ofNullable(discountInfos).filter(discountInfo -> discountInfo != null)
                .forEachIndexed((index, discountInfo) -> updateSelection(position, index, discountInfo));

        if (itemSelectListener != null) {
            // Reads the list again by the raw position, so this throws if position is past the
            // end.
            itemSelectListener.call(discountInfos.get(position));
        }
    }

    public final void updateSelection(int position, int index, KMSavingAssistantInfo.DiscountInfo discountInfo) {
        if (PatchProxy.isSupport(new Object[]{position, index, discountInfo}, this, changeQuickRedirect, false, "43c12b8fe495505828e2c06f99e3f6c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position, index, discountInfo}, this, changeQuickRedirect, false, "43c12b8fe495505828e2c06f99e3f6c4");
            return;
        }

        // With no null entries and position in range, exactly one item ends up selected. A
        // position that matches no index clears every flag.
        discountInfo.selected = position == index;
        // Redraws all rows so each check icon picks up its new flag.
        notifyDataSetChanged();
    }

    /**
     * Joins a fixed label, a currency mark, the price, an optional divider with the description,
     * and an optional tag, then styles each part by character offsets. Null or empty parts become
     * empty strings, so their spans cover zero characters. Example: "99", "save 10" and "new" give
     * "99 " (3 chars), "| save 10 " (10) and "new" (3). That yields firstLength 3, secondLength 4,
     * thirdLength 7 and fourthLength 17, and the tag span runs from 17 to 20, the end of the
     * 20-character string.
     */
    private SpannableString buildTotalPriceText(String totalPrice, String discountDesc, String discountTag) {
        if (PatchProxy.isSupport(new Object[]{totalPrice, discountDesc, discountTag}, this, changeQuickRedirect, false, "6092e405112baa42d5621049c301aa11", 4611686018427387904L)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{totalPrice, discountDesc, discountTag}, this, changeQuickRedirect, false, "6092e405112baa42d5621049c301aa11");
        }
        String totalPriceReal = "";
        if (!TextUtils.isEmpty(totalPrice)) {
            // The trailing space separates the price from the part that follows.
            totalPriceReal = totalPrice + " ";
        }
        String discountDescReal = "";
        if (!TextUtils.isEmpty(discountDesc)) {
            discountDescReal = "| " + discountDesc + " ";
        }
        String discountTagReal = "";
        if (!TextUtils.isEmpty(discountTag)) {
            discountTagReal = discountTag;
        }
        // These two colors form the gradient fill of the tag's background span.
        int startValue = ContextCompat.getColor(context, R.color.color_fedf4e);
        int endValue = ContextCompat.getColor(context, R.color.color_fec44c);

        int[] colors = {startValue, endValue};
        ShapeDrawableConfig.Builder builder = new ShapeDrawableConfig.Builder()
                .style(Paint.Style.FILL)
                .textSize(DensityUtils.sp2px(context, 11f))
                .radiusTopLeft(DensityUtils.dp2px(context, 2f)).radiusTopRight(DensityUtils.dp2px(context, 2.f)).radiusBottomRight(DensityUtils.dp2px(context, 2f))
                .radiusBottomLeft(DensityUtils.dp2px(context, 2.f)).marginLeft(DensityUtils.dp2px(context, 3f))
                .paddingLeft(DensityUtils.dp2px(context, 4f)).paddingRight(DensityUtils.dp2px(context, 4f)).paddingTop(DensityUtils.dp2px(context, 2f)).paddingBottom(DensityUtils.dp2px(context, 2f))
                .textColor(ContextCompat.getColor(context, R.color.color_333333))
                .gradientColors(colors).enableGradient(true);

        ShapeBackgroundSpan drawableSpan = new ShapeBackgroundSpan(builder);
        SpannableString s = new SpannableString("合计：￥" + totalPriceReal + discountDescReal + discountTagReal);
        // The offsets are computed from the same literals that build the string, so a change to a
        // literal there needs the same change here.
        int firstLength = "合计：".length();
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)),
                0, firstLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 13f)),
                0, firstLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int secondLength = firstLength + "￥".length();
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f00000)),
                firstLength, secondLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 13f)),
                firstLength, secondLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int thirdLength = secondLength + totalPriceReal.length();
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f00000)),
                secondLength, thirdLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 18f)),
                secondLength, thirdLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold covers the currency mark and the price, not the label.
        s.setSpan(new StyleSpan(Typeface.BOLD),
                firstLength, thirdLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int fourthLength;
        // The first character of discountDescReal is the "|" divider and gets color_f99999. The
        // rest, including its trailing space, gets color_f00000.
        if (discountDescReal.length() != 0) {
            fourthLength = thirdLength + discountDescReal.length();

            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f99999)),
                    thirdLength, thirdLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f00000)),
                    thirdLength + 1, fourthLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(context, 13f)),
                    thirdLength, fourthLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // With no description, the tag starts right after the price.
            fourthLength = thirdLength;
        }

        // The tag gets no other span. Its text size, color, padding, margin and corner radii all
        // come from the builder above.
        s.setSpan(drawableSpan, fourthLength, fourthLength + discountTagReal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8d30355e299c5c77321406ebe9a85009", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8d30355e299c5c77321406ebe9a85009");
        }
        return discountInfos.size();
    }

    public void setItemSelectListener(Action1<KMSavingAssistantInfo.DiscountInfo> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    class SavingAssistantVH extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.root)
        public ConstraintLayout rootView;

        @BindView(R.id.tv_coupon_title)
        public FontScaleTextView tvCouponTitle;

        @BindView(R.id.tv_coupon_detail)
        public FontScaleTextView tvCouponDetail;

        @BindView(R.id.tv_total_price)
        public FontScaleTextView tvTotalPrice;

        @BindView(R.id.iv_coupon_select)
        public ImageView ivSelectCoupon;

        public SavingAssistantVH(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{SavingAssistantAdapter.this, itemView}, this, changeQuickRedirect, false, "b3fd1034150271228f53d669ac5bb910", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{SavingAssistantAdapter.this, itemView}, this, changeQuickRedirect, false, "b3fd1034150271228f53d669ac5bb910");
                return;
            }
            ButterKnife.bind(this, itemView);
        }
    }
}
