/*
 * Shows a category's filter options as a bar of tappable text chips that either sit in one
 * horizontally scrollable row or wrap into at most two rows. bindData builds the chips and runs
 * measureRows, which works out the collapsed and expanded heights, whether the chips wrap, and how
 * many stay visible beside a reserved end area of moreWidth. onMeasure and onLayout then read the
 * shared width, height and singleLine fields that measureRows and the expand and collapse
 * animators set. In the single-row state horizontal drags and flings scroll the content through a
 * Scroller, while vertical drags are handed to a nested scrolling parent. Taps and selectItem move
 * the highlighted chip, report the choice through FilterCallback and log exposure and click
 * events; setWidth has to be called before bindData, since all row fitting is done against that
 * width.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryThirdFilterView extends ViewGroup implements NestedScrollingChild2, View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Receives chip choices and layout state; onExpandStateChanged fires on every layout pass, not
     * only when the state flips.
     */
    public interface FilterCallback {
        void onFilterSelected(KMResCategoryFilterData.FilterBean filterBean);

        /**
         * overflowed is the measureRows result in the single-row case, and in the two-row case it
         * is true only when some chips were hidden to make room.
         */
        void onExpandStateChanged(boolean singleLine, boolean overflowed);
    }

    private FilterCallback filterCallback;
    /**
     * Chip views in bind order, one per non-null filter; the same views are added as children, so
     * list positions match child indexes.
     */
    private List<View> filterViews;
    /**
     * Currently highlighted chip, whose tag holds its FilterBean; null until the first bind that
     * produces chips.
     */
    private TextView selectedView;
    private List<KMResCategoryFilterData.FilterBean> filters;

    private long cat1Id;
    private long cat2Id;

    /**
     * Width to lay out against, set by setWidth rather than taken from the measure spec.
     */
    private int width;
    /**
     * Height reported by onMeasure; set by measureRows and then stepped frame by frame by the
     * expand and collapse animators.
     */
    private int height;
    private int maxChildHeight;
    /**
     * Largest horizontal scroll offset in single-row mode, recomputed on every measure by
     * measureContent.
     */
    private int maxScrollX;
    /**
     * True while chips are laid out in one row; false after a bind that needed two rows, and from
     * the start of an expand.
     */
    private boolean singleLine;
    /**
     * Set by measureRows when the chips did not fit in one row; only then can the single row
     * scroll sideways or expand.
     */
    private boolean overflowed;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * True from the start of an expand or collapse animation until its end; meanwhile expand and
     * collapse only record expandState.
     */
    private boolean animating;
    /**
     * Height the view is heading to, set as soon as an animation starts so getTargetHeight can
     * report it before the animation finishes.
     */
    private int targetHeight;
    /**
     * Whether one chip opens sub filters, and that chip's index in filters; both are read by
     * selectItem.
     */
    private boolean hasSub;
    private int subIndex;
    /**
     * Number of leading chips that fit in two rows with room for the end area; chips from this
     * index on are hidden in the two-row state.
     */
    private int visibleCount;

    private int downX;
    private int downY;
    private int lastTouchX;
    private int lastTouchY;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * Total distance nested-scroll parents have moved this view on screen during the current
     * gesture, used to keep velocity-tracker coordinates steady.
     */
    private int[] totalScrollOffset = new int[2];
    /**
     * Filled by the nested scrolling helper with how far this view moved in the window during the
     * last dispatch.
     */
    private int[] offsetInWindow = new int[2];
    /**
     * Receives how much of a pre-scroll the parent consumed.
     */
    private int[] consumed = new int[2];

    /**
     * Touch states: a scroller animation was running at the down event, the gesture is dragging
     * content, or nothing is in progress.
     */
    private static final int STATE_ANIMATING = 0;
    private static final int STATE_SLIDE_SCROLL = 1;
    private static final int STATE_IDLE = 2;

    /**
     * Latest expand or collapse request, kept so an animation in progress can carry out a request
     * that arrived while it ran.
     */
    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_EXPANDED = 1;

    /**
     * Rows used in the wrapped state; chips that do not fit in this many rows are hidden.
     */
    private static final int MAX_ROWS = 2;
    /**
     * Width reserved at the end of the last row and added to the scroll range, keeping that area
     * free of chips.
     */
    private int moreWidth;
    private int touchState;
    private int expandState;

    /**
     * Defaults used until measureRows recomputes both heights from the tallest chip.
     */
    private int collapsedHeight = dp2px(55);
    private int expandedHeight = dp2px(88);
    private int verticalSpacing = dp2px(8);
    private NestedScrollingChildHelper scrollingChildHelper;

    public CategoryThirdFilterView(Context context) {
        this(context, null);
    }

    public CategoryThirdFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Nested scrolling is enabled at construction so touch handling can hand vertical drags to a
     * parent from the first gesture.
     */
    public CategoryThirdFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        filterViews = new ArrayList<>();
        moreWidth = dp2px(35);

        setNestedScrollingEnabled(true);
        init();
    }

    /**
     * Slop and fling limits come from the platform's scaled values, so the thresholds follow
     * screen density.
     */
    private void init() {
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * Must be called before bindData; it only stores the value and does not request a new layout.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Rebuilds all chips and returns the height the view needs: collapsedHeight if they fit in one
     * row, expandedHeight if they wrap, or 0 when data is null or has no filters, in which case
     * the view is left empty and the other fields keep their earlier values.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public int bindData(long cat1Id, long cat2Id, KMResCategoryFilterData.Data data) {
        removeAllViews();
        if (data != null && ListUtils.isNotEmpty(data.getFilters())) {
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
            // A new set of chips starts unscrolled, with any running fling stopped first so it
            // cannot move them afterwards.
            scrollTo(0, 0);
            // The category ids are stored before the chips are created because createFilterView
            // reports exposure with them.
            this.cat1Id = cat1Id;
            this.cat2Id = cat2Id;
            this.filters = data.getFilters();
            this.hasSub = data.isHasSub();
            this.subIndex = data.getSubIndex();

            if (filterViews == null) {
                filterViews = new ArrayList<>();
            } else {
                filterViews.clear();
            }
            // Null entries are skipped, so chip positions can differ from positions in filters;
            // exposure still reports the position in filters.
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i) != null) {
                    filterViews.add(createFilterView(filters.get(i), i));
                }
            }

            // measureRows works on filterViews before they are added as children, and may already
            // mark trailing chips GONE.
            int height = measureRows();
            for (View view : filterViews) {
                addView(view);
            }
            targetHeight = height;
            return height;
        }

        return 0;
    }

    /**
     * Measures each chip at its natural size, derives both heights from the tallest one, then
     * fills rows greedily against width. The first chip whose right edge passes the inner right
     * bound starts row two; in row two the first chip that passes it sets visibleCount. Example:
     * inner width 360 and chips 110 wide with margin; chips 0 to 2 end at 330, chip 3 wraps, chips
     * 3 to 5 end at 330 and chip 6 would end at 440, so visibleCount is 6 before the end-area
     * pass.
     */
    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    private int measureRows() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        maxChildHeight = 0;
        for (int i = 0; i < filterViews.size(); i++) {
            View child = filterViews.get(i);
            measureChildWithMargins(child, unspecified, 0, unspecified, 0);
            if (child.getMeasuredHeight() > maxChildHeight) {
                maxChildHeight = child.getMeasuredHeight();
            }
        }
        // Example: a tallest chip of 30 with zero padding gives collapsedHeight 30 and, with a
        // verticalSpacing of 8, expandedHeight 68.
        collapsedHeight = maxChildHeight + getPaddingTop() + getPaddingBottom();
        expandedHeight = collapsedHeight + verticalSpacing + maxChildHeight;

        int rows = 1;
        int left = getPaddingLeft();
        int right = width - getPaddingRight();
        singleLine = true;
        overflowed = false;

        visibleCount = filterViews.size();
        // index of the first view in the last row
        int lastRowStart = 0;
        for (int i = 0; i < filterViews.size(); ++i) {
            View view = filterViews.get(i);
            MarginLayoutParams margin = (MarginLayoutParams) view.getLayoutParams();
            left += margin.leftMargin + view.getMeasuredWidth() + margin.rightMargin;
            // Once in the last row no further wrapping happens; the loop only looks for the first
            // chip that runs past the right bound.
            if (rows >= MAX_ROWS) {
                if (left > right) {
                    this.visibleCount = i;
                    break;
                }
                continue;
            }

            // A chip that crosses the right bound in the first row moves to row two, and left
            // restarts from the padding plus that chip's own width.
            if (left > right) {
                singleLine = false;
                overflowed = true;
                rows++;
                lastRowStart = i;
                left = getPaddingLeft() + margin.leftMargin + view.getMeasuredWidth() + margin.rightMargin;
            }
        }
        // leave room for the "more" area at the end of the last row
        int rightWidth = right - moreWidth;
        // Only when chips were cut off does the last row give up moreWidth; its chips are
        // re-fitted from lastRowStart against right minus moreWidth. Continuing the example with
        // moreWidth 35: chips 3 and 4 end at 110 and 220, chip 5 would end at 330, past 325, so
        // visibleCount drops to 5.
        if (!singleLine && visibleCount < filterViews.size()) {
            left = getPaddingLeft();
            for (int i = lastRowStart; i < visibleCount; ++i) {
                View view = filterViews.get(i);
                MarginLayoutParams margin = (MarginLayoutParams) view.getLayoutParams();
                left += margin.leftMargin;
                if (left + view.getMeasuredWidth() + margin.rightMargin > rightWidth) {
                    this.visibleCount = i;
                    break;
                }
                left += view.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            }

            // Hidden chips stay children but are skipped by measuring and layout until a collapse
            // makes them visible again.
            for (int i = visibleCount; i < filterViews.size(); ++i) {
                filterViews.get(i).setVisibility(GONE);
            }
        }

        // Stored in the height field that onMeasure reports, as well as returned.
        height = singleLine ? collapsedHeight : expandedHeight;
        return height;
    }

    /**
     * Runs at the end of every layout pass; when the single row overflows it jumps, without
     * animation, to the offset that centers the selected chip.
     */
    private void notifyStateChanged(boolean singleLine, boolean overflowed) {
        if (filterCallback != null) {
            filterCallback.onExpandStateChanged(singleLine, overflowed);
        }
        if (singleLine && this.overflowed) {
            scrollTo(getCenteredScrollX(selectedView), 0);
        }
    }

    /**
     * Sums widths and margins of visible chips and sets maxScrollX to the part that does not fit
     * the inner width plus moreWidth, so the end area can always be scrolled into view. Example:
     * content 770 and inner width 360 give 410 + 35 = 445; content that fits gives just moreWidth.
     */
    @SuppressLint("TypeForceCastDetector")
    private void measureContent() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int right = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i).getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(getChildAt(i), unspecified, 0, unspecified, 0);
            MarginLayoutParams margin = (MarginLayoutParams) getChildAt(i).getLayoutParams();
            right += getChildAt(i).getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
        }
        maxScrollX = Math.max(0, right - (width - getPaddingLeft() - getPaddingRight())) + moreWidth;
    }

    /**
     * Ignores the parent's measure specs; the size is always width by height, so it changes only
     * when those fields change and a layout is requested.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureContent();
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // singleLine, not the current height, picks the layout, so during a collapse the two-row
        // placement is kept until the animation reaches collapsedHeight.
        if (singleLine) {
            layoutSingleRow();
        } else {
            layoutMultiRow();
        }
    }

    /**
     * Places every visible chip in one line at the top padding; chips past the right edge lie
     * outside the view and are brought in by scrolling.
     */
    @SuppressLint("TypeForceCastDetector")
    private void layoutSingleRow() {
        int left = getPaddingLeft();
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            if (getChildAt(i).getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams margin = (MarginLayoutParams) getChildAt(i).getLayoutParams();
            left += margin.leftMargin;

            getChildAt(i).layout(left,
                    getPaddingTop() + margin.topMargin,
                    left + getChildAt(i).getMeasuredWidth(),
                    getPaddingTop() + margin.topMargin + getChildAt(i).getMeasuredHeight());
            left = left + getChildAt(i).getMeasuredWidth() + margin.rightMargin;
        }
        notifyStateChanged(true, overflowed);
    }

    /**
     * Wraps at most once: the first chip whose right edge would pass the inner right bound starts
     * the second row, one chip height plus verticalSpacing lower. Later chips stay on row two;
     * those that would not fit were already set GONE by measureRows or expand.
     */
    @SuppressLint("TypeForceCastDetector")
    private void layoutMultiRow() {
        int rows = 1;
        int left = getPaddingLeft();
        int right = width - getPaddingRight();
        int top = getPaddingTop();

        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            if (getChildAt(i).getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams margin = (MarginLayoutParams) getChildAt(i).getLayoutParams();
            left += margin.leftMargin;

            int childRight = left + getChildAt(i).getMeasuredWidth() + margin.rightMargin;
            if (rows < MAX_ROWS && childRight > right) {
                top += maxChildHeight + verticalSpacing;
                left = getPaddingLeft();
                rows++;
            }

            getChildAt(i).layout(left,
                    top + margin.topMargin,
                    left + getChildAt(i).getMeasuredWidth(),
                    top + margin.topMargin + getChildAt(i).getMeasuredHeight());
            left = left + getChildAt(i).getMeasuredWidth() + margin.rightMargin;
        }

        notifyStateChanged(false, visibleCount < filterViews.size());
    }

    /**
     * The FilterBean is kept as the tag, which onClick and selectItem read back. The first chip
     * starts selected, and exposure is reported on every bind.
     */
    private View createFilterView(KMResCategoryFilterData.FilterBean filterBean, int index) {
        TextView tv = new TextView(getContext());
        tv.setMaxLines(1);
        // Long names are cut to one line with an ellipsis so no chip grows beyond about seven ems.
        tv.setMaxEms(7);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(dp2px(10), dp2px(4), dp2px(10), dp2px(4));
        tv.setText(filterBean.getFilterName());
        tv.setTextSize(13);
        tv.setOnClickListener(this);
        tv.setTag(filterBean);

        // MarginLayoutParams are required because measuring and layout cast every chip's params to
        // that type.
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = dp2px(5);
        tv.setLayoutParams(params);

        // filterViews is still empty only for the first non-null filter, because chips are added
        // to the list after they are created.
        styleFilterView(tv, filterViews.isEmpty(), filterBean.isBrandFilter());
        if (filterViews.isEmpty()) {
            selectedView = tv;
        }

        reportExposure(filterBean, index);
        return tv;
    }

    /**
     * Applies the selected or unselected background, text color and weight; brand filter chips
     * also get a trailing icon in the matching color, while other chips' compound drawables are
     * left as they are.
     */
    private void styleFilterView(TextView tv, boolean selected, boolean brandFilter) {
        tv.setBackgroundResource(selected ? R.drawable.bg_19ff3b0a_corner_5 : R.drawable.bg_f8f8f8_corner_5);
        tv.setTextColor(getColorCompat(selected ? R.color.color_ff3b0a : R.color.color_222222));
        tv.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        if (brandFilter) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, selected ? getResources().getDrawable
                    (R.drawable.ic_all_brand_red) : getResources().getDrawable(R.drawable.ic_all_brand_gray), null);
        }
    }

    /**
     * Three cases. Tapping a different brand-filter chip only reports it through the callback and
     * a click event, leaving the highlight where it is. Tapping a different chip of another kind
     * moves the highlight to it, scrolls it toward the center when the row scrolls, then reports
     * it. Tapping the highlighted chip, or any view that is not a TextView, reports the
     * highlighted chip again only when it is a brand chip.
     */
    @SuppressLint("TypeForceCastDetector")
    @Override
    public void onClick(View v) {
        // Nothing is selected until a bind with chips, and taps before that are ignored.
        if (selectedView == null) {
            return;
        }
        if (v != selectedView && v instanceof TextView) {
            TextView tvSpinner = (TextView) v;
            if (selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean) {
                KMResCategoryFilterData.FilterBean filterBean = (KMResCategoryFilterData.FilterBean) selectedView.getTag();
                //设置二级品牌选中和反选的状态
                if (tvSpinner.getTag() instanceof KMResCategoryFilterData.FilterBean && ((KMResCategoryFilterData.FilterBean) tvSpinner.getTag()).isBrandFilter()) {
                    if (this.filterCallback != null) {
                        filterCallback.onFilterSelected((KMResCategoryFilterData.FilterBean) tvSpinner.getTag());
                    }
                    reportClick((KMResCategoryFilterData.FilterBean) tvSpinner.getTag());
                    return;
                }
                //设置二级品牌选中和反选的默认值
                if (filterBean.isBrandFilter()) {
                    // selectItem may have replaced a brand chip's label with a sub filter name;
                    // losing the highlight puts its own name back.
                    selectedView.setText(filterBean.getFilterName());
                }
                styleFilterView(selectedView, false, filterBean.isBrandFilter());
                styleFilterView(tvSpinner, true, ((KMResCategoryFilterData.FilterBean) tvSpinner.getTag()).isBrandFilter());
                this.selectedView = tvSpinner;
            }

            // The scroll here is animated, unlike the jump made after each layout.
            if (singleLine && overflowed) {
                scrollToSelected();
            }
            if (selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean) {
                if (this.filterCallback != null) {
                    filterCallback.onFilterSelected((KMResCategoryFilterData.FilterBean) selectedView.getTag());
                }
                reportClick((KMResCategoryFilterData.FilterBean) selectedView.getTag());
            }
        } else {
            //设置二级品牌选中和反选的状态
            if (selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean && ((KMResCategoryFilterData.FilterBean) selectedView.getTag()).isBrandFilter()) {
                if (this.filterCallback != null) {
                    filterCallback.onFilterSelected((KMResCategoryFilterData.FilterBean) selectedView.getTag());
                }
                reportClick((KMResCategoryFilterData.FilterBean) selectedView.getTag());
            }
        }
    }

    /**
     * Offset that puts the view's center at this view's center, clamped to 0..maxScrollX. Example:
     * a chip at left 500 and width 100 in a 360-wide view gives 550 - 180 = 370.
     */
    private int getCenteredScrollX(View view) {
        int scrollX = view.getLeft() + view.getWidth() / 2 - getWidth() / 2;
        if (scrollX < 0) {
            scrollX = 0;
        }
        if (scrollX > maxScrollX) {
            scrollX = maxScrollX;
        }
        return scrollX;
    }

    /**
     * Children use MarginLayoutParams throughout, which the measuring and layout code depends on.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Asks the parent not to intercept on every event, and claims the gesture once it becomes a
     * drag: a horizontal move past touchSlop when the single row can scroll, or any vertical move
     * past touchSlop. A down that arrives while the scroller is still running stops it and claims
     * the gesture at once, so a touch halts a fling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean intercept = false;
        boolean canScroll = singleLine && overflowed;

        initVelocityTracker();
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastTouchX = downX;
                lastTouchY = downY;

                if (scroller != null) {
                    touchState = scroller.isFinished() ? STATE_IDLE : STATE_ANIMATING;
                }
                if (touchState == STATE_ANIMATING) {
                    scroller.abortAnimation();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchState = STATE_SLIDE_SCROLL;
                }
                totalScrollOffset[1] = 0;
                totalScrollOffset[0] = 0;
                // Vertical nested scrolling starts with each gesture so later vertical drags can
                // move a parent.
                startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (touchState != STATE_SLIDE_SCROLL) {
                    int dx = x - downX;
                    int dy = y - downY;
                    if (canScroll && Math.abs(dx) > touchSlop) {
                        intercept = true;
                        lastTouchX = x;
                    }
                    if (Math.abs(dy) > touchSlop) {
                        intercept = true;
                        lastTouchY = y;
                    }
                    if (intercept) {
                        touchState = STATE_SLIDE_SCROLL;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                resetVelocityTracker();
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = STATE_IDLE;
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;

            default:
                break;
        }

        return touchState == STATE_SLIDE_SCROLL;
    }

    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Consumes every event. A copy of the event is shifted by totalScrollOffset so the velocity
     * tracker sees positions as if a parent had not moved the view during the gesture; the copy is
     * recycled at the end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        boolean canScroll = singleLine && overflowed;
        initVelocityTracker();

        MotionEvent temp = MotionEvent.obtain(event);

        if(event.getAction() == MotionEvent.ACTION_DOWN){
            totalScrollOffset[0] = 0;
            totalScrollOffset[1] = 0;
        }
        temp.offsetLocation(totalScrollOffset[0], totalScrollOffset[1]);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastTouchX = downX;
                lastTouchY = downY;

                startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Deltas are positive when the finger moves left or up, the sign that scrollBy and
                // nested scrolling expect.
                int deltaX = lastTouchX - x;
                int deltaY = lastTouchY - y;

                // The parent gets the vertical movement first; whatever it consumes is removed,
                // and any move of this view on screen is added to the running offset.
                if (dispatchNestedPreScroll(0, deltaY, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH)) {
                    deltaY -= consumed[1];
                    temp.offsetLocation(0, offsetInWindow[1]);
                    totalScrollOffset[0] += offsetInWindow[0];
                    totalScrollOffset[1] += offsetInWindow[1];
                }

                if (touchState != STATE_SLIDE_SCROLL) {
                    boolean intercept = false;
                    if (canScroll && Math.abs(deltaX) > touchSlop) {
                        intercept = true;
                        // The slop is taken off the first delta so content does not jump by the
                        // slop when dragging starts. Example: touchSlop 8 and deltaX 20 scroll by
                        // 12.
                        deltaX = deltaX > 0 ? (deltaX - touchSlop) : (deltaX + touchSlop);
                    }
                    if (Math.abs(deltaY) > touchSlop) {
                        intercept = true;
                        deltaY = deltaY > 0 ? (deltaY - touchSlop) : (deltaY + touchSlop);
                    }
                    if (intercept) {
                        touchState = STATE_SLIDE_SCROLL;
                    }
                }

                if (touchState == STATE_SLIDE_SCROLL) {
                    // While the single row scrolls, the whole drag goes to horizontal scrolling,
                    // clamped to 0..maxScrollX. Example: scrollX 430, maxScrollX 445 and deltaX 30
                    // scroll by only 15.
                    if (canScroll) {
                        lastTouchX = (int) event.getX();
                        // lastTouchY is corrected by how far the view moved so the next delta
                        // measures finger movement only.
                        lastTouchY = y - offsetInWindow[1];
                        int deltaXTemp = deltaX;
                        deltaXTemp = Math.min(deltaXTemp, maxScrollX - getScrollX());
                        deltaXTemp = Math.max(deltaXTemp, -getScrollX());
                        scrollBy(deltaXTemp, 0);
                    } else {
                        // When the row cannot scroll sideways, the vertical delta left after the
                        // pre-scroll is offered to the parent as unconsumed scroll.
                        lastTouchY = y - offsetInWindow[1];
                        performNestedScroll(deltaY, temp);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                resetVelocityTracker();
                touchState = STATE_IDLE;
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;

            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(temp);
                // handled keeps the up event from being added to the tracker a second time below.
                handled = true;

                if (canScroll) {
                    // Velocity in pixels per second, capped at maxFlingVelocity; the fling runs
                    // opposite to the finger because scroll offsets grow as content moves left.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > minFlingVelocity) {
                        flingScroll(-velocityX);
                        touchState = STATE_ANIMATING;
                    } else {
                        touchState = STATE_IDLE;
                    }
                    stopNestedScroll(ViewCompat.TYPE_TOUCH);
                } else {
                    touchState = STATE_IDLE;
                    stopNestedScroll(ViewCompat.TYPE_TOUCH);
                }
                resetVelocityTracker();
                break;

            default:
                break;
        }

        if (!handled) {
            velocityTracker.addMovement(temp);
        }
        temp.recycle();

        return true;
    }

    /**
     * Reports deltaY as unconsumed so the parent can scroll by it; if the parent moved this view,
     * lastTouchY, the event copy and totalScrollOffset are shifted by the same amount.
     */
    private void performNestedScroll(int deltaY, MotionEvent ev) {
        if (dispatchNestedScroll(0, 0, 0, deltaY, offsetInWindow, ViewCompat.TYPE_TOUCH)) {
            lastTouchY = lastTouchY - offsetInWindow[1];
            if (ev != null) {
                ev.offsetLocation(offsetInWindow[0], offsetInWindow[1]);
            }

            totalScrollOffset[0] += offsetInWindow[0];
            totalScrollOffset[1] += offsetInWindow[1];
        }
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Runs on each draw; while the scroller has steps left it applies the next offset and
     * invalidates to get another frame, which drives both flings and scrollToSelected.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Flings only horizontally within 0..maxScrollX, starting from the current offset.
     */
    private void flingScroll(int velocityX) {
        scroller.fling(getScrollX(), 0, velocityX, 0, 0, maxScrollX, 0, 0);
        invalidate();
    }

    /**
     * Animates, over the scroller's default duration, to the offset that centers the selected chip
     * in the inner width minus moreWidth, clamped to 0..maxScrollX; startScroll with zero distance
     * followed by setFinalX sets the end point.
     */
    private void scrollToSelected() {
        if (scroller != null && selectedView != null) {
            int startX = getScrollX();
            int endX = selectedView.getLeft() - (getWidth() - getPaddingLeft() - getPaddingRight() - moreWidth) / 2 + selectedView.getMeasuredWidth() / 2;
            if (endX < 0) {
                endX = 0;
            }
            if (endX > maxScrollX) {
                endX = maxScrollX;
            }

            scroller.startScroll(startX, 0, 0, 0);
            scroller.setFinalX(endX);
            invalidate();
        }
    }

    /**
     * expandState is recorded before the early return so an expand animation still running turns
     * into a collapse when it ends.
     */
    public void collapse() {
        this.expandState = STATE_COLLAPSED;
        if (singleLine || animating) {
            return;
        }
        animateCollapse();
    }

    /**
     * Also sets animating, which both animation starters rely on; it is cleared only in their end
     * listeners.
     */
    private void stopScrollAnimation() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        animating = true;
    }

    /**
     * Animates height from expandedHeight down to collapsedHeight over 100 ms, requesting a layout
     * for each value.
     */
    private void animateCollapse() {
        stopScrollAnimation();

        targetHeight = collapsedHeight;
        final ValueAnimator animator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                height = (int) animation.getAnimatedValue();
                // The layout switches to a single row only on the final frame, so chips keep their
                // two-row places while the height shrinks.
                if (height == collapsedHeight) {
                    singleLine = true;
                }
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Chips hidden for the two-row state are shown again, since the single row can
                // scroll to reach all of them.
                for (int i = 0; i < getChildCount(); ++i) {
                    getChildAt(i).setVisibility(VISIBLE);
                }
                scrollTo(0, 0);
                // An expand requested during the animation runs now.
                if (expandState == STATE_EXPANDED) {
                    expand();
                }
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Only a single row that overflowed can expand, and not while an animation runs; expandState
     * is still recorded so a running collapse picks the request up when it ends.
     */
    public void expand() {
        this.expandState = STATE_EXPANDED;
        if (!overflowed || !singleLine || animating) {
            return;
        }

        // Hides the chips that measureRows found would not fit beside the end area in two rows.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).setVisibility(i < visibleCount ? VISIBLE : GONE);
        }
        animateExpand();
    }

    private void animateExpand() {
        stopScrollAnimation();

        // singleLine turns false before the first frame so the two-row layout is used while the
        // height grows.
        singleLine = false;
        targetHeight = expandedHeight;
        final ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                height = (int) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                scrollTo(0, 0);

                // A collapse requested during the animation runs now.
                if (expandState == STATE_COLLAPSED) {
                    collapse();
                }
            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Child index of the highlighted chip, or 0 when nothing is selected.
     */
    public int getSelectedIndex() {
        return selectedView != null ? indexOfChild(selectedView) : 0;
    }

    /**
     * brandPosition is a child index and position an index into that chip's sub filters, or -1. A
     * real position on the sub-filter brand chip at subIndex shows that sub filter's name on the
     * chip; -1 sets a highlighted brand chip back to the name of the filter at subIndex. The chip
     * at brandPosition is then highlighted whatever its kind, and any exception, such as a bad
     * index or cast, is caught and logged.
     */
    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    public void selectItem(int brandPosition, int position) {
        try {
            View view = getChildAt(brandPosition);
            if (view != null) {
                TextView tvSpinner = (TextView) view;
                if (position != -1) {
                    //如果是二级品牌才会有联动
                    if (hasSub && brandPosition == subIndex && filters.get(subIndex).isBrandFilter()) {
                        KMResCategoryFilterData.SubBean filterBean = (KMResCategoryFilterData.SubBean) filters.get(brandPosition).getSub().getSubFilters().get(position);
                        tvSpinner.setText(filterBean.getFilterName());
                    }
                } else {
                    if (((KMResCategoryFilterData.FilterBean) selectedView.getTag()).isBrandFilter()) {
                        selectedView.setText(filters.get(subIndex).getFilterName());
                    }
                }
                styleFilterView(selectedView, false, ((KMResCategoryFilterData.FilterBean) selectedView.getTag()).isBrandFilter());
                styleFilterView(tvSpinner, true, ((KMResCategoryFilterData.FilterBean) tvSpinner.getTag()).isBrandFilter());
                this.selectedView = tvSpinner;
            }
        } catch (Exception e) {
            LogUtil.e("分类页CategoryThirdFilterView分类筛选异常 {0}", e);
        }
    }

    /**
     * Height of one extra row, verticalSpacing plus the tallest chip, which is the difference
     * between the two states.
     */
    public int getLineOffset() {
        return expandedHeight - collapsedHeight;
    }

    /**
     * Final height of the last bind or of the animation in progress.
     */
    public int getTargetHeight() {
        return targetHeight;
    }

    /**
     * Also used by field initializers, which run after the superclass constructor has set the
     * context.
     */
    private int dp2px(float dp) {
        return getContext() != null ? DensityUtils.dp2px(getContext(), dp) : 0;
    }


    /**
     * Falls back to white if the resource cannot be read, so styling never throws.
     */
    private int getColorCompat(int resId) {
        int color;
        try {
            color = getResources().getColor(resId);
        } catch (Exception e) {
            LogUtil.e("分类筛选CategoryThirdFilterView获取颜色异常 {0}", e);
            color = Color.WHITE;
        }
        return color;
    }

    /**
     * Sends one exposure event per chip with the category ids of the current bind, the filter's
     * type and id, and the given index; any failure is logged rather than thrown.
     */
    public void reportExposure(KMResCategoryFilterData.FilterBean filterBean, int position) {
        try {
            HashMap<String, Object> val = new HashMap<>();
            val.put("cat1_id", cat1Id);
            val.put("cat2_id", cat2Id);
            val.put("filter_type", filterBean.getFilterType());
            val.put("filter_id", filterBean.getFilterId());
            val.put("index", position);

            Map<String, Object> lab = new HashMap<>();
            lab.put("custom", val);
            ReportHelper.reportExposure(this, "b_kuailv_fnuht514_mv", "page_category", lab);
        } catch (Exception e) {
            LogUtil.e("CategoryThirdFilterView分类筛选曝光异常 {0}", e);
        }
    }

    /**
     * Same fields as the exposure event, but the index is looked up in filters, so it is the
     * position in the full list, or -1 when the bean is not found.
     */
    public void reportClick(KMResCategoryFilterData.FilterBean filterBean) {
        try {
            HashMap<String, Object> val = new HashMap<>();
            val.put("cat1_id", cat1Id);
            val.put("cat2_id", cat2Id);
            val.put("filter_type", filterBean.getFilterType());
            val.put("filter_id", filterBean.getFilterId());
            val.put("index", filters.indexOf(filterBean));

            Map<String, Object> lab = new HashMap<>();
            lab.put("custom", val);
            ReportHelper.reportClick(this, "b_kuailv_7odd5poy_mc", "page_category", lab);
        } catch (Exception e) {
            LogUtil.e("CategoryThirdFilterView分类筛选点击异常 {0}", e);
        }
    }

    /**
     * Every NestedScrollingChild2 method delegates to the helper, which tracks the nested
     * scrolling parent and does the dispatch.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return getScrollingChildHelper().startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        getScrollingChildHelper().stopNestedScroll();
    }

    @Override
    public void stopNestedScroll(int type) {
        getScrollingChildHelper().stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return getScrollingChildHelper().hasNestedScrollingParent();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getScrollingChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Created lazily on first use, which includes the setNestedScrollingEnabled call in the
     * constructor.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (scrollingChildHelper == null) {
            scrollingChildHelper = new NestedScrollingChildHelper(this);
        }
        return scrollingChildHelper;
    }
}
