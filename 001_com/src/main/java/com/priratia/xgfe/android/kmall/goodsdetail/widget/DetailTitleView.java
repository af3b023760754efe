/*
 * Shows a goods detail's tagged title, recommendation tags and quality info. Every constructor
 * inflates view_detail_title into this layout, binds the three child fields and hides the view.
 * bindDetail then either hides it again for a null detail or shows it and fills all three children
 * from a KMGoodsDetail.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils.GoodsTitleBuilder;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;

/**
 * Desc: 商详页信息view
 */

public class DetailTitleView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.vRecommendTag)
    public GoodsDetailRecommendTagLayout recommendTagLayout;
    @BindView(R.id.tvDetailTagTitle)
    public TextView tvTagTitle;
    @BindView(R.id.layout_quality_tag_info)
    public GoodsQualityInfoLayout layoutQualityTagInfo;

    public DetailTitleView(Context context) {
        super(context);
        initView();
    }

    public DetailTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public DetailTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_title, this);
        ButterKnife.bind(this);
        // Stays hidden until bindDetail receives a non-null detail, so an unfilled title area is
        // never shown.
        setVisibility(View.GONE);
    }

    public void bindDetail(@Nullable KMGoodsDetail detail) {
        // A null detail only hides the view; the children keep whatever text and tags an earlier
        // call set.
        if (detail == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        //设置title 和 标签
        tvTagTitle.setText(GoodsTitleBuilder.buildTaggedTitle(getContext(),
                tvTagTitle,
                detail.getSpuTitle(),
                detail.getTitleTagList(), ""));

        // The tag list goes straight to the layout; how an empty or null list is shown is left to
        // GoodsDetailRecommendTagLayout.
        recommendTagLayout.setRecommendTags(detail.getRecommendTagList());

        layoutQualityTagInfo.setDetail(detail);
    }

}
