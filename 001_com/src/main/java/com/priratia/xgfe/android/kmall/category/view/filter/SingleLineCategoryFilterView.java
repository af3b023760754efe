/*
 * Shows filter options as one horizontal row of tappable text chips that can be dragged, flung and
 * auto-centred on the selected chip. bindData builds one chip per non-null filter, makes the first
 * one selected, measures the row height and adds the chips; onMeasure then uses the width given
 * through setWidth, and onLayout places the chips left to right and re-centres the selection.
 * Touch handling intercepts a drag once it passes the touch slop. It then scrolls horizontally
 * between 0 and maxScrollX, or hands vertical movement to a nested-scrolling parent, and a
 * Scroller drives flings and animated centring through computeScroll. Chip clicks and
 * selectSubFilter restyle the selection, and clicks also notify FilterCallback and send a click
 * report.
 */
package com.priratia.xgfe.android.kmall.category.view.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleLineCategoryFilterView extends ViewGroup implements View.OnClickListener, NestedScrollingChild {

    /**
     * Passed to every PatchProxy check at the top of the patchable methods; when a check reports
     * support, that method's own body is skipped and PatchProxy.accessDispatch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extra scroll room, in dp, added to maxScrollX and subtracted from the usable width when
     * centring the selected chip.
     */
    private static final int EDGE_SPACING_DP = 35;

    /**
     * More than this many chips makes the row horizontally scrollable, so 4 chips scroll and 3 do
     * not.
     */
    private static final int SCROLLING_CHILD_VIEW_LIMIT = 3;

    // 手势状态: 惯性滑动中 / 拖动中 / 静止
    private static final int TOUCH_STATE_FLINGING = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int TOUCH_STATE_RESTING = 2;

    /**
     * Width used by onMeasure, supplied from outside through setWidth rather than taken from the
     * measure spec; it stays 0 until setWidth is called.
     */
    public int width;
    public int height;
    /**
     * Field initializers run after the ViewGroup constructor, so getContext() is already set here
     * and the dp value converts to pixels.
     */
    public int edgeSpacing = dpToPx(EDGE_SPACING_DP);
    /**
     * Tallest chip height from the last bindData; it feeds the height field.
     */
    public int maxChildHeight;

    public FilterCallback filterCallback;

    public Scroller scroller;
    public VelocityTracker velocityTracker;
    /**
     * Minimum move in pixels, from ViewConfiguration, before a touch counts as a drag rather than
     * a tap.
     */
    public int touchSlop;
    /**
     * Position of the last ACTION_DOWN; onInterceptTouchEvent measures the slop from here.
     */
    public int downX;
    public int downY;

    /**
     * Position of the previous processed move; onTouchEvent takes the scroll delta as last minus
     * current, so a finger moving left gives a positive dx.
     */
    public int lastX;
    public int lastY;
    /**
     * One of the three TOUCH_STATE_ values; onInterceptTouchEvent returns true only while it is
     * TOUCH_STATE_SCROLLING.
     */
    public int touchState;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    /**
     * Filter list from the last successful bindData, which may hold nulls; reportFilterClick and
     * selectSubFilter index into it, so its indices can differ from child indices.
     */
    public List<KMResCategoryFilterData.FilterBean> filters;
    /**
     * Chips built by bindData before they are added as children; createFilterView checks whether
     * it is empty to decide which chip starts selected.
     */
    public List<View> childViews = new ArrayList<>();
    /**
     * True when more than SCROLLING_CHILD_VIEW_LIMIT chips were built; it gates horizontal
     * dragging, flinging and auto-centring.
     */
    public boolean scrollable;
    /**
     * The highlighted chip; its tag is the FilterBean it was built from.
     */
    public TextView selectedView;
    /**
     * Largest allowed scrollX, recomputed on every measure pass; flings, drags and centring all
     * clamp to 0..maxScrollX.
     */
    public int maxScrollX;
    // 为了上报, 暂时保存一级分类id和二级分类id
    public long cat1Id;
    public long cat2Id;

    public SingleLineCategoryFilterView(Context context) {
        this(context, null);
    }

    public SingleLineCategoryFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Nested scrolling is enabled and the Scroller is created here, so the touch paths can use
     * scroller without checking for null.
     */
    public SingleLineCategoryFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
        initScroller();
    }

    /**
     * Touch slop and fling limits are scaled to the device density by ViewConfiguration.
     */
    private void initScroller() {
        scroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * Must be called before layout, because onMeasure reports this width unchanged.
     */
    @SuppressLint("DivideZeroDetector")
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 绑定筛选数据
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public int bindData(long cat1Id, long cat2Id, KMResCategoryFilterData.Data data) {
        // Old chips are removed even when the new data is empty, so empty input leaves an empty
        // row and returns height 0; fields such as filters and selectedView keep their previous
        // values in that case.
        removeAllViews();
        if (data == null || !ListUtils.isNotEmpty(data.getFilters())) {
            return 0;
        }
        // A running fling or centring animation is stopped before scrollTo(0, 0); otherwise
        // computeScroll would keep moving the new row to the old position.
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(0, 0);
        this.cat1Id = cat1Id;
        this.cat2Id = cat2Id;
        filters = data.getFilters();
        // childViews must be empty before the loop, because createFilterView treats the first chip
        // added to an empty list as the selected one.
        if (childViews == null) {
            childViews = new ArrayList<>();
        } else {
            childViews.clear();
        }
        for (int i = 0; i < filters.size(); i++) {
            // Null entries are skipped, but the loop index is still passed as position, so child
            // indices drift from filter indices after a null.
            if (filters.get(i) != null) {
                childViews.add(createFilterView(filters.get(i), i));
            }
        }
        // Heights are measured before the chips become children; this works because
        // createFilterView has already given each chip MarginLayoutParams.
        int contentHeight = measureContentHeight();
        for (View view : childViews) {
            addView(view);
        }
        return contentHeight;
    }

    /**
     * bindData中会调此方法
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private int measureContentHeight() {
        // Each chip is measured with an UNSPECIFIED spec, so it reports its natural size, capped
        // by setMaxEms and the single line.
        int measureDimension = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        maxChildHeight = 0;
        for (int i = 0; i < childViews.size(); i++) {
            View view = childViews.get(i);
            measureChildWithMargins(view, measureDimension, 0, measureDimension, 0);
            if (view.getMeasuredHeight() > maxChildHeight) {
                maxChildHeight = view.getMeasuredHeight();
            }
        }
        scrollable = childViews.size() > SCROLLING_CHILD_VIEW_LIMIT;
        // The row is at least the dimension resource high, even when the chips are shorter.
        // Example: chips 60 px high with 0 padding and a 90 px dimension give a height of 90.
        height = Math.max(maxChildHeight + getPaddingTop() + getPaddingBottom(),
                UiUtils.getDimensionPixelSize(getContext(), R.dimen.category_filter_single_line));
        return height;
    }

    /**
     * 当child被选中时通知外部
     */
    private void onSelectionChanged(boolean isScrollable) {
        // Runs after every layout pass. The callback is always told about the scroll state, and a
        // scrollable row then jumps, without animation, to centre selectedView.
        if (filterCallback != null) {
            filterCallback.onSelectionChanged(isScrollable);
        }
        if (scrollable) {
            scrollTo(getCenterScrollX(selectedView), 0);
        }
    }

    /**
     * Public entry for an animated centring of the selected chip; unlike the jump in
     * onSelectionChanged, it animates.
     */
    public void scrollSelectedIntoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88297df3b237e1a6d176eeabc592b486", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88297df3b237e1a6d176eeabc592b486");
        } else {
            startScrollToSelected();
        }
    }

    /**
     * 计算可滚动距离
     */
    @SuppressLint("TypeForceCastDetector")
    private void computeMaxScrollX() {
        // Sums each visible chip's measured width and its horizontal margins, then subtracts the
        // inner width and adds edgeSpacing. Example: chips totalling 600 px in a 400 px row with
        // no padding and edgeSpacing 70 give max(0, 200) + 70 = 270. A row that fits still gets
        // 70, so maxScrollX is never below edgeSpacing.
        int maxScrollX = 0;
        int measureDimension = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, measureDimension, 0, measureDimension, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            maxScrollX += (getChildAt(i).getMeasuredWidth() + params.leftMargin + params.rightMargin);
        }
        this.maxScrollX = Math.max(0, maxScrollX - (width - getPaddingLeft() - getPaddingRight())) + edgeSpacing;
    }

    /**
     * The measure specs from the parent are ignored; the view reports width from setWidth and
     * height from bindData, and recomputes maxScrollX on each pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeMaxScrollX();
        setMeasuredDimension(width, height);
    }

    /**
     * The layout bounds are ignored; chips are placed from the padding edge, and scrolling only
     * moves the content via scrollX.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildrenHorizontally();
    }

    /**
     * 布局childView
     */
    @SuppressLint("TypeForceCastDetector")
    private void layoutChildrenHorizontally() {
        // When PatchProxy reports support, it takes over and onSelectionChanged is not reached
        // from here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dde197af3918e41867b226c20edfbe8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dde197af3918e41867b226c20edfbe8b");
            return;
        }
        int childCount = getChildCount();
        int childLeft = getPaddingLeft(), top = getPaddingTop();
        // Chips sit side by side: each left edge is the previous right edge plus the right margin
        // (5 dp from createFilterView) plus this chip's left margin. Chips that are GONE take no
        // space.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            childLeft += params.leftMargin;
            child.layout(
                    childLeft,
                    top + params.topMargin,
                    childLeft + child.getMeasuredWidth(),
                    top + params.topMargin + child.getMeasuredHeight());
            childLeft += (child.getMeasuredWidth() + params.rightMargin);
        }
        onSelectionChanged(scrollable);
    }

    /**
     * Builds one chip: a single line at most 7 ems wide with an end ellipsis, 12 sp text capped at
     * 12 so font scaling cannot enlarge it, click handled by this view, and its FilterBean kept as
     * the tag.
     */
    private View createFilterView(KMResCategoryFilterData.FilterBean bean, int position) {
        FontScaleTextView textView = new FontScaleTextView(getContext());
        textView.setMaxLines(1);
        textView.setMaxEms(7);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(
                dpToPx(10), dpToPx(4),
                dpToPx(10), dpToPx(4));
        textView.setText(bean.getFilterName());
        textView.setTextSize(12);
        textView.setMaxTextSize(12);
        textView.setOnClickListener(this);
        textView.setTag(bean);
        textView.setGravity(Gravity.CENTER);
        MarginLayoutParams params = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.rightMargin = dpToPx(5);
        textView.setLayoutParams(params);
        // The first non-null item starts selected.
        styleFilterView(textView, childViews.isEmpty(), bean.isHasSub());
        if (childViews.isEmpty()) {
            selectedView = textView;
        }
        return textView;
    }

    /**
     * Sets background, text colour and weight for the selected or unselected look. The end icon is
     * set only when hasSub is true, so a chip without a sub-list never gets an icon.
     */
    private void styleFilterView(TextView textView, boolean selected, boolean hasSub) {
        textView.setBackgroundResource(selected ? R.drawable.bg_19ff3b0a_corner_5 : R.drawable.bg_f8f8f8_corner_5);
        textView.setTextColor(getColorSafe(selected ? R.color.color_ff3b0a : R.color.color_222222));
        textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (hasSub) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, selected ?
                    getResources().getDrawable(R.drawable.ic_all_brand_red) :
                    getResources().getDrawable(R.drawable.ic_all_brand_gray), null);
        }
    }

    /**
     * Tapping the already selected chip (or a non-TextView) only re-sends it, and only when it has
     * a sub-list. Tapping another chip with a sub-list sends that chip but leaves the highlight
     * where it is; selectSubFilter can move it there later. Any other chip becomes the selection,
     * is centred if the row scrolls, and is sent to the callback and the report.
     */
    @SuppressLint("TypeForceCastDetector")
    @Override
    public void onClick(View v) {
        if (selectedView == null) {
            return;
        }
        if (v == selectedView || !(v instanceof TextView)) {
            if (selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean &&
                    ((KMResCategoryFilterData.FilterBean) selectedView.getTag()).isHasSub()) {
                if (filterCallback != null) {
                    filterCallback.onFilterSelected((KMResCategoryFilterData.FilterBean) selectedView.getTag());
                }
                reportFilterClick((KMResCategoryFilterData.FilterBean) selectedView.getTag());
            }
            return;
        }
        TextView textView = (TextView) v;

        if (selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean) {
            KMResCategoryFilterData.FilterBean previousBean = (KMResCategoryFilterData.FilterBean) selectedView.getTag();
            if (textView.getTag() instanceof KMResCategoryFilterData.FilterBean && ((KMResCategoryFilterData.FilterBean) textView.getTag()).isHasSub()) {
                if (filterCallback != null) {
                    filterCallback.onFilterSelected((KMResCategoryFilterData.FilterBean) textView.getTag());
                }
                reportFilterClick((KMResCategoryFilterData.FilterBean) textView.getTag());
                return;
            }
            // selectSubFilter may have replaced the previous chip's label with a sub-filter name,
            // so the label goes back to the filter name before that chip loses the highlight.
            if (previousBean.isHasSub()) {
                selectedView.setText(previousBean.getFilterName());
            }

            styleFilterView(selectedView, false, previousBean.isHasSub());
            styleFilterView(textView, true, ((KMResCategoryFilterData.FilterBean) textView.getTag()).isHasSub());
            selectedView = textView;
        }

        // This uses the animated centring, unlike the instant jump in onSelectionChanged.
        if (scrollable) {
            startScrollToSelected();
        }

        if (selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean) {
            if (filterCallback != null) {
                filterCallback.onFilterSelected((KMResCategoryFilterData.FilterBean)
                        selectedView.getTag());
            }
            reportFilterClick((KMResCategoryFilterData.FilterBean) selectedView.getTag());
        }
    }

    /**
     * 获取已选子筛选项在横向滑动过程中可滑动距离
     *
     * @param view 已选子筛选项
     * @return 距离
     */
    private int getCenterScrollX(@NonNull View view) {
        // Centres the view within the full view width, clamped to 0..maxScrollX. Example: left
        // 500, width 100, view width 400 gives 500 + 50 - 200 = 350, clamped to a maxScrollX of
        // 270.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a76cf524b27eee7e0c52f89e0e59a6c2", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a76cf524b27eee7e0c52f89e0e59a6c2");
        }
        int result = view.getLeft() + view.getWidth() / 2 - getWidth() / 2;
        if (result < 0) {
            result = 0;
        }
        if (result > maxScrollX) {
            result = maxScrollX;
        }
        return result;
    }

    /**
     * Only MarginLayoutParams are accepted, because measuring and layout cast every child's params
     * to that type.
     */
    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * The generateLayoutParams overloads below also produce MarginLayoutParams, so any child added
     * through the usual paths passes that cast.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * The parent is asked not to intercept on every event, so this view keeps the gesture.
     * Returning true once the state becomes TOUCH_STATE_SCROLLING takes the gesture away from the
     * chips, so a drag does not end as a click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean canScrollHorizontally = scrollable;
        ensureVelocityTracker();
        velocityTracker.addMovement(event);
        boolean wasTouchMove = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = lastX = (int) event.getX();
                downY = lastY = (int) event.getY();
                if (scroller != null)
                    touchState = scroller.isFinished() ? TOUCH_STATE_RESTING : TOUCH_STATE_FLINGING;
                // 惯性滑动中按下, 直接进入拖动状态
                if (touchState == TOUCH_STATE_FLINGING) {
                    scroller.abortAnimation();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchState = TOUCH_STATE_SCROLLING;
                }

                // Clear the nested offsets
                scrollOffset[0] = scrollOffset[1] = 0;

                startNestedScrollWithType(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                touchState = TOUCH_STATE_RESTING;
                stopNestedScrollWithType(ViewCompat.TYPE_TOUCH);
                break;
            }
            case MotionEvent.ACTION_UP: {
                resetVelocityTracker();
                stopNestedScrollWithType(ViewCompat.TYPE_TOUCH);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Horizontal slop counts only when the row can scroll, while vertical slop always
                // counts, so a vertical drag can also be taken for nested scrolling. Example: slop
                // 16 and a move of 20 px sideways on a row that does not scroll is not a drag.
                if (touchState != TOUCH_STATE_SCROLLING) {
                    int xDiff = x - downX;
                    int yDiff = y - downY;
                    boolean xMoved = false;
                    boolean yMoved = false;

                    if (canScrollHorizontally && Math.abs(xDiff) > touchSlop) {
                        lastX = x;
                        xMoved = true;
                    }
                    if (Math.abs(yDiff) > touchSlop) {
                        lastY = y;
                        yMoved = true;
                    }
                    wasTouchMove = xMoved || yMoved;
                    if (wasTouchMove) {
                        touchState = TOUCH_STATE_SCROLLING;
                    }
                }
                break;
            }
        }
        return touchState == TOUCH_STATE_SCROLLING;
    }

    /**
     * The tracker is cleared, not recycled, so the same instance is reused for the next gesture.
     */
    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Works on a copy of the event shifted by scrollOffset, the distance a nested parent has moved
     * this view during the gesture. This keeps the positions given to the velocity tracker steady
     * while the view itself moves. It always returns true so the whole gesture stays here.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean canScrollHorizontally = scrollable;
        ensureVelocityTracker();
        MotionEvent motionEvent = MotionEvent.obtain(event);
        boolean shouldRecycleMotionEvent = true;
        // Reset nested offset
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollOffset[0] = scrollOffset[1] = 0;
        }
        motionEvent.offsetLocation(scrollOffset[0], scrollOffset[1]);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = lastX = (int) event.getX();
                downY = lastY = (int) event.getY();
                startNestedScrollWithType(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                resetVelocityTracker();
                touchState = TOUCH_STATE_RESTING;
                stopNestedScrollWithType(ViewCompat.TYPE_TOUCH);
                break;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.addMovement(motionEvent);
                if (canScrollHorizontally) {
                    // Velocity is in pixels per second, capped at maxFlingVelocity. It is negated
                    // for the fling, because a finger moving right, with positive velocity, must
                    // lower scrollX.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int initialVelocityX = (int) velocityTracker.getXVelocity();

                    if (Math.abs(initialVelocityX) > minFlingVelocity) {
                        flingScroll(-initialVelocityX);
                        touchState = TOUCH_STATE_FLINGING;
                    } else {
                        touchState = TOUCH_STATE_RESTING;
                    }
                    stopNestedScrollWithType(ViewCompat.TYPE_TOUCH);
                } else {
                    touchState = TOUCH_STATE_RESTING;
                    stopNestedScrollWithType(ViewCompat.TYPE_TOUCH);
                }
                resetVelocityTracker();
                // The copy was already added before the velocity was computed, and the tracker has
                // just been cleared, so the shared add at the end is skipped for ACTION_UP; the
                // copy is still recycled.
                shouldRecycleMotionEvent = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int dx = lastX - x;
                int dy = lastY - y;
                // Nested Pre Scroll
                if (dispatchNestedPreScrollWithType(0, dy, nestedConsumed, nestedOffset, ViewCompat.TYPE_TOUCH)) {
                    dy -= nestedConsumed[1];
                    motionEvent.offsetLocation(0, nestedOffset[1]);
                    scrollOffset[0] += nestedOffset[0];
                    scrollOffset[1] += nestedOffset[1];
                }
                if (touchState != TOUCH_STATE_SCROLLING) {
                    // See if we have crossed the touch slop
                    boolean xMoved = false;
                    boolean yMoved = false;

                    if (canScrollHorizontally && Math.abs(dx) > touchSlop) {
                        // When the slop is first crossed, the slop is subtracted so the content
                        // does not jump by it. Example: slop 16 and dx 30 scrolls 14; dx -30
                        // scrolls -14.
                        dx = dx > 0 ? dx - touchSlop : dx + touchSlop;
                        xMoved = true;
                    }
                    if (Math.abs(dy) > touchSlop) {
                        dy = dy > 0 ? dy - touchSlop : dy + touchSlop;
                        yMoved = true;
                    }
                    if (xMoved || yMoved) {
                        touchState = TOUCH_STATE_SCROLLING;
                    }
                }
                // Slop check done, start scrolling now
                if (touchState == TOUCH_STATE_SCROLLING) {
                    if (canScrollHorizontally) {
                        lastX = (int) event.getX();
                        lastY = y - nestedOffset[1];
                        // dx is clamped so scrollX stays within 0..maxScrollX. Example: scrollX
                        // 250, dx 40 and maxScrollX 270 clamp dx to 20.
                        if (dx + getScrollX() < 0) {
                            dx = -getScrollX();
                        } else if (dx + getScrollX() > maxScrollX) {
                            dx = maxScrollX - getScrollX();
                        }
                        scrollBy(dx, 0);
                    } else {
                        lastY = y - nestedOffset[1];
                        performNestedPreScroll(dy, motionEvent);
                    }
                }
                break;
            }
        }
        if (shouldRecycleMotionEvent) {
            velocityTracker.addMovement(motionEvent);
        }
        motionEvent.recycle();
        return true;
    }

    /**
     * Sends the delta to the nested parent as unconsumed vertical scroll. If the parent moves this
     * view, lastY is shifted by the same amount so the next move does not count the view's own
     * movement as finger movement.
     */
    private void performNestedPreScroll(int dy, MotionEvent motionEvent) {
        if (dispatchNestedScrollWithType(
                0, 0, 0, dy, nestedOffset, ViewCompat.TYPE_TOUCH)) {

            lastY -= nestedOffset[1];
            if (motionEvent != null) {
                motionEvent.offsetLocation(nestedOffset[0], nestedOffset[1]);
            }
            scrollOffset[0] += nestedOffset[0];
            scrollOffset[1] += nestedOffset[1];
        }
    }

    /**
     * The tracker is created on the first touch and kept for the life of the view.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Called during drawing; each step moves scrollX to the Scroller's current position and
     * invalidates again until the animation finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Fling range is 0..maxScrollX horizontally and locked to 0 vertically, so a fling cannot
     * overshoot the clamp used for drags.
     */
    private void flingScroll(int initialVelocityX) {
        scroller.fling(
                getScrollX(), 0,
                initialVelocityX, 0,
                0, maxScrollX,
                0, 0);
        invalidate();
    }

    /**
     * Centres the selected chip within the inner width minus edgeSpacing, clamped to
     * 0..maxScrollX. Example: left 500, measured width 100, view width 400, no padding and
     * edgeSpacing 70 give 500 - 165 + 50 = 385, clamped to 270.
     */
    private void startScrollToSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efec3f454c684df629be51dcd4e6917d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efec3f454c684df629be51dcd4e6917d");
            return;
        }
        if (scroller == null || selectedView == null) {
            return;
        }
        int from = getScrollX();
        int to = selectedView.getLeft() - (getWidth() - getPaddingLeft() - getPaddingRight() - edgeSpacing) / 2 + selectedView.getMeasuredWidth() / 2;
        if (to < 0) {
            to = 0;
        }
        if (to > maxScrollX) {
            to = maxScrollX;
        }
        // startScroll with a zero delta begins a default-length animation from the current
        // position, and setFinalX then points it at the target; computeScroll performs the
        // movement.
        scroller.startScroll(from, 0, 0, 0);
        scroller.setFinalX(to);
        invalidate();
    }

    /**
     * 获取当前选中的筛选项下标
     */
    public int getSelectedIndex() {
        // Returns the chip's position among the children, which can differ from its index in
        // filters when that list holds nulls. With no selection it returns 0; indexOfChild gives
        // -1 if the chip is no longer a child.
        return selectedView != null ? indexOfChild(selectedView) : 0;
    }

    /**
     * 选择子筛选项
     *
     * @param filterIndex 筛选项index
     */
    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    public void selectSubFilter(int filterIndex, int subFilterIndex) {
        // filterIndex is an index into filters; its item is found by its tag. Any cast, null or
        // index failure is logged and swallowed, which may leave the selection partly updated.
        try {
            // findViewWithTag matches by equals on the tag, so the chip is found through the
            // FilterBean object taken from filters.
            View view = findViewWithTag(filters.get(filterIndex));
            if (view == null) {
                return;
            }
            TextView textView = (TextView) view;
            KMResCategoryFilterData.FilterBean textViewBean = (KMResCategoryFilterData.FilterBean) textView.getTag();
            KMResCategoryFilterData.FilterBean selectedViewBean = (KMResCategoryFilterData.FilterBean) selectedView.getTag();
            // 先复原上一次点击spu筛选View的text
            if (selectedViewBean.isHasSub()) {
                selectedView.setText(selectedViewBean.getFilterName());
            }
            // 设置已选子筛选文案
            if (textViewBean.isHasSub()) {
                textView.setText(filters.get(filterIndex).getSub().getSubFilters().get
                        (subFilterIndex).getFilterName());
            }
            styleFilterView(selectedView, false, ((KMResCategoryFilterData.FilterBean)
                    selectedView.getTag()).isHasSub());
            styleFilterView(textView, true, ((KMResCategoryFilterData.FilterBean)
                    textView.getTag()).isHasSub());
            selectedView = textView;
        } catch (Exception e) {
            LogUtils2.logError("\u5206\u7c7b\u9875CategoryThirdFilterView\u5206\u7c7b\u7b5b\u9009\u5f02\u5e38 {0}", e);
        }
    }

    /**
     * Returns 0 when there is no context, so sizes built from it collapse to 0 instead of failing.
     */
    private int dpToPx(float dp) {
        return getContext() != null ? DensityUtils.dpToPx(getContext(), dp) : 0;
    }

    /**
     * A failed colour lookup is logged, and white is used so styling can continue.
     */
    private int getColorSafe(int colorId) {
        try {
            return getResources().getColor(colorId);
        } catch (Exception e) {
            LogUtils2.logError("\u5206\u7c7b\u7b5b\u9009CategoryThirdFilterView\u83b7\u53d6\u989c\u8272\u5f02\u5e38 {0}", e);
            return Color.WHITE;
        }
    }

    /**
     * Implemented by the owner of the row to react to chip choices.
     */
    public interface FilterCallback {

        /**
         * Receives the tapped chip's bean, including taps that only reopen a chip with a sub-list
         * without moving the highlight.
         */
        void onFilterSelected(KMResCategoryFilterData.FilterBean filterBean);

        /**
         * Called after every layout pass with the current scrollable flag.
         */
        void onSelectionChanged(boolean scrollable);
    }

    /**
     * The report carries both category ids from bindData, the filter's type, id and name, and its
     * position in filters, which is -1 if the bean is no longer in that list. Any failure is
     * logged and not rethrown.
     */
    public void reportFilterClick(KMResCategoryFilterData.FilterBean filterBean) {
        try {
            final Map<String, Object> custom = new HashMap<>();
            custom.put("cat1_id", cat1Id);
            custom.put("cat2_id", cat2Id);
            custom.put("filter_type", filterBean.getFilterType());
            custom.put("filter_id", filterBean.getFilterId());
            custom.put("index", filters.indexOf(filterBean));
            custom.put("filter_name", filterBean.getFilterName());
            Map<String, Object> valLab = new HashMap<>();
            valLab.put("custom", custom);

            ReportUtils.reportClick(this, "b_kuailv_7odd5poy_mc", "page_category", valLab);
        } catch (Exception e) {
            LogUtils2.logError("SingleLineCategoryFilterView\u5206\u7c7b\u7b5b\u9009\u70b9\u51fb\u5f02\u5e38 {0}", e);
        }
    }

    //--------------------------NestedScrolling--------------------------------

    public NestedScrollingChildHelper scrollingChildHelper;
    /**
     * How far nested parents have moved this view in the window during the current gesture; reset
     * on ACTION_DOWN.
     */
    public int[] scrollOffset = new int[2];
    /**
     * Filled by the helper with the view's window shift after each nested dispatch.
     */
    public final int[] nestedOffset = new int[2];
    /**
     * Filled by the parent with the part of a pre-scroll it used; index 1 is vertical.
     */
    public final int[] nestedConsumed = new int[2];

    /**
     * The constructor calls this, which creates the helper on first use.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }

    /**
     * 开始子View的嵌套滚动
     *
     * @param axes 要滚动的方向
     * @return true 如果嵌套滑动有了响应
     * false 否则
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return getScrollingChildHelper().startNestedScroll(axes);
    }

    /**
     * The WithType variants pass TYPE_TOUCH from the touch handlers, so these nested scrolls are
     * marked as finger-driven rather than fling-driven.
     */
    public boolean startNestedScrollWithType(int axes, int type) {
        return getScrollingChildHelper().startNestedScroll(axes, type);
    }

    /**
     * 停止子View的嵌套滚动
     */
    @Override
    public void stopNestedScroll() {
        getScrollingChildHelper().stopNestedScroll();
    }

    public void stopNestedScrollWithType(int type) {
        getScrollingChildHelper().stopNestedScroll(type);
    }

    /**
     * 检查此嵌套滚动视图是否有嵌套滚动父级。
     *
     * @return 是否有父级
     */
    @Override
    public boolean hasNestedScrollingParent() {
        return getScrollingChildHelper().hasNestedScrollingParent();
    }

    /**
     * 将滚动距离分配到本View和父视图
     *
     * @param dxConsumed     x方向本View消耗的
     * @param dyConsumed     y方向本View消耗的
     * @param dxUnconsumed   x方向本View未消耗的
     * @param dyUnconsumed   y方向本View未消耗的
     * @param offsetInWindow 视图在窗口中的偏移量
     * @return true 如果嵌套滚动不为0并定位在嵌套滚动父级上。
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean dispatchNestedScrollWithType(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                                int dyUnconsumed, int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /**
     * 将滚动距离分配到本View和父视图
     *
     * @param dx             x方向本View要分配的
     * @param dy             y方向本View要分配的
     * @param consumed       嵌套滚动父级响应后得以使用的
     * @param offsetInWindow The mapped view offset in window,    视图在窗口中的偏移量
     *                       if not null, can be used to track whether the view scrolled out of
     *                       the window.
     *
     * @return 是否嵌套滚动父级已经响应
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * Only the vertical component is sent from onTouchEvent; horizontal movement is handled by
     * this view alone.
     */
    public boolean dispatchNestedPreScrollWithType(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * 分发嵌套滑动fling事件给父级
     *
     * @param velocityX x方向的速率
     * @param velocityY y方向的速率
     * @param consumed  本View是否已消耗fling
     *
     * @return 是否父布局有响应fling
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * 将嵌套滑动fling事件交由父进行处理
     *
     * @param velocityX x方向的速率
     * @param velocityY y方向的速率
     *
     * @return true fling被处理
     *         false 否则
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Created lazily, because setNestedScrollingEnabled in the constructor is the first caller and
     * needs a helper to exist.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (scrollingChildHelper == null) {
            scrollingChildHelper = new NestedScrollingChildHelper(this);
        }
        return scrollingChildHelper;
    }
}
