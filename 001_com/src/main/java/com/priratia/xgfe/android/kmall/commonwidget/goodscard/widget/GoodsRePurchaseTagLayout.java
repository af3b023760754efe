/*
 * Lays out one row of repurchase and recommendation tags, dropping whatever does not fit.
 * setRePurchaseReasonTags stores the list, shows or hides the layout and requests a layout pass.
 * onMeasure then lets LinearLayout measure the width, rebuilds the tag TextViews from the stored
 * list, and sets the height to the tallest tag kept. Tags of type 22 get the recommend styling
 * with a background and the rest get plain colored text; each tag after the first one shown is
 * pushed right by a 5dp margin.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsRePurchaseTagLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null after construction: each constructor and the empty branch of the setter assign a
     * list.
     */
    private List<KMGoodsCard.RepurchaseAndRecommendTag> tags;
    /**
     * Pixel gap between tags, converted once from 5dp in initView and used both in the width sum
     * and as the left margin.
     */
    private int tagSpacing;

    public GoodsRePurchaseTagLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9747d893ca5b73df3cc6af80ceab27ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9747d893ca5b73df3cc6af80ceab27ce");
        } else {
            tags = new ArrayList<>();
            initView();
        }
    }

    public GoodsRePurchaseTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42ad2f09f0299d704333f1d34774cf9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42ad2f09f0299d704333f1d34774cf9d");
        } else {
            tags = new ArrayList<>();
            initView();
        }
    }

    public GoodsRePurchaseTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9d1aaa833450d00be064ed92264fbc97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9d1aaa833450d00be064ed92264fbc97");
        } else {
            tags = new ArrayList<>();
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18c10acdd5c06f14aee0f3ee91ac05c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18c10acdd5c06f14aee0f3ee91ac05c8");
        } else {
            setGravity(Gravity.CENTER_VERTICAL);
            // With a density of 3 this gives 15 px, the figure used in the worked example in
            // measureTagsHeight.
            tagSpacing = DensityUtils.dpToPx(getContext(), 5.0F);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "e22367ba34c8873e22f63cd7268bb229", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "e22367ba34c8873e22f63cd7268bb229");
        } else {
            // The parent pass runs first so that getMeasuredWidth gives the row width that
            // measureTagsHeight fills; only the height is replaced.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int measuredHeight = measureTagsHeight();
            setMeasuredDimension(getMeasuredWidth(), measuredHeight);
        }
    }

    public void setRePurchaseReasonTags(List<KMGoodsCard.RepurchaseAndRecommendTag> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, "bf23da3f43f34f140fdedb8e74f502ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, "bf23da3f43f34f140fdedb8e74f502ed");
            return;
        }
        // An empty or null list hides the layout; a later measure then returns height 0.
        if (ListUtils.isEmpty(tags)) {
            setVisibility(GONE);
            this.tags = new ArrayList<>();
        } else {
            setVisibility(VISIBLE);
            // The list is held by reference, not copied. A later empty call drops the reference.
            this.tags = tags;
            // A new list changes only the stored field, so a layout pass is requested to make
            // onMeasure rebuild the tags.
            requestLayout();
        }
    }

    private int measureTagsHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dddfa74e015f2bd2d6fbc60dd068af89", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dddfa74e015f2bd2d6fbc60dd068af89");
        } else {
            // Children are rebuilt from scratch on every measure pass, so repeated measures never
            // stack duplicate tags, and new TextViews are created each time.
            removeAllViews();
            int width = getMeasuredWidth();
            int maxHeight = 0;
            int rowWidthSum = 0;
            if (ListUtils.isEmpty(tags)) {
                return 0;
            }
            // Example with width 300 and spacing 15: widths 120, 100 and 90 give a sum of 120,
            // then 235 after 115, then 340 after 105, which is at least 300, so the loop stops
            // with two tags.
            for (int i = 0; i < tags.size(); i++) {
                KMGoodsCard.RepurchaseAndRecommendTag tag = tags.get(i);
                if (tag == null) {
                    // Null tags and tags with empty content add no child, so they also add no
                    // spacing to the next tag.
                    continue;
                }
                TextView textTag;
                // Type 22 picks the recommend styling; any other type falls back to the plain text
                // tag.
                if (tag.type == 22) {
                    textTag = createRecommendTag(tag);
                } else {
                    textTag = createTextTag(tag);
                }
                if (textTag == null) {
                    continue;
                }

                int viewWidth = UiUtils.measureWidth(textTag);
                // Spacing keys off the number of tags added, so the first tag shown carries no
                // spacing in its width or margin.
                if (getChildCount() != 0) {
                    viewWidth += tagSpacing;
                }
                // The test is >=, so a tag that would exactly fill the width is dropped. A later,
                // shorter tag is never tried once one fails to fit.
                if (rowWidthSum + viewWidth >= width) {
                    // 只显示一行
                    break;
                }
                if (getChildCount() != 0) {
                    addView(textTag, createTagLayoutParams());
                } else {
                    // The first child gets default parameters with no margin, matching the width
                    // that carried no spacing.
                    addView(textTag);
                }
                rowWidthSum += viewWidth;
                // The row is as tall as its tallest kept tag, so mixing a backgrounded recommend
                // tag with plain tags takes the taller one.
                maxHeight = Math.max(maxHeight, UiUtils.measureHeight(textTag));
            }

            return maxHeight;
        }
    }

    private TextView createTextTag(KMGoodsCard.RepurchaseAndRecommendTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "bfe53fe808d621b17578ddb46361d357", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "bfe53fe808d621b17578ddb46361d357");
        }
        if (TextUtils.isEmpty(tag.content)) {
            // Null tells measureTagsHeight to skip this tag.
            return null;
        }
        TextView textView = new TextView(getContext());
        textView.setMaxLines(1);
        // With font padding off, the measured height hugs the text, which keeps the row height
        // tight.
        textView.setIncludeFontPadding(false);
        textView.setText(tag.content);
        textView.setTextColor(getResources().getColor(R.color.color_c97e00));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        return textView;
    }

    private TextView createRecommendTag(KMGoodsCard.RepurchaseAndRecommendTag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "b314483704ca27ccf6c5131f6f4fb9b9", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "b314483704ca27ccf6c5131f6f4fb9b9");
        }
        if (TextUtils.isEmpty(tag.content)) {
            return null;
        }
        TextView textView = new TextView(getContext());
        textView.setMaxLines(1);
        textView.setIncludeFontPadding(false);
        textView.setText(tag.content);
        textView.setTextColor(getResources().getColor(R.color.color_7c400c));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        // Apart from the color, this background is the only difference from a plain text tag, and
        // it can make recommend tags taller.
        textView.setBackgroundResource(R.drawable.bg_goods_recommend_tag);
        return textView;
    }

    private MarginLayoutParams createTagLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77a357f90b1592029901fcfab9c474e6", 4611686018427387904L)) {
            return (MarginLayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77a357f90b1592029901fcfab9c474e6");
        } else {
            // Only the left margin is set, matching the spacing added to every tag width except the
            // first one shown.
            MarginLayoutParams lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            lp.leftMargin = tagSpacing;
            return lp;
        }
    }
}
