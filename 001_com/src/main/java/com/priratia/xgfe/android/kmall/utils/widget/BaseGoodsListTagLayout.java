/*
 * Keeps a queue of goods tags and adds them as children of one row, only as many as the measured
 * width allows. setTags() clears the row, fills the queue and requests layout. onMeasure() then
 * records the width and posts flushTags(), which hands each queued tag to the subclass's addTag().
 * addTag() measures the tag, grows usedWidth and decides whether to add the view. After each flush
 * the queue is emptied and usedWidth is reset to 0, so later measures add nothing until setTags()
 * runs again.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseGoodsListTagLayout extends LinearLayout {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Running pixel width of the tags in the current flush; addTag implementations increase it,
     * and addTags() resets it to 0.
     */
    protected int usedWidth;
    /**
     * Width from the last onMeasure spec; usedWidth is compared against this budget.
     */
    protected int maxWidth;
    /**
     * Right margin of 5dp, in pixels, set on each fitting tag; it stays 0 until
     * createLayoutParams() first runs.
     */
    protected int tagMargin;

    /**
     * Holds the content and type copied out of each bean in setTags().
     */
    protected static class TagItem {
        public String text;
        public int type;
    }

    /**
     * Tags waiting for the next flush, created by the unpatched constructor bodies.
     */
    private Collection<TagItem> tags;

    public BaseGoodsListTagLayout(Context context) {
        // Passes null attributes straight to LinearLayout instead of chaining, so this body has to
        // create tags itself.
        super(context, null);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "5f333663f2b03b94e86eeb6ed7a3172a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "5f333663f2b03b94e86eeb6ed7a3172a");
        } else {
            tags = new ArrayList<>();
        }
    }

    public BaseGoodsListTagLayout(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor, which creates tags.
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "319dae988bbeec7eaa8902c4da2214e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "319dae988bbeec7eaa8902c4da2214e3");
        }
    }

    public BaseGoodsListTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "e25f3dc99265c6a823658a64f5f7cfa6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "e25f3dc99265c6a823658a64f5f7cfa6");
        } else {
            tags = new ArrayList<>();
        }
    }

    /**
     * Picks a layout by tag type: 2, 3, 5 or 6, 7 and 8 each have their own layout, and any other
     * value, such as 0, 1 or 4, falls back to view_tag_type_saved.
     */
    @SuppressLint("TypeForceCastDetector")
    public TextView createTagView(int type) {
        Object[] args = {new Integer(type)};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "6b8d93b0fe90d4f88cb245f4d3671461", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(args, this, patchRedirect, false, "6b8d93b0fe90d4f88cb245f4d3671461");
        }
        TextView tv;

        final int layoutId;
        switch (type) {
            case 3:
                layoutId = R.layout.view_tag_type_package;
                break;
            case 2:
                layoutId = R.layout.view_tag_type_dealer_or_contract;
                break;
            case 5:
            case 6:
                layoutId = R.layout.view_tag_type_recommend_reason;
                break;
            case 8:
                layoutId = R.layout.view_tag_type_place_holder;
                break;
            case 7:
                layoutId = R.layout.view_tag_type_exclusive;
                break;
            default:
                layoutId = R.layout.view_tag_type_saved;
                break;
        }
        // The cast needs each chosen layout's root to be a FontScaleTextView; the view is inflated
        // without a parent, so the caller adds it.
        tv = (FontScaleTextView) inflate(getContext(), layoutId, null);
        return tv;
    }

    public LinearLayout.LayoutParams createLayoutParams() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "ec19336753045d1a81f1002dc17710be", 4611686018427387904L)) {
            return (LinearLayout.LayoutParams) PatchProxy.accessDispatch(args, this, patchRedirect, false, "ec19336753045d1a81f1002dc17710be");
        }
        // A new params object on each call, so each tag gets its own margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Also stores the margin in the field, so addTag can count it into usedWidth.
        tagMargin = DensityUtils.dp2px(getContext(), 5);
        layoutParams.setMargins(0, 0, tagMargin, 0);
        return layoutParams;
    }

    @SuppressLint("TypeForceCastDetector")
    private void addTags(Collection<TagItem> tags) {
        Object[] args = {tags};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "484bbfa953e0b0256ce7e321d26abd6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "484bbfa953e0b0256ce7e321d26abd6b");
            return;
        }
        if (ListUtils.isNotEmpty(tags)) {
            // i is the position passed to addTag; it counts every tag offered, including ones that
            // addTag skips.
            int i = 0;
            // stop adding once the row is full
            for (TagItem tag: tags) {
                addTag(tag, i++);
                // Checked after addTag, so the tag that overflows has already been offered; addTag
                // decides whether that tag is shown, for example with an ellipsis.
                if (usedWidth > maxWidth) {
                    break;
                }
            }
        }
        // Reset so that the next flush counts from an empty row.
        usedWidth = 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "fd62ddebb85f3a8840408eddfb20aafb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "fd62ddebb85f3a8840408eddfb20aafb");
            return;
        }
        // Measures normally first, so this pass covers only the children that are already present.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The budget for the tag row, taken from the size part of the width spec.
        maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Posted rather than run here, so children are added after this measure completes; those
        // new views lead to another measure and flush, but by then tags is empty.
        post(this::flushTags);
    }

    public final void flushTags() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "8feab01145d18e20f1877bd77b85ce73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "8feab01145d18e20f1877bd77b85ce73");
            return;
        }
        // Offers every queued tag once; the clear that follows makes later posted flushes add
        // nothing.
        addTags(tags);
        tags.clear();
    }

    /**
     * Replaces the strip's tags with the goods' tags (content and type): the old tag views go, and
     * the new ones are added on the next measure, as far as the width allows.
     */
    public final void setTags(List<KMResGoodsTagInfoBean> tagList) {
        // Old views are removed first, so a shorter list leaves none of the earlier tags behind.
        removeAllViews();
        tags.clear();
        if (tagList != null) {
            for (KMResGoodsTagInfoBean bean : tagList) {
                // Null beans are skipped; a bean with empty content is still queued, and
                // GoodsListPromotionTagLayout drops it in addTag.
                if (bean != null) {
                    TagItem item = new TagItem();
                    item.text = bean.content;
                    item.type = bean.type;
                    tags.add(item);
                }
            }
        }
        // Leads to onMeasure, which posts the flush that actually adds the queued tags.
        requestLayout();
    }

    /**
     * Implementations build the view, add its width to usedWidth and choose whether to add it.
     */
    public abstract void addTag(TagItem tag, int position);

}
