/*
 * Renders paged order-list responses into a pull-to-refresh list and shows load errors.
 * renderOrderList stores the page, passes its numbers to the adapter, then shows the empty view,
 * replaces the list on page one, or appends on later pages. showMessage reads that stored page and
 * the pageNum field to decide whether an error replaces the whole view or only marks load-more as
 * failed. Both start by stopping the refresh spinner, and every method uses quickRedirect3 for its
 * patch check.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.List;

public class OrderListPagerFragment extends AbstractOrderListPagerFragment {

    public static ChangeQuickRedirect quickRedirect3;

    @Override
    public void renderOrderList(KMResOrderList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect3, false, "2b9eb328409f99bdecb9fd7836f909d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect3, false, "2b9eb328409f99bdecb9fd7836f909d1");
            return;
        }
        // Runs before any check, so the spinner stops even when the response is rejected.
        hideRefresh();
        // On rejected data this.page keeps its previous value, which showMessage later reads.
        if (data == null || data.getPage() == null) {
            LogUtils.logFormat("订单列表返回的数据不合法", new Object[0]);
            showErrorView("服务端数据异常");
            return;
        }
        // page is stored before branching. showMessage reads it to tell whether any page has
        // loaded.
        this.page = data.getPage();
        // The adapter gets the page number, page size and total size on each response, for example
        // 2, 20 and 45.
        this.orderAdapter.setPageInfo(this.page.getPageNum(), this.page.getPageSize(), this.page.getTotalSize());
        List<NWOrderItem> orders = data.getOrderList();
        boolean isEmpty = !ListUtils.isNotEmpty(orders);
        // Page numbers start at 1, so only pageNum 1 counts as a fresh list.
        boolean isFirstPage = this.page.getPageNum() == 1;
        // Empty on page 1 shows the empty view; empty on page 3 falls through to appendOrders with
        // no items.
        if (isFirstPage && isEmpty) {
            showEmptyView();
            return;
        }
        // The loading view is hidden only on the paths that show orders or append to them.
        loadingView.hide();
        if (isFirstPage) {
            this.orderAdapter.setOrders(orders);
            // post defers the scroll to the top until the list has taken the new orders.
            this.orderRecyclerView.post(this::subscribeAllOrders);
            return;
        }
        // Later pages add to the loaded orders rather than replacing them.
        this.orderAdapter.appendOrders(orders);
    }

    /**
     * Only scrolls the list back to its first row; renderOrderList passes it as a method reference
     * to post.
     */
    public final void subscribeAllOrders() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, "e23e4db4dc03edc3e70d9f0af8ad68c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, "e23e4db4dc03edc3e70d9f0af8ad68c5");
        } else {
            this.orderRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showMessage(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, quickRedirect3, false, "0fbf1899f5995600708f84bec9958543", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, quickRedirect3, false, "0fbf1899f5995600708f84bec9958543");
            return;
        }
        hideRefresh();
        // With no page loaded yet, or when page one was asked for, the error replaces the content.
        // When a later page fails the loaded orders stay, and only a toast and the load-more failure
        // state appear.
        if (this.page == null || this.pageNum == 1) {
            showErrorView(errorMsg);
            return;
        }
        // The toast takes its context from the list view, so it needs the view to exist.
        PckToast.make(this.orderRecyclerView.getContext(), errorMsg, PckToast.Duration.LONG).show();
        // Puts the adapter into its load-more failure state, keeping the loaded orders.
        this.orderAdapter.showLoadMoreFailed();
    }

    @Override
    public void hideRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, "5db28e7b12e4c4e8e89d0b5ee2a4af10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, "5db28e7b12e4c4e8e89d0b5ee2a4af10");
        } else {
            // Stops the pull-to-refresh indicator whether or not it was showing.
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public Integer getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect3, false, "3f46accad8336e60699e8afdb9b77e22", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect3, false, "3f46accad8336e60699e8afdb9b77e22");
        }
        // Boxed resource id of the layout this page inflates.
        return Integer.valueOf(R.layout.layout_orderlist_pager_item);
    }
}
