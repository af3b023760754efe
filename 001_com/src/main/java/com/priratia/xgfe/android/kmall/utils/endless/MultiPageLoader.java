/*
 * Loads pages one at a time through a PageSource and keeps a status so that only one request runs
 * at once. Each load() asks the source for the page after lastPage and passes it a fresh callback.
 * That callback sets the status back to WAITING on success or failure, or to END; only success
 * advances lastPage. A null next page or onEnd ends the sequence and calls onFinished. reset()
 * drops the current callback so results of an earlier request are ignored, then starts again from
 * the first page.
 */
package com.priratia.xgfe.android.kmall.utils.endless;

/**
 * 带有多页面的数据加载工具类
 */
public class MultiPageLoader<P> {
    PageSource<P> source;
    P currentPage;
    /**
     * Last page that reported onLoaded. It is null before any success, so the first nextPage call
     * receives null.
     */
    P lastPage;
    /**
     * Callback given to the running request. Each callback compares itself with this field to
     * ignore results from a request that has been replaced.
     */
    PageLoadListener listener;
    LoadTrigger trigger;

    Status status = Status.WAITING;

    public MultiPageLoader(PageSource<P> source) {
        if (source == null)
            throw new IllegalArgumentException("loader callback can not be null");
        trigger = new DefaultLoadTrigger();
        this.source = source;
    }

    public PageLoadListener getListener() {
        return listener;
    }

    public LoadTrigger getTrigger() {
        return trigger;
    }

    /**
     * 执行加载
     */
    public void load() {
        trigger.fire();
    }

    /**
     * 重置加载状态
     */
    public void reset() {
        status = Status.WAITING;
        listener = null;
        currentPage = null;
        lastPage = null;
        load();
    }

    class DefaultLoadTrigger implements LoadTrigger {

        @Override
        public void fire() {
            // Calls made while LOADING or after END do nothing, so repeated load() calls during a
            // request don't start a second one.
            if (status == Status.WAITING) {
                currentPage = source.nextPage(lastPage);
                if (currentPage == null) {
                    status = Status.END;
                    source.onFinished(currentPage);
                } else {
                    listener = new PageLoadCallback();
                    // LOADING is set before loadPage is called, so a status change made by a
                    // listener called synchronously from loadPage is kept.
                    status = Status.LOADING;
                    source.loadPage(currentPage, listener);
                }
            }
        }
    }

    class PageLoadCallback implements PageLoadListener {

        @Override
        public void onLoaded() {
            if (listener != this) return;
            status = Status.WAITING;
            lastPage = currentPage;
        }

        @Override
        public void onFailed() {
            if (listener != this) return;
            // lastPage stays unchanged, so the next fire calls nextPage with the same argument and
            // the failed page is asked for again.
            status = Status.WAITING;
        }

        @Override
        public void onEnd() {
            if (listener != this) return;
            status = Status.END;
            source.onFinished(currentPage);
        }
    }

    public enum Status {LOADING, WAITING, END}

    public interface LoadTrigger {
        void fire();
    }

    public interface PageLoadListener {
        /**
         * 页面数据成功加载
         */
        void onLoaded();

        /**
         * 页面数据加载失败
         */
        void onFailed();

        /**
         * 已经加载到最后一页
         */
        void onEnd();
    }

    public interface PageSource<P> {

        /**
         * 获取下一个加载页面
         *
         * @param lastPage 最后一次加载成功的页面
         * @return 当前页面
         */
        P nextPage(P lastPage);

        /**
         * 加载页面数据
         *
         * @param page 要加载的页面
         * @param listener 加载结果回调
         */
        void loadPage(P page, PageLoadListener listener);

        /**
         * 让User消化掉最后一个数据
         *
         * @param current 当前页面
         */
        void onFinished(P current);
    }
}
