/*
 * Lays out one row of product recommendation tags and shows only as many as fit in the measured
 * width. setRecommendTags stores the list and requests a layout. Each onMeasure pass then rebuilds
 * the children from that list through layoutTags and sets the view's height to the tallest tag
 * that was added. Tags of type 22 are styled from their own colour fields; the others get a fixed
 * text colour and no background.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.TagColorUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailRecommendTagLayout extends LinearLayout {
  public List<KMGoodsDetail.DetailRecommendTag> recommendTags = new ArrayList<>();
  /**
   * Gap between tags in pixels, 9dp converted. The same value is added in the width check and used
   * as the left margin, so the fit test matches what is actually laid out.
   */
  public int tagSpacing;

  public GoodsDetailRecommendTagLayout(Context context) {
    super(context);
    initView();
  }

  public GoodsDetailRecommendTagLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GoodsDetailRecommendTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    setGravity(Gravity.CENTER_VERTICAL);
    tagSpacing = DensityUtils.dp2px(getContext(), 9.0F);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Width comes from the normal measure. Height is replaced by the tallest tag that fit, or 0
    // when none did.
    int tagHeight = layoutTags();
    setMeasuredDimension(getMeasuredWidth(), tagHeight);
  }

  /**
   * A null or empty list hides the view. Otherwise the caller's list is kept by reference, not
   * copied.
   */
  public void setRecommendTags(List<KMGoodsDetail.DetailRecommendTag> tags) {
    if (ListUtils.isEmpty(tags)) {
      setVisibility(GONE);
      recommendTags = new ArrayList<>();
    } else {
      setVisibility(VISIBLE);
      recommendTags = tags;
      // The new layout pass remeasures, which rebuilds the children from the new list.
      requestLayout();
    }
  }

  // Adds as many tags as fit in the measured width and returns the tallest tag height
  private int layoutTags() {
    // Children are rebuilt on every measure pass, so tags never pile up across passes.
    removeAllViews();
    final int width = getMeasuredWidth();
    if (ListUtils.isEmpty(recommendTags)) {
      return 0;
    }

    TextView tagView = null;
    int tagWidth, totalWidth = 0, height = 0;
    for (int i = 0; i < recommendTags.size(); i++) {
      KMGoodsDetail.DetailRecommendTag recommendTag = recommendTags.get(i);
      if (recommendTag == null) {
        continue;
      }
      if (recommendTag.type == 22) {
        tagView = createStyledTag(recommendTag);
      } else {
        tagView = createPlainTag(recommendTag);
      }
      if (tagView == null) {
        continue;
      }
      tagWidth = UiUtils.measureWidth(tagView);
      // The check uses the count of views added, so the first tag shown carries no spacing or
      // left margin even if earlier items were skipped.
      if (getChildCount() != 0) {
        tagWidth += tagSpacing;
      }
      totalWidth += tagWidth;
      // Example: width 300px, spacing 27px, tag widths 100, 80, 90. The totals run 100, then 207,
      // then 324, which passes the limit, so two tags show. A tag that lands exactly on the width
      // is also dropped. The loop stops at the first overflow even if later tags are shorter.
      if (totalWidth >= width) {
        break;
      }
      if (getChildCount() != 0) {
        addView(tagView, createTagLayoutParams());
      } else {
        addView(tagView);
      }

      height = Math.max(height, UiUtils.measureHeight(tagView));
    }
    return height;
  }

  private TextView createPlainTag(@NonNull KMGoodsDetail.DetailRecommendTag tag) {
    // Tags with empty text produce no view, so layoutTags skips them without adding any spacing.
    if (TextUtils.isEmpty(tag.content)) {
      return null;
    }
    TextView tagView = new TextView(getContext());
    tagView.setMaxLines(1);                   // 设置为单行
    tagView.setIncludeFontPadding(false);     // 消除 textview 上下的 padding
    tagView.setText(tag.content);
    tagView.setTextColor(getResources().getColor(R.color.color_c97e00));
    tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

    return tagView;
  }


  private TextView createStyledTag(@NonNull KMGoodsDetail.DetailRecommendTag tag) {
    if (TextUtils.isEmpty(tag.content)) {
      return null;
    }
    TextView tagView = new TextView(getContext());
    tagView.setMaxLines(1);                   // 设置为单行
    tagView.setIncludeFontPadding(false);     // 消除 textview 上下的 padding
    tagView.setText(tag.content);
    // The tag's textColor and bgColor strings are passed together with the plain-tag colour
    // resource and a fixed background drawable.
    tagView.setTextColor(TagColorUtils.parseColor(getContext(), tag.textColor, R.color.color_c97e00));
    tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    tagView.setBackground(TagColorUtils.createGradientDrawable(getContext(), tag.bgColor, GradientDrawable.Orientation.TOP_BOTTOM, R.drawable.bg_goods_recommend_tag));

    return tagView;
  }

  private MarginLayoutParams createTagLayoutParams() {
    MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.leftMargin = tagSpacing;
    return params;
  }
}
