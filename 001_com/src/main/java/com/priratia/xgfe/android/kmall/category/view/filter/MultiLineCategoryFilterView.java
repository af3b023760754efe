/*
 * Shows category filters as a grid of fixed-width text chips, three per row. A list of more than
 * 24 chips is cut to 23 chips in 8 rows until it is expanded. The view tracks one highlighted chip
 * and sends exposure and click reports. setWidth must run before setData, because the chip width
 * comes from perTextWidth. setData builds the chips, finds the row height, computes the view
 * height through updateHeight and returns that height, and onMeasure then uses the stored width
 * and height whatever specs it gets. Taps go through onClick to FilterCallback, and vertical drags
 * are intercepted and passed on as nested scrolling to the parent.
 */
package com.priratia.xgfe.android.kmall.category.view.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiLineCategoryFilterView extends ViewGroup implements View.OnClickListener, NestedScrollingChild {

    // 触摸状态：按下时仍在滚动 / 正在滑动 / 静止
    private static final int TOUCH_MODE_DOWN = 0;
    private static final int TOUCH_MODE_SCROLL = 1;
    private static final int TOUCH_MODE_REST = 2;

    /**
     * Filled by the nested-scroll helper with how far this view moved in the window during the
     * last dispatch; reused by every move event.
     */
    public final int[] offsetInWindow;
    // dispatchNestedPreScroll 中父 View 消耗距离的数组
    public final int[] consumed;
    public NestedScrollingChildHelper scrollingChildHelper;

    public TextView selectedView;

    // 每一个 item 的 margin
    public int horizontalSpacing = dpToPx(5);
    public int rowSpacing = dpToPx(8);
    /**
     * Number of chips left visible by updateHeight: 23 when the list is cut, otherwise all of
     * them. layoutChildren compares it with childViews.size() to tell the callback whether the
     * list is shrunk.
     */
    public int visibleCount;
    // 一行高度 组件高度，后头可裁减
    public int rowHeight, height, maxScrollX, touchMode;
    /**
     * Extra scroll room added past the content end by measureContentWidth.
     */
    public int trailingPadding = dpToPx(35);
    public boolean expandToAll = false;
    public List<KMResCategoryFilterData.FilterBean> filters;
    // 子 View
    public List<View> childViews = new ArrayList<>();
    /**
     * Exact width of every chip: the inner width minus two gaps, split in three. Chips built in
     * createFilterView take it as a fixed layout width, so changing it later does not resize
     * existing chips.
     */
    public int perTextWidth;

    public Scroller scroller;
    public VelocityTracker velocityTracker;
    public int minFlingVelocity, maxFlingVelocity, touchSlop;

    public long cat1Id, cat2Id;

    public int width;

    public FilterCallback filterCallback;

    /**
     * Last finger position used to compute each move delta; lastY is also shifted when the parent
     * moves this view so the next delta is not inflated.
     */
    public int lastX;
    public int lastY;
    public int downX, downY; // 第一次手指按下时的 y

    public void setFilterCallback(FilterCallback callback) {
        this.filterCallback = callback;
    }

    // 滑动的距离
    public int[] scrollOffset = new int[2];

    public MultiLineCategoryFilterView(Context context) {
        this(context, null);
    }

    public MultiLineCategoryFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineCategoryFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        offsetInWindow = new int[2];
        consumed = new int[2];
        setNestedScrollingEnabled(true);
        // Runs after super(), so getContext() is available here, as it also is for the dpToPx
        // field initializers.
        init();
    }


    private void init() {
        scroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @SuppressLint("DivideZeroDetector")
    public void setWidth(int width) {
        this.width = width;
        // Example: width 360, no padding, spacing 10 gives (360 - 20) / 3 = 113 after integer
        // division, leaving room for two gaps between three chips.
        perTextWidth = (width - getPaddingLeft() - getPaddingRight() - horizontalSpacing * 2) / 3;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public int setData(long cat1Id, long cat2Id, KMResCategoryFilterData.Data data) {
        removeAllViews();
        // Returns 0 before touching the scroller, ids, filters or childViews, so on empty data
        // those keep their earlier values while the view has no children.
        if (data == null || !ListUtils.isNotEmpty(data.getFilters())) {
            return 0;
        }

        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }

        // New data always starts at the left edge with any running fling stopped.
        scrollTo(0, 0);

        this.cat1Id = cat1Id;
        this.cat2Id = cat2Id;

        filters = data.getFilters();
        if (childViews == null) {
            childViews = new ArrayList<>();
        } else {
            childViews.clear();
        }

        // Null entries are skipped but keep their position i, so the exposure index refers to
        // positions in filters, not to child positions.
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i) == null) {
                continue;
            }
            // createFilterView reads childViews.isEmpty() before this add, so only the first
            // non-null filter starts out highlighted.
            childViews.add(createFilterView(filters.get(i), i));
        }

        // Children are measured before addView; the returned height comes from updateHeight via
        // the height field.
        int height = measureChildrenHeight();
        for (View view : childViews) {
            addView(view);
        }

        return height;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private int measureChildrenHeight() {
        // With an UNSPECIFIED parent spec, a child whose layout width is perTextWidth is measured
        // at exactly that width, and its wrap_content height gives its natural height.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // rowHeight is the tallest child of this setData call.
        rowHeight = 0;
        for (int i = 0; i < childViews.size(); i++) {
            View childView = childViews.get(i);
            measureChildWithMargins(childView, spec, 0, spec, 0);
            // 取行高
            if (childView.getMeasuredHeight() > rowHeight) {
                rowHeight = childView.getMeasuredHeight();
            }
        }

        // Each new data set starts collapsed, which overrides any earlier setExpandToAll.
        expandToAll = false;
        updateHeight();

        return height;
    }

    private void notifyFilterCallback(boolean hasShrinked) {
        if (filterCallback != null) {
            // Runs after every layout pass with the current chip width, so listeners get repeated
            // calls even when nothing changed.
            filterCallback.onExpandChanged(hasShrinked, perTextWidth);
        }
    }

    @SuppressLint("TypeForceCastDetector")
    private void measureContentWidth() {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int contentWidth = 0;
        // Hidden chips are skipped, so the cut list adds fewer widths than the expanded one.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
                continue;

            measureChildWithMargins(child, spec, 0, spec, 0);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            contentWidth += getChildAt(i).getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        //真实长度减去view的宽度即为即可滑动的最大值
        maxScrollX = Math.max(0, contentWidth - (width - getPaddingLeft() - getPaddingRight())) + trailingPadding;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureContentWidth();
        // Ignores both specs: the view is always as wide as setWidth set and as high as the last
        // height computation, so those must run before layout.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    @SuppressLint("TypeForceCastDetector")
    private void layoutChildren() {
        int count = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // Chips built here set only rightMargin, so leftMargin is 0 for them.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 上次的右侧 + margin
            int left = paddingLeft + lp.leftMargin;

            // i counts hidden chips too. They sit at the end (index 23 and up), so the column (i %
            // 3) and row of every visible chip stay right. Example: i = 4 is row two, column two,
            // placed right after i = 3.
            if (i != 0 && i % 3 == 0) {
                // 换行！！换行！！
                left = getPaddingLeft();
                paddingTop += rowHeight + rowSpacing;
            }
            child.layout(left, paddingTop + lp.topMargin, left + child.getMeasuredWidth(), paddingTop + lp.topMargin + child.getMeasuredHeight());
            // Next chip starts after this chip's right margin; its own leftMargin is added on the
            // next pass.
            paddingLeft = left + (child.getMeasuredWidth() + lp.rightMargin);
        }

        notifyFilterCallback(visibleCount < childViews.size());
    }

    public void updateSingleLineHeight() {
        // Overrides the computed height with a fixed dimension; the next updateHeight call,
        // through setData or applyExpandToAll, replaces it again.
        height = UiUtils.getDimensionPixelSize(getContext(), R.dimen.category_filter_single_line);
        requestLayout();
    }

    private View createFilterView(KMResCategoryFilterData.FilterBean filterBean, int index) {
        FontScaleTextView textView = new FontScaleTextView(getContext());
        textView.setMaxLines(1);
        // Together with single-line END ellipsizing, long names are cut with an ellipsis instead
        // of wrapping, which keeps rows at one height.
        textView.setMaxEms(7);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4));
        textView.setText(filterBean.getFilterName());
        textView.setTextSize(12);
        textView.setMaxTextSize(12);
        textView.setOnClickListener(this);
        // The FilterBean is kept as the tag; onClick, selectSubFilter (via findViewWithTag) and
        // the click report all read it back from here.
        textView.setTag(filterBean);
        textView.setGravity(Gravity.CENTER);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(perTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dpToPx(5);
        textView.setLayoutParams(lp);

        styleFilterView(textView, childViews.isEmpty(), filterBean.isHasSub());
        // The first non-null entry is highlighted by default.
        if (childViews.isEmpty()) {
            selectedView = textView;
        }

        // Reported once per chip each time setData rebuilds the list; index is the position in
        // filters, counting skipped nulls.
        reportExposure(filterBean, index);

        return textView;
    }

    private void styleFilterView(TextView view, boolean select, boolean hasSub) {
        // Selected chips get the tinted background, red text and bold type; others get the grey
        // background and dark text.
        view.setBackgroundResource(select? R.drawable.bg_19ff3b0a_corner_5 : R.drawable.bg_f8f8f8_corner_5);
        view.setTextColor(getColorSafe(select? R.color.color_ff3b0a : R.color.color_222222));
        view.setTypeface(select? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Only chips with sub-filters get a trailing arrow icon, red when selected and grey
        // otherwise.
        if (hasSub) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, select ? getResources().getDrawable(R.drawable.ic_all_brand_red) : getResources().getDrawable(R.drawable.ic_all_brand_gray), null);
        }
    }

    @Override
    @SuppressLint("TypeForceCastDetector")
    public void onClick(View view) {
        // Nothing is clickable until setData has picked a first selection.
        if (selectedView == null) {
            return;
        }
        // 点击本身
        if (view == selectedView || !(view instanceof TextView)) {
            // Tapping the current chip (or a non-TextView) only acts when it has sub-filters, so
            // the callback can reopen its sub-filter choice; a plain selected chip ignores repeat
            // taps.
            if (selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean && ((KMResCategoryFilterData.FilterBean) selectedView.getTag()).isHasSub()) {
                if (filterCallback != null) {
                    filterCallback.onFilterClick((KMResCategoryFilterData.FilterBean) selectedView.getTag());
                }
                reportClick((KMResCategoryFilterData.FilterBean) selectedView.getTag());
            }
            return;
        }

        TextView textView = (TextView) view;

        // 从有下级变成没有下级
        if (selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean) {
            KMResCategoryFilterData.FilterBean temp = (KMResCategoryFilterData.FilterBean) selectedView.getTag();
            // 有下级
            if (textView.getTag() instanceof KMResCategoryFilterData.FilterBean && ((KMResCategoryFilterData.FilterBean) textView.getTag()).isHasSub()) {
                if (filterCallback != null) {
                    filterCallback.onFilterClick((KMResCategoryFilterData.FilterBean) textView.getTag());
                }
                reportClick((KMResCategoryFilterData.FilterBean) textView.getTag());
                return;
            } else { // 没下级
                if (temp.isHasSub()) {
                    // The old chip may show a chosen sub-filter name set by selectSubFilter, so
                    // its own name is restored before it loses the highlight.
                    selectedView.setText(temp.getFilterName());
                }
                styleFilterView(selectedView, false, temp.isHasSub());
                styleFilterView(textView, true, ((KMResCategoryFilterData.FilterBean) textView.getTag()).isHasSub());
                selectedView = textView;
            }
        }
        // At this point selectedView is the newly tapped plain chip, so the callback and report
        // describe the new selection.
        if (selectedView.getTag() instanceof KMResCategoryFilterData.FilterBean) {
            if (filterCallback != null) {
                filterCallback.onFilterClick((KMResCategoryFilterData.FilterBean) selectedView.getTag());
            }
            reportClick((KMResCategoryFilterData.FilterBean) selectedView.getTag());
        }
    }


    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children get MarginLayoutParams because layout and content-width code cast every child's
        // params to that type.
        return new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs for every event, so ancestors are kept from stealing any gesture that reaches this
        // view.
        getParent().requestDisallowInterceptTouchEvent(true);
        initVelocityTracker();

        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) ev.getX();
                downY = lastY = (int) ev.getY();

                if (scroller != null) {
                    // A touch landing while the scroller is still animating goes straight to
                    // TOUCH_MODE_SCROLL and is intercepted at once, so the tap does not reach a
                    // chip.
                    touchMode = scroller.isFinished() ? TOUCH_MODE_REST : TOUCH_MODE_DOWN;
                }

                if (touchMode == TOUCH_MODE_DOWN) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchMode = TOUCH_MODE_SCROLL;
                }

                scrollOffset[0] = scrollOffset[1] = 0;

                // The nested scroll starts on the vertical axis only; this view's own drags never
                // scroll it horizontally.
                startNestedScrollOfType(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);

                break;

            case MotionEvent.ACTION_MOVE:

                int x = (int) ev.getX();
                int y = (int) ev.getY();

                if (touchMode == TOUCH_MODE_SCROLL) {
                    break;
                }

                int dx = lastX - x;
                int dy = lastY - y;

                if (touchMode != TOUCH_MODE_SCROLL) {
                    boolean changed = false;
                    // Only vertical travel from the down point beyond the touch slop starts
                    // interception; horizontal movement alone leaves the tap to the chip.
                    if (Math.abs(y - downY) > touchSlop) {
                        lastY = y;
                        changed = true;
                    }

                    if (changed) {
                        touchMode = TOUCH_MODE_SCROLL;
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_REST;
                stopNestedScrollOfType(ViewCompat.TYPE_TOUCH);
                break;

            case MotionEvent.ACTION_UP:
                clearVelocity();
                stopNestedScrollOfType(ViewCompat.TYPE_TOUCH);
                break;
        }

        // Returns true only in scroll mode, which sends the rest of the gesture to onTouchEvent
        // instead of the chips. UP leaves touchMode as it was.
        if (touchMode != TOUCH_MODE_SCROLL) {
            return false;
        }

        return true;
    }

    private void clearVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        initVelocityTracker();

        boolean handled = false;
        // A copy is shifted by the accumulated window offset so the velocity tracker sees steady
        // coordinates even while the parent moves this view; it is recycled at the end.
        final MotionEvent vtev = MotionEvent.obtain(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            scrollOffset[0] = scrollOffset[1] = 0;
        }

        vtev.offsetLocation(scrollOffset[0], scrollOffset[1]);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) ev.getX();
                downY = lastY = (int) ev.getY();
                startNestedScrollOfType(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int dx = lastX - x;
                // dy is positive when the finger moves up. Example: lastY 300 and y 280 give dy =
                // 20.
                int dy = lastY - y;

                // The parent gets the first chance to use the distance; what it consumed is taken
                // out of dy.
                if (dispatchNestedPreScrollOfType(0, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH)) {
                    dy -= consumed[1];
                    vtev.offsetLocation(0, offsetInWindow[1]);
                    scrollOffset[0] += offsetInWindow[0];
                    scrollOffset[1] += offsetInWindow[1];
                }

                if (touchMode != TOUCH_MODE_SCROLL) {
                    boolean changed = false;
                    if (Math.abs(dy) > touchSlop) {
                        // The slop is taken out of the first scrolling delta so the motion does
                        // not jump. Example: dy 20 with slop 8 becomes 12, and dy -20 becomes -12.
                        dy = (dy > 0) ? dy - touchSlop: dy + touchSlop;
                        changed = true;
                    }

                    if (changed) {
                        touchMode = TOUCH_MODE_SCROLL;
                    }
                }

                if (touchMode == TOUCH_MODE_SCROLL) {
                    // Measured against the view's shift from the pre-scroll, so the next delta
                    // counts only the finger's own movement.
                    lastY = y - offsetInWindow[1];
                    dispatchScroll(dy, vtev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearVelocity();
                touchMode = TOUCH_MODE_REST;
                stopNestedScrollOfType(ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(vtev);
                touchMode = TOUCH_MODE_REST;
                // handled stops the final movement from being added to the tracker a second time
                // below.
                handled = true;
                stopNestedScrollOfType(ViewCompat.TYPE_TOUCH);
                clearVelocity();
                break;

        }

        if (!handled) {
            velocityTracker.addMovement(vtev);
        }

        vtev.recycle();
        // Always claims the event, so once DOWN arrives this view receives the whole gesture.
        return true;
    }

    private void dispatchScroll(int dy, MotionEvent vtev) {
        // 把未消耗的滑动距离交给嵌套滚动的父 View
        if (dispatchNestedScrollOfType(0, 0, 0, dy, offsetInWindow, ViewCompat.TYPE_TOUCH)) {
            // If the parent moved this view, lastY and the tracking copy are shifted by the same
            // amount so the next move delta stays right.
            lastY -= offsetInWindow[1];
            if (vtev != null) {
                vtev.offsetLocation(offsetInWindow[0], offsetInWindow[1]);
            }
            scrollOffset[0] += offsetInWindow[0];
            scrollOffset[1] += offsetInWindow[1];
        }
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }


    // 滚动动画进行中时更新滚动位置
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves to the scroller's position and invalidates again, which makes the
            // framework call computeScroll until the animation ends.
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            invalidate();
        }
    }

    private void flingScroll(int velocityX) {
        final int velocity = velocityX;
        // Flings along x only, from the current scroll position, clamped between 0 and maxScrollX;
        // y stays at 0.
        scroller.fling(getScrollX(), 0, velocity, 0, 0,
            maxScrollX, 0, 0);
        invalidate();
    }

    public void applyExpandToAll(boolean expandToAll) {

        this.expandToAll = expandToAll;

        // Recomputes visibility and height first so that the requested layout measures with the
        // new height; layoutChildren then tells the callback the new shrunk state.
        updateHeight();

        requestLayout();

    }

    @SuppressLint({"IndexOutOfBoundsDetector", "DivideZeroDetector"})
    private void updateHeight() {
        int count = childViews.size();
        // Exactly 24 chips still fit the expanded formula (8 rows), so cutting starts at 25.
        // Example: 30 chips keep 23 visible, hide 7, and take 8 rows with 7 gaps.
        if (count > 24 && !expandToAll) { // 减值测量
            visibleCount = 23;
            height = rowHeight * 8 + rowSpacing * 7 + getPaddingTop() + getPaddingBottom();

            if (visibleCount < childViews.size()) {
                for (int i = visibleCount; i < childViews.size(); i++) {
                    childViews.get(i).setVisibility(View.GONE);
                }
            }
        } else {
            visibleCount = count;
            // Rows are count divided by 3, rounded up. Example: 7 chips give 3 rows, so the height
            // is 3 * rowHeight + 2 * rowSpacing plus padding.
            height = (count % 3 == 0 ? count / 3 : (count / 3) + 1) * rowHeight + rowSpacing * ((count % 3 == 0 ? count / 3 : (count / 3) + 1) - 1) + getPaddingTop() + getPaddingBottom();

            // Every chip is shown again, undoing a previous cut.
            for (int i = 0; i < childViews.size(); i++) {
                childViews.get(i).setVisibility(View.VISIBLE);
            }

        }

    }

    public int getSelectedIndex() {
        // Index among children, which skips null filters, so it can differ from the position in
        // filters. It is 0 when nothing is selected and -1 if selectedView is not a current child.
        return selectedView != null? indexOfChild(selectedView) : 0;
    }

    @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
    public void selectSubFilter(int parentFilterIndex, int selectedSubFilterPos) {
        try {
            // parentFilterIndex is a position in filters, the same numbering the exposure report
            // uses; the chip is found by matching its tag against that bean.
            View view = findViewWithTag(filters.get(parentFilterIndex));
            if (view != null) {
                TextView selectedView = (TextView) view;
                KMResCategoryFilterData.FilterBean parentFilter = (KMResCategoryFilterData.FilterBean) selectedView.getTag();
                KMResCategoryFilterData.FilterBean lastFilter = (KMResCategoryFilterData.FilterBean) this.selectedView.getTag();

                if (lastFilter.isHasSub()) {
                    this.selectedView.setText(lastFilter.getFilterName());
                }

                // 有下级
                if (parentFilter.isHasSub()) {
                    // selectedSubFilterPos indexes the parent's sub-filter list, and the chip then
                    // shows that sub-filter's name instead of its own.
                    selectedView.setText(parentFilter.getSub().getSubFilters().get(selectedSubFilterPos).getFilterName());
                }

                styleFilterView(this.selectedView, false, ((KMResCategoryFilterData.FilterBean) this.selectedView.getTag()).isHasSub());
                styleFilterView(selectedView, true, ((KMResCategoryFilterData.FilterBean) selectedView.getTag()).isHasSub());
                this.selectedView = selectedView;
            }
        } catch (Exception e) {
            LogUtils2.logError("分类页CategoryThirdFilterView分类筛选异常 {0}", e);
        }

    }

    private int dpToPx(float dp) {
        // Returns 0 when there is no context, which would make the spacing fields zero.
        if (getContext() != null) {
            return DensityUtils.dp2px(getContext(), dp);
        }

        return 0;
    }

    private int getColorSafe(int id) {
        try {
            return getResources().getColor(id);
        } catch (Exception e) {
            LogUtils2.logError("分类筛选CategoryThirdFilterView获取颜色异常 {0}", e);
            // Falls back to white when the colour lookup throws.
            return Color.WHITE;
        }
    }

    public void reportExposure(KMResCategoryFilterData.FilterBean filter, int pos) {
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("cat1_id", cat1Id);
            paramsMap.put("cat2_id", cat2Id);
            paramsMap.put("filter_type", filter.getFilterType());
            paramsMap.put("filter_id", filter.getFilterId());
            paramsMap.put("index", pos);
            paramsMap.put("filter_name", filter.getFilterName());
            Map<String, Object> reportMap = new HashMap<>();
            reportMap.put("custom", paramsMap);
            ReportUtils.reportExposure(this, "b_kuailv_fnuht514_mv", "page_category", reportMap);
        } catch (Exception e) {
            LogUtils2.logError("MultiLineCategoryFilterView分类筛选曝光异常 {0}", e);
        }
    }

    public void reportClick(KMResCategoryFilterData.FilterBean filter) {
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("cat1_id", cat1Id);
            paramsMap.put("cat2_id", cat2Id);
            paramsMap.put("filter_type", filter.getFilterType());
            paramsMap.put("filter_id", filter.getFilterId());
            // indexOf gives the first entry equal to the bean, or -1 if it is not in the current
            // filters.
            paramsMap.put("index", filters.indexOf(filter));
            paramsMap.put("filter_name", filter.getFilterName());
            Map<String, Object> reportMap = new HashMap<>();
            reportMap.put("custom", paramsMap);
            ReportUtils.reportClick(this, "b_kuailv_7odd5poy_mc", "page_category", reportMap);
        } catch (Exception e) {
            LogUtils2.logError("MultiLineCategoryFilterView分类筛选点击异常 {0}", e);
        }

    }

    public interface FilterCallback {
        void onFilterClick(KMResCategoryFilterData.FilterBean filterBean);

        /**
         * hasShrinked is true when some chips are hidden by the 23-chip cut.
         */
        void onExpandChanged(boolean hasShrinked, int perTextWidth);
    }

    // NestedScroll
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    /**
     * @return is NestedScrolling enabled
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }

    /**
     * Start a nested scroll.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return getScrollingChildHelper().startNestedScroll(axes);
    }

    public boolean startNestedScrollOfType(int axes, int type) {
        return getScrollingChildHelper().startNestedScroll(axes, type);
    }

    /**
     * Stop a nested scroll in progress.
     */
    @Override
    public void stopNestedScroll() {
        getScrollingChildHelper().stopNestedScroll();
    }

    public void stopNestedScrollOfType(int type) {
        getScrollingChildHelper().stopNestedScroll(type);
    }


    /**
     * Whether it has a parent that can handle nested scrolling
     */
    @Override
    public boolean hasNestedScrollingParent() {
        return getScrollingChildHelper().hasNestedScrollingParent();
    }

    /**
     * Dispatch one step of a nested scroll in progress.
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            offsetInWindow);
    }

    public boolean dispatchNestedScrollOfType(int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed, int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            offsetInWindow, type);
    }

    /**
     * Dispatch one step of a nested scroll in progress before this view consumes any portion of it.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedPreScrollOfType(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * Dispatch a fling to a nested scrolling parent.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Dispatch a fling to a nested scrolling parent before it is processed by this view.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Return the internal scrolling child helper used by this view. This method will never return
     * null. *
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        // Created on first use, so calls made during construction, including
        // setNestedScrollingEnabled in the constructor, always find a helper.
        if (scrollingChildHelper == null) {
            scrollingChildHelper = new NestedScrollingChildHelper(this);
        }
        return scrollingChildHelper;
    }

    public int getPerTextWidth() {
        return perTextWidth;
    }

    public void setPerTextWidth(int perTextWidth) {
        // Only chips built by later setData calls and later callback values see this width;
        // setWidth recomputes it.
        this.perTextWidth = perTextWidth;
    }

    public void setExpandToAll(boolean expandToAll) {
        // Unlike applyExpandToAll, this neither updates visibility nor height nor requests layout,
        // and setData resets the flag to false.
        this.expandToAll = expandToAll;
    }
}
