/*
 * Shows a list of filter chips from KMResCategoryFilterData either as one horizontally scrollable
 * row or as a wrapped block of at most two rows, and reports chip exposure and taps. setWidth has
 * to be called before setFilterData. setFilterData builds the chips, measures them against that
 * width to fix the two heights, visibleCount and the starting mode, and only then adds them as
 * children. onMeasure and onLayout read those shared fields, and every layout pass ends by telling
 * FilterCallback the mode and whether more chips exist than are shown. Dragging scrolls the row
 * itself horizontally or hands vertical movement to a nested-scrolling parent. collapse and expand
 * switch mode through height animations.
 */
package com.priratia.xgfe.android.kmall.kahome.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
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
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener because createFilterView registers this view as every chip's
 * click listener. Implements NestedScrollingChild2 so that vertical drags can be handed to an
 * enclosing nested-scrolling parent through the helper at the end of the class.
 */
public class CategoryThirdFilterView extends ViewGroup implements NestedScrollingChild2, View.OnClickListener {
    /**
     * Every method with a redirect check first asks PatchProxy.isSupport with this field, its own
     * key string and its arguments. When that reports support, accessDispatch runs instead of the
     * body, and its result is returned in place of the body's.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Receives the mode notification from every layout pass and the chip taps from onClick; it may
     * be null, and each use checks for that.
     */
    private FilterCallback filterCallback;
    /**
     * Width in pixels supplied by setWidth. It is both the measured width in onMeasure and the
     * wrap limit in computeRowsHeight and layoutWrapRows.
     */
    private int width;
    /**
     * Height reported by onMeasure. computeRowsHeight sets it to collapsedHeight or
     * expandedHeight, and the height animators step it frame by frame.
     */
    private int currentHeight;
    /**
     * Tallest measured chip. It is the height of one row and part of the vertical step between the
     * two rows.
     */
    private int maxChildHeight;
    /**
     * Selects the layout: true puts all visible chips on one line through layoutSingleRow, false
     * wraps them into up to maxRows lines through layoutWrapRows.
     */
    private boolean singleRow;
    /**
     * True when the chips do not fit on one line. Only then can the single row scroll
     * horizontally, and only then does expand() open the two-row form.
     */
    private boolean wrapped;
    /**
     * Number of leading chips shown in the two-row form; chips from this index on are set GONE
     * there. It equals the chip count when nothing had to be cut.
     */
    private int visibleCount;
    /**
     * Largest horizontal scroll, recomputed in every measure pass. It always includes
     * trailingSpace, so even a row that fits can scroll by that much.
     */
    private int maxScrollX;
    /**
     * Height the view is heading for: the value setFilterData returned, or the end value of the
     * running collapse or expand animation. Read through getTargetHeight.
     */
    private int targetHeight;
    /**
     * Row limit for the wrapped form; computeRowsHeight and layoutWrapRows stop opening new rows
     * once this many exist.
     */
    private int maxRows;
    /**
     * The constructor sets both heights to dp defaults; computeRowsHeight replaces them with
     * values derived from the tallest chip.
     */
    private int collapsedHeight;
    private int expandedHeight;
    /**
     * Vertical gap between the first and the second row.
     */
    private int lineSpacing;
    /**
     * Free space kept at the right end. It is added to maxScrollX, it narrows the cut-off for the
     * second row, and it shrinks the width used to centre the selection in scrollToSelected.
     */
    private int trailingSpace;
    /**
     * Fling limits in pixels per second from ViewConfiguration. A lift slower than the minimum
     * does not fling, and faster ones are capped at the maximum.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Drives both flings and the animated scroll to the selected chip; computeScroll applies its
     * position on each frame.
     */
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Pointer position from the previous move event, used to turn each move into a scroll delta.
     */
    private int lastX;
    private int lastY;
    /**
     * Pointer position at ACTION_DOWN; onInterceptTouchEvent measures the drag threshold from
     * here.
     */
    private int downX;
    private int downY;
    private int touchSlop;
    /**
     * Last requested state: 0 is collapsed and 1 is expanded. It is written even while an
     * animation runs. Each animation's end listener compares it with the state it just reached, so
     * a request that arrived meanwhile is replayed.
     */
    private int expandState;
    /**
     * Touch phase: 1 while a drag is in progress and 2 when idle. 0 is set at ACTION_DOWN when the
     * Scroller is still running, and after a lift that started a fling.
     */
    private int touchState;
    /**
     * Index in filters of the entry whose chip can show a sub-filter name, with hasSub saying
     * whether such an entry exists. Both come from the data passed to setFilterData.
     */
    private int subIndex;
    private boolean hasSub;
    /**
     * True from beginAnimation until the animation's end listener runs. While it is set, collapse
     * and expand only record the request.
     */
    private boolean animating;
    private long category1Id;
    private long category2Id;
    /**
     * Entries as received, nulls included, so positions here can differ from child indices when
     * null entries were skipped.
     */
    private List<KMResCategoryFilterData.FilterBean> filters;
    /**
     * Chips created for the non-null entries, in order. computeRowsHeight measures these before
     * they become children.
     */
    private List<View> itemViews;
    /**
     * Currently highlighted chip. onClick and selectFilter move it, and computeCenteredScroll and
     * scrollToSelected centre on it.
     */
    private TextView selectedView;
    /**
     * Total distance that nested pre-scroll and scroll calls have moved this view on screen during
     * the current gesture. It is added to the copied events so that the velocity tracker sees
     * coordinates unaffected by that movement.
     */
    private int[] scrollOffset;
    /**
     * Passed as the offset-in-window array to both dispatchNestedPreScroll and
     * dispatchNestedScroll, so after either call it holds how far the parent's scrolling moved
     * this view.
     */
    private int[] nestedConsumed;
    /**
     * Passed as the consumed array to dispatchNestedPreScroll, so it receives how much of the
     * vertical delta the parent took.
     */
    private int[] nestedOffset;
    /**
     * Created lazily by getScrollingChildHelper, because the constructor calls
     * setNestedScrollingEnabled before any field setup could create it.
     */
    private NestedScrollingChildHelper nestedHelper;


    /**
     * Chains to the three-argument constructor, which does the setup; the redirect check here runs
     * only after that chain has returned.
     */
    public CategoryThirdFilterView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "63f345da59fd2bb65144689244232547", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "63f345da59fd2bb65144689244232547");
        }
    }

    /**
     * Also chains to the three-argument constructor with a zero default style, so all setup
     * happens in one place.
     */
    public CategoryThirdFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf8a8afaf05cef07c5565ebfb85899ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf8a8afaf05cef07c5565ebfb85899ab");
        }
    }

    public CategoryThirdFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c69a6805c7770ee81d82e5229140073b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c69a6805c7770ee81d82e5229140073b");
            return;
        }
        // Collections and arrays are created before anything can use them. The dp values below are
        // defaults that computeRowsHeight partly replaces once chips are measured.
        this.itemViews = new ArrayList();
        this.scrollOffset = new int[2];
        this.nestedConsumed = new int[2];
        this.nestedOffset = new int[2];
        this.maxRows = 2;
        this.collapsedHeight = dp2px(55.0f);
        this.expandedHeight = dp2px(88.0f);
        this.lineSpacing = dp2px(8.0f);
        this.trailingSpace = dp2px(35.0f);
        // Goes through getScrollingChildHelper, which creates the helper on demand, since
        // nestedHelper is still null at this point.
        setNestedScrollingEnabled(true);
        initScrollConfig();
    }

    /**
     * Creates the Scroller shared by flingScroll, scrollToSelected and computeScroll, and reads
     * the touch slop and fling velocity limits, already scaled for screen density.
     */
    private void initScrollConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c35b9a6dac1592c9e2e22f52ee5eae39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c35b9a6dac1592c9e2e22f52ee5eae39");
            return;
        }
        this.scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setFilterCallback(FilterCallback callback) {
        this.filterCallback = callback;
    }

    /**
     * The width given here is the only width onMeasure reports, whatever the parent's measure spec
     * says. A zero width makes every chip count as overflowing in computeRowsHeight.
     */
    public void setWidth(int w) {
        this.width = w;
    }

    /**
     * Rebuilds all chips from data and returns the height the view should take. It returns 0 when
     * data or its filter list is empty, collapsedHeight when everything fits on one line, and
     * expandedHeight when the chips wrap. Old children are removed first, so an empty call leaves
     * the view blank while ids, filters and selectedView keep their previous values.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public int setFilterData(long category1Id, long category2Id, KMResCategoryFilterData.Data data) {
        Object[] objArr = {Long.valueOf(category1Id), Long.valueOf(category2Id), data};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b29fc8d8ab5f30a787b48bd24371aa7f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b29fc8d8ab5f30a787b48bd24371aa7f")).intValue();
        }
        removeAllViews();
        if (data == null || !ListUtils.isNotEmpty(data.getFilters())) {
            return 0;
        }
        // Stops any running fling or animated scroll and resets to the left edge, so the new chips
        // start unscrolled.
        if (this.scroller != null && !this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        scrollTo(0, 0);
        // Category ids are stored before the chips are created because createFilterView reports
        // each chip's exposure with them.
        this.category1Id = category1Id;
        this.category2Id = category2Id;
        this.filters = data.getFilters();
        this.hasSub = data.isHasSub();
        this.subIndex = data.getSubIndex();
        if (this.itemViews == null) {
            this.itemViews = new ArrayList();
        } else {
            this.itemViews.clear();
        }
        int size = this.filters.size();
        // Null entries are skipped, but the index passed on is the position in filters. A chip's
        // child index can therefore be smaller than the index in its exposure report.
        for (int i = 0; i < size; i++) {
            if (this.filters.get(i) != null) {
                this.itemViews.add(createFilterView(this.filters.get(i), i));
            }
        }
        // Measurement and row planning run on the detached chips before addView, so the returned
        // height is known before the first layout pass.
        int height = computeRowsHeight();
        for (View view : this.itemViews) {
            addView(view);
        }
        this.targetHeight = height;
        return height;
    }

    /**
     * Measures every chip unconstrained and derives the two heights from the tallest one. It then
     * simulates wrapping to set singleRow, wrapped, visibleCount and currentHeight, and hides
     * chips that do not fit in two rows. Example with zero padding, 8 dp equal to 24 px and a
     * tallest chip of 60 px: collapsedHeight is 60 and expandedHeight is 60 + 24 + 60 = 144.
     */
    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    private int computeRowsHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad4234fc71c46eee097d2ef64b6920b1", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad4234fc71c46eee097d2ef64b6920b1")).intValue();
        }
        // UNSPECIFIED lets each chip take its natural size. The casts below need
        // MarginLayoutParams, which createFilterView sets on every chip.
        int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.maxChildHeight = 0;
        int i = 0;
        while (i < this.itemViews.size()) {
            View child = this.itemViews.get(i);
            int i2 = i;
            measureChildWithMargins(child, childSpec, 0, childSpec, 0);
            if (child.getMeasuredHeight() > this.maxChildHeight) {
                this.maxChildHeight = child.getMeasuredHeight();
            }
            i = i2 + 1;
        }
        this.collapsedHeight = getPaddingTop() + this.maxChildHeight + getPaddingBottom();
        this.expandedHeight = this.collapsedHeight + this.lineSpacing + this.maxChildHeight;
        // left tracks the right edge of the chips placed so far; a chip overflows when that edge
        // passes the width minus the right padding.
        int left = getPaddingLeft();
        int flowWidth = this.width - getPaddingRight();
        int rows = 1;
        this.singleRow = true;
        this.wrapped = false;
        this.visibleCount = this.itemViews.size();
        this.currentHeight = this.collapsedHeight;
        int rowStartIndex = 0;
        int i3 = 0;
        while (true) {
            if (i3 >= this.itemViews.size()) {
                break;
            }
            View child2 = this.itemViews.get(i3);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child2.getLayoutParams();
            left += lp.leftMargin + child2.getMeasuredWidth() + lp.rightMargin;
            // On the first row, an overflowing chip moves to the second row and marks the view as
            // wrapped and expanded. On the last row, the first overflowing chip ends the scan and
            // becomes visibleCount. Example with flowWidth 1000 and chips 315 px wide including
            // margins: chips 0 to 2 end at 945, and chip 3 would end at 1260, so it opens row two.
            // Chips 3 to 5 fill row two, and chip 6 sets visibleCount to 6.
            if (rows < this.maxRows) {
                if (left > flowWidth) {
                    this.singleRow = false;
                    this.wrapped = true;
                    this.currentHeight = this.expandedHeight;
                    rows++;
                    rowStartIndex = i3;
                    left = getPaddingLeft() + lp.leftMargin + child2.getMeasuredWidth() + lp.rightMargin;
                }
            } else if (left > flowWidth) {
                this.visibleCount = i3;
                break;
            }
            i3++;
        }
        // When items overflow the last row, keep the trailing space free and hide the rest
        if (!this.singleRow && this.visibleCount < this.itemViews.size()) {
            // Continuing the example with trailingSpace 105 px, the cutoff is 895. Chips 3 and 4
            // end at 315 and 630 on the second row, and chip 5 would end at 945, so visibleCount
            // drops to 5. Assigning visibleCount the current index also ends the loop, because
            // visibleCount is its bound.
            int cutoff = flowWidth - this.trailingSpace;
            int x = getPaddingLeft();
            for (int i4 = rowStartIndex; i4 < this.visibleCount; i4++) {
                View child3 = this.itemViews.get(i4);
                ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) child3.getLayoutParams();
                int childLeft = x + lp2.leftMargin;
                if ((childLeft + child3.getMeasuredWidth() + lp2.rightMargin) - cutoff > 0) {
                    this.visibleCount = i4;
                } else {
                    x = childLeft + lp2.leftMargin + child3.getMeasuredWidth() + lp2.rightMargin;
                }
            }
            // Hidden chips remain children. The end listener of the collapse animation makes them
            // visible again for the single row, and expand() hides them anew.
            for (int i5 = this.visibleCount; i5 < this.itemViews.size(); i5++) {
                View hidden = this.itemViews.get(i5);
                hidden.setVisibility(View.GONE);
            }
        }
        // This is collapsedHeight unless some chip had to wrap.
        return this.currentHeight;
    }

    /**
     * Runs at the end of every layout pass. After telling the callback the mode and whether more
     * chips exist than are shown, it scrolls the overflowing single row so the selected chip is
     * centred. The row is repositioned this way on each such pass.
     */
    private void notifyFilterChanged(boolean singleRow, boolean hasMore) {
        Object[] objArr = {Byte.valueOf(singleRow ? (byte) 1 : (byte) 0), Byte.valueOf(hasMore ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91345bcadd78ca9cf8edb87c77455ae8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91345bcadd78ca9cf8edb87c77455ae8");
            return;
        }
        if (this.filterCallback != null) {
            this.filterCallback.onFilterChanged(singleRow, hasMore);
        }
        if (singleRow && this.wrapped) {
            scrollTo(computeCenteredScroll(this.selectedView), 0);
        }
    }

    /**
     * Ignores both measure specs: the width comes from setWidth and the height from currentHeight,
     * which the animators change frame by frame. measureContent still runs so that children have
     * sizes for layout and maxScrollX stays current.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c1add233e4713372f45648ced5c6a2a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c1add233e4713372f45648ced5c6a2a1");
            return;
        }
        measureContent();
        setMeasuredDimension(this.width, this.currentHeight);
    }

    /**
     * Measures each non-GONE child unconstrained and sums their widths with margins to get
     * maxScrollX. Example: ten visible chips of 315 px in a 1000 px view with no padding give 3150
     * - 1000 = 2150, plus trailingSpace 105, for 2255. Content narrower than the view still yields
     * 105.
     */
    @SuppressLint({"TypeForceCastDetector"})
    private void measureContent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "077010327ea86084710b5cf8113d832f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "077010327ea86084710b5cf8113d832f");
            return;
        }
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentWidth = 0;
        int i = 0;
        while (i < getChildCount()) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int i2 = i;
                measureChildWithMargins(child, spec, 0, spec, 0);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                contentWidth += getChildAt(i2).getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            i++;
        }
        this.maxScrollX = Math.max(0, contentWidth - ((this.width - getPaddingLeft()) - getPaddingRight())) + this.trailingSpace;
    }

    /**
     * singleRow alone chooses the routine. Each routine ends by calling notifyFilterChanged.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] objArr = {Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e49932ac1c6e0c69937d5ab63e71fbb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e49932ac1c6e0c69937d5ab63e71fbb7");
        } else if (this.singleRow) {
            layoutSingleRow();
        } else {
            layoutWrapRows();
        }
    }

    /**
     * Places non-GONE chips left to right along the top padding with no width limit, so chips
     * beyond the right edge stay reachable by scrolling. The hasMore value passed on is wrapped,
     * that is, whether the chips are wider than one line.
     */
    @SuppressLint({"TypeForceCastDetector"})
    private void layoutSingleRow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20c533f63611ad83a174d9c2e13cfddc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20c533f63611ad83a174d9c2e13cfddc");
            return;
        }
        int childCount = getChildCount();
        int currentLeft = getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                int currentLeft2 = currentLeft + lp.leftMargin;
                child.layout(currentLeft2, getPaddingTop() + lp.topMargin, currentLeft2 + child.getMeasuredWidth(), getPaddingTop() + lp.topMargin + child.getMeasuredHeight());
                currentLeft = currentLeft2 + child.getMeasuredWidth() + lp.rightMargin;
            }
        }
        notifyFilterChanged(true, this.wrapped);
    }

    /**
     * Places non-GONE chips left to right and starts the second row when a chip's right edge would
     * pass the width minus the right padding. The second row's top is paddingTop + maxChildHeight
     * + lineSpacing, and once maxRows is reached any further chip stays on the last row. hasMore
     * tells the callback whether computeRowsHeight hid any chips.
     */
    @SuppressLint({"TypeForceCastDetector"})
    private void layoutWrapRows() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "714f9ac0416f3e62323ce8f79dd04fd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "714f9ac0416f3e62323ce8f79dd04fd6");
            return;
        }
        int childCount = getChildCount();
        int currentLeft = getPaddingLeft();
        int flowWidth = this.width - getPaddingRight();
        int currentTop = getPaddingTop();
        int row = 1;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                int childLeft = currentLeft + lp.leftMargin;
                if ((childLeft + child.getMeasuredWidth() + lp.rightMargin) - flowWidth > 0 && row < this.maxRows) {
                    row++;
                    // A chip that opens the new row starts at the left padding, without adding its
                    // left margin.
                    childLeft = getPaddingLeft();
                    currentTop += this.maxChildHeight + this.lineSpacing;
                }
                int rightEdge = childLeft;
                child.layout(rightEdge, lp.topMargin + currentTop, rightEdge + child.getMeasuredWidth(), currentTop + lp.topMargin + child.getMeasuredHeight());
                currentLeft = rightEdge + child.getMeasuredWidth() + lp.rightMargin;
            }
        }
        notifyFilterChanged(false, this.visibleCount < this.itemViews.size());
    }

    private View createFilterView(KMResCategoryFilterData.FilterBean filter, int index) {
        Object[] objArr = {filter, Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7705afde50bebe4e1049cc9b55024a03", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7705afde50bebe4e1049cc9b55024a03");
        }
        // Each chip keeps its FilterBean as its tag, which onClick, selectFilter and the reports
        // read back. The first chip starts selected.
        FontScaleTextView textView = new FontScaleTextView(getContext());
        // One line, at most seven ems, ellipsized at the end, so a long name cannot widen a chip
        // past that.
        textView.setMaxLines(1);
        textView.setMaxEms(7);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(dp2px(10.0f), dp2px(4.0f), dp2px(10.0f), dp2px(4.0f));
        textView.setText(filter.getFilterName());
        textView.setTextSize(12.0f);
        textView.setMaxTextSize(12.0f);
        textView.setOnClickListener(this);
        textView.setTag(filter);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only a right margin is set. Chips are separated by 5 dp, and the first chip sits flush
        // with the left padding.
        lp.rightMargin = dp2px(5.0f);
        textView.setLayoutParams(lp);
        // itemViews is still empty only while the first chip is built, because setFilterData adds
        // each chip to the list after this method returns.
        styleFilterView(textView, this.itemViews.isEmpty(), filter.isBrandFilter());
        if (this.itemViews.isEmpty()) {
            this.selectedView = textView;
        }
        // Exposure is reported once per chip, at creation, with the entry's position in filters.
        reportFilterExposure(filter, index);
        return textView;
    }

    /**
     * Applies either the selected or the plain look: background drawable, text colour, and bold or
     * normal typeface. Brand-filter chips also get a trailing icon in the matching tint. Other
     * chips' compound drawables are left untouched.
     */
    private void styleFilterView(TextView textView, boolean selected, boolean isBrandFilter) {
        Object[] objArr = {textView, Byte.valueOf(selected ? (byte) 1 : (byte) 0), Byte.valueOf(isBrandFilter ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e923a381ec9560be9144650f45c80b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e923a381ec9560be9144650f45c80b3");
            return;
        }
        textView.setBackgroundResource(selected ? R.drawable.bg_19ff3b0a_corner_5 : R.drawable.bg_f8f8f8_corner_5);
        textView.setTextColor(getColorValue(selected ? R.color.color_ff3b0a : R.color.color_222222));
        textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (isBrandFilter) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, selected ? getResources().getDrawable(R.drawable.ic_all_brand_red) : getResources().getDrawable(R.drawable.ic_all_brand_gray), null);
        }
    }

    /**
     * With no selection, nothing happens. Tapping the selected chip, or any view that is not a
     * TextView, re-sends the click only when the selected chip is a brand filter. Tapping another
     * brand-filter chip sends its click without moving the highlight. Tapping any other chip moves
     * the highlight to it, scrolls the row toward it when the row can scroll, and sends the click
     * for the new selection.
     */
    @Override
    @SuppressLint({"TypeForceCastDetector"})
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "691c60aef5330ac05192e9aa6b108cde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "691c60aef5330ac05192e9aa6b108cde");
        } else if (this.selectedView != null) {
            if (v == this.selectedView || !(v instanceof TextView)) {
                if (this.selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean) {
                    if (((KMResCategoryFilterData.FilterBean) this.selectedView.getTag()).isBrandFilter()) {
                        if (this.filterCallback != null) {
                            this.filterCallback.onFilterClick((KMResCategoryFilterData.FilterBean) this.selectedView.getTag());
                        }
                        reportFilterClick((KMResCategoryFilterData.FilterBean) this.selectedView.getTag());
                        return;
                    }
                    return;
                }
                return;
            }
            TextView clickedView = (TextView) v;
            if (this.selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean) {
                KMResCategoryFilterData.FilterBean previousFilter = (KMResCategoryFilterData.FilterBean) this.selectedView.getTag();
                // A brand-filter chip does not take the highlight in this method; only the
                // callback and the click report receive the tap.
                if ((clickedView.getTag() instanceof KMResCategoryFilterData.FilterBean) && ((KMResCategoryFilterData.FilterBean) clickedView.getTag()).isBrandFilter()) {
                    if (this.filterCallback != null) {
                        this.filterCallback.onFilterClick((KMResCategoryFilterData.FilterBean) clickedView.getTag());
                    }
                    reportFilterClick((KMResCategoryFilterData.FilterBean) clickedView.getTag());
                    return;
                }
                // A brand chip may be showing a sub-filter name set by selectFilter, so its own
                // name is restored when it loses the highlight.
                if (previousFilter != null && previousFilter.isBrandFilter()) {
                    this.selectedView.setText(previousFilter.getFilterName());
                }
                styleFilterView(this.selectedView, false, previousFilter.isBrandFilter());
                styleFilterView(clickedView, true, ((KMResCategoryFilterData.FilterBean) clickedView.getTag()).isBrandFilter());
                this.selectedView = clickedView;
            }
            // Scrolls only in the single-row form with overflowing chips, the same condition that
            // enables horizontal dragging.
            if (this.singleRow && this.wrapped) {
                scrollToSelected();
            }
            if (this.selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean) {
                if (this.filterCallback != null) {
                    this.filterCallback.onFilterClick((KMResCategoryFilterData.FilterBean) this.selectedView.getTag());
                }
                reportFilterClick((KMResCategoryFilterData.FilterBean) this.selectedView.getTag());
            }
        }
    }

    /**
     * Returns the scrollX that puts the target's centre at the view's centre, clamped to 0 through
     * maxScrollX. Example: a chip at left 1260 that is 300 px wide, in a 1000 px view, gives 1410
     * - 500 = 910. A chip near the start gives a negative value and so 0. It reads getLeft and
     * getWidth, so the target must already have been laid out.
     */
    private int computeCenteredScroll(View target) {
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19f36f7982784865f57d69dfd03296b0", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19f36f7982784865f57d69dfd03296b0")).intValue();
        }
        int desired = (target.getLeft() + (target.getWidth() / 2)) - (getWidth() / 2);
        if (desired < 0) {
            desired = 0;
        }
        if (desired > this.maxScrollX) {
            return this.maxScrollX;
        }
        return desired;
    }

    /**
     * Measurement and layout cast every child's params to MarginLayoutParams. This override,
     * checkLayoutParams and the two generateLayoutParams overrides make sure children end up with
     * that type.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1bbcba82feca1f3361707003882288dd", 4611686018427387904L)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1bbcba82feca1f3361707003882288dd");
        }
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        Object[] objArr = {p};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e6a37186089d897ecdf290f92fd0f12", 4611686018427387904L)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e6a37186089d897ecdf290f92fd0f12");
        }
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        Object[] objArr = {attrs};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9110b7f1d714b2f4d4b4d4fbacabf612", 4611686018427387904L)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9110b7f1d714b2f4d4b4d4fbacabf612");
        }
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Decides whether a gesture belongs to this view rather than to the chip under the finger,
     * returning true once touchState is 1. That happens at ACTION_DOWN when the Scroller is still
     * running, so the touch just stops it. It also happens on a move past touchSlop from the down
     * point: horizontally only when the row can scroll, vertically in either mode.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "33bc71493d4f83170baa87044335d55f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "33bc71493d4f83170baa87044335d55f")).booleanValue();
        }
        // Asks the parent, on every event, not to intercept, so the parent does not take the
        // gesture from this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean canScrollX = this.singleRow && this.wrapped;
        ensureVelocityTracker();
        this.velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            // Action codes follow MotionEvent: 0 is DOWN, 1 is UP, 2 is MOVE and 3 is CANCEL.
            case 0:
                int x = (int) ev.getX();
                this.lastX = x;
                this.downX = x;
                int y = (int) ev.getY();
                this.lastY = y;
                this.downY = y;
                // A finished Scroller means idle (2). An unfinished one means a fling or animated
                // scroll is running (0), which the next block stops and turns into a drag.
                if (this.scroller != null) {
                    this.touchState = this.scroller.isFinished() ? 2 : 0;
                }
                if (this.touchState == 0) {
                    this.scroller.abortAnimation();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    this.touchState = 1;
                }
                this.scrollOffset[1] = 0;
                this.scrollOffset[0] = 0;
                // Axes 2 is the vertical axis and type 0 is touch, so vertical moves of this
                // gesture can be offered to the parent.
                startNestedScroll(2, 0);
                break;
            case 1:
                resetVelocityTracker();
                stopNestedScroll(0);
                break;
            case 2:
                int x2 = (int) ev.getX();
                int y2 = (int) ev.getY();
                // Only the start of a drag is decided here; lastX or lastY is updated just for the
                // axis that passed the slop.
                if (this.touchState != 1) {
                    int dx = x2 - this.downX;
                    int dy = y2 - this.downY;
                    boolean startDrag;
                    if (canScrollX && Math.abs(dx) > this.touchSlop) {
                        this.lastX = x2;
                        startDrag = true;
                    } else {
                        startDrag = false;
                    }
                    if (Math.abs(dy) > this.touchSlop) {
                        this.lastY = y2;
                        startDrag = true;
                    }
                    if (startDrag) {
                        this.touchState = 1;
                    }
                }
                break;
            case 3:
                this.touchState = 2;
                stopNestedScroll(0);
                break;
            default:
                break;
        }
        return this.touchState == 1;
    }

    /**
     * Clears the tracker instead of recycling it, so the same instance is reused for every
     * gesture.
     */
    private void resetVelocityTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1632cf80c037c0e7226a8ba080934d7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1632cf80c037c0e7226a8ba080934d7d");
        } else if (this.velocityTracker != null) {
            this.velocityTracker.clear();
        }
    }

    /**
     * Handles the gesture once it was intercepted or no chip took it, and returns true so the rest
     * of the gesture arrives here. Horizontal moves scroll the row itself within 0 through
     * maxScrollX when it can scroll. Vertical moves are offered to the nested-scrolling parent and
     * never scroll this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b84670e170382324abd0d8706e85ab9c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b84670e170382324abd0d8706e85ab9c")).booleanValue();
        }
        boolean canScrollX = this.singleRow && this.wrapped;
        ensureVelocityTracker();
        boolean eventAddedToVelocityTracker = false;
        // The tracker gets a copy shifted by scrollOffset, the distance nested scrolling has moved
        // this view, so velocities stay relative to the screen.
        MotionEvent vtev = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.scrollOffset[1] = 0;
            this.scrollOffset[0] = 0;
        }
        vtev.offsetLocation(this.scrollOffset[0], this.scrollOffset[1]);
        switch (event.getAction()) {
            case 0:
                int x = (int) event.getX();
                this.lastX = x;
                this.downX = x;
                int y = (int) event.getY();
                this.lastY = y;
                this.downY = y;
                startNestedScroll(2, 0);
                break;
            case 1:
                this.velocityTracker.addMovement(vtev);
                eventAddedToVelocityTracker = true;
                if (canScrollX) {
                    // Velocity is computed in pixels per second and capped at maxFlingVelocity.
                    // The fling uses the opposite sign because a finger moving right must decrease
                    // scrollX.
                    this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                    int speedX = (int) this.velocityTracker.getXVelocity();
                    if (Math.abs(speedX) > this.minFlingVelocity) {
                        flingScroll(-speedX);
                        // touchState 0 marks the running fling, so the next ACTION_DOWN is
                        // intercepted to stop it.
                        this.touchState = 0;
                    } else {
                        this.touchState = 2;
                    }
                    stopNestedScroll(0);
                } else {
                    this.touchState = 2;
                    stopNestedScroll(0);
                }
                resetVelocityTracker();
                break;
            case 2:
                int x2 = (int) event.getX();
                int y2 = (int) event.getY();
                // Deltas are last minus current, so a finger moving left or up gives positive
                // values, matching the scroll direction.
                int deltaX = this.lastX - x2;
                int deltaY = this.lastY - y2;
                int consumeX = deltaX;
                int deltaY2 = deltaY;
                // The parent may take part of the vertical delta first; what remains is left for
                // this view. The copied event and scrollOffset absorb any movement of this view on
                // screen.
                if (dispatchNestedPreScroll(0, deltaY2, this.nestedOffset, this.nestedConsumed, 0)) {
                    deltaY2 -= this.nestedOffset[1];
                    vtev.offsetLocation(0.0f, this.nestedConsumed[1]);
                    this.scrollOffset[0] += this.nestedConsumed[0];
                    this.scrollOffset[1] += this.nestedConsumed[1];
                }
                if (this.touchState != 1) {
                    boolean startDrag;
                    // When a drag starts, the slop is subtracted from the delta so the content
                    // does not jump by the threshold. A 30 px move with a 24 px slop scrolls 6 px.
                    if (canScrollX && Math.abs(consumeX) > this.touchSlop) {
                        consumeX = consumeX > 0 ? consumeX - this.touchSlop : consumeX + this.touchSlop;
                        startDrag = true;
                    } else {
                        startDrag = false;
                    }
                    if (Math.abs(deltaY2) > this.touchSlop) {
                        deltaY2 = deltaY2 > 0 ? deltaY2 - this.touchSlop : deltaY2 + this.touchSlop;
                        startDrag = true;
                    }
                    if (startDrag) {
                        this.touchState = 1;
                    }
                }
                if (this.touchState == 1) {
                    if (canScrollX) {
                        this.lastX = (int) event.getX();
                        this.lastY = y2 - this.nestedConsumed[1];
                        // Clamps the scroll to its range. Example: with scrollX 100, a delta of
                        // -150 becomes -100 and lands exactly at 0.
                        if (getScrollX() + consumeX < 0) {
                            consumeX = -getScrollX();
                        } else if (getScrollX() + consumeX > this.maxScrollX) {
                            consumeX = this.maxScrollX - getScrollX();
                        }
                        scrollBy(consumeX, 0);
                        break;
                    } else {
                        // Without horizontal scrolling, the remaining vertical delta goes to the
                        // parent as unconsumed scroll.
                        this.lastY = y2 - this.nestedConsumed[1];
                        scrollByNested(deltaY2, vtev);
                        break;
                    }
                }
                break;
            case 3:
                resetVelocityTracker();
                this.touchState = 2;
                stopNestedScroll(0);
                break;
            default:
                break;
        }
        // The UP branch adds the event earlier, so the velocity includes the lift point; every
        // other action adds it here.
        if (!eventAddedToVelocityTracker) {
            this.velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        return true;
    }

    /**
     * Reports deltaY as entirely unconsumed so that the parent can scroll by it. It then shifts
     * lastY, the copied event and scrollOffset by however far that moved this view on screen,
     * keeping the next delta relative to the view.
     */
    private void scrollByNested(int deltaY, MotionEvent vtev) {
        Object[] objArr = {Integer.valueOf(deltaY), vtev};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "be95f9d7bdf3965d7cd22d3f6164a184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "be95f9d7bdf3965d7cd22d3f6164a184");
        } else if (dispatchNestedScroll(0, 0, 0, deltaY, this.nestedConsumed, 0)) {
            this.lastY -= this.nestedConsumed[1];
            if (vtev != null) {
                vtev.offsetLocation(this.nestedConsumed[0], this.nestedConsumed[1]);
            }
            this.scrollOffset[0] += this.nestedConsumed[0];
            this.scrollOffset[1] += this.nestedConsumed[1];
        }
    }

    private void ensureVelocityTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "952abc5eb183d31cc7c6bc71422f5758", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "952abc5eb183d31cc7c6bc71422f5758");
        } else if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Runs during drawing. While the Scroller still has motion, it applies the next position and
     * invalidates again, which keeps flings and scrollToSelected animating frame after frame.
     * currY stays 0 for the scrolls this view starts.
     */
    @Override
    public void computeScroll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d3739f346edc8da916c22c71eb57c68b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d3739f346edc8da916c22c71eb57c68b");
            return;
        }
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Starts a fling from the current scrollX, bounded to 0 through maxScrollX and with no
     * vertical motion. invalidate makes computeScroll run it.
     */
    private void flingScroll(int velocityX) {
        Object[] objArr = {Integer.valueOf(velocityX)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b30e077cfdae00ca5f0937ff1c73f27a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b30e077cfdae00ca5f0937ff1c73f27a");
            return;
        }
        this.scroller.fling(getScrollX(), 0, velocityX, 0, 0, this.maxScrollX, 0, 0);
        invalidate();
    }

    /**
     * Animates toward the position that centres the selected chip within the width minus padding
     * and trailingSpace, clamped to 0 through maxScrollX. Example: 1000 px wide, no padding,
     * trailingSpace 105. Half of 895 is 447, so a chip at left 1260 that is 300 px wide gives 1260
     * - 447 + 150 = 963.
     */
    private void scrollToSelected() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "945ee9487b93cd742c2c3a57858e7d02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "945ee9487b93cd742c2c3a57858e7d02");
        } else if (this.scroller != null && this.selectedView != null) {
            int currentX = getScrollX();
            int desired = this.selectedView.getLeft() - (getWidth() - getPaddingLeft() - getPaddingRight() - this.trailingSpace) / 2 + this.selectedView.getMeasuredWidth() / 2;
            if (desired < 0) {
                desired = 0;
            }
            if (desired > this.maxScrollX) {
                desired = this.maxScrollX;
            }
            // A zero-length startScroll begins at the current position with the default duration.
            // setFinalX then moves the end point, so the scroll runs from currentX to desired.
            this.scroller.startScroll(currentX, 0, 0, 0);
            this.scroller.setFinalX(desired);
            invalidate();
        }
    }

    /**
     * Records the collapsed request, and animates only when the view is in the wrapped form and no
     * animation is running. A call during an animation is picked up by the end listener of
     * animateExpand.
     */
    public void collapse() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d94d6903efa20ddeb5f58ea274c6fdfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d94d6903efa20ddeb5f58ea274c6fdfd");
            return;
        }
        this.expandState = 0;
        if (!this.singleRow && !this.animating) {
            animateCollapse();
        }
    }

    /**
     * Stops any fling first so that horizontal scrolling does not run while the height changes. It
     * then raises the flag that makes collapse and expand only record requests.
     */
    private void beginAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "46a86d6d0940ccb177b8e8ed5ebd3ebe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "46a86d6d0940ccb177b8e8ed5ebd3ebe");
            return;
        }
        if (this.scroller != null && !this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        this.animating = true;
    }

    /**
     * Animates currentHeight from expandedHeight down to collapsedHeight over 100 ms. The wrapped
     * layout stays in use until the last frame, when onCollapseFrame switches to the single row.
     */
    private void animateCollapse() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b1ae479f27290fee076f8139ed6a98c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b1ae479f27290fee076f8139ed6a98c0");
            return;
        }
        beginAnimation();
        this.targetHeight = this.collapsedHeight;
        ValueAnimator animator = ValueAnimator.ofInt(this.expandedHeight, this.collapsedHeight);
        animator.addUpdateListener(this::onCollapseFrame);
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeRedirect;

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d9866d13bed55761a9dc241d698a115d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d9866d13bed55761a9dc241d698a115d");
                    return;
                }
                // Every chip becomes visible again, including those hidden by computeRowsHeight,
                // so the single row can scroll across all of them. The row then restarts
                // unscrolled.
                CategoryThirdFilterView.this.animating = false;
                for (int i = 0; i < CategoryThirdFilterView.this.getChildCount(); i++) {
                    CategoryThirdFilterView.this.getChildAt(i).setVisibility(View.VISIBLE);
                }
                CategoryThirdFilterView.this.scrollTo(0, 0);
                // An expand requested while this animation ran is carried out now.
                if (CategoryThirdFilterView.this.expandState == 1) {
                    CategoryThirdFilterView.this.expand();
                }
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Each frame stores the animated height and requests a new measure and layout. The frame that
     * reaches collapsedHeight sets singleRow, so that same layout pass already uses the single-row
     * form.
     */
    public final void onCollapseFrame(ValueAnimator animator) {
        Object[] objArr = {animator};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25c34ae6193cf13359f6496df2f136c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25c34ae6193cf13359f6496df2f136c0");
            return;
        }
        this.currentHeight = ((Integer) animator.getAnimatedValue()).intValue();
        if (this.currentHeight == this.collapsedHeight) {
            this.singleRow = true;
        }
        requestLayout();
    }

    /**
     * Records the expanded request, and animates only when chips overflow, the view is in
     * single-row form and no animation runs. Chips from visibleCount on are set GONE first, so the
     * two-row form shows the set that computeRowsHeight planned.
     */
    public void expand() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ff2b9560c2db00d4c6efc02c8d632c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ff2b9560c2db00d4c6efc02c8d632c4");
            return;
        }
        this.expandState = 1;
        if (this.wrapped && this.singleRow && !this.animating) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                getChildAt(i).setVisibility(i < this.visibleCount ? View.VISIBLE : View.GONE);
            }
            animateExpand();
        }
    }

    /**
     * Switches to the wrapped layout before the first frame, so chips rearrange into two rows at
     * once while the height grows from collapsedHeight to expandedHeight over 100 ms.
     */
    private void animateExpand() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bb8bb2da58ff0e8697970fa7d056ce04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bb8bb2da58ff0e8697970fa7d056ce04");
            return;
        }
        beginAnimation();
        this.singleRow = false;
        this.targetHeight = this.expandedHeight;
        ValueAnimator animator = ValueAnimator.ofInt(this.collapsedHeight, this.expandedHeight);
        animator.addUpdateListener(this::onExpandFrame);
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeRedirect;

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "297284a63d9711e9ccf3505bfbe5ef06", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "297284a63d9711e9ccf3505bfbe5ef06");
                    return;
                }
                // Only the scroll is reset here. A collapse requested meanwhile is replayed, and
                // it now proceeds because singleRow is false.
                CategoryThirdFilterView.this.animating = false;
                CategoryThirdFilterView.this.scrollTo(0, 0);
                if (CategoryThirdFilterView.this.expandState == 0) {
                    CategoryThirdFilterView.this.collapse();
                }
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Unlike onCollapseFrame, this leaves singleRow unchanged, since animateExpand already cleared
     * it.
     */
    public final void onExpandFrame(ValueAnimator animator) {
        Object[] objArr = {animator};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a4f9965f24b457e1d0af50d50f17da97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a4f9965f24b457e1d0af50d50f17da97");
            return;
        }
        this.currentHeight = ((Integer) animator.getAnimatedValue()).intValue();
        requestLayout();
    }

    /**
     * Returns the selected chip's child index, or 0 when nothing is selected, which is
     * indistinguishable from the first chip. indexOfChild yields -1 when the selection is no
     * longer a child, as after setFilterData with empty data.
     */
    public int getSelectedIndex() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "005c63957c294c7f72aca22359f29bf5", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "005c63957c294c7f72aca22359f29bf5")).intValue();
        }
        if (this.selectedView != null) {
            return indexOfChild(this.selectedView);
        }
        return 0;
    }

    /**
     * Moves the highlight to the chip at the given child index without sending a callback or a
     * report. With subFilterIndex -1, a brand-filter selection shows the name of filters[subIndex]
     * again. Otherwise, when hasSub is set, index equals subIndex and that entry is a brand
     * filter, the chip shows its sub-filter name at subFilterIndex. Any exception, such as a bad
     * sub index or no selection, is logged and the method stops where it failed.
     */
    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    public void selectFilter(int index, int subFilterIndex) {
        Object[] objArr = {Integer.valueOf(index), Integer.valueOf(subFilterIndex)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d1743f3682d2797062c1e17355a5e263", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d1743f3682d2797062c1e17355a5e263");
            return;
        }
        try {
            // getChildAt returns null for an index out of range, so such a call changes nothing.
            View view = getChildAt(index);
            if (view != null) {
                TextView textView = (TextView) view;
                if (subFilterIndex == -1) {
                    KMResCategoryFilterData.FilterBean temp = (KMResCategoryFilterData.FilterBean) this.selectedView.getTag();
                    if (temp.isBrandFilter()) {
                        this.selectedView.setText(this.filters.get(this.subIndex).getFilterName());
                    }
                } else if (this.hasSub && index == this.subIndex && this.filters.get(this.subIndex).isBrandFilter()) {
                    textView.setText(((KMResCategoryFilterData.SubBean) this.filters.get(index).getSub().getSubFilters().get(subFilterIndex)).getFilterName());
                }
                KMResCategoryFilterData.FilterBean lastFilter = (KMResCategoryFilterData.FilterBean) this.selectedView.getTag();
                styleFilterView(this.selectedView, false, lastFilter.isBrandFilter());
                styleFilterView(textView, true, ((KMResCategoryFilterData.FilterBean) textView.getTag()).isBrandFilter());
                this.selectedView = textView;
            }
        } catch (Exception e) {
            LogUtils2.logError("KA首页CategoryThirdFilterView分类筛选异常 {0}", e);
        }
    }

    /**
     * Height of the second row plus the gap, that is lineSpacing + maxChildHeight once
     * setFilterData has run. Before that it is the difference between the constructor defaults.
     */
    public int getLineOffset() {
        return this.expandedHeight - this.collapsedHeight;
    }

    public int getTargetHeight() {
        return this.targetHeight;
    }

    /**
     * Converts through DensityUtils. Without a context it yields 0, which would make padding,
     * margins and spacing zero.
     */
    private int dp2px(float dp) {
        Object[] objArr = {Float.valueOf(dp)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f167e842f7d7e131fa0f17a747f19e42", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f167e842f7d7e131fa0f17a747f19e42")).intValue();
        } else if (getContext() != null) {
            return DensityUtils.dp2px(getContext(), dp);
        } else {
            return 0;
        }
    }

    /**
     * Returns -1 when the lookup fails, which as an ARGB colour is opaque white.
     */
    private int getColorValue(int colorRes) {
        Object[] objArr = {Integer.valueOf(colorRes)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ab8285acdc8a672d9e273302fbea9107", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ab8285acdc8a672d9e273302fbea9107")).intValue();
        }
        try {
            return getResources().getColor(colorRes);
        } catch (Exception e) {
            LogUtils2.logError("KA首页筛选CategoryThirdFilterView获取颜色异常 {0}", e);
            return -1;
        }
    }

    /**
     * Sends one exposure event for a chip, nested under a "custom" key: both category ids, the
     * entry's type and id, and its position. Any failure, such as a null filter, is logged and
     * swallowed, so chip creation continues.
     */
    public void reportFilterExposure(KMResCategoryFilterData.FilterBean filter, int index) {
        Object[] objArr = {filter, Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "836a32e01bb0670b699579c6787cac68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "836a32e01bb0670b699579c6787cac68");
            return;
        }
        try {
            Map params = new HashMap();
            params.put("cat1_id", Long.valueOf(this.category1Id));
            params.put("cat2_id", Long.valueOf(this.category2Id));
            params.put("filter_type", filter.getFilterType());
            params.put("filter_id", filter.getFilterId());
            params.put("index", Integer.valueOf(index));
            Map<String, Object> juParams = new HashMap<>();
            juParams.put("custom", params);
            ReportHelper.reportExposure(this, "b_kuailv_fnuht514_mv", "page_csu_list", juParams);
        } catch (Exception e) {
            LogUtils2.logError("KA首页CategoryThirdFilterView分类筛选曝光异常 {0}", e);
        }
    }

    /**
     * Builds the same parameters as the exposure event, except that the position comes from
     * indexOf in filters. indexOf finds the first equal entry and counts nulls, the same index
     * space as the exposure report.
     */
    public void reportFilterClick(KMResCategoryFilterData.FilterBean filter) {
        Object[] objArr = {filter};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e7ef08094b73d9d19bf3a5b14b5f188c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e7ef08094b73d9d19bf3a5b14b5f188c");
            return;
        }
        try {
            Map params = new HashMap();
            params.put("cat1_id", Long.valueOf(this.category1Id));
            params.put("cat2_id", Long.valueOf(this.category2Id));
            params.put("filter_type", filter.getFilterType());
            params.put("filter_id", filter.getFilterId());
            params.put("index", Integer.valueOf(this.filters.indexOf(filter)));
            Map<String, Object> juParams = new HashMap<>();
            juParams.put("custom", params);
            ReportHelper.reportClick(this, "b_kuailv_7odd5poy_mc", "page_csu_list", juParams);
        } catch (Exception e) {
            LogUtils2.logError("KA首页CategoryThirdFilterView分类筛选点击异常 {0}", e);
        }
    }

    /**
     * This method and the other NestedScrollingChild and NestedScrollingChild2 methods below
     * forward to the shared helper. The helper finds the nested-scrolling parent and passes
     * starts, stops and scroll events to it.
     */
    @Override // android.support.v4.view.NestedScrollingChild
    public void setNestedScrollingEnabled(boolean enabled) {
        Object[] objArr = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0e564b3ac6c89d5ffc05161c6a1f18ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0e564b3ac6c89d5ffc05161c6a1f18ed");
        } else {
            getScrollingChildHelper().setNestedScrollingEnabled(enabled);
        }
    }

    @Override // android.support.v4.view.NestedScrollingChild
    public boolean isNestedScrollingEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a9d38170cf2b073d275674f4ae264cb8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a9d38170cf2b073d275674f4ae264cb8")).booleanValue();
        }
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }

    /**
     * The one-argument forms belong to the older interface; this view's own touch code uses the
     * two-argument forms with the touch type.
     */
    @Override // android.support.v4.view.NestedScrollingChild
    public boolean startNestedScroll(int axes) {
        Object[] objArr = {Integer.valueOf(axes)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "13e4dea50a48264f2a9045061e59f142", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "13e4dea50a48264f2a9045061e59f142")).booleanValue();
        }
        return getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override // android.support.v4.view.NestedScrollingChild2
    public boolean startNestedScroll(int axes, int type) {
        Object[] objArr = {Integer.valueOf(axes), Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59385403c7a8698bafc8cb07de27df02", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59385403c7a8698bafc8cb07de27df02")).booleanValue();
        }
        return getScrollingChildHelper().startNestedScroll(axes, type);
    }

    @Override // android.support.v4.view.NestedScrollingChild
    public void stopNestedScroll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a6e4e1b4b16e122da6d5f2b3b647dc59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a6e4e1b4b16e122da6d5f2b3b647dc59");
        } else {
            getScrollingChildHelper().stopNestedScroll();
        }
    }

    @Override // android.support.v4.view.NestedScrollingChild2
    public void stopNestedScroll(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "571727567a69c6d09f09ea1fd84b608a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "571727567a69c6d09f09ea1fd84b608a");
        } else {
            getScrollingChildHelper().stopNestedScroll(type);
        }
    }

    @Override // android.support.v4.view.NestedScrollingChild
    public boolean hasNestedScrollingParent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c185e24272293516af9e13f354974997", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c185e24272293516af9e13f354974997")).booleanValue();
        }
        return getScrollingChildHelper().hasNestedScrollingParent();
    }

    @Override // android.support.v4.view.NestedScrollingChild2
    public boolean hasNestedScrollingParent(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "be70b386e2202b0cf79bf287d7fca84a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "be70b386e2202b0cf79bf287d7fca84a")).booleanValue();
        }
        return getScrollingChildHelper().hasNestedScrollingParent(type);
    }

    @Override // android.support.v4.view.NestedScrollingChild
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        Object[] objArr = {Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), offsetInWindow};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d2557d29d38883b79cdc54595702824c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d2557d29d38883b79cdc54595702824c")).booleanValue();
        }
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override // android.support.v4.view.NestedScrollingChild2
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        Object[] objArr = {Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), offsetInWindow, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "08f120681863ecb2ab1dbce274973482", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "08f120681863ecb2ab1dbce274973482")).booleanValue();
        }
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override // android.support.v4.view.NestedScrollingChild
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        Object[] objArr = {Integer.valueOf(dx), Integer.valueOf(dy), consumed, offsetInWindow};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "129d2d223bad21a15ffb895343e39673", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "129d2d223bad21a15ffb895343e39673")).booleanValue();
        }
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override // android.support.v4.view.NestedScrollingChild2
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        Object[] objArr = {Integer.valueOf(dx), Integer.valueOf(dy), consumed, offsetInWindow, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f371eccbdbb507ef30b11315ad14dc58", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f371eccbdbb507ef30b11315ad14dc58")).booleanValue();
        }
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override // android.support.v4.view.NestedScrollingChild
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        Object[] objArr = {Float.valueOf(velocityX), Float.valueOf(velocityY), Byte.valueOf(consumed ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "581131b75287bc84dd9b68f15862eff7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "581131b75287bc84dd9b68f15862eff7")).booleanValue();
        }
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override // android.support.v4.view.NestedScrollingChild
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        Object[] objArr = {Float.valueOf(velocityX), Float.valueOf(velocityY)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "90f828ad61025133341728ff1ae43d0b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "90f828ad61025133341728ff1ae43d0b")).booleanValue();
        }
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    private NestedScrollingChildHelper getScrollingChildHelper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "427414031e1bff76e9341d9152019c97", 4611686018427387904L)) {
            return (NestedScrollingChildHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "427414031e1bff76e9341d9152019c97");
        } else if (this.nestedHelper == null) {
            this.nestedHelper = new NestedScrollingChildHelper(this);
        }
        return this.nestedHelper;
    }

    /**
     * onFilterChanged arrives after every layout pass with the current mode and whether more chips
     * exist than are visible. onFilterClick arrives for taps as handled in onClick, and is never
     * sent from selectFilter.
     */
    public interface FilterCallback {
        void onFilterChanged(boolean singleRow, boolean hasMore);

        void onFilterClick(KMResCategoryFilterData.FilterBean filterBean);
    }
}
