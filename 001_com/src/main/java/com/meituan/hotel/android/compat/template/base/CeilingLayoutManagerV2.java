/*
 * Lays out a vertical list of rows and pins header rows to the top while scrolling. The subclass
 * supplies the header positions through createStickyPositions. onLayoutChildren resolves any
 * pending jump, rebuilds the rows from the first visible position with fillFromPosition, measures
 * the headers above it, then places pinned copies with layoutStickyItem. scrollVerticallyBy adds
 * rows at the leading edge, clamps the delta at the list ends, recycles rows that leave, shifts
 * all children and re-places the pinned copies. A pinned copy is a second view held in
 * stickyItems, so child searches skip it by identity through isStickyView.
 */
package com.meituan.hotel.android.compat.template.base;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.SparseArray;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 吸顶的LayoutManager
 */
public abstract class CeilingLayoutManagerV2 extends RecyclerView.LayoutManager {
    /**
     * Holds a position and its decorated measured size. For entries in stickyItems, view is the
     * pinned copy, or null while none is shown; fillFromPosition also uses this type as a
     * temporary record of each row it places.
     */
    private class StickyItem {

        public View view;
        public int position;
        public int width;
        public int height;

        public StickyItem() {
        }

        public StickyItem(View view, int position, int width, int height) {
            this.view = view;
            this.position = position;
            this.width = width;
            this.height = height;
        }
    }

    // 所有吸顶view
    public SparseArray<StickyItem> stickyItems;
    /**
     * Header positions read by isStickyPosition and walked by fillStickyItems; replaced on every
     * full layout.
     */
    public Set<Integer> stickyPositions;
    /**
     * Position of the topmost laid-out row; raised by recycleInvisibleViews and lowered by
     * fillScroll.
     */
    public int firstVisiblePosition;
    /**
     * Pixels the first row starts relative to getPaddingTop() at the next layout; it is zero or
     * negative whenever fillFromPosition reads it.
     */
    public int firstVisibleOffset;
    /**
     * Position of the lowest laid-out row, -1 before the first fill; computeScrollDelta compares
     * it with the last index to decide when to clamp.
     */
    public int lastFilledPosition;
    /**
     * Target set by scrollToPositionWithOffset or onItemsChanged; NO_POSITION means none, and
     * onLayoutChildren consumes and resets it.
     */
    public int pendingPosition;
    /**
     * Stored negated: a positive value means the row should start that many pixels below the top.
     */
    public int pendingOffset;
    /**
     * Header entries whose pinned copy is currently added; kept in step by attachStickyView and
     * detachStickyView and cleared on each full layout.
     */
    public Set<StickyItem> attachedStickyItems;
    /**
     * Added to getPaddingTop() in getStartLimit(), so pinned headers stick this many pixels lower.
     */
    public int offset;

    public CeilingLayoutManagerV2() {
        stickyItems = new SparseArray<>();
        stickyPositions = new HashSet<>();
        firstVisiblePosition = 0;
        firstVisibleOffset = 0;
        lastFilledPosition = -1;
        pendingPosition = RecyclerView.NO_POSITION;
        pendingOffset = 0;
        attachedStickyItems = new HashSet<>();
        // Lets RecyclerView size itself from this layout when it is set to wrap content.
        setAutoMeasureEnabled(true);
    }

    /**
     * Called on every full layout. The set must be ascending, as a TreeSet is, because
     * fillStickyItems stops at the first position past firstVisiblePosition.
     */
    public abstract TreeSet<Integer> createStickyPositions();

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Bottom edge rows are filled up to; getAvailableSpace() is this minus getPaddingTop().
     */
    private int getEndLimit() {
        return getHeight() - getPaddingBottom();
    }

    private int getStartLimit() {
        return getPaddingTop() + offset;
    }

    private int getAvailableSpace() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Creates the header entry on first sight and refreshes its size; the view field is left as it
     * is, so an attached pinned copy keeps its reference.
     */
    private void updateStickyItem(int position, int width, int height) {
        StickyItem stickyItem;
        if ((stickyItem = stickyItems.get(position)) == null) {
            stickyItem = new StickyItem();
            stickyItems.put(position, stickyItem);
        } else {
            stickyItem = stickyItems.get(position);
        }
        stickyItem.position = position;
        stickyItem.width = width;
        stickyItem.height = height;
    }

    private boolean isStickyPosition(int position) {
        return stickyPositions != null && stickyPositions.contains(position);
    }

    /**
     * Decides whether item's pinned copy is shown and where, given lastItem, the next header below
     * it in position order. When the next header's row is attached and within item.height of the
     * pin line, item is pushed up so its bottom meets that row's top: with getStartLimit() 0,
     * height 50 and the next row's top at 30, item spans -20 to 30.
     */
    private void layoutStickyItem(RecyclerView.Recycler recycler,
            StickyItem item, StickyItem lastItem) {
        if (item == null) {
            return;
        }
        View lastItemTop = findViewByPosition(item.position);
        // 超过了屏幕中的位置
        if (lastItemTop == null && item.position > lastFilledPosition ||
                lastItemTop != null && getDecoratedTop(lastItemTop) > getStartLimit()) {
            detachStickyView(item, recycler);
            return;
        }
        if (lastItem == null) {
            // 仅显示一个吸顶view
            attachStickyView(item, recycler);
            if (item.view != null) {
                layoutDecorated(item.view, 0, getStartLimit(), item.width,
                        getStartLimit() + item.height);
                // bringToFront draws the copy above the rows it overlaps.
                item.view.bringToFront();
            }
        } else {
            // 展示多个吸顶view
            View innerViewTop = findViewByPosition(lastItem.position);
            // The next header's row is not attached. If it lies below the filled range, the
            // current header still owns the top; otherwise it has scrolled past, and its own copy
            // takes over.
            if (innerViewTop == null) {
                if (lastItem.position > lastFilledPosition) {
                    attachStickyView(item, recycler);
                    if (item.view != null) {
                        layoutDecorated(item.view, 0, getStartLimit(),
                                item.width,
                                getStartLimit() + item.height);
                        item.view.bringToFront();
                    }
                } else {
                    // 下面的innerItem已经不存在了,不等用Detach掉重复的吸顶view
                    detachStickyView(item, recycler);
                }
                return;
            }
            // 展示双吸顶view
            attachStickyView(item, recycler);
            int top = getDecoratedTop(innerViewTop);
            if (top > getStartLimit() + item.height) {
                if (item.view != null) {
                    layoutDecorated(item.view, 0, getStartLimit(),
                            item.width,
                            getStartLimit() + item.height);
                    item.view.bringToFront();
                }
            } else {
                if (item.view != null) {
                    layoutDecorated(item.view, 0, top - item.height,
                            item.width,
                            top);
                    item.view.bringToFront();
                }
            }
        }
    }

    // dy表示滚动的像素，有正负之分
    private void fillScroll(int dy, RecyclerView.Recycler recycler) {
        if (dy > 0) {
            // fill bottom
            View av = findLastNonStickyChild();
            if (av != null) {
                int top = getDecoratedBottom(av);
                int position = getPosition(av) + 1;
                // The last row will still reach past the bottom after the shift, so nothing needs
                // adding.
                if (top - dy > getEndLimit()) {
                    return;
                }
                while (position < getItemCount()) {
                    View v = recycler.getViewForPosition(position);
                    addView(v);
                    measureChildWithMargins(v, 0, 0);
                    int paddingTop = getDecoratedMeasuredWidth(v);
                    int height = getDecoratedMeasuredHeight(v);
                    int bottom = top + height;
                    // The value of getDecoratedMeasuredWidth(v) is stored as the item's width and also passed here as the
                    // right edge.
                    layoutDecorated(v, 0, top, paddingTop, bottom);
                    // Tracks the lowest laid-out row so computeScrollDelta knows when the end of
                    // the list is on screen.
                    lastFilledPosition = position;
                    // update sticky item
                    if (isStickyPosition(position)) {
                        updateStickyItem(position, paddingTop, height);
                    }
                    // 表示填充超过了屏幕底部
                    if (bottom - dy > getEndLimit()) {
                        return;
                    }
                    top = bottom;
                    position++;
                }
            }
        } else if (dy < 0) {
            // fill top
            View av = findFirstNonStickyChild();
            if (av != null) {
                int position = getPosition(av) - 1;
                int bottom = getDecoratedTop(av);
                // The first row will still start above the top padding after the shift, so nothing
                // needs adding.
                if (bottom - dy < getPaddingTop()) {
                    return;
                }
                while (position >= 0) {
                    View v = recycler.getViewForPosition(position);
                    // Inserting at index 0 keeps children ordered top to bottom, which
                    // findFirstNonStickyChild and findLastNonStickyChild rely on.
                    addView(v, 0);
                    measureChildWithMargins(v, 0, 0);
                    int paddingTop = getDecoratedMeasuredWidth(v);
                    int height = getDecoratedMeasuredHeight(v);
                    int top = bottom - height;
                    layoutDecorated(v, 0, top, paddingTop, bottom);
                    firstVisiblePosition = position;
                    // update sticky item
                    if (isStickyPosition(position)) {
                        updateStickyItem(position, paddingTop, height);
                    }
                    // 表示填充超过了屏幕顶部
                    if (top - dy < getPaddingTop()) {
                        return;
                    }
                    bottom = top;
                    position--;
                }
            }
        }
    }

    /**
     * Measures every header at or above firstVisiblePosition, so stickyItems has sizes for headers
     * that scrolled off before this layout. The measuring view is recycled at once, leaving the
     * entry without a pinned copy until layoutStickyItem attaches one.
     */
    private void fillStickyItems(RecyclerView.Recycler recycler) {
        for (int pos : stickyPositions) {
            if (pos <= firstVisiblePosition) {
                View sticky = recycler.getViewForPosition(pos);
                // A view that already has a parent is measured without being added again.
                if (sticky.getParent() == null) {
                    addView(sticky);
                }
                measureChildWithMargins(sticky, 0, 0);
                updateStickyItem(pos, getDecoratedMeasuredWidth(sticky), getDecoratedMeasuredHeight(sticky));
                removeAndRecycleView(sticky, recycler);
            } else {
                break;
            }
        }
    }

    @Override
    public View findViewByPosition(int position) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View v = getChildAt(i);
            if (getPosition(v) == position) {
                if (!isStickyView(v, position)) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Clamps the scroll at both ends of the list. Example: at position 0 with the first row 30
     * before getPaddingTop() and a delta of -100, the result is -30.
     */
    private int computeScrollDelta(int scrollingDelta) {
        int delta = scrollingDelta;
        if (firstVisiblePosition == 0 && scrollingDelta < 0) {
            View view = findFirstNonStickyChild();
            // With only pinned copies attached there is nothing to measure against, so the delta
            // is returned unclamped.
            if (view == null) return scrollingDelta;
            int top = getDecoratedTop(view);
            if (top - scrollingDelta > getPaddingTop()) {
                delta = top - getPaddingTop();
            }
        } else if (lastFilledPosition == getItemCount() - 1 && scrollingDelta > 0) {
            // to last item
            View view = findLastNonStickyChild();
            if (view == null) return scrollingDelta;
            int bottom = getDecoratedBottom(view);
            // Example for the bottom end: last row bottom 1030, getEndLimit() 1000 and delta 100
            // give 930 < 1000, so the delta becomes 30 and the last row ends on the limit.
            if (bottom - scrollingDelta < getEndLimit()) {
                delta = bottom - getEndLimit();
            }
        }
        return delta;
    }

    /**
     * Walks children from the end because rows are kept top to bottom; pinned copies are skipped
     * by identity.
     */
    private View findLastNonStickyChild() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            int pos = getPosition(v);
            if (!isStickyView(v, pos)) {
                return v;
            }
        }
        return null;
    }

    private View findFirstNonStickyChild() {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View view = getChildAt(i);
            int pos = getPosition(view);
            if (!isStickyView(view, pos)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Fills rows from position downward, then upward if they run out. Sizes are summed in start,
     * and rows are placed top to bottom from getPaddingTop() plus extra. Because array is a SparseArray keyed
     * by position, valueAt walks rows in ascending position even when the upward pass inserted
     * them last. Example with getAvailableSpace() 1000, innerOffset -200 and 300-high rows: the
     * downward pass stops at 1500 (> 1200), extra stays -200, and the first row starts 200 before
     * getPaddingTop().
     */
    private void fillFromPosition(RecyclerView.Recycler recycler, int innerOffset, int position) {
        int start = 0;
        SparseArray<StickyItem> array = new SparseArray<>();
        for (int i = position; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int paddingTop = getDecoratedMeasuredWidth(view);
            int paddingBottom = getDecoratedMeasuredHeight(view);
            if (isStickyPosition(i)) {
                updateStickyItem(i, paddingTop, paddingBottom);
            }
            StickyItem item = new StickyItem(view, i, paddingTop, paddingBottom);
            array.put(i, item);
            start += paddingBottom;
            // A negative innerOffset means the first row starts above the top, so the rows must
            // also cover that extra height.
            if (start > getAvailableSpace() - innerOffset) {
                break;
            }
        }
        int extra = innerOffset;
        // A total below the available space means the list ran out below position; rows above are
        // prepended, and innerOffset is not used in this branch.
        if (start < getAvailableSpace()) {
            // 表示从position开始是填充不满屏幕的,需要从position的上面填充
            for (int i = position - 1; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                addView(view, 0);
                measureChildWithMargins(view, 0, 0);
                int paddingTop = getDecoratedMeasuredWidth(view);
                int paddingBottom = getDecoratedMeasuredHeight(view);
                if (isStickyPosition(i)) {
                    updateStickyItem(i, paddingTop, paddingBottom);
                }
                StickyItem item = new StickyItem(view, i, paddingTop, paddingBottom);
                array.put(i, item);
                start += paddingBottom;
                if (start > getAvailableSpace()) {
                    break;
                }
            }
            // If the whole list fits, it starts at the top; otherwise extra aligns the last row
            // with the bottom. Example: 600 pixels from position and 300-high rows above give 900,
            // then 1200, so extra = 1000 - 1200 = -200.
            if (start <= getAvailableSpace()) {
                extra = 0;
            } else {
                extra = -start + getAvailableSpace();
            }
        } else if (start < getAvailableSpace() - innerOffset) {
            extra = -start + getAvailableSpace();
        }
        int top = extra + getPaddingTop();
        // Only the rows placed here set firstVisiblePosition and lastFilledPosition, so both match
        // the attached rows.
        for (int i = 0; i < array.size(); i++) {
            StickyItem item = array.valueAt(i);
            layoutDecorated(item.view, 0, top, item.width,
                    top + item.height);
            top += item.height;
            if (i == 0) {
                firstVisiblePosition = item.position;
            }
            lastFilledPosition = item.position;
        }
    }

    /**
     * Tells a header's pinned copy apart from its in-list row, which has the same position.
     */
    private boolean isStickyView(View view, int position) {
        StickyItem item = stickyItems.get(position);
        return item != null && view == item.view;
    }

    /**
     * Adds and measures a pinned copy only when none exists, so repeated calls during scrolling
     * reuse it; the caller lays it out.
     */
    private void attachStickyView(StickyItem item, RecyclerView.Recycler recycler) {
        if (item.view == null) {
            item.view = recycler.getViewForPosition(item.position);
            addView(item.view);
            measureChildWithMargins(item.view, 0, 0);
            attachedStickyItems.add(item);
        }
    }

    /**
     * Uses the already clamped delta. firstVisiblePosition is capped at getItemCount() - 1 and
     * lastFilledPosition is floored at 0. Pinned copies are never removed here.
     */
    private void recycleInvisibleViews(int scrollingDelta, RecyclerView.Recycler recycler) {
        if (getChildCount() <= 0) return;
        // 当手指向上滑动时，删除屏幕顶部过期的view
        // 当手指向下滑动时，删除屏幕底部过期的view
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            int pos = getPosition(view);
            if (scrollingDelta > 0) {
                if (getDecoratedBottom(view) - scrollingDelta < getPaddingTop()
                        && !isStickyView(view, pos)) {
                    firstVisiblePosition = Math.max(firstVisiblePosition, getPosition(view) + 1);
                    firstVisiblePosition =
                            firstVisiblePosition >= getItemCount() ? getItemCount() - 1 : firstVisiblePosition;
                    removeAndRecycleView(view, recycler);
                }
            } else if (scrollingDelta < 0) {
                if (getDecoratedTop(view) - scrollingDelta > getEndLimit()
                        && !isStickyView(view, pos)) {
                    // Children are visited bottom first, so the final value comes from the topmost
                    // removed row, minus one.
                    lastFilledPosition = getPosition(view) - 1;
                    lastFilledPosition = lastFilledPosition < 0 ? 0 : lastFilledPosition;
                    removeAndRecycleView(view, recycler);
                }
            }
        }
    }

    /**
     * Recycles the pinned copy and clears the reference so the next attachStickyView fetches a
     * fresh view.
     */
    private void detachStickyView(StickyItem item, RecyclerView.Recycler recycler) {
        if (item.view != null) {
            removeAndRecycleView(item.view, recycler);
            item.view = null;
            attachedStickyItems.remove(item);
        }
    }

    /**
     * The dx parameter carries the vertical delta. Filling comes first so the end checks in
     * computeScrollDelta see the new rows. Recycling uses the clamped value, then every child is
     * shifted, pinned copies included, and those copies are placed again. The clamped delta is
     * returned as the amount consumed.
     */
    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        View firstNonStickyChild = findFirstNonStickyChild();
        View lastNonStickyChild = findLastNonStickyChild();
        if (firstNonStickyChild == null || lastNonStickyChild == null) return 0;
        int top = getDecoratedTop(firstNonStickyChild);
        int bottom = getDecoratedBottom(lastNonStickyChild);
        // Content shorter than the available space does not scroll.
        if (bottom - top < getAvailableSpace()) return 0;
        fillScroll(dx, recycler);
        int scrollingDelta = computeScrollDelta(dx);
        recycleInvisibleViews(scrollingDelta, recycler);
        offsetChildrenVertical(-scrollingDelta);
        int stickySize = stickyItems.size();
        StickyItem item;
        // stickyItems iterates by ascending position, so each header is paired with the next
        // header below it, and the last one with none.
        for (int i = 0; i < stickySize; i++) {
            item = stickyItems.valueAt(i);
            layoutStickyItem(recycler, item,
                    i == stickySize - 1 ? null : stickyItems.valueAt(i + 1));
        }
        return scrollingDelta;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        // Direction is only up or down, chosen by comparing the target with firstVisiblePosition;
        // null is returned while no children are attached.
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(view.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // 计算滚动方向
                if (getChildCount() == 0) {
                    return null;
                }
                final int direction =
                        (targetPosition < getFirstPosition(CeilingLayoutManagerV2.this))
                                ? -1 : 1;
                return new PointF(0, direction);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        if (lastFilledPosition >= getItemCount()) {
            pendingPosition = 0;
            pendingOffset = 0;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() <= 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }

        if(getChildCount() == 0 && pendingPosition < 0) {
            // 第一次进入
            firstVisiblePosition = 0;
            firstVisibleOffset = 0;
            lastFilledPosition = -1;
        } else {
            if(pendingPosition >= 0) {
                // resolve pendingPosition and pendingOffset
                if (pendingOffset > 0) {
                    if (pendingPosition != 0) {
                        // 遍历计算从0 - pendingPosition
                        for (int i = pendingPosition - 1; i >= 0; i--) {
                            View view = recycler.getViewForPosition(i);
                            if (view.getParent() == null) {
                                addView(view);
                            }
                            measureChildWithMargins(view, 0, 0);
                            int height = getDecoratedMeasuredHeight(view);
                            removeAndRecycleView(view, recycler);
                            if (height >= pendingOffset) {
                                pendingPosition = i;
                                pendingOffset = pendingOffset - height;
                                break;
                            }
                            // Reaching row 0 without absorbing the offset starts the list at its
                            // top.
                            if (i == 0) {
                                pendingPosition = 0;
                                pendingOffset = 0;
                            } else {
                                pendingOffset = pendingOffset - height;
                            }
                        }
                    } else {
                        // Row 0 cannot start below the top.
                        pendingOffset = 0;
                    }
                }
                firstVisiblePosition = pendingPosition;
                firstVisibleOffset = pendingOffset;
                pendingPosition = RecyclerView.NO_POSITION;
                pendingOffset = 0;
            } else {
                // refresh data, first visible item may removed
                View view = findFirstNonStickyChild();
                if(view != null) {
                    firstVisiblePosition = getPosition(view);
                    firstVisibleOffset
                            = getDecoratedTop(view) - getPaddingTop();

                    // The first row never starts below getPaddingTop().
                    if (firstVisibleOffset > 0) {
                        firstVisibleOffset = 0;
                    }
                }
            }
        }

        // 计算吸顶位置
        stickyPositions = createStickyPositions();
        attachedStickyItems.clear();
        // Views are scrapped before stickyItems is cleared, so pinned copies go back to the
        // recycler with the rows; the fill and fillStickyItems then rebuild the entries.
        detachAndScrapAttachedViews(recycler);
        stickyItems.clear();
        fillFromPosition(recycler, firstVisibleOffset, firstVisiblePosition);
        fillStickyItems(recycler);

        // 布局sticky item.
        int stickySize = stickyItems.size();
        StickyItem item;
        for (int i = 0; i < stickySize; i++) {
            item = stickyItems.valueAt(i);
            layoutStickyItem(recycler, item,
                    i == stickySize - 1 ? null : stickyItems.valueAt(i + 1));
        }
    }

    /**
     * Jumps on the next layout rather than at once, storing the negated offset for
     * onLayoutChildren. An offset of 100 puts the row 100 pixels above the top, and -100 puts it
     * 100 pixels below. Out-of-range positions are ignored.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        pendingPosition = position;
        pendingOffset = -offset;
        requestLayout();
    }

    /**
     * Static accessor the smooth scroller uses to read firstVisiblePosition.
     */
    public static int getFirstPosition(CeilingLayoutManagerV2 layoutManager) {
        return layoutManager.firstVisiblePosition;
    }
}
