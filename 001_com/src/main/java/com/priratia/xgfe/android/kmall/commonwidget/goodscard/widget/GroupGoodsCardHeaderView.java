/*
 * Builds the header of a grouped goods card: a title, a row of spec labels separated by dividers,
 * a total-price text and a price-tips tag. Each constructor inflates the layout into this view and
 * then lets ButterKnife fill the annotated fields, so every field needs a matching id in the
 * layout. bindInfo passes each part of the group info to its own bind method. Each of those
 * methods hides its view when its value is empty or null.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public class GroupGoodsCardHeaderView extends RelativeLayout {
    @BindView(R.id.view_goods_name)
    public GoodsNameView goodsNameView;
    @BindView(R.id.horizontal_scrollview)
    public HorizontalScrollView horizontalScrollView;
    @BindView(R.id.ly_spec)
    public LinearLayout specLayout;
    @BindView(R.id.tv_price_all)
    public TextView allPriceTV;
    @BindView(R.id.layout_multi_price_tips)
    public GoodsMultiPriceTipsView goodsMultiPriceTipsView;

    public GroupGoodsCardHeaderView(Context context) {
        super(context);
        initView();
    }

    public GroupGoodsCardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupGoodsCardHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_group_goods_card_header, this, true);
        // Binding has to come after inflation, because the annotated views are looked up among the
        // children just added.
        ButterKnife.bind(this);
    }

    public void bindInfo(KMGoodsCard.GroupShowInfo data) {
        // Null data returns early, so every view keeps what the previous bind set.
        if (data == null) {
            return;
        }
        bindTitle(data.title);
        bindSpecs(data.specList);
        bindAllPrice(data.groupSellerNum);
        bindPriceTips(data.groupSellerTag);
    }

    private void bindTitle(String title) {
        if (!TextUtils.isEmpty(title)){
            goodsNameView.setVisibility(VISIBLE);
            goodsNameView.setTags(null, title, null, true);
        }else {
            goodsNameView.setVisibility(GONE);
        }
    }

    private void bindSpecs(List<KMGoodsCard.GoodsSpec> specs) {
        if (!ListUtils.isNotEmpty(specs)) {
            specLayout.setVisibility(GONE);
            return;
        }
        // Old labels and dividers are removed first, so a rebind does not add to the previous set.
        specLayout.removeAllViews();
        specLayout.setVisibility(VISIBLE);
        // Null specs and specs with empty text are dropped before indexing. Position therefore
        // counts only the labels that are shown, and the first shown label gets no divider.
        Stream.ofNullable(specs)
                .filter(spec -> spec != null)
                .filter(GroupGoodsCardHeaderView::hasSpecText)
                .forEachIndexed(this::addSpecView);
    }

    public static final boolean hasSpecText(KMGoodsCard.GoodsSpec spec) {
        return !TextUtils.isEmpty(spec.spec);
    }

    public final void addSpecView(int position, KMGoodsCard.GoodsSpec spec) {
        if (position != 0) {
            // Each label after the first gets a divider before it, 10dp high with wrapped width.
            // Three labels give label, divider, label, divider, label.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(), 10));
            specLayout.addView(createDivider(), params);
        }
        FontScaleTextView specView = createSpecView(spec, position == 0);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        specLayout.addView(specView, params);
    }

    private void bindAllPrice(String allPrice) {
        if (!TextUtils.isEmpty(allPrice)) {
            allPriceTV.setVisibility(VISIBLE);
            allPriceTV.setText(allPrice);
            return;
        }
        allPriceTV.setVisibility(GONE);
    }

    private FontScaleTextView createSpecView(@NonNull KMGoodsCard.GoodsSpec spec, boolean isFirst) {
        FontScaleTextView specView = new FontScaleTextView(getContext());
        specView.setTextSize(11);
        specView.setMaxTextSize(11);
        specView.setSingleLine();
        specView.setEllipsize(TextUtils.TruncateAt.END);
        if (spec.enable) {
            // 可用状态
            specView.setTextColor(getResources().getColor(R.color.color_99000000));
        } else {
            // 不可用状态
            specView.setTextColor(getResources().getColor(R.color.color_4d000000));
        }
        specView.setIncludeFontPadding(false);
        specView.setText(spec.spec);
        int dp4 = DensityUtils.dp2px(getContext(), 4);
        // The first label has no left padding, so it lines up with the row start. Every other
        // label has 4dp on both sides, which spaces it from the dividers.
        specView.setPadding(isFirst ? 0 : dp4, 0, dp4, 0);
        return specView;
    }

    private View createDivider() {
        View view = new View(getContext());
        view.setBackgroundResource(R.drawable.divider_spec_tag);
        return view;
    }

    private void bindPriceTips(KMGoodsCard.GoodsTag tip) {
        if (tip != null){
            goodsMultiPriceTipsView.setVisibility(VISIBLE);
            goodsMultiPriceTipsView.bindTag(tip, false);
        }else {
            goodsMultiPriceTipsView.setVisibility(GONE);
        }
    }
}
