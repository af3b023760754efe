/*
 * Shows tag chips in a wrapping FlexboxLayout, adding only as many as fit the width from the last
 * measure. Callers queue TagItem objects with setTags or replaceTags. Each onMeasure stores the
 * measured width in maxWidth and posts layoutTags, which passes the queue to fillTags and then
 * empties it. fillTags calls addTag per item: it inflates a TextView chosen by the item's type and
 * estimates its width as text width plus 11dp. The tag is added while the running totalWidth stays
 * within maxWidth; the item at position 0 is always added, ellipsized if too wide. totalWidth is
 * reset after each fillTags run.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collection;

public class TagLayout extends FlexboxLayout {
    /**
     * Patch hook read by the PatchProxy guards at the top of the methods: when
     * PatchProxy.isSupport reports a redirect, the call goes to accessDispatch and the method's
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pending items, not the tags on screen: filled by setTags and replaceTags, shown and then
     * emptied by layoutTags.
     */
    private Collection<TagItem> tags;

    /**
     * Width budget in pixels from the last width MeasureSpec; 0 before the first measure, so a
     * fillTags run then adds only the position-0 item, ellipsized, and stops.
     */
    private int maxWidth;

    /**
     * Running sum of estimated tag widths within one fillTags run.
     */
    private int totalWidth;

    public TagLayout(Context context) {
        // Calls super directly, so this constructor runs initFlexLayout itself.
        super(context, null);
        // When the redirect is taken, tags is not created and initFlexLayout does not run.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "354fa1436c75451246add0839f5d25e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "354fa1436c75451246add0839f5d25e2");
        } else {
            this.tags = new ArrayList();
            initFlexLayout();
        }
    }

    public TagLayout(Context context, AttributeSet attributeSet) {
        // Delegates with defStyle 0; the three-argument constructor creates the tag list and
        // applies the flex settings.
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "07263bf14c6a741babba80fa0b004069", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "07263bf14c6a741babba80fa0b004069");
        }
    }

    public TagLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "1f79cccfb41c14781c4948c726320f69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "1f79cccfb41c14781c4948c726320f69");
        } else {
            this.tags = new ArrayList();
            initFlexLayout();
        }
    }

    public void initFlexLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf3736b8e069b2302368dd163728b4bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf3736b8e069b2302368dd163728b4bf");
            return;
        }
        // FlexboxLayout constants: wrap, items centered on the cross axis, row direction, lines
        // and items packed to the start, dividers shown only between children.
        setFlexWrap(1);
        setAlignItems(2);
        setFlexDirection(0);
        setAlignContent(0);
        setJustifyContent(0);
        setShowDivider(2);
        // Divider drawable drawn between adjacent tags.
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_tag));
    }

    /**
     * Maps the tag type to a layout: 1, 2, 3, 5 and 17 each have their own layout, and any other
     * value, such as 0 or 4, falls back to view_tag_type_saved.
     */
    @SuppressLint({"SwitchIntDef", "TypeForceCastDetector"})
    public TextView inflateTagView(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "b6a8438f89d7e5b66dc02929b646e5c0", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "b6a8438f89d7e5b66dc02929b646e5c0");
        }
        TextView textView;
        switch (i) {
            case 1:
                // Inflated with a null root, so the view comes back detached; the cast needs each
                // layout's root to be a TextView.
                textView = (TextView) inflate(getContext(), R.layout.view_tag_type_coupon, null);
                break;
            case 2:
                textView = (TextView) inflate(getContext(), R.layout.view_tag_type_dealer_or_contract, null);
                break;
            case 3:
                textView = (TextView) inflate(getContext(), R.layout.view_tag_type_package, null);
                break;
            case 5:
                textView = (TextView) inflate(getContext(), R.layout.view_tag_type_recommend_reason, null);
                break;
            case 17:
                textView = (TextView) inflate(getContext(), R.layout.view_tag_type_schedule, null);
                break;
            default:
                textView = (TextView) inflate(getContext(), R.layout.view_tag_type_saved, null);
                break;
        }
        return textView;
    }

    /**
     * Adds one tag view if it fits. index is the item's position in the data passed to fillTags,
     * not the number of views already added.
     */
    public final void addTag(TagItem token, final int index) {
        if (PatchProxy.isSupport(new Object[]{token, new Integer(index)}, this, changeQuickRedirect, false, "c179752a3423fbae58a584caecac941d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token, new Integer(index)}, this, changeQuickRedirect, false, "c179752a3423fbae58a584caecac941d");
            return;
        }
        // Skipped items leave totalWidth unchanged; if the item at index 0 is skipped, no later
        // item gets the always-shown treatment.
        if (token == null || TextUtils.isEmpty(token.text)) {
            return;
        }
        TextView tag = inflateTagView(token.type);
        tag.setText(token.text);
        // Estimate is the painted text width plus 11dp. Example with maxWidth 300: estimates 120
        // then 200 give totals 120, which is added, and 320, which is rejected so fillTags stops.
        totalWidth += (int) (tag.getPaint().measureText(token.text) + DensityUtils.dp2px(this.getContext(), 11.0f));
        // the first tag is always shown, ellipsized if it does not fit
        if (index == 0 && totalWidth > maxWidth) {
            tag.setEllipsize(TextUtils.TruncateAt.END);
            tag.setTag(token);
            this.addView(tag);
        }
        // Deliberately not an else: after the index-0 branch totalWidth already exceeds maxWidth,
        // so this test fails and the tag is not added twice.
        if (totalWidth <= maxWidth) {
            // The item is stored on the view so it can be read back from the chip.
            tag.setTag(token);
            this.addView(tag);
        }
    }

    /**
     * Replaces the queue with a copy of the collection's elements, so later changes to the
     * caller's collection do not affect it. An input that ListUtils.isNotEmpty rejects leaves the
     * queue unchanged. Views on screen are untouched until the next layoutTags.
     */
    public final void setTags(Collection<TagItem> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, this, changeQuickRedirect, false, "a1d36ee7cf621c8077b742d735b051fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{collection}, this, changeQuickRedirect, false, "a1d36ee7cf621c8077b742d735b051fd");
        } else if (ListUtils.isNotEmpty(collection)) {
            this.tags.clear();
            this.tags.addAll(collection);
        }
    }

    /**
     * Appends tags in iteration order; children already in the layout stay, and the budget starts
     * from zero regardless of them.
     */
    @SuppressLint("TypeForceCastDetector")
    public final void fillTags(Collection<TagItem> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "aaeddd0ec8696d9dd2b8a07444ff9f39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "aaeddd0ec8696d9dd2b8a07444ff9f39");
            return;
        }
        if (ListUtils.isNotEmpty(data)) {
            int index = 0;
            for (TagItem item : data) {
                addTag(item, index);
                ++index;
                // Stops after the first item that overflows; that item was added only if it was at
                // position 0.
                if (totalWidth > maxWidth) {
                    break;
                }
            }
        }
        // Reset on every exit path, including empty data, so the next run measures from zero.
        totalWidth = 0;
    }

    public final void replaceTags(Collection<TagItem> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, this, changeQuickRedirect, false, "f7a0fd73374938455e64d142a37be859", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{collection}, this, changeQuickRedirect, false, "f7a0fd73374938455e64d142a37be859");
        } else {
            // Clears both the shown views and the pending tags before queueing the collection; the
            // next layout pass shows it.
            removeTagViews();
            tags.clear();
            // Unlike setTags, an empty collection still leaves the queue cleared.
            Stream.of(collection).forEach(tags::add);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "4cac4dbb36d40b439a2a655df811d716", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "4cac4dbb36d40b439a2a655df811d716");
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Spec size is taken whatever the measure mode, and overwrites the budget on every
            // pass.
            maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Adding children is deferred out of the measure pass, by which point maxWidth is set.
            // One post is queued per onMeasure; later runs add nothing unless new tags were
            // queued.
            post(this::layoutTags);
        }
    }

    /**
     * Shows the queued tags once and clears the queue, so the same items are not appended again on
     * the next measure.
     */
    public final void layoutTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a7164db478946141ed2b433fb5f3e54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a7164db478946141ed2b433fb5f3e54");
        } else {
            fillTags(tags);
            tags.clear();
        }
    }

    public final void removeTagViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1914ea2e4bcd644bdf01248eddd811c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1914ea2e4bcd644bdf01248eddd811c");
        } else {
            // Removes every child and leaves the queue and totalWidth as they are.
            removeAllViews();
        }
    }

    /**
     * Tag data: text is displayed and measured, type selects the layout in inflateTagView, code is
     * kept with the item.
     */
    protected static class TagItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        public String text;
        public int type;

        public TagItem(String text, int type, String code) {
            if (PatchProxy.isSupport(new Object[]{text, new Integer(type), code}, this, changeQuickRedirect, false, "2eb14962cb839174a72406dc46721bd8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{text, new Integer(type), code}, this, changeQuickRedirect, false, "2eb14962cb839174a72406dc46721bd8");
                return;
            }
            this.text = text;
            this.type = type;
            this.code = code;
        }
    }
}
