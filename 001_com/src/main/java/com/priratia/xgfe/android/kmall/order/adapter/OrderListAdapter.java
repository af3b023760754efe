/*
 * Keeps its own list of orders. setOrders, appendOrders, clear and setOftenBuyData each call
 * updateItems, which runs buildItems to rebuild the rows: the often-buy block first, when present,
 * then one row per order. Binding the last row can ask for the next page and sets loadingMore.
 * Only setPageInfo clears that flag, so each page load should end with setPageInfo, including
 * after showLoadMoreFailed.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.Callback2;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.order.adapter.holder.OrderListItem;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOftenBuyData;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOftenBuyLayout;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * An order-list page's orders, one OrderListItem row each. Binding the last row while the page
 * info says more orders exist asks the load-more callback for the next page, once per page; a
 * failed load waits for the next page info. With merge pay on, every row shows its pick box. The
 * all-orders tab's often-bought goods, when there are any, head the list.
 */
public class OrderListAdapter extends MultiItemRecyclerAdapter {

    /**
     * Null until setOrders or appendOrders runs; while it is null, buildItems adds no rows, not
     * even the often-buy block.
     */
    private List<NWOrderItem> orders;
    private Action1<NWOrderItem> clickListener;
    private OrderOperationPanel.OnPanelItemClickListener panelClickListener;
    private Callback2<Integer> loadMoreListener;
    private int pageNum;
    private int pageSize;
    private int totalSize;
    /**
     * Blocks more next-page requests until setPageInfo resets it.
     */
    private boolean loadingMore;
    public KMResOftenBuyData oftenBuyData;
    public boolean needPlace;

    /**
     * The callback receives the page number to load next.
     */
    public void setMultiAdapter(Callback2<Integer> loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setClickListener(Action1<NWOrderItem> clickListener) {
        this.clickListener = clickListener;
    }

    public void setPanelClickListener(OrderOperationPanel.OnPanelItemClickListener panelClickListener) {
        this.panelClickListener = panelClickListener;
    }

    public void setOftenBuyData(KMResOftenBuyData oftenBuyData) {
        this.oftenBuyData = oftenBuyData;
        updateItems();
    }

    /**
     * Only stores the flag; the rows are not rebuilt.
     */
    public void setNeedPlace(boolean needPlace) {
        this.needPlace = needPlace;
    }

    /**
     * Clearing loadingMore lets the next bind of the last row ask again if more orders remain.
     */
    public void setPageInfo(int pageNum, int pageSize, int totalSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.totalSize = totalSize;
        loadingMore = false;
    }

    public List<NWOrderItem> getOrders() {
        return orders;
    }

    public void setOrders(List<NWOrderItem> orders) {
        // A copy, so that appendOrders never adds to the caller's list.
        this.orders = new ArrayList<>(orders);
        updateItems();
    }

    public void appendOrders(List<NWOrderItem> more) {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        orders.addAll(more);
        updateItems();
    }

    /**
     * Nulling the list, rather than emptying it, makes buildItems drop every row, including the
     * often-buy block.
     */
    public void clear() {
        orders = null;
        updateItems();
    }

    /**
     * Sets the flag on the order objects themselves, which the caller's list also holds, then
     * redraws the rows without rebuilding them.
     */
    public void setMergePayEnabled(boolean enabled) {
        if (orders != null) {
            for (NWOrderItem order : orders) {
                order.setShowMerge(enabled);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps loadingMore set, so scrolling back to the end asks for nothing until setPageInfo
     * arrives.
     */
    public void showLoadMoreFailed() {
        loadingMore = true;
    }

    @Override
    public void buildItems() {
        if (orders == null) {
            return;
        }
        // The often-buy block is added only when its goods list has at least one entry, and it
        // always comes first.
        if (oftenBuyData != null && oftenBuyData.data != null && oftenBuyData.data.goodsList != null
                && !oftenBuyData.data.goodsList.isEmpty()) {
            appendItem(new OftenBuyItem(oftenBuyData));
        }
        for (NWOrderItem order : orders) {
            OrderListItem item = new OrderListItem();
            item.data = order;
            // The listeners are copied into each row when it is built, so a listener set later
            // reaches only rows built by a later updateItems.
            item.itemClickAction = clickListener;
            item.operationListener = panelClickListener;
            appendItem(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Page 2 of size 20 with 45 orders in total: 40 < 45, so page 3 is requested. On page 3,
        // 60 ≥ 45, so nothing more is requested.
        if (position == getItemCount() - 1 && !loadingMore && loadMoreListener != null
                && pageNum * pageSize < totalSize) {
            // Set before the callback, so binding the last row again before setPageInfo makes no
            // second request.
            loadingMore = true;
            loadMoreListener.onResult(pageNum + 1);
        }
    }

    /** The often-bought goods' block (OrderOftenBuyLayout) as a row. */
    static class OftenBuyItem extends AdapterItem<KMResOftenBuyData> {

        OftenBuyItem(KMResOftenBuyData data) {
            super(data);
        }

        @Override
        public View createView(Context context) {
            // Each view holder gets its own OrderOftenBuyLayout, so createViewHolder can cast
            // itemView back to it.
            return new OrderOftenBuyLayout(context);
        }

        @Override
        public ItemViewHolder<KMResOftenBuyData> createViewHolder(View itemView) {
            return new ItemViewHolder<KMResOftenBuyData>(itemView) {
                @Override
                public void bindData(KMResOftenBuyData itemData) {
                    ((OrderOftenBuyLayout) itemView).setData(itemData);
                }
            };
        }
    }
}
