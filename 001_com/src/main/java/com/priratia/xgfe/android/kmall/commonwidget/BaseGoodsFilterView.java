/*
 * Lays out filter chips either as one horizontally scrollable row or as a wrapped block of at most
 * two rows, and animates the height between the two forms. setItems builds one TextView per item,
 * and measureContent decides whether the chips wrap, how many fit in two rows and what the
 * starting height is. onMeasure and onLayout then place the chips using that shared state:
 * singleRow, wrapped, visibleCount and currentHeight. Clicks and selectByItem move the highlight,
 * and in the scrollable row they scroll the selected chip toward the centre. Touch handling drags
 * and flings the row sideways and hands vertical movement to a nested scrolling parent.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type. Each item's filterName becomes its chip's text, and the item itself is
 * stored as the chip's tag.
 */
public abstract class BaseGoodsFilterView<T extends BaseGoodsFilterView.FilterItem> extends ViewGroup implements NestedScrollingChild2 {

    /**
     * Static hook read by every PatchProxy.isSupport check in this class. When that check passes,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Stored by setItems together with dataId; neither is read elsewhere in this class, so both
     * are left for subclasses.
     */
    protected String dataKey;
    /**
     * The list given to setItems, held by reference. indexOf on it gives the index passed to
     * onFilterSelectedAt and the child index used by selectByItem.
     */
    protected List<T> filterItems;

    protected long dataId;

    /**
     * Height reported by onMeasure. measureContent sets it to the collapsed or expanded height,
     * and each animation frame overwrites it.
     */
    private int currentHeight;
    /**
     * Tallest chip measured so far. It is one row's height and the vertical step to the second row
     * in layoutWrapped. It is only ever raised here.
     */
    private int maxChildHeight;

    /**
     * Chips in item order. They are added as children in the same order, so list index, child
     * index and filterItems index all match.
     */
    private List<View> itemViews;
    /**
     * The highlighted chip. createItemView points it at the first chip.
     */
    private TextView selectedView;
    /**
     * Height the view ends at. It is set by setItems and at the start of each animation, so it
     * already holds the end value while a height animation runs.
     */
    private int targetHeight;

    /**
     * True while the chips are laid out as one line. It picks layoutSingleRow or layoutWrapped,
     * and together with wrapped it enables horizontal scrolling.
     */
    private boolean singleRow;
    /**
     * True when measureContent found that the chips overflow one row. Animations leave it
     * unchanged, so it records whether there is anything to expand.
     */
    private boolean wrapped;
    /**
     * Set by cancelAnimation when a height animation starts and cleared in onAnimationEnd.
     * collapse and expand do not start a second animation while it is true.
     */
    private boolean animating;
    /**
     * Last request made: 1 for expand, 0 for collapse. When an animation ends, it is read so that
     * a request made during the animation still runs.
     */
    private int animState;

    /**
     * Collapsed and expanded heights in pixels. measureContent recomputes both from the tallest
     * chip.
     */
    private int collapsedHeight;
    private int expandedHeight;

    /**
     * Row limit for the wrapped form. measureContent and layoutWrapped only start a new row while
     * row < maxRows.
     */
    private int maxRows;
    private int rowSpacing;
    /**
     * Number of leading chips that fit in the two-row form. In that form, chips from this index on
     * are GONE.
     */
    private int visibleCount;
    /**
     * Width kept free at the end of the second row. It is also added to maxScrollX, so the
     * scrollable row can move its last chip clear of that area.
     */
    private int tabPadding;
    /**
     * Set only by setWidth. onMeasure reports it as the width whatever spec it gets, and
     * measureContent splits rows against it.
     */
    private int viewWidth;

    /**
     * Slop and fling limits come from ViewConfiguration in initScroller and are already scaled to
     * pixels.
     */
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * Drives both the fling and the animated scroll to the selected chip. computeScroll applies
     * its positions frame by frame.
     */
    private Scroller scroller;
    /**
     * Largest allowed scrollX. computeMaxScroll recomputes it on every measure pass.
     */
    private int maxScrollX;

    /**
     * Created on first use by ensureVelocityTracker and cleared after each gesture. It is reused
     * rather than obtained again.
     */
    private VelocityTracker velocityTracker;
    /**
     * lastX and lastY hold the previous pointer position used for per-move deltas. downX and downY
     * hold where the gesture began and are used for the slop test in onInterceptTouchEvent.
     */
    private int lastX;
    private int lastY;
    private int downX;
    private int downY;
    /**
     * 1 while a drag is in progress, which makes onInterceptTouchEvent return true. 2 is idle. 0
     * follows a fling, or a DOWN that arrives while the scroller is still moving.
     */
    private int touchState;

    /**
     * Offset the nested parent has taken during the current gesture. It is added to every event
     * copy so that velocity is measured in coordinates that move with the view, and it is reset on
     * DOWN.
     */
    private int[] scrollOffset;
    /**
     * consumedNested and offsetInWindow are reused output arrays for the nested scrolling calls in
     * onTouchEvent and nestedScrollBy.
     */
    private int[] consumedNested;
    private int[] offsetInWindow;
    private NestedScrollingChildHelper scrollingChildHelper;

    /**
     * Delegates to the two-argument constructor, which in turn delegates to the three-argument one
     * where the setup happens.
     */
    public BaseGoodsFilterView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "47d226aee7ded27278b6cf3121d12c17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "47d226aee7ded27278b6cf3121d12c17");
            return;
        }
    }

    public BaseGoodsFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "d934718df64d2a21adbc97d8127a9a39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "d934718df64d2a21adbc97d8127a9a39");
            return;
        }
    }

    /**
     * Sets pixel defaults through dpToPx and enables nested scrolling. The heights set here are
     * replaced when setItems runs measureContent.
     */
    public BaseGoodsFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "cb439279ad78395eb5899cbe838bce56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "cb439279ad78395eb5899cbe838bce56");
            return;
        }
        itemViews = new ArrayList<>();
        scrollOffset = new int[2];
        consumedNested = new int[2];
        offsetInWindow = new int[2];
        maxRows = 2;

        // These values hold until measureContent recomputes both from the chips. Until then
        // getLineOffset returns 88dp − 55dp, which is 33dp in pixels.
        collapsedHeight = dpToPx(55);
        expandedHeight = dpToPx(88);
        rowSpacing = dpToPx(8);
        tabPadding = dpToPx(35);

        // Nested scrolling must be on, otherwise the startNestedScroll calls in the touch handlers
        // find no parent to talk to.
        setNestedScrollingEnabled(true);
        initScroller();
    }

    /**
     * Creates the Scroller and reads touch slop and fling velocity bounds from ViewConfiguration.
     * All three values come back already scaled for the screen density.
     */
    private void initScroller() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "25c9f025fe61b6ace4b1f741549e892a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "25c9f025fe61b6ace4b1f741549e892a");
            return;
        }
        scroller = new Scroller(getContext());
        ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * Called at the end of every layout pass. The first argument is true for the single row and
     * false for the wrapped form. The second is wrapped for the single row, or whether chips are
     * hidden in the wrapped form.
     */
    public abstract void onExpandChanged(boolean expandMode, boolean hasMore);

    /**
     * onFilterSelected and then onFilterSelectedAt fire, in that order, only when a click selects
     * a chip other than the current one. selectByItem fires neither.
     */
    public abstract void onFilterSelected(T item);

    public abstract void onFilterSelectedAt(T item, int index);

    /**
     * Called once per item from createItemView, before the chip is attached as a child.
     */
    public abstract void bindFilter(T item, int index);

    /**
     * Must be called before setItems, because measureContent splits rows against this width. It
     * does not request a layout itself.
     */
    public void setWidth(int width) {
        viewWidth = width;
    }

    /**
     * Replaces all chips. It stops any scroll animation, resets the scroll, builds the chips,
     * measures them, and only then attaches them. It returns the collapsedHeight for a single row
     * or the expandedHeight if the chips wrap. items must be non-null; an empty list adds no chips
     * and returns the collapsed height.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public int setItems(long dataId, String dataKey, List<T> items) {
        if (PatchProxy.isSupport(new Object[]{new Long(dataId), dataKey, items}, this, quickRedirect, false, "f7246cd747ec456455a09f20f4e74f14", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Long(dataId), dataKey, items}, this, quickRedirect, false, "f7246cd747ec456455a09f20f4e74f14");
        }
        removeAllViews();
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Clears any horizontal offset left from the previous list, so the new chips start at the
        // left edge.
        scrollTo(0, 0);
        this.dataId = dataId;
        this.dataKey = dataKey;
        filterItems = items;
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        } else {
            itemViews.clear();
        }
        // createItemView also styles chip 0 as selected and calls bindFilter for each item.
        for (int i = 0; i < items.size(); i++) {
            itemViews.add(createItemView(items.get(i), i));
        }
        // Measuring works before addView because measureChildWithMargins only needs each chip's
        // own MarginLayoutParams, which createItemView has already set.
        int targetHeight = measureContent();
        for (View view : itemViews) {
            addView(view);
        }
        this.targetHeight = targetHeight;
        return targetHeight;
    }

    /**
     * First pass: measures every chip at its natural size and derives both heights. Second pass:
     * walks the chips left to right to find where row 2 starts and how many chips fit in two rows.
     * If chips are left over, a third pass shrinks row 2 to make room for tabPadding and hides the
     * rest. Returns the initial currentHeight.
     */
    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    private int measureContent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0ef5f11f5df17545091c3c712ec11d55", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0ef5f11f5df17545091c3c712ec11d55");
        }
        // An UNSPECIFIED spec lets each chip report its natural single-line width, which maxEms 7
        // and the ellipsis bound.
        int unspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int i = 0;
        while (i < itemViews.size()) {
            View v = itemViews.get(i);
            measureChildWithMargins(v, unspec, 0, unspec, 0);
            if (v.getMeasuredHeight() > maxChildHeight) {
                maxChildHeight = v.getMeasuredHeight();
            }
            i++;
        }
        // Example: maxChildHeight 60, no padding and rowSpacing 16 give collapsedHeight 60 and
        // expandedHeight 60 + 16 + 60 = 136.
        collapsedHeight = (maxChildHeight + getPaddingTop()) + getPaddingBottom();
        expandedHeight = (collapsedHeight + rowSpacing) + maxChildHeight;
        int x = getPaddingLeft();
        int limit = viewWidth - getPaddingRight();
        int row = 1;
        int splitIndex = 0;
        singleRow = true;
        wrapped = false;
        visibleCount = itemViews.size();
        currentHeight = collapsedHeight;
        i = 0;
        while (i < itemViews.size()) {
            View v = itemViews.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
            // x is the running right edge of the current row, margins included. Example: chips 110
            // px wide with a 5 px right margin step x by 115.
            x = ((lp.leftMargin + x) + v.getMeasuredWidth()) + lp.rightMargin;
            // On row 1, an overflow moves this chip to the start of row 2. On the last row, an
            // overflow ends the count. Example with limit 360: x reaches 115, 230, 345, then 460
            // at i=3, so row 2 starts at chip 3.
            if (row < maxRows) {
                if (x > limit) {
                    singleRow = false;
                    wrapped = true;
                    currentHeight = expandedHeight;
                    // The overflowing chip becomes the first on row 2, so x restarts at its own
                    // width plus margins. splitIndex remembers it for the third pass.
                    x = (getPaddingLeft() + lp.leftMargin) + v.getMeasuredWidth();
                    splitIndex = i;
                    row++;
                    x += lp.rightMargin;
                }
            } else if (x > limit) {
                // Continuing the example, row 2 reaches 115, 230, 345, then 460 at i=6, so
                // visibleCount becomes 6 and chips 0 to 5 fit in two rows.
                visibleCount = i;
                break;
            }
            i++;
        }
        // Second row keeps room for the trailing expand area; items that no longer fit are hidden.
        if (!singleRow && visibleCount < itemViews.size()) {
            // Continuing the example with tabPadding 35 px: the limit becomes 325. Row 2's chips
            // end at 115, 230, then 345 > 325, so visibleCount drops from 6 to 5. This pass only
            // runs when some chips were already left out; if every chip fits in two rows, no space
            // is reserved.
            limit -= tabPadding;
            x = getPaddingLeft();
            for (i = splitIndex; i < visibleCount; i++) {
                View v = itemViews.get(i);
                MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
                int left = x + lp.leftMargin;
                if ((left + v.getMeasuredWidth()) + lp.rightMargin > limit) {
                    visibleCount = i;
                    break;
                }
                x = ((left + lp.leftMargin) + v.getMeasuredWidth()) + lp.rightMargin;
            }
            for (i = visibleCount; i < itemViews.size(); i++) {
                // Hidden items are skipped by both layout passes and by
                // computeMaxScroll.
                itemViews.get(i).setVisibility(View.GONE);
            }
        }
        return currentHeight;
    }

    /**
     * Reports the current mode through onExpandChanged on every layout pass. In the scrollable
     * row, it also jumps the scroll, without animation, to centre the selected chip.
     */
    private void applyLayoutMode(boolean singleLine, boolean hasMoreItems) {
        if (PatchProxy.isSupport(new Object[]{new Byte(singleLine ? (byte) 1 : (byte) 0), new Byte(hasMoreItems ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "5819c98a29b2562fbb9e10501ee1391f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(singleLine ? (byte) 1 : (byte) 0), new Byte(hasMoreItems ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "5819c98a29b2562fbb9e10501ee1391f");
            return;
        }
        onExpandChanged(singleLine, hasMoreItems);
        if (singleLine && wrapped) {
            scrollTo(getCenteredScrollX(selectedView), 0);
        }
    }

    /**
     * Sums the widths of all non-GONE children, margins included, and sets maxScrollX to the
     * overflow beyond the inner width plus tabPadding. Because GONE chips are skipped, the value
     * follows visibility changes made by expand and collapse.
     */
    @SuppressLint("TypeForceCastDetector")
    private void computeMaxScroll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "eba2691341e8b3540c1d0a8920b3270c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "eba2691341e8b3540c1d0a8920b3270c");
            return;
        }
        int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int totalWidth = 0;
        int i = 0;
        while (i < getChildCount()) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChildWithMargins(child, measureSpec, 0, measureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                totalWidth += (lp.leftMargin + getChildAt(i).getMeasuredWidth()) + lp.rightMargin;
            }
            i++;
        }
        // Example: 7 chips of 105 px, viewWidth 360 and no padding give max(0, 735 − 360) + 35 =
        // 410. If the chips fit, the max clamps to 0 and maxScrollX is tabPadding alone.
        maxScrollX = Math.max(0, totalWidth - (((viewWidth - getPaddingLeft()) - getPaddingRight()))) + tabPadding;
    }

    /**
     * Ignores both measure specs. Width is always viewWidth and height is currentHeight, so each
     * animation frame's requestLayout resizes the view.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "8aa10da203d8200b63fbe9354f0be383", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "8aa10da203d8200b63fbe9354f0be383");
            return;
        }
        computeMaxScroll();
        setMeasuredDimension(viewWidth, currentHeight);
    }

    /**
     * Places the chips relative to this view's padding. The l, t, r and b arguments are not used;
     * singleRow alone picks the form.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, quickRedirect, false, "0c37204c78c5a1206043c05d7f01e321", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, quickRedirect, false, "0c37204c78c5a1206043c05d7f01e321");
        } else if (singleRow) {
            layoutSingleRow();
        } else {
            layoutWrapped();
        }
    }

    /**
     * Puts every non-GONE chip on one line at the top padding, each after the previous one's right
     * margin. Chips past the right edge are reached by horizontal scrolling.
     */
    @SuppressLint("TypeForceCastDetector")
    private void layoutSingleRow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2a524240a133732156e6e59b0c7a8d7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2a524240a133732156e6e59b0c7a8d7b");
            return;
        }
        int childCount = getChildCount();
        int x = getPaddingLeft();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = x + lp.leftMargin;
                child.layout(left, getPaddingTop() + lp.topMargin, left + child.getMeasuredWidth(), (getPaddingTop() + lp.topMargin) + child.getMeasuredHeight());
                x = (left + child.getMeasuredWidth()) + lp.rightMargin;
            }
        }
        applyLayoutMode(true, wrapped);
    }

    /**
     * Same left-to-right walk, but the first chip whose right edge passes the limit starts row 2.
     * Row 2 has no further wrap test, and chips from visibleCount on are skipped while they are
     * GONE.
     */
    @SuppressLint("TypeForceCastDetector")
    private void layoutWrapped() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "756bc604af9734e90d8c2d4981da075b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "756bc604af9734e90d8c2d4981da075b");
            return;
        }
        int childCount = getChildCount();
        int x = getPaddingLeft();
        int limit = viewWidth - getPaddingRight();
        int y = getPaddingTop();
        int row = 1;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = x + lp.leftMargin;
                int end = (left + child.getMeasuredWidth()) + lp.rightMargin;
                // Example: limit 360 and a chip ending at 460 on row 1 move it to x = paddingLeft
                // and y += maxChildHeight + rowSpacing, for instance 60 + 16 = 76.
                if (row < maxRows && end > limit) {
                    row++;
                    left = getPaddingLeft();
                    y += maxChildHeight + rowSpacing;
                }
                child.layout(left, y + lp.topMargin, left + child.getMeasuredWidth(), (y + lp.topMargin) + child.getMeasuredHeight());
                x = (left + child.getMeasuredWidth()) + lp.rightMargin;
            }
        }
        applyLayoutMode(false, visibleCount < itemViews.size());
    }

    /**
     * Builds one chip: a single-line TextView capped at 7 ems and ellipsized at the end, with a
     * click listener that selects its item. The item is stored as the chip's tag, and selectByItem
     * compares against that tag.
     */
    private View createItemView(T item, int index) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(index)}, this, quickRedirect, false, "345151a5d0782034d808aad1c0e3efff", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{item, new Integer(index)}, this, quickRedirect, false, "345151a5d0782034d808aad1c0e3efff");
        }
        TextView tv = new TextView(getContext());
        tv.setMaxLines(1);
        tv.setMaxEms(7);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4));
        tv.setText(item.filterName);
        tv.setTextSize(13);
        tv.setOnClickListener(new ChipClickListener(this, item));
        tv.setTag(item);
        // The 5dp right margin is the gap between chips and is counted in
        // every width sum.
        MarginLayoutParams lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        lp.rightMargin = dpToPx(5);
        tv.setLayoutParams(lp);
        // Only chip 0 starts selected, so after setItems the highlight and selectedView both point
        // at the first item.
        styleItem(tv, index == 0);
        if (index == 0) {
            selectedView = tv;
        }
        // bindFilter runs with the chip already built but not yet added as a child.
        bindFilter(item, index);
        return tv;
    }

    /**
     * Entry point for ChipClickListener. The item is cast to T without a check, and the view
     * passed in must be a TextView chip.
     */
    public final void selectItem(FilterItem item, View view) {
        if (PatchProxy.isSupport(new Object[]{item, view}, this, quickRedirect, false, "29793e3ee41f086654247b61942c2469", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, view}, this, quickRedirect, false, "29793e3ee41f086654247b61942c2469");
        } else {
            updateSelection((T) item, view);
        }
    }

    /**
     * Does nothing when the clicked chip is already selected. Otherwise it moves the highlight,
     * animates the scrollable row toward the new chip, and then fires both selection callbacks.
     */
    @SuppressLint("TypeForceCastDetector")
    private void updateSelection(T item, View v) {
        if (PatchProxy.isSupport(new Object[]{item, v}, this, quickRedirect, false, "dcb273710a73f8360bbff7895c6e531f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, v}, this, quickRedirect, false, "dcb273710a73f8360bbff7895c6e531f");
        } else if (v != selectedView) {
            TextView current = (TextView) v;
            styleItem(selectedView, false);
            styleItem(current, true);
            selectedView = current;
            if (singleRow && wrapped) {
                scrollToSelectedView();
            }
            onFilterSelected(item);
            // The index comes from equals-based indexOf: the first equal item wins, and an item
            // not in the list gives −1.
            onFilterSelectedAt(item, filterItems.indexOf(item));
        }
    }

    /**
     * Applies the selected or unselected background, text colour and bold or normal typeface.
     * updateSelection and selectByItem call it twice, once to clear the old chip and once to mark
     * the new one.
     */
    private void styleItem(TextView tv, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{tv, new Byte(selected ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "0496b70f9db31f17ec7f0c5efa6f78dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tv, new Byte(selected ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "0496b70f9db31f17ec7f0c5efa6f78dd");
            return;
        }
        tv.setBackgroundResource(selected ? R.drawable.bg_19ff3b0a_corner_5 : R.drawable.bg_f8f8f8_corner_5);
        tv.setTextColor(getColorById(selected ? R.color.color_ff3b0a : R.color.color_222222));
        tv.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Returns the scrollX that puts the chip's centre at the view's centre, clamped to
     * 0..maxScrollX. Example: left 500, width 100 and view width 360 give 550 − 180 = 370. With
     * maxScrollX 410 the result stays 370.
     */
    private int getCenteredScrollX(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "7fb03cb5dede18f006328cd06cf3a81f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "7fb03cb5dede18f006328cd06cf3a81f")).intValue();
        }
        int x = (v.getLeft() + (v.getWidth() / 2)) - (getWidth() / 2);
        if (x < 0) {
            x = 0;
        }
        return x > maxScrollX ? maxScrollX : x;
    }

    /**
     * Used for children added without their own params. The chips from createItemView carry their
     * own MarginLayoutParams.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "14d0b728f352a7f9f2ca106f1bf13ac2", 4611686018427387904L)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "14d0b728f352a7f9f2ca106f1bf13ac2");
        }
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
    }

    /**
     * Accepting only MarginLayoutParams keeps the casts in the measure and layout code valid for
     * every child.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Wraps other params in MarginLayoutParams, so children that arrive with plain params still
     * pass the casts.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, quickRedirect, false, "f0749eb551dd81cf1c464e5866ff2f4b", 4611686018427387904L)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, quickRedirect, false, "f0749eb551dd81cf1c464e5866ff2f4b");
        }
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, quickRedirect, false, "00c0901c1030f95f711e277d912120f4", 4611686018427387904L)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[]{attrs}, this, quickRedirect, false, "00c0901c1030f95f711e277d912120f4");
        }
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Lets taps reach the chips and takes the gesture once it becomes a drag. It returns true only
     * while touchState is 1, and from then on the events go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect, false, "13283a674e9d09fde6af790b5704e7e1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect, false, "13283a674e9d09fde6af790b5704e7e1")).booleanValue();
        }
        // Sideways drags count only in the scrollable row. In the wrapped form, only vertical
        // movement past the slop starts a drag.
        boolean horizontal = singleRow && wrapped;
        ensureVelocityTracker();
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = (int) ev.getX();
                this.downX = this.lastX;
                this.lastY = (int) ev.getY();
                this.downY = this.lastY;
                if (scroller != null) {
                    // A DOWN while the scroller is still moving is treated as a drag at once, and
                    // the parent is asked not to intercept. A DOWN with the scroller idle leaves
                    // the chips clickable.
                    touchState = scroller.isFinished() ? 2 : 0;
                }
                if (touchState == 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchState = 1;
                }
                scrollOffset[1] = 0;
                scrollOffset[0] = 0;
                // Vertical movement is offered to the nested scrolling parent.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_UP:
                clearVelocity();
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Once movement on an allowed axis passes touchSlop, touchState becomes 1, so this
                // event and the rest of the gesture are intercepted.
                if (touchState != 1) {
                    boolean flag = false;
                    int deltaX = x - downX;
                    int deltaY = y - downY;
                    if (horizontal && Math.abs(deltaX) > touchSlop) {
                        lastX = x;
                        flag = true;
                    }
                    if (Math.abs(deltaY) > touchSlop) {
                        lastY = y;
                        flag = true;
                    }
                    if (flag) {
                        touchState = 1;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = 2;
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
        }
        return touchState == 1;
    }

    /**
     * Resets the tracker's samples without releasing it, so the next gesture reuses it.
     */
    private void clearVelocity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c5f26272b9569e08ef0dd67753bc6734", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c5f26272b9569e08ef0dd67753bc6734");
        } else if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Always returns true so the whole gesture keeps arriving. The scrollable row is dragged and
     * flung sideways. Vertical movement is offered to the nested parent, because this view never
     * scrolls vertically itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "52739c57ebd118e9add87ce16bea41e1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "52739c57ebd118e9add87ce16bea41e1")).booleanValue();
        }
        boolean horizontal = singleRow && wrapped;
        boolean movementAdded = false;
        int deltaX;
        int deltaY;
        ensureVelocityTracker();
        // A copy is used so the offsets added for velocity tracking do not change the event other
        // code sees. It is recycled at the end of this method.
        MotionEvent vtev = MotionEvent.obtain(e);
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            scrollOffset[1] = 0;
            scrollOffset[0] = 0;
        }
        vtev.offsetLocation((float) scrollOffset[0], (float) scrollOffset[1]);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = (int) e.getX();
                this.downX = this.lastX;
                this.lastY = (int) e.getY();
                this.downY = this.lastY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(vtev);
                if (horizontal) {
                    // Velocity is computed in pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, (float) maxFlingVelocity);
                    int xVel = (int) velocityTracker.getXVelocity();
                    if (Math.abs(xVel) > minFlingVelocity) {
                        // Velocity is negated because a leftward swipe gives negative xVel but has
                        // to raise scrollX. Example: xVel −2000 flings toward maxScrollX at 2000.
                        flingScroll(-xVel);
                        touchState = 0;
                    } else {
                        touchState = 2;
                    }
                    // Whether or not a fling starts, the nested scroll ends on UP.
                    stopNestedScroll(ViewCompat.TYPE_TOUCH);
                } else {
                    touchState = 2;
                    stopNestedScroll(ViewCompat.TYPE_TOUCH);
                }
                clearVelocity();
                movementAdded = true;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean flag;
                int x = (int) e.getX();
                int y = (int) e.getY();
                deltaX = lastX - x;
                deltaY = lastY - y;
                // The vertical delta is first offered to the parent. If the parent reacts, deltaY
                // is reduced by the first array's y value, and the second array's values are added
                // to the event copy and to scrollOffset.
                if (dispatchNestedPreScroll(0, deltaY, offsetInWindow, consumedNested, ViewCompat.TYPE_TOUCH)) {
                    deltaY -= offsetInWindow[1];
                    vtev.offsetLocation(0.0f, (float) consumedNested[1]);
                    scrollOffset[0] = scrollOffset[0] + consumedNested[0];
                    scrollOffset[1] = scrollOffset[1] + consumedNested[1];
                }
                if (touchState != 1) {
                    flag = false;
                    // The slop is taken off the first delta so the content starts moving from the
                    // slop edge instead of jumping. Example: deltaX 30 with slop 24 scrolls by 6.
                    if (horizontal && Math.abs(deltaX) > touchSlop) {
                        if (deltaX > 0) {
                            deltaX -= touchSlop;
                        } else {
                            deltaX += touchSlop;
                        }
                        flag = true;
                    }
                    if (Math.abs(deltaY) > touchSlop) {
                        if (deltaY > 0) {
                            deltaY -= touchSlop;
                        } else {
                            deltaY += touchSlop;
                        }
                        flag = true;
                    }
                    if (flag) {
                        touchState = 1;
                    }
                }
                if (touchState == 1) {
                    if (horizontal) {
                        lastX = (int) e.getX();
                        // Clamps the move to 0..maxScrollX. Example: scrollX 300, maxScrollX 410
                        // and deltaX 150 give 450 > 410, so deltaX becomes 110.
                        if (getScrollX() + deltaX < 0) {
                            deltaX = -getScrollX();
                        } else if (getScrollX() + deltaX > maxScrollX) {
                            deltaX = maxScrollX - getScrollX();
                        }
                        scrollBy(deltaX, 0);
                        break;
                    }
                    // In the wrapped form, or in the single row when the allowed axis is vertical,
                    // only vertical movement goes on, and it goes to the parent through
                    // nestedScrollBy. In the scrollable row, a drag moves the row sideways and its
                    // vertical part is not passed on.
                    lastY = y - consumedNested[1];
                    nestedScrollBy(deltaY, vtev);
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearVelocity();
                touchState = 2;
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
        }
        // On UP the copy was already added before the velocity was read, so it is not added twice.
        if (!movementAdded) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        return true;
    }

    /**
     * Offers the whole deltaY to the parent as unconsumed distance, using type 0, which is
     * TYPE_TOUCH. When the helper reports a shift, it is taken off lastY and added to scrollOffset
     * and to the event copy, so the next delta is measured from where the view now sits.
     */
    private void nestedScrollBy(int deltaY, MotionEvent vtev) {
        if (PatchProxy.isSupport(new Object[]{new Integer(deltaY), vtev}, this, quickRedirect, false, "e17334a08d0796d751861a24c1904c4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(deltaY), vtev}, this, quickRedirect, false, "e17334a08d0796d751861a24c1904c4b");
        } else if (dispatchNestedScroll(0, 0, 0, deltaY, consumedNested, 0)) {
            lastY -= consumedNested[1];
            if (vtev != null) {
                vtev.offsetLocation((float) consumedNested[0], (float) consumedNested[1]);
            }
            scrollOffset[0] = scrollOffset[0] + consumedNested[0];
            scrollOffset[1] = scrollOffset[1] + consumedNested[1];
        }
    }

    /**
     * Creates the tracker on first use; later calls keep the same instance.
     */
    private void ensureVelocityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5a1daee8c569769f196f1b1fb4b4a56c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5a1daee8c569769f196f1b1fb4b4a56c");
        } else if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Called by the framework while drawing. While the scroller has steps left, this applies the
     * next position and invalidates to request another frame. Y stays 0 because every scroll
     * started here uses 0 for y.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7a193540d801602573b4ff45ffa31879", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7a193540d801602573b4ff45ffa31879");
        } else if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Fling bounds are 0..maxScrollX on x and fixed at 0 on y, so the fling cannot overshoot
     * either end. invalidate starts the computeScroll loop.
     */
    private void flingScroll(int xVel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(xVel)}, this, quickRedirect, false, "c672958312e3581b73437f38cfb66abd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(xVel)}, this, quickRedirect, false, "c672958312e3581b73437f38cfb66abd");
            return;
        }
        scroller.fling(getScrollX(), 0, xVel, 0, 0, maxScrollX, 0, 0);
        invalidate();
    }

    /**
     * Animates the scroll so the selected chip sits centred in the inner width minus tabPadding.
     * Example: width 360, no padding and tabPadding 35 leave 325, half 162. A chip at left 500
     * with width 100 gives 500 − 162 + 50 = 388, then clamped to 0..maxScrollX.
     */
    private void scrollToSelectedView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e112deacafc7bb0a0b16763e9c9aefa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e112deacafc7bb0a0b16763e9c9aefa4");
        } else if (scroller != null && selectedView != null) {
            int currX = getScrollX();
            int x = (selectedView.getLeft() - (((getWidth() - getPaddingLeft()) - getPaddingRight()) - tabPadding) / 2) + (selectedView.getMeasuredWidth() / 2);
            if (x < 0) {
                x = 0;
            }
            if (x > maxScrollX) {
                x = maxScrollX;
            }
            // startScroll with zero distance starts the scroller at currX, and setFinalX then sets
            // x as the target, so the scroller moves from the current position to x.
            scroller.startScroll(currX, 0, 0, 0);
            scroller.setFinalX(x);
            invalidate();
        }
    }

    /**
     * Records the request, then starts a collapse only from the wrapped form with no animation
     * running. If an expand is still running, its end listener sees animState 0 and calls collapse
     * again.
     */
    public void collapse() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "87c9074359ee8de7897f9254d5a07034", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "87c9074359ee8de7897f9254d5a07034");
            return;
        }
        animState = 0;
        if (!singleRow && !animating) {
            animateCollapse();
        }
    }

    /**
     * Stops any fling or scroll-to-selected movement, then sets animating so new expand or
     * collapse requests wait for the height animation.
     */
    private void cancelAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "aa7b6e6a872c2d45223e5e651d4fe462", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "aa7b6e6a872c2d45223e5e651d4fe462");
            return;
        }
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        animating = true;
    }

    /**
     * Animates the height from expandedHeight to collapsedHeight over 100 ms. singleRow stays
     * false until the last frame, so the frames lay out in the two-row form while the view
     * shrinks.
     */
    private void animateCollapse() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ac07e8295d458f46594cc8a2f42e2e6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ac07e8295d458f46594cc8a2f42e2e6c");
            return;
        }
        cancelAnimation();
        targetHeight = collapsedHeight;
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{expandedHeight, collapsedHeight});
        animator.addUpdateListener(new CollapseUpdateListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, "755e0896da3e14a65e55813cc9d5cde5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, "755e0896da3e14a65e55813cc9d5cde5");
                    return;
                }
                animating = false;
                for (int i = 0; i < getChildCount(); i++) {
                    // Items hidden for the two-row form come back so the single row
                    // can scroll through all of them.
                    getChildAt(i).setVisibility(View.VISIBLE);
                }
                // Each collapse ends with the row scrolled back to its start.
                scrollTo(0, 0);
                // An expand requested while this collapse ran is started now.
                if (animState == 1) {
                    BaseGoodsFilterView.this.expand();
                }
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Stores the frame's height and requests a layout. The switch to single-row layout happens
     * only when the value equals collapsedHeight, which the final frame delivers.
     */
    public final void onCollapseUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, "1946ef523dfe8e95e14c676ba9be5cb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, "1946ef523dfe8e95e14c676ba9be5cb9");
            return;
        }
        currentHeight = ((Integer) animation.getAnimatedValue()).intValue();
        if (currentHeight == collapsedHeight) {
            singleRow = true;
        }
        requestLayout();
    }

    /**
     * Records the request, then expands only when the chips wrap, the view is showing one row and
     * no animation runs. Chips from visibleCount on are hidden first, so the two-row layout and
     * maxScrollX see only the chips that fit.
     */
    public void expand() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a6b2e966809bc895446aed94c5c08f7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a6b2e966809bc895446aed94c5c08f7f");
            return;
        }
        animState = 1;
        if (wrapped && singleRow && !animating) {
            int i = 0;
            int childCount = getChildCount();
            while (i < childCount) {
                getChildAt(i).setVisibility(i >= visibleCount ? View.GONE : View.VISIBLE);
                i++;
            }
            animateExpand();
        }
    }

    /**
     * Sets singleRow false before the first frame, so every frame lays out in the two-row form
     * while the height grows from collapsedHeight to expandedHeight over 100 ms.
     */
    private void animateExpand() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6c4c8ec0e5f99673131ceb22b72d9d62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6c4c8ec0e5f99673131ceb22b72d9d62");
            return;
        }
        cancelAnimation();
        singleRow = false;
        targetHeight = expandedHeight;
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{collapsedHeight, expandedHeight});
        animator.addUpdateListener(new ExpandUpdateListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, "dd8926ca2d1cbf0588faea2d81b6f4c6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, "dd8926ca2d1cbf0588faea2d81b6f4c6");
                    return;
                }
                animating = false;
                // The two-row form is not scrolled, so any offset left from the single row is
                // cleared.
                scrollTo(0, 0);
                // A collapse requested while this expand ran is started now.
                if (animState == 0) {
                    BaseGoodsFilterView.this.collapse();
                }
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Stores the frame's height, and requestLayout makes onMeasure report it. Unlike
     * onCollapseUpdate, it does not change singleRow.
     */
    public final void onExpandUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, "6d5fb01515f2301e98d1003ddf245308", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, "6d5fb01515f2301e98d1003ddf245308");
            return;
        }
        currentHeight = ((Integer) animation.getAnimatedValue()).intValue();
        requestLayout();
    }

    /**
     * Returns the selected chip's child index, which matches its item index. It returns 0 when
     * there is no selection, and −1 when selectedView is not among the current children.
     */
    public int getSelectedIndex() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "aa32a5787568a97dac102049560308e9", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "aa32a5787568a97dac102049560308e9")).intValue();
        } else if (selectedView != null) {
            return indexOfChild(selectedView);
        } else {
            return 0;
        }
    }

    /**
     * Moves the highlight to the chip for item without firing either selection callback. In the
     * scrollable row it also animates toward that chip. Any exception is logged and the selection
     * is left as it was.
     */
    @SuppressLint("TypeForceCastDetector")
    public void selectByItem(T item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "2999a8920a8bc3fdc7eafc198bfe8c27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "2999a8920a8bc3fdc7eafc198bfe8c27");
            return;
        }
        try {
            int index = filterItems.indexOf(item);
            View v = getChildAt(index);
            // An item not in the list gives index −1, for which getChildAt returns null. The
            // equals check on the tag also rejects a child whose item does not match.
            if (v != null && item.equals(v.getTag())) {
                TextView current = (TextView) v;
                styleItem(selectedView, false);
                styleItem(current, true);
                selectedView = current;
                if (singleRow && wrapped) {
                    scrollToSelectedView();
                }
            }
        } catch (Exception t) {
            LogUtils2.logError("常买筛选异常 {0}", t);
        }
    }

    /**
     * Height of one extra row. With the measureContent example it is 136 − 60 = 76.
     */
    public int getLineOffset() {
        return expandedHeight - collapsedHeight;
    }

    /**
     * Returns the end height of the current or last height change, not the height of the current
     * frame.
     */
    public int getTargetHeight() {
        return targetHeight;
    }

    /**
     * Converts dp to whole pixels through DensityUtils and returns 0 when there is no context.
     */
    private int dpToPx(float dp) {
        if (PatchProxy.isSupport(new Object[]{new Float(dp)}, this, quickRedirect, false, "f3b692f54f011adc6d676f910468fb4f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(dp)}, this, quickRedirect, false, "f3b692f54f011adc6d676f910468fb4f")).intValue();
        }
        if (getContext() != null) {
            return DensityUtils.dp2px(getContext(), dp);
        }
        return 0;
    }

    /**
     * Returns the resource colour, or −1 if the lookup throws. As an ARGB int, −1 is opaque white.
     */
    private int getColorById(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, quickRedirect, false, "7995b9e2e7a724ae93b556b1444a3b7a", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, quickRedirect, false, "7995b9e2e7a724ae93b556b1444a3b7a")).intValue();
        }
        try {
            return getResources().getColor(id);
        } catch (Exception e) {
            LogUtils2.logError("商品列表筛选项获取颜色异常 {0}", e);
            return -1;
        }
    }

    /**
     * This method and the NestedScrollingChild2 overrides below forward to the same helper, which
     * keeps the nested scrolling state for this view.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "f002f395423ea07f1b18abcf8e6ff331", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "f002f395423ea07f1b18abcf8e6ff331");
        } else {
            getScrollingChildHelper().setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6ee9cb7d9d7241638d6b24ae09a73ea0", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6ee9cb7d9d7241638d6b24ae09a73ea0")).booleanValue() : getScrollingChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return PatchProxy.isSupport(new Object[]{new Integer(axes)}, this, quickRedirect, false, "1015c44c924ba4ad1ae96f40e99313b7", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(axes)}, this, quickRedirect, false, "1015c44c924ba4ad1ae96f40e99313b7")).booleanValue() : getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return PatchProxy.isSupport(new Object[]{new Integer(axes), new Integer(type)}, this, quickRedirect, false, "1bd489729e57c4763469a006214ea5ab", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(axes), new Integer(type)}, this, quickRedirect, false, "1bd489729e57c4763469a006214ea5ab")).booleanValue() : getScrollingChildHelper().startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ab30ec30dc2b051c79b26d4b4551eebb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ab30ec30dc2b051c79b26d4b4551eebb");
        } else {
            getScrollingChildHelper().stopNestedScroll();
        }
    }

    @Override
    public void stopNestedScroll(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, quickRedirect, false, "747960cb0fb9f08e6c786be866389f94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, quickRedirect, false, "747960cb0fb9f08e6c786be866389f94");
        } else {
            getScrollingChildHelper().stopNestedScroll(type);
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8821c9365afc2484b9e665aab032bddd", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8821c9365afc2484b9e665aab032bddd")).booleanValue() : getScrollingChildHelper().hasNestedScrollingParent();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return PatchProxy.isSupport(new Object[]{new Integer(type)}, this, quickRedirect, false, "be950cf9d402814b5e555a3b5f0df67d", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, quickRedirect, false, "be950cf9d402814b5e555a3b5f0df67d")).booleanValue() : getScrollingChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return PatchProxy.isSupport(new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow}, this, quickRedirect, false, "0fa434e84bc59afce47aa59ef188224b", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow}, this, quickRedirect, false, "0fa434e84bc59afce47aa59ef188224b")).booleanValue() : getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return PatchProxy.isSupport(new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow, new Integer(type)}, this, quickRedirect, false, "4ed951ee6e33fefe70c7d62b15dcc7e6", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow, new Integer(type)}, this, quickRedirect, false, "4ed951ee6e33fefe70c7d62b15dcc7e6")).booleanValue() : getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return PatchProxy.isSupport(new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow}, this, quickRedirect, false, "1504e52c35864bd9e47e681cda83e967", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow}, this, quickRedirect, false, "1504e52c35864bd9e47e681cda83e967")).booleanValue() : getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return PatchProxy.isSupport(new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow, new Integer(type)}, this, quickRedirect, false, "270a0d279a5b7baaad151f6c00a40e38", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow, new Integer(type)}, this, quickRedirect, false, "270a0d279a5b7baaad151f6c00a40e38")).booleanValue() : getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return PatchProxy.isSupport(new Object[]{new Float(velocityX), new Float(velocityY), new Byte(consumed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "dd511561e025076aa9397b0baa3e5f7b", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(velocityX), new Float(velocityY), new Byte(consumed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "dd511561e025076aa9397b0baa3e5f7b")).booleanValue() : getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return PatchProxy.isSupport(new Object[]{new Float(velocityX), new Float(velocityY)}, this, quickRedirect, false, "867ffd2ff5a1136097a61fbe49af1e5b", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(velocityX), new Float(velocityY)}, this, quickRedirect, false, "867ffd2ff5a1136097a61fbe49af1e5b")).booleanValue() : getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Creates the helper on first use, so any nested scrolling call, including the one in the
     * constructor, finds it ready.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a3baddff208433406efb86b1032d29be", 4611686018427387904L)) {
            return (NestedScrollingChildHelper) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a3baddff208433406efb86b1032d29be");
        }
        if (this.scrollingChildHelper == null) {
            this.scrollingChildHelper = new NestedScrollingChildHelper(this);
        }
        return this.scrollingChildHelper;
    }

    /**
     * Base type for the items. filterName is the only field read here, as the chip's text.
     */
    public static class FilterItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String filterName;
    }

    /**
     * A chip's click: selects the chip's item.
     */
    private static final class ChipClickListener implements View.OnClickListener {
        /**
         * The listener holds the filter view and the chip's item. The View passed to onClick is
         * the chip itself.
         */
        private final BaseGoodsFilterView<?> view;
        private final FilterItem item;

        ChipClickListener(BaseGoodsFilterView<?> view, FilterItem item) {
            this.view = view;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Passes the chip to selectItem, which restyles it and fires the callbacks if it is
            // not already selected.
            view.selectItem(item, v);
        }
    }

    /**
     * The collapse's frames.
     */
    private static final class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final BaseGoodsFilterView<?> view;

        CollapseUpdateListener(BaseGoodsFilterView<?> view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Forwards each frame's animated height to onCollapseUpdate.
            view.onCollapseUpdate(animation);
        }
    }

    /**
     * The expansion's frames.
     */
    private static final class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final BaseGoodsFilterView<?> view;

        ExpandUpdateListener(BaseGoodsFilterView<?> view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Forwards each frame's animated height to onExpandUpdate.
            view.onExpandUpdate(animation);
        }
    }
}
