/*
 * Horizontal row of tag labels for a recommended goods card. bindCsu clears the row and then picks
 * one of two tag sources by the item's tag strategy: under the new strategy only the first
 * recommend tag with content is shown, otherwise every promotion tag with content is shown. Each
 * kept tag is turned into a TextView by createTagView, which picks one of two layouts by tag type,
 * and is appended by addTagView. Visibility depends on whether the chosen list is empty, decided
 * before its entries are filtered.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class CartRecommendVerticalCardTagLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CartRecommendVerticalCardTagLayout(Context context) {
        this(context, null);
    }

    public CartRecommendVerticalCardTagLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartRecommendVerticalCardTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Set once at construction, so tags sit side by side in the order they are added.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @SuppressLint("TypeForceCastDetector")
    public TextView createTagView(@NonNull KMResGoodsTagInfoBean tagInfoBean) {
        if (PatchProxy.isSupport(new Object[]{tagInfoBean}, this, changeQuickRedirect, false, "f642ece9a08ffe2f6f8af07962b904b2", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tagInfoBean}, this, changeQuickRedirect, false, "f642ece9a08ffe2f6f8af07962b904b2");
        }
        // type 为 17 的标签使用 schedule 样式
        int layoutId =
                (tagInfoBean.type == 17) ?
                R.layout.view_tag_vertical_schedule : R.layout.view_tag_vertical_recommend;
        // Passing this as parent with attachToRoot false gives the view layout params suited to
        // this row without adding it, so createTagView itself never changes the row and the caller
        // does the add.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        textView.setText(tagInfoBean.content);
        return textView;
    }

    public TextView createTagView(@NonNull KMGoodsCard.GoodsTag goodsTag) {
        if (PatchProxy.isSupport(new Object[]{goodsTag}, this, changeQuickRedirect, false, "47ae625b6530381d88f4a8809e1f338f", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{goodsTag}, this, changeQuickRedirect, false, "47ae625b6530381d88f4a8809e1f338f");
        }
        // Same rule as the other overload: type 17 takes the schedule layout and any other type,
        // such as 3, takes the recommend layout, so both tag models render alike.
        int layoutId =
                (goodsTag.type == 17) ?
                        R.layout.view_tag_vertical_schedule : R.layout.view_tag_vertical_recommend;
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        textView.setText(goodsTag.content);
        return textView;
    }

    public void bindCsu(@Nullable KMResGoodsListCsu csu) {
        if (PatchProxy.isSupport(new Object[]{csu}, this, changeQuickRedirect, false, "e43cea31e51a4940390c560fbf3c9445", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csu}, this, changeQuickRedirect, false, "e43cea31e51a4940390c560fbf3c9445");
            return;
        }
        // Clearing first means no rebind, including one with null, leaves tags from a previous
        // item; on null the visibility stays as the earlier bind set it.
        removeAllViews();
        if (csu == null) {
            return;
        }
        // The strategy flag alone picks the source list; the other list is ignored even when it
        // has entries.
        if (csu.isNewTagStrategy()) {
            bindRecommendTags(csu);
        } else {
            bindPromotionTags(csu);
        }
    }

    private void bindPromotionTags(@NonNull KMResGoodsListCsu csu) {
        if (PatchProxy.isSupport(new Object[]{csu}, this, changeQuickRedirect, false, "8ef995d64097f5cecf0affa1b0568746", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csu}, this, changeQuickRedirect, false, "8ef995d64097f5cecf0affa1b0568746");
            return;
        }
        // Visibility follows the raw list only. It stays VISIBLE even when no tag has content.
        if (ListUtils.isNotEmpty(csu.promotionTagList)) {
            setVisibility(VISIBLE);
            // Example: [null, tag with empty content, tag "A", tag "B"] adds two views, A then B,
            // in list order.
            Stream.of(csu.promotionTagList)
                    .filter(tag -> tag != null && !TextUtils.isEmpty(tag.content))
                    .forEach(this::addTagView);
        } else {
            setVisibility(GONE);
        }
    }

    public final void addTagView(KMResGoodsTagInfoBean tagInfoBean) {
        if (PatchProxy.isSupport(new Object[]{tagInfoBean}, this, changeQuickRedirect, false, "d8cb6008ad79f27188e0b713b8cbea2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tagInfoBean}, this, changeQuickRedirect, false, "d8cb6008ad79f27188e0b713b8cbea2b");
            return;
        }
        TextView tagView = createTagView(tagInfoBean);
        addView(tagView);
    }

    private void bindRecommendTags(@NonNull KMResGoodsListCsu csu) {
        if (PatchProxy.isSupport(new Object[]{csu}, this, changeQuickRedirect, false, "874410c237d74546d5516850d56c8804", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csu}, this, changeQuickRedirect, false, "874410c237d74546d5516850d56c8804");
            return;
        }
        if (ListUtils.isNotEmpty(csu.recommendTagList)) {
            setVisibility(VISIBLE);
            // Only the first usable tag is shown. Example: [tag with empty content, "A", "B"] adds
            // only A; if no entry has content the row is VISIBLE but empty.
            Stream.of(csu.recommendTagList)
                    .filter(tag -> tag != null && !TextUtils.isEmpty(tag.content))
                    .findFirst()
                    .ifPresent(this::addTagView);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Overload for goods-card tags; unlike the other addTagView it skips the add when
     * createTagView gives null, which the dispatch path can return.
     */
    public final void addTagView(KMGoodsCard.GoodsTag goodsTag) {
        if (PatchProxy.isSupport(new Object[]{goodsTag}, this, changeQuickRedirect, false, "d7970fa67b5be5d21a396e2f6a7a9c44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsTag}, this, changeQuickRedirect, false, "d7970fa67b5be5d21a396e2f6a7a9c44");
            return;
        }
        TextView tagView = createTagView(goodsTag);
        if (tagView != null) {
            addView(tagView);
        }
    }
}
