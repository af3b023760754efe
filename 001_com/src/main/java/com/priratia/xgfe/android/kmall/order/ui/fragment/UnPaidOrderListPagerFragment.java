/*
 * Unpaid-orders tab of the order list. It renders paged results into orderAdapter and shows a
 * merge-pay button when more than one order is listed and the server allows merging. A click is
 * routed by how many orders are manually selected: several go to merge pay, one goes to the
 * single-order prepare flow, and none shows a toast. renderOrderList records the current page and
 * updates the adapter and the button. showMessage uses page state to choose between a full error
 * view and a toast.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.order.util.MergePayHelper;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class UnPaidOrderListPagerFragment extends AbstractOrderListPagerFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindString(R.string.close)
    public String closeStr;
    @BindString(R.string.continue_pay)
    public String continuePayStr;
    /**
     * Holds the order chosen at the latest click with exactly one selection. Clicks with any other
     * count leave it unchanged.
     */
    public NWOrderItem selectedOrder;
    public MergePayHelper mergePayHelper = new MergePayHelper();
    @BindString(R.string.reselect_order)
    public String reselectOrderStr;
    @BindView(R.id.tv_merge_pay)
    public TextView tvMergePay;

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        AppLogger.log("FlowCheckTag:UnPaidOrderListPagerFragment", new Object[0]);
        ButterKnife.bind(this, rootView);
        // This must follow ButterKnife.bind, which assigns tvMergePay. throttleFirst lets the
        // first click in each one-second window through and drops the rest. bindToLifecycle ends
        // the subscription along with the fragment.
        RxView.clicks(this.tvMergePay).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onMergePayClick));
    }

    public final void onMergePayClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "c600a1dae05743e538b7f54b584da010", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "c600a1dae05743e538b7f54b584da010");
        } else {
            checkSelectedOrders();
        }
    }

    private void checkSelectedOrders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac595c082313c1efc89c46864f6dc36d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac595c082313c1efc89c46864f6dc36d");
        } else if (this.orderAdapter.getOrders() != null) {
            // Selection is read from each item's isManualSelected flag at click time.
            List<NWOrderItem> selectedOrders = (List) Stream.of(this.orderAdapter.getOrders()).filter(NWOrderItem::isManualSelected).collect(Collectors.toList());
            int selectedCount = CollectionUtils.sizeOf(selectedOrders);
            if (selectedCount > 1) {
                // Order numbers are joined with commas. Orders A1, B2 and C3 become "A1,B2,C3".
                mergeSelectedOrders((String) Stream.of(selectedOrders).map(UnPaidOrderListPagerFragment::getOrderNo).collect(Collectors.joining(",")));
            } else if (selectedCount == 1) {
                // The count is 1 here, so index 0 exists and the null default is not reached.
                this.selectedOrder = CollectionUtils.getOrDefault(selectedOrders, 0, null);
                openSelectedOrder();
            } else if (selectedCount == 0) {
                // getContext is null when the fragment is not attached. In that case the missing
                // context is logged instead of showing the toast.
                Optional.ofNullable(getContext()).ifPresentOrElse(UnPaidOrderListPagerFragment::showChooseOrderToast, UnPaidOrderListPagerFragment::logMissingContext);
            }
            // The report fires for each selection count, zero included.
            reportOrderListView();
        }
    }

    /**
     * This is static so it can serve as the method reference in the map above.
     */
    public static final String getOrderNo(NWOrderItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "d05874351f1408bd19e0c1173c12bc7d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "d05874351f1408bd19e0c1173c12bc7d");
        }
        return item.orderNo;
    }

    public static final void showChooseOrderToast(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0b81ff31ae39b8698661edd4bd42d8e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0b81ff31ae39b8698661edd4bd42d8e2");
            return;
        }
        PckToast.make(context, context.getResources().getString(R.string.choose_order_please), PckToast.Duration.SHORT).show();
    }

    public static final void logMissingContext() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4fe51b60dd15e1c8b60c29230fb08cca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4fe51b60dd15e1c8b60c29230fb08cca");
        } else {
            AppLogger.log("合并支付未选择订单点击button时context为空", new Object[0]);
        }
    }

    private void mergeSelectedOrders(String orderNoConcates) {
        // The refresh indicator is hidden before the joined order numbers are handed to the
        // merge-pay helper.
        hideRefresh();
        this.mergePayHelper.mergePay(orderNoConcates);
    }

    private void openSelectedOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6c0cbbac1c436ef2c5458fbb655a4f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6c0cbbac1c436ef2c5458fbb655a4f3");
            return;
        }
        // Loading is shown even when selectedOrder is null. In that case prepareOrder is skipped.
        showLoading();
        if (this.selectedOrder != null) {
            prepareOrder(this.selectedOrder);
        }
    }

    private void reportOrderListView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e09c5b387072dcaff33cfc7434a31c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e09c5b387072dcaff33cfc7434a31c5");
        } else {
            ReportManager.report(this, "b_kuailv_5xt15sj6_mc", "page_order_list", null);
        }
    }

    @Override
    public void renderOrderList(KMResOrderList.Data data) {
        hideRefresh();
        boolean showMergePay = false;
        // Missing data or page info shows the error view and leaves page at its previous value.
        if (data == null || data.getPage() == null) {
            AppLogger.log("订单列表返回的数据不合法", new Object[0]);
            showErrorView("服务端数据异常");
            return;
        }
        // Stored before anything else on this path. showMessage reads it to tell whether any page
        // has loaded.
        this.page = data.getPage();
        this.orderAdapter.setPageInfo(this.page.getPageNum(), this.page.getPageSize(), this.page.getTotalSize());
        List<NWOrderItem> orderList = data.getOrderList();
        boolean hasOrders = !CollectionUtils.isEmpty(orderList);
        boolean isFirstPage = this.page.getPageNum() == 1;
        // The empty view appears only for page 1 with no orders. An empty later page still hides
        // loading and appends nothing.
        if (!isFirstPage || hasOrders) {
            boolean mergeAvailable = !data.isMergePayDisabled();
            loadingView.hide();
            if (isFirstPage) {
                // For example, a first page of 2 orders with merging allowed shows the button,
                // while a first page of 1 order hides it.
                if (mergeAvailable && CollectionUtils.sizeOf(orderList) > 1) {
                    showMergePay = true;
                }
                setMergePayVisible(showMergePay);
                this.orderAdapter.setOrders(orderList);
                // The scroll is posted so it runs on a later pass of the UI thread, after the
                // adapter has taken the new orders.
                this.orderRecyclerView.post(this::scrollToTop);
            } else {
                if (mergeAvailable) {
                    // merge pay counts the orders already shown plus the newly loaded page
                    if (CollectionUtils.sizeOf(orderList) + CollectionUtils.sizeOf(this.orderAdapter.getOrders()) > 1) {
                        showMergePay = true;
                    }
                }
                // For example, 1 new order plus 1 already shown makes 2, so the button stays
                // visible.
                setMergePayVisible(showMergePay);
                this.orderAdapter.appendOrders(orderList);
            }
        } else {
            showEmptyView();
        }
    }

    public final void scrollToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7857f03bf44f70858d0bde7a9bdac3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7857f03bf44f70858d0bde7a9bdac3b");
        } else {
            this.orderRecyclerView.scrollToPosition(0);
        }
    }

    private void setMergePayVisible(boolean operable) {
        // The boolean is boxed as a Byte, 1 or 0, to go into the dispatch argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(operable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2dc015265490fa920de996a9194e5ab0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(operable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2dc015265490fa920de996a9194e5ab0");
            return;
        }
        this.orderAdapter.setMergePayEnabled(operable);
        // The same flag goes to the adapter and to the button. GONE also removes the space the
        // button took up.
        this.tvMergePay.setVisibility(operable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String err) {
        hideRefresh();
        // A null page means no page has loaded yet, so it is treated like page 1 and gets the full
        // error view, as does a failed first page. A failed later page keeps the shown list and only
        // gets a toast plus the load-more error.
        if (this.page == null || this.pageNum == 1) {
            showErrorView(err);
        } else {
            PckToast.make(this.orderRecyclerView.getContext(), err, PckToast.Duration.SHORT).show();
            this.orderAdapter.showLoadMoreFailed();
        }
    }

    @Override
    public Integer getLayoutId() {
        // This layout must contain tv_merge_pay, because the required @BindView lookup in
        // bindViews would otherwise fail.
        return Integer.valueOf(R.layout.layout_order_list_unpaid_pager_item);
    }
}
