package com.meituan.hotel.android.compat.template.base;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.m0;
import android.util.SparseArray;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 吸顶的LayoutManager
 */
public abstract class CeilingLayoutManagerV2 extends RecyclerView.m {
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
     * Starts empty and is replaced by createStickyPositions() on each layout.
     */
    public Set<Integer> stickyPositions;
    public int firstVisiblePosition;
    public int firstVisibleOffset;
    /**
     * -1 means no row has been filled yet.
     */
    public int lastFilledPosition;
    public int pendingPosition;
    public int pendingOffset;
    public Set<StickyItem> attachedStickyItems;
    /**
     * Added in getStartLimit(), which moves the line that sticky rows pin to.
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
        D1(true);
    }

    /**
     * Called on each layout. The result must list adapter positions; the TreeSet keeps them
     * ascending, which fillStickyItems relies on.
     */
    public abstract TreeSet<Integer> createStickyPositions();

    @Override
    public RecyclerView.n E() {
        return new RecyclerView.n(-2, -2);
    }

    private int getEndLimit() {
        return X() - e0();
    }

    private int getStartLimit() {
        return h0() + offset;
    }

    private int getAvailableSpace() {
        return X() - e0() - h0();
    }

    @Override
    public boolean l() {
        return false;
    }

    @Override
    public boolean m() {
        return true;
    }

    /**
     * An existing entry keeps its view; only position and sizes are overwritten.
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
     * Places the pinned copy of one sticky row; lastItem is the next sticky row below it. The copy
     * is dropped while the row's own in-list view is still past getStartLimit(), or when that row
     * is not laid out and lies after lastFilledPosition.
     */
    private void layoutStickyItem(RecyclerView.t recycler,
            StickyItem item, StickyItem lastItem) {
        if (item == null) {
            return;
        }
        View lastItemTop = D(item.position);
        // 超过了屏幕中的位置
        if (lastItemTop == null && item.position > lastFilledPosition ||
                lastItemTop != null && V(lastItemTop) > getStartLimit()) {
            detachStickyView(item, recycler);
            return;
        }
        if (lastItem == null) {
            // 仅显示一个吸顶view
            attachStickyView(item, recycler);
            if (item.view != null) {
                A0(item.view, 0, getStartLimit(), item.width,
                        getStartLimit() + item.height);
                item.view.bringToFront();
            }
        } else {
            // 展示多个吸顶view
            View innerViewTop = D(lastItem.position);
            if (innerViewTop == null) {
                if (lastItem.position > lastFilledPosition) {
                    attachStickyView(item, recycler);
                    if (item.view != null) {
                        A0(item.view, 0, getStartLimit(),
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
            int top = V(innerViewTop);
            // The next sticky row is clear of this one, so this one pins at getStartLimit().
            // Otherwise it is pushed up to end at that row's top. Example: limit 0, height 100,
            // next top 60 places it from -40 to 60.
            if (top > getStartLimit() + item.height) {
                if (item.view != null) {
                    A0(item.view, 0, getStartLimit(),
                            item.width,
                            getStartLimit() + item.height);
                    item.view.bringToFront();
                }
            } else {
                if (item.view != null) {
                    A0(item.view, 0, top - item.height,
                            item.width,
                            top);
                    item.view.bringToFront();
                }
            }
        }
    }

    // dy表示滚动的像素，有正负之分
    private void fillScroll(int dy, RecyclerView.t recycler) {
        if (dy > 0) {
            // fill bottom
            View av = findLastNonStickyChild();
            if (av != null) {
                int top = P(av);
                int position = i0(av) + 1;
                if (top - dy > getEndLimit()) {
                    return;
                }
                while (position < Z()) {
                    View v = recycler.o(position);
                    e(v);
                    D0(v, 0, 0);
                    int paddingTop = T(v);
                    int height = S(v);
                    int bottom = top + height;
                    // The value of T(v) is stored as the item's width and also passed here as the
                    // right edge.
                    A0(v, 0, top, paddingTop, bottom);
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
                int position = i0(av) - 1;
                int bottom = V(av);
                if (bottom - dy < h0()) {
                    return;
                }
                while (position >= 0) {
                    View v = recycler.o(position);
                    f(v, 0);
                    D0(v, 0, 0);
                    int paddingTop = T(v);
                    int height = S(v);
                    int top = bottom - height;
                    A0(v, 0, top, paddingTop, bottom);
                    firstVisiblePosition = position;
                    // update sticky item
                    if (isStickyPosition(position)) {
                        updateStickyItem(position, paddingTop, height);
                    }
                    // 表示填充超过了屏幕顶部
                    if (top - dy < h0()) {
                        return;
                    }
                    bottom = top;
                    position--;
                }
            }
        }
    }

    /**
     * Requires stickyPositions in ascending order; the break stops at the first position after
     * firstVisiblePosition. The view is fetched only to record its sizes, and item.view stays
     * null, so attachStickyView fetches it again later.
     */
    private void fillStickyItems(RecyclerView.t recycler) {
        for (int pos : stickyPositions) {
            if (pos <= firstVisiblePosition) {
                View sticky = recycler.o(pos);
                if (sticky.getParent() == null) {
                    e(sticky);
                }
                D0(sticky, 0, 0);
                updateStickyItem(pos, T(sticky), S(sticky));
                q1(sticky, recycler);
            } else {
                break;
            }
        }
    }

    /**
     * Skips pinned copies so that callers get only the in-list view of a position, or null when it
     * is not laid out.
     */
    @Override
    public View D(int position) {
        for (int i = 0, n = K(); i < n; i++) {
            View v = J(i);
            if (i0(v) == position) {
                if (!isStickyView(v, position)) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Clamps the scroll at both ends of the list. Example: at position 0 with the first row 30
     * before h0() and a delta of -100, the result is -30.
     */
    private int computeScrollDelta(int scrollingDelta) {
        int delta = scrollingDelta;
        if (firstVisiblePosition == 0 && scrollingDelta < 0) {
            View view = findFirstNonStickyChild();
            if (view == null) return scrollingDelta;
            int top = V(view);
            if (top - scrollingDelta > h0()) {
                delta = top - h0();
            }
        } else if (lastFilledPosition == Z() - 1 && scrollingDelta > 0) {
            // to last item
            View view = findLastNonStickyChild();
            if (view == null) return scrollingDelta;
            int bottom = P(view);
            if (bottom - scrollingDelta < getEndLimit()) {
                delta = bottom - getEndLimit();
            }
        }
        return delta;
    }

    private View findLastNonStickyChild() {
        for (int i = K() - 1; i >= 0; i--) {
            View v = J(i);
            int pos = i0(v);
            if (!isStickyView(v, pos)) {
                return v;
            }
        }
        return null;
    }

    private View findFirstNonStickyChild() {
        for (int i = 0, n = K(); i < n; i++) {
            View view = J(i);
            int pos = i0(view);
            if (!isStickyView(view, pos)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Fills rows from position downward, then upward if they run out. Sizes are summed in start,
     * and rows are placed top to bottom from h0() plus extra. Because array is a SparseArray keyed
     * by position, valueAt walks rows in ascending position even when the upward pass inserted
     * them last. Example with getAvailableSpace() 1000, innerOffset -200 and 300-high rows: the
     * downward pass stops at 1500 (> 1200), extra stays -200, and the first row starts 200 before
     * h0().
     */
    private void fillFromPosition(RecyclerView.t recycler, int innerOffset, int position) {
        int start = 0;
        SparseArray<StickyItem> array = new SparseArray<>();
        for (int i = position; i < Z(); i++) {
            View view = recycler.o(i);
            e(view);
            D0(view, 0, 0);
            int paddingTop = T(view);
            int paddingBottom = S(view);
            if (isStickyPosition(i)) {
                updateStickyItem(i, paddingTop, paddingBottom);
            }
            StickyItem item = new StickyItem(view, i, paddingTop, paddingBottom);
            array.put(i, item);
            start += paddingBottom;
            if (start > getAvailableSpace() - innerOffset) {
                break;
            }
        }
        int extra = innerOffset;
        // Too few rows below position. Example with 600 filled and 300-high rows above: the upward
        // pass stops at 1200, extra = -200, and the last row ends exactly at getEndLimit().
        if (start < getAvailableSpace()) {
            // 表示从position开始是填充不满屏幕的,需要从position的上面填充
            for (int i = position - 1; i >= 0; i--) {
                View view = recycler.o(i);
                f(view, 0);
                D0(view, 0, 0);
                int paddingTop = T(view);
                int paddingBottom = S(view);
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
            if (start <= getAvailableSpace()) {
                extra = 0;
            } else {
                extra = -start + getAvailableSpace();
            }
        } else if (start < getAvailableSpace() - innerOffset) {
            extra = -start + getAvailableSpace();
        }
        int top = extra + h0();
        for (int i = 0; i < array.size(); i++) {
            StickyItem item = array.valueAt(i);
            A0(item.view, 0, top, item.width,
                    top + item.height);
            top += item.height;
            if (i == 0) {
                firstVisiblePosition = item.position;
            }
            lastFilledPosition = item.position;
        }
    }

    /**
     * The same adapter position can be present twice, as its in-list view and as a pinned copy.
     * Only identity with item.view marks the copy.
     */
    private boolean isStickyView(View view, int position) {
        StickyItem item = stickyItems.get(position);
        return item != null && view == item.view;
    }

    private void attachStickyView(StickyItem item, RecyclerView.t recycler) {
        if (item.view == null) {
            item.view = recycler.o(item.position);
            e(item.view);
            D0(item.view, 0, 0);
            attachedStickyItems.add(item);
        }
    }

    /**
     * Uses the already clamped delta. firstVisiblePosition is capped at Z() - 1 and
     * lastFilledPosition is floored at 0. Pinned copies are never removed here.
     */
    private void recycleInvisibleViews(int scrollingDelta, RecyclerView.t recycler) {
        if (K() <= 0) return;
        // 当手指向上滑动时，删除屏幕顶部过期的view
        // 当手指向下滑动时，删除屏幕底部过期的view
        for (int i = K() - 1; i >= 0; i--) {
            View view = J(i);
            int pos = i0(view);
            if (scrollingDelta > 0) {
                if (P(view) - scrollingDelta < h0()
                        && !isStickyView(view, pos)) {
                    firstVisiblePosition = i0(view) + 1;
                    firstVisiblePosition =
                            firstVisiblePosition >= Z() ? Z() - 1 : firstVisiblePosition;
                    q1(view, recycler);
                }
            } else if (scrollingDelta < 0) {
                if (V(view) - scrollingDelta > getEndLimit()
                        && !isStickyView(view, pos)) {
                    lastFilledPosition = i0(view) - 1;
                    lastFilledPosition = lastFilledPosition < 0 ? 0 : lastFilledPosition;
                    q1(view, recycler);
                }
            }
        }
    }

    private void detachStickyView(StickyItem item, RecyclerView.t recycler) {
        if (item.view != null) {
            q1(item.view, recycler);
            item.view = null;
            attachedStickyItems.remove(item);
        }
    }

    /**
     * A list whose rows span less than getAvailableSpace() does not scroll. Filling runs before
     * clamping because computeScrollDelta reads lastFilledPosition and the last row that
     * fillScroll may add. Sticky copies are placed after G0 so that they see final positions.
     */
    @Override
    public int C1(int dx, RecyclerView.t recycler, RecyclerView.State state) {
        if (K() == 0) {
            return 0;
        }
        View firstNonStickyChild = findFirstNonStickyChild();
        View lastNonStickyChild = findLastNonStickyChild();
        if (firstNonStickyChild == null || lastNonStickyChild == null) return 0;
        int top = V(firstNonStickyChild);
        int bottom = P(lastNonStickyChild);
        if (bottom - top < getAvailableSpace()) return 0;
        fillScroll(dx, recycler);
        int scrollingDelta = computeScrollDelta(dx);
        recycleInvisibleViews(scrollingDelta, recycler);
        G0(-scrollingDelta);
        int stickySize = stickyItems.size();
        StickyItem item;
        // stickyItems is kept sorted by position, so valueAt(i + 1) is the next sticky row below.
        // Later rows call bringToFront last and end up above earlier ones.
        for (int i = 0; i < stickySize; i++) {
            item = stickyItems.valueAt(i);
            layoutStickyItem(recycler, item,
                    i == stickySize - 1 ? null : stickyItems.valueAt(i + 1));
        }
        return scrollingDelta;
    }

    @Override
    public boolean R1() {
        return true;
    }

    @Override
    public void B1(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void O1(RecyclerView view, RecyclerView.State state, int position) {
        if (position < 0 || position >= Z()) {
            return;
        }

        RecyclerView.w linearSmoothScroller = new m0(view.getContext()) {
            @Override
            public PointF z(int targetPosition) {
                // 计算滚动方向
                if (c() == 0) {
                    return null;
                }
                // Targets before the first visible position scroll up; all others scroll down.
                final int direction =
                        (targetPosition < getFirstPosition(CeilingLayoutManagerV2.this))
                                ? -1 : 1;
                return new PointF(0, direction);
            }
        };
        linearSmoothScroller.p(position);
        P1(linearSmoothScroller);
    }

    /**
     * A stored fill past the new item count resets the pending target to the top.
     */
    @Override
    public void V0(RecyclerView recyclerView) {
        super.V0(recyclerView);
        if (lastFilledPosition >= Z()) {
            pendingPosition = 0;
            pendingOffset = 0;
        }
    }

    @Override
    public void a1(RecyclerView.t recycler, RecyclerView.State state) {
        if (Z() <= 0) {
            x(recycler);
            return;
        }
        if (state.f()) {
            return;
        }

        if(K() == 0) {
            // 第一次进入
            firstVisiblePosition = 0;
            firstVisibleOffset = 0;
            lastFilledPosition = -1;
        } else {
            // A pending request from scrollToPositionWithOffset replaces the current position.
            if(pendingPosition >= 0) {
                // resolve pendingPosition and pendingOffset
                if (pendingOffset > 0) {
                    if (pendingPosition != 0) {
                        // 遍历计算从0 - pendingPosition
                        for (int i = pendingPosition - 1; i >= 0; i--) {
                            View view = recycler.o(i);
                            if (view.getParent() == null) {
                                e(view);
                            }
                            D0(view, 0, 0);
                            int height = S(view);
                            q1(view, recycler);
                            if (height >= pendingOffset) {
                                pendingPosition = i;
                                pendingOffset = pendingOffset - height;
                                break;
                            }
                            // Reaching position 0 without using up the offset pins the list to the
                            // top.
                            if (i == 0) {
                                pendingPosition = 0;
                                pendingOffset = 0;
                            } else {
                                pendingOffset = pendingOffset - height;
                            }
                        }
                    } else {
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
                    firstVisiblePosition = i0(view);
                    firstVisibleOffset
                            = V(view) - h0();

                    // The first row never starts below h0().
                    if (firstVisibleOffset > 0) {
                        firstVisibleOffset = 0;
                    }
                }
            }
        }

        // 计算吸顶位置
        stickyPositions = createStickyPositions();
        attachedStickyItems.clear();
        x(recycler);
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
     * Out-of-range positions are ignored. The offset is negated so that it shares the sign
     * convention of firstVisibleOffset, which it is copied into on the next layout.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (position < 0 || position >= Z()) {
            return;
        }
        pendingPosition = position;
        pendingOffset = -offset;
        x1();
    }

    public static int getFirstPosition(CeilingLayoutManagerV2 layoutManager) {
        return layoutManager.firstVisiblePosition;
    }
}
