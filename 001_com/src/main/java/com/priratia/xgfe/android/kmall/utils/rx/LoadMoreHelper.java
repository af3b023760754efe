package com.priratia.xgfe.android.kmall.utils.rx;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jakewharton.rxrelay.PublishRelay;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;

import rx.Observable;

/**
 * Asks for the next page of a list when it is scrolled near its end: one page at a time, none while
 * paused or stopped, none past the last page that {@link #setPage} reported.
 */
public class LoadMoreHelper {

    /** Rows from the end at which the next page is asked for. */
    private static final int THRESHOLD = 3;

    private final RecyclerView recyclerView;
    private final PublishRelay<Integer> pages = PublishRelay.create();
    private final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            checkLoadMore();
        }
    };
    private boolean started;
    private boolean paused;
    private boolean loading;
    private int page;
    private boolean lastPage = true;

    private LoadMoreHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static LoadMoreHelper attach(RecyclerView recyclerView) {
        return new LoadMoreHelper(recyclerView);
    }

    /** The pages to load after {@code firstPage}, which the caller loads itself. */
    public Observable<Integer> observePages(int firstPage) {
        page = firstPage;
        return pages.asObservable();
    }

    public void start() {
        if (!started) {
            started = true;
            recyclerView.addOnScrollListener(listener);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        checkLoadMore();
    }

    /** The first page came: paging starts again from it. */
    public void setPage(KMPage kmPage) {
        page = kmPage.getPageNum();
        lastPage = kmPage.isLastPage();
        loading = false;
    }

    /** The page asked for came (the next one may be asked for) or failed (it may be asked for again). */
    public void finishLoading(boolean success) {
        if (!success) {
            page--;
        }
        loading = false;
    }

    private void checkLoadMore() {
        if (!started || paused || loading || lastPage) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= layoutManager.getItemCount() - THRESHOLD) {
            loading = true;
            pages.call(++page);
        }
    }

    /** No page is asked for until a page comes again ({@link #setPage}, {@link #setPageInfo}). */
    public void stopLoadMore() {
        lastPage = true;
    }

    /** Page {@code pageNum} of {@code pageCount} came: paging goes on from it. */
    public void setPageInfo(int pageNum, int pageCount) {
        page = pageNum;
        lastPage = pageNum >= pageCount;
        loading = false;
    }
}
