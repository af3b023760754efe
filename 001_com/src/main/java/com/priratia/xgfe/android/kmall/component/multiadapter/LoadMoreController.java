/*
 * Adds a load-more footer row to a multi-item RecyclerView adapter and keeps that row in step with
 * paging. attach wires in the adapter, the view and one scroll listener. setLoadMore creates the
 * LoadMoreHelper, which reads scroll positions and reports back through callback. Each new footer
 * state is built as a LoadMoreItem, posted to the view, and then either inserted or folded into
 * the single LoadMoreViewItem held in loadItem. updateRange uses loadingHelper and the footer
 * paths use adapter without a null check, so setLoadMore and attach must run before them.
 */
package com.priratia.xgfe.android.kmall.component.multiadapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.ui.kldialog.utils.DensityUtils2;

public class LoadMoreController {
    /**
     * Each method first passes its arguments and this field to PatchProxy.isSupport. When that
     * returns true, the call goes to PatchProxy.accessDispatch and the method's own body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LoadMoreHelper loadingHelper;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public BooleanListener scrollStateListener;
    public MultiItemRecyclerAdapter adapter;
    /**
     * The one footer row this controller manages. It is created once and then reused, so later
     * states update this same object instead of adding a second footer.
     */
    public LoadMoreViewItem loadItem;
    public Callback2 loadMoreListener;
    public LoadMoreHelper.LoadMoreListener callback;
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Passed unchanged into every LoadMoreItem built here.
     */
    public int spanCount;
    /**
     * Footer height in pixels for staggered grids. attach sets it from 80dp, so it stays 0 until
     * attach runs.
     */
    public int offsetPx;

    static {
        com.meituan.android.paladin.b.c(6817103503940230536L);
    }

    public LoadMoreController() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13229222)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13229222);
            return;
        }
        // Built once in the constructor. attach can then remove and re-add this same instance
        // without leaving a duplicate registration.
        this.scrollListener = new RecyclerView.OnScrollListener() {
            // The listener hears true when scrolling stops and false while it moves.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (LoadMoreController.this.scrollStateListener != null) {
                    LoadMoreController.this.scrollStateListener.onChanged(newState == RecyclerView.SCROLL_STATE_IDLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The dy != 0 test skips horizontal-only scrolls and the zero-delta onScrolled
                // calls that RecyclerView makes after a layout pass. Only vertical movement can
                // start a load check, and it uses the layout manager captured in attach.
                if (LoadMoreController.this.loadingHelper != null && dy != 0) {
                    LoadMoreController.this.loadingHelper.onScrolled(LoadMoreController.this.layoutManager);
                }
            }
        };
        this.callback = new LoadMoreHelper.LoadMoreListener() {
            // When ascending is false, a footer carrying page is posted. page is forwarded to the
            // listener in both cases.
            @Override
            public void onLoadMore(boolean ascending, Object page) {
                if (!ascending) {
                    LoadMoreController.this.postLoadItem(new LoadMoreItem(1, page, LoadMoreController.this.spanCount, LoadMoreController.this.loadMoreListener));
                }
                if (LoadMoreController.this.loadMoreListener != null) {
                    LoadMoreController.this.loadMoreListener.onResult(page);
                }
            }
        };
    }

    /**
     * Sets the footer's layout params now and defers the adapter change to a later pass of the
     * view's message queue. The scroll callback that can lead here runs while RecyclerView is
     * scrolling, and RecyclerView rejects adapter notifications at that time.
     */
    private void postLoadItem(final LoadMoreItem loadMoreItem) {
        Object[] objArr = {loadMoreItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3811936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3811936);
            return;
        }
        // When there is no item list, the new state is dropped and loadItem is left unchanged.
        if (this.adapter.getItems() == null) {
            return;
        }
        loadMoreItem.layoutParams = createLayoutParams();
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                LoadMoreController.this.insertOrUpdateItem(loadMoreItem);
            }
        });
    }

    private ViewGroup.LayoutParams createLayoutParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 479500)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 479500);
        }
        // In a staggered grid the footer must span every column, so it gets full span at the
        // parent's width and a height of offsetPx.
        if (this.layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams footerParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.offsetPx);
            footerParams.setFullSpan(true);
            return footerParams;
        }
        // For any other layout manager the LoadMoreItem keeps null layout params.
        return null;
    }

    /**
     * Handles three cases. With no footer yet, it creates one and appends it. If the footer is in
     * the list, it updates it in place. If the footer exists but is no longer in the list, it
     * updates it and appends it again.
     */
    private void insertOrUpdateItem(LoadMoreItem loadMoreItem) {
        Object[] objArr = {loadMoreItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15608885)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15608885);
            return;
        }
        if (this.loadItem == null) {
            LoadMoreViewItem loadMoreViewItem = new LoadMoreViewItem(loadMoreItem);
            this.loadItem = loadMoreViewItem;
            this.adapter.getItems().add(loadMoreViewItem);
            // getItemCount is read after the add, so the notified position is the new last row.
            // For example, 10 rows become 11 and position 10 is notified.
            this.adapter.notifyItemInserted(this.adapter.getItemCount() - 1);
            return;
        }
        int indexOf = this.adapter.getItems().indexOf(this.loadItem);
        if (indexOf != -1) {
            // The row is only rebound when updateData reports a change, so posting the same state
            // twice causes no redraw.
            if (this.loadItem.updateData(loadMoreItem)) {
                this.adapter.notifyItemChanged(indexOf);
                return;
            }
            return;
        }
        // An index of -1 means the footer object survived but is no longer in the item list, so it
        // is refreshed and appended at the end again.
        this.loadItem.updateData(loadMoreItem);
        this.adapter.getItems().add(this.loadItem);
        this.adapter.notifyItemInserted(this.adapter.getItemCount() - 1);
    }

    @SuppressLint({"TypeForceCastDetector"})
    public void attach(MultiItemRecyclerAdapter multiItemRecyclerAdapter, RecyclerView recyclerView) {
        Object[] objArr = {multiItemRecyclerAdapter, recyclerView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5938503)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5938503);
            return;
        }
        // The layout manager is captured once here. If the RecyclerView gets a different manager
        // later, createLayoutParams and the scroll checks still use the old one.
        this.adapter = multiItemRecyclerAdapter;
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
        // Removing first makes repeated attach calls leave exactly one registration of
        // scrollListener.
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.offsetPx = DensityUtils2.dp2px(recyclerView.getContext(), 80.0f);
    }

    /**
     * Appends a state-3 footer only when a helper exists and reports both isEnd and isEnabled, and
     * returns whether it did. Unlike postLoadItem, the add happens at once and sends no adapter
     * notification. A true result is the caller's only sign that the item list grew.
     */
    public boolean addLoadingItem() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6805882)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6805882)).booleanValue();
        }
        LoadMoreHelper loadMoreHelper = this.loadingHelper;
        if (loadMoreHelper != null && loadMoreHelper.isEnd() && this.loadingHelper.isEnabled()) {
            if (this.loadItem == null) {
                LoadMoreItem loadMoreItem = new LoadMoreItem(3, null, this.spanCount, this.loadMoreListener);
                loadMoreItem.layoutParams = createLayoutParams();
                this.loadItem = new LoadMoreViewItem(loadMoreItem);
            } else {
                // The page data from the current footer is carried over, so only the state changes
                // to 3.
                LoadMoreItem loadMoreItem = new LoadMoreItem(3, ((LoadMoreItem) this.loadItem.getData()).data, this.spanCount, this.loadMoreListener);
                loadMoreItem.layoutParams = createLayoutParams();
                this.loadItem.updateData(loadMoreItem);
            }
            this.adapter.getItems().add(this.loadItem);
            return true;
        }
        return false;
    }

    /**
     * The helper is created on the first call only, with callback. Later calls replace just the
     * listener, the enabled flag and the threshold, keeping any paging state the helper already
     * holds.
     */
    public void setLoadMore(boolean enabled, int threshold, Callback2 listener) {
        Object[] objArr = {new Byte(enabled ? (byte) 1 : (byte) 0), new Integer(threshold), listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12896434)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12896434);
            return;
        }
        if (this.loadingHelper == null) {
            this.loadingHelper = new LoadMoreHelper(this.callback);
        }
        this.loadMoreListener = listener;
        this.loadingHelper.setEnabled(enabled);
        this.loadingHelper.setThreshold(threshold);
    }

    /**
     * Does nothing until some footer exists. Otherwise it posts a state-2 footer that keeps the
     * current page data, which the listener can later use for a retry.
     */
    public void showErrorItem() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1940100)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1940100);
        } else if (this.loadItem != null) {
            postLoadItem(new LoadMoreItem(2, ((LoadMoreItem) this.loadItem.getData()).data, this.spanCount, this.loadMoreListener));
        }
    }

    /**
     * Requires setLoadMore to have run first, because loadingHelper is only created there. The
     * page number, page size and total count go straight to the helper's reset.
     */
    public void updateRange(int pageNo, int pageSize, int totalCount) {
        Object[] objArr = {new Integer(pageNo), new Integer(pageSize), new Integer(totalCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1561677)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1561677);
        } else {
            this.loadingHelper.reset(pageNo, pageSize, totalCount);
        }
    }
}
