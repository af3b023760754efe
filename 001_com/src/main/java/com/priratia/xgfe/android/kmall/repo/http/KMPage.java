/*
 * Holds page-number paging state from a response (total item count, current page and page size)
 * and derives from it how many pages there are and whether the current page is the last.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.rentenia.android.utils.NumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class KMPage {

    public static final int DEFAULT_PAGE_SIZE = 20;

    public static final int DEFAULT_BIG_PAGE_SIZE = 50;

    public static final int FIRST_PAGE_NUM = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    public int totalSize;

    public int pageNum;

    public int pageSize;

    /**
     * Returns one more than the number of pages. For example, 40 items at size 20 gives 40/20+1 =
     * 3, and 41 items gives 2+1+1 = 4. isLastPage then subtracts that one again.
     */
    public int totalPageSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,11997486)) {
            return (int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,11997486);
        }
        // A zero size is replaced by DEFAULT_PAGE_SIZE and logged. This also changes the stored
        // pageSize before the division.
        if (this.pageSize == 0) {
            this.pageSize = DEFAULT_PAGE_SIZE;
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.E,"pageSize为零{0}");
        }
        if (totalSize % pageSize == 0) {
            return NumberUtils.safeDivideInt(totalSize, pageSize, 0) + 1;
        } else {
            return NumberUtils.safeDivideInt(totalSize, pageSize, 0) + 1 + 1;
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public boolean isLastPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,4017773)) {
            return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,4017773);
        }
        // With pages counted from FIRST_PAGE_NUM, 40 items at size 20 make page 2 or any later
        // page the last one.
        return pageNum >= totalPageSize() - 1;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
