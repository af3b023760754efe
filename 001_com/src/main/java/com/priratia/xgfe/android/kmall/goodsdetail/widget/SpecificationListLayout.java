/*
 * Builds a wrapping row of selectable spec cells, one per same-style goods entry of a goods
 * detail, and keeps one cell selected. bindDetail clears earlier cells, then builds a
 * SpecItemHolder for each KMGoodsDetail entry. Each holder inflates its cell, fills in the spec,
 * per-unit price and tag text, and adds itself to this layout. All holders share the specItems
 * list, which a click handler walks to unselect every cell before it selects the clicked one and
 * reports it through OnSpecSelectedListener. The current goods is matched to an entry by CSU id,
 * and its cell starts selected.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.google.android.flexbox.FlexboxLayout;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsDetailBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 品类规格列表组件
 */
public class SpecificationListLayout extends FlexboxLayout {

    /**
     * Holders of the cells in display order; bindDetail clears and refills it, and every holder
     * keeps a reference to it so a click can unselect its siblings.
     */
    public List<SpecItemHolder> specItems = new ArrayList<>();

    /**
     * Per-cell view holder; its selected flag mirrors the selected state of specLayout, and the
     * text ColorStateList reacts to that state.
     */
    static class SpecItemHolder {
        public View view;
        public LinearLayout specLayout;
        public TextView specText;
        public TextView unitPriceText;
        public TextView promotionTagText;
        public boolean selected;

        //根据规格列表、点击事件绑定组件
        public SpecItemHolder(@NonNull ViewGroup parent,
                              @NonNull KMGoodsDetail detail,
                              @NonNull OnSpecSelectedListener onClick,
                              @NonNull final List<SpecItemHolder> specItmes) {
            selected = false;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_spec_textview, null);
            specLayout = (LinearLayout) view.findViewById(R.id.llSpec);
            specText = (TextView) view.findViewById(R.id.tvSpec);
            unitPriceText = (TextView) view.findViewById(R.id.tvPerUnitPrice);
            promotionTagText = (TextView) view.findViewById(R.id.tv_promotion_tag);
            // Goods with an estimated price get a different background resource, and
            // buildTextColor also gives them a different selected text color.
            if (detail.hasEstimatedPrice()) {
                specLayout.setBackgroundResource(R.drawable.button_spec_list_with_estimate_price);
            } else {
                specLayout.setBackgroundResource(R.drawable.button_spec_list);
            }


            //保护性代码，后台若没有返回规格，则不显示
            if (TextUtils.isEmpty(detail.getSkuUnitSpec())) {
                specText.setVisibility(GONE);
            } else {
                specText.setVisibility(VISIBLE);
                specText.setText(detail.getSkuUnitSpec());
            }

            // The per-unit price line needs both the per-spec text and a price; toPlainString
            // keeps the price out of exponent form, so a BigDecimal of 1E+1 is shown as "10".
            if (!TextUtils.isEmpty(detail.getPerSpec()) && detail.getSalesPricePerUnit() != null) {
                unitPriceText.setVisibility(VISIBLE);
                String price = Optional.ofNullable(detail).map(KMGoodsDetail::getSalesPricePerUnit).map(BigDecimal::toPlainString).orElse("");
                String specText = String.format(getView().getContext().getResources().getString(R.string.spec_per_unit_price), price,
                        detail.getPerSpec());
                unitPriceText.setText(specText);
            } else {
                unitPriceText.setVisibility(GONE);
            }

            // Both texts share one color rule, so they change together when the cell is selected.
            specText.setTextColor(buildTextColor(detail));
            unitPriceText.setTextColor(buildTextColor(detail));
            if (TextUtils.isEmpty(detail.getSpecTagContent())) {
                promotionTagText.setVisibility(GONE);
            } else {
                promotionTagText.setText(detail.getSpecTagContent());
                promotionTagText.setVisibility(VISIBLE);
            }

            // Clicks are routed through ClickLintUtils and RxLogger.wrapAction to onSpecClick,
            // passing this cell's goods and the shared holder list.
            ClickLintUtils.bindClick(view, RxLogger.wrapAction(aVoid -> onSpecClick(onClick, detail, specItmes, aVoid)));

            // Cells start unselected; bindDetail selects one afterwards.
            setChecked(false);

            // The holder adds its own view to the parent, so callers must not add it again.
            parent.addView(view);
        }

        //点击事件：选中当前规格并取消其他规格的选中
        public final void onSpecClick(OnSpecSelectedListener onClick, KMGoodsDetail detail, List list, Void aVoid) {
            // Clicking the cell that is already selected does nothing, so the listener is not told
            // twice about the same goods.
            if (selected) {
                return;
            }
            // The listener hears about the new goods before the selection marks change.
            onClick.onSelected(detail);
            // Unselecting every holder, this one included, and then selecting this one leaves a
            // single selected cell.
            for (SpecItemHolder holder : (List<SpecItemHolder>) list) {
                holder.setChecked(false);
            }
            setChecked(true);
        }

        @NonNull
        public View getView() {
            return view;
        }

        //设置是否选择
        public void setChecked(boolean checked) {
            selected = checked;
            specLayout.setSelected(checked);
        }

        //根据是否有预估价设置文字颜色
        private ColorStateList buildTextColor(@NonNull KMGoodsDetail detail) {
            // ColorStateList uses the first state set that matches, and the empty set matches any
            // state, so the selected entry must come first or it would never be used.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{}
            };
            //与状态列表顺序一致，先选中态颜色，后默认颜色
            int[] colors = new int[]{
                    detail.hasEstimatedPrice() ? ContextCompat.getColor(view.getContext(), R.color.color_ff3b0a)
                            : ContextCompat.getColor(view.getContext(), R.color.color_ffffff),
                    ContextCompat.getColor(view.getContext(), R.color.color_222222)
            };

            return new ColorStateList(states, colors);
        }
    }

    /**
     * The divider drawable spaces the cells and is shown only between children, not before the
     * first cell or after the last.
     */
    public SpecificationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(false);
        setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_width_10_height_2));
        setJustifyContent(0);
    }

    /**
     * 绑定规格列表、设置选中选项，以及设置点击事件
     *
     * @param detail
     * @param onClick 实现了{@link OnSpecSelectedListener}接口的点击事件回调
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public void bindDetail(@Nullable KMGoodsDetail detail, @NonNull OnSpecSelectedListener onClick) {
        //清理上一次
        removeAllViews();
        // Clearing the views and holders first lets bindDetail run again without piling up cells
        // from the previous goods.
        specItems.clear();

        //排除异常情况
        if (detail == null || !ListUtils.isNotEmpty(detail.getAllSpecGoodsList())) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        //当前商品不在同款规格商品中时，不显示同款规格条
        int pos = ListUtils.indexOf(detail.getAllSpecGoodsList(), item -> isSameCsu(detail, item));
        // The current goods is looked up by CSU id through isSameCsu.
        if (pos < 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // pos counts every item; checkedPos is the current goods' position among the cells.
        int checkedPos = -1;
        // Entries that are not KMGoodsDetail get no cell, which is why checkedPos can differ from
        // pos. For [non-detail entry, goods with the current CSU id], pos is 1 but checkedPos is
        // 0.
        for (IGoodsDetailBase item : detail.getAllSpecGoodsList()) {
            if (!(item instanceof KMGoodsDetail)) {
                continue;
            }
            // The checkedPos < 0 test keeps the first match when several entries share the CSU id.
            if (checkedPos < 0 && isSameCsu(detail, item)) {
                checkedPos = specItems.size();
            }

            KMGoodsDetail d = (KMGoodsDetail) item;
            SpecItemHolder vh = new SpecItemHolder(this, d, onClick, specItems);
            specItems.add(vh);
        }

        // This case happens when no entry is a KMGoodsDetail. The check also stops
        // specItems.get(0) below from throwing, since that default argument is evaluated before
        // getOrDefault runs.
        if (specItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // checkedPos is still -1 when the matching entry was not a KMGoodsDetail; specItems.get(0)
        // is the default supplied for that case.
        ListUtils.getOrDefault(specItems, checkedPos, specItems.get(0)).setChecked(true);
    }

    public interface OnSpecSelectedListener {
        void onSelected(@NonNull KMGoodsDetail goods);
    }

    //通过CsuId是否相同判断是否同款
    public static final boolean isSameCsu(KMGoodsDetail detail, IGoodsDetailBase otherDetail) {
        return EqualsUtils.isEqual(detail.getCsuId(), otherDetail.getCsuId());
    }


}
