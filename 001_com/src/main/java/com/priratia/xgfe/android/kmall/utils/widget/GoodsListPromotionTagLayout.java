/*
 * Decides tag by tag whether a promotion tag goes into the row built by BaseGoodsListTagLayout;
 * each tag's width is its text width plus 11dp, counted against maxWidth. A tag that fits is added
 * with a right margin. An overflowing first tag is still shown with an end ellipsis, and an
 * overflowing second tag is shown only if a four-character cut fits. Any later tag that overflows
 * is dropped.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;

public class GoodsListPromotionTagLayout extends BaseGoodsListTagLayout {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect24;

    public GoodsListPromotionTagLayout(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, patchRedirect24, false, "836fe01ae792198f4b2806d0d3418b91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect24, false, "836fe01ae792198f4b2806d0d3418b91");
        }
    }

    public GoodsListPromotionTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, patchRedirect24, false, "bce970e1376f41a6957fe6bad95d7930", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect24, false, "bce970e1376f41a6957fe6bad95d7930");
        }
    }

    public GoodsListPromotionTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, patchRedirect24, false, "a02075f2e18c73928464b8d8be56a5c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect24, false, "a02075f2e18c73928464b8d8be56a5c1");
        }
    }

    /**
     * Called by addTags in queue order; position is the tag's index in that flush.
     */
    @Override
    public void addTag(TagItem tag, int position) {
        Object[] args = {tag, new Integer(position)};
        if (PatchProxy.isSupport(args, this, patchRedirect24, false, "8968045a390d7b95b34429737a642ee1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect24, false, "8968045a390d7b95b34429737a642ee1");
            return;
        }
        // A null tag or one with empty text adds no view and no width, but position still advances
        // in addTags.
        if (tag == null || TextUtils.isEmpty(tag.text)) {
            return;
        }

        final TextView tv = createTagView(tag.type);
        tv.setText(tag.text);

        Paint paint = tv.getPaint();
        // Estimated width: the text width from the view's own Paint plus a fixed 11dp.
        float itemTotalWidth = paint.measureText(tag.text) + DensityUtils.dp2px(getContext(), 11);

        // Added before any check, so a tag that is dropped still counts, and addTags then stops
        // after it.
        usedWidth += (int) itemTotalWidth;
        // A first tag that is too wide is added anyway, with an end ellipsis and without
        // createLayoutParams, so it gets no right margin.
        if (position == 0 && usedWidth > maxWidth) {
            tv.setEllipsize(TextUtils.TruncateAt.END);
            addView(tv);
        } else if (position == 1 && usedWidth > maxWidth) {
            // second tag is only shown if at least four characters plus ellipsis fit
            if (tag.text.length() > 4) {
                // Width of the first four characters plus "..." and the same 11dp; text of four
                // characters or fewer is dropped instead.
                float itemFirstWidth = paint.measureText(tag.text.substring(0, 4) + "...") + DensityUtils.dp2px(getContext(), 11);
                // usedWidth - itemTotalWidth is the width used before this tag; with maxWidth 300,
                // a first tag of 200 and this tag of 150, usedWidth is 350, but a 90-wide cut
                // gives 290 <= 300, so the tag is added with an ellipsis.
                float itemSecondCutUsedWidth = itemFirstWidth + (usedWidth - itemTotalWidth);
                if (itemSecondCutUsedWidth <= maxWidth) {
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    addView(tv);
                }
            }
        } else if (usedWidth <= maxWidth) {
            // The margin is counted only for tags that fit, after the tag's own width.
            usedWidth += tagMargin;
            LinearLayout.LayoutParams layoutParams = createLayoutParams();
            tv.setLayoutParams(layoutParams);
            addView(tv);
        }
    }
}
