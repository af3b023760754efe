/*
 * Epoxy model for one row of the order list, rendering an NWOrderItem into the views of Holder.
 * bind writes the creation time, status text and color, up to three goods thumbnails, the goods
 * count, the total, the stockout text and the row click listener. It then calls bindOperations,
 * which gets the order's operations from the OrderOperationManager singleton and hands them, with
 * the order and the panel listener, to OrderOperationPanel. bindOperations also reports those
 * operations under the page_order_list key. equals and hashCode use orderItem, config and
 * onClickListener on top of super's result.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.common.utils.OrderStatusProfile;
import com.priratia.xgfe.android.kmall.component.config.ConfigManager;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.order.OrderOperationManager;
import com.priratia.xgfe.android.kmall.order.ui.activity.OrderDetailActivity;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;

import java.util.List;

public abstract class OrderItem extends EpoxyModelWithHolder<OrderItem.Holder> {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * bind writes to each of these views on every call, so nothing from an earlier bind of a
     * reused holder stays visible.
     */
    public static class Holder extends BaseEpoxyHolder {
        @BindViews({R.id.ivOrder1, R.id.ivOrder2, R.id.ivOrder3})
        public ImageView[] ivOrders;
        @BindView(R.id.flexLayoutOrderButtons)
        public OrderOperationPanel operationPanel;
        @BindView(R.id.order_shortage)
        public TextView orderShortage;
        @BindView(R.id.tvGoodsTypeCount)
        public TextView tvGoodsTypeCount;
        @BindView(R.id.tvOrderPrice)
        public RmbView tvOrderPrice;
        @BindView(R.id.tvOrderState)
        public TextView tvOrderState;
        @BindView(R.id.tvOrderTime)
        public TextView tvOrderTime;

        public Holder() {
        }
    }

    @EpoxyAttribute
    public ConfigManager config;
    @EpoxyAttribute
    public View.OnClickListener onClickListener;
    /**
     * Must be non-null before bind, which reads its fields with no null check.
     */
    @EpoxyAttribute
    public NWOrderItem orderItem;
    /**
     * Passed to the operation panel in bindOperations. It is not part of equals or hashCode, so
     * models that differ only in this listener compare equal.
     */
    @EpoxyAttribute
    public OrderOperationPanel.OnPanelItemClickListener onPanelItemClickListener;

    public OrderItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "70115170b7f63ced72e9c5016e85a883", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "70115170b7f63ced72e9c5016e85a883", new Class[0], Void.TYPE);
        }
    }

    @Override
    @SuppressLint({"IndexOutOfBoundsDetector"})
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "7641d030b12b789f5991e164ebdc3f3d", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "7641d030b12b789f5991e164ebdc3f3d", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        // The send_order resource string is the format, with ctime rendered by
        // TimeUtils.formatDate as yyyy-MM-dd HH:mm:ss as its one argument.
        holder.tvOrderTime.setText(String.format(getResources(holder.itemView).getString(R.string.send_order), new Object[]{TimeUtils.formatDate(this.orderItem.ctime, "yyyy-MM-dd HH:mm:ss")}));
        holder.tvOrderState.setText(this.orderItem.statusDesc);
        // Only an order whose status equals OrderStatusProfile.UNPAID.getCode() gets
        // R.color.primary; every other status gets R.color.textGray.
        holder.tvOrderState.setTextColor(getResources(holder.itemView).getColor(this.orderItem.status == OrderStatusProfile.UNPAID.getCode() ? R.color.primary : R.color.textGray));
        List<KMDetailBase4Order> goodsList = this.orderItem.goodsList;
        // Show one thumbnail per goods entry; slots without goods are hidden but keep their space
        for (int i = 0; i < holder.ivOrders.length; i++) {
            // Example: with two goods, slots 0 and 1 load the entries' picture URLs using the
            // GOODS_THUMBNAIL strategy and slot 2 is hidden. A null or empty list hides all three.
            if (goodsList == null || i >= goodsList.size()) {
                holder.ivOrders[i].setVisibility(View.INVISIBLE);
            } else {
                holder.ivOrders[i].setVisibility(View.VISIBLE);
                ImageLoadStrategy.loadImage(holder.ivOrders[i], goodsList.get(i).getPicUrls(), ImageLoadStrategy.GOODS_THUMBNAIL);
            }
        }
        // The count is the size of the whole list, not of the shown thumbnails, so five goods show
        // three images and the number 5.
        holder.tvGoodsTypeCount.setText(String.format("共%d件商品", new Object[]{Integer.valueOf(ListUtils.size(goodsList))}));
        holder.tvOrderPrice.setRmbValue(this.orderItem.total);
        bindOperations(holder);
        // Set on every bind so a reused row takes this model's listener; a null listener leaves
        // the row with none.
        holder.itemView.setOnClickListener(this.onClickListener);
        // stockoutInfo is written even when null, which clears any text left from a previous
        // order.
        holder.orderShortage.setText(this.orderItem.stockoutInfo);
    }

    /**
     * Called once per bind, so the report at the end is sent every time the row is bound,
     * including rebinds of a reused holder.
     */
    private void bindOperations(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "52cdb3002c18bcef2b1ae8fe1743ae1c", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "52cdb3002c18bcef2b1ae8fe1743ae1c", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        // The same list fetched here for orderItem goes both to the panel and to the report, so
        // the two always agree.
        List<OrderOrderOperation.Operation> operations = OrderOperationManager.getInstance().getOperations(this.orderItem);
        holder.operationPanel.setInnerTag(this.orderItem);
        holder.operationPanel.setOnPanelItemClickListener(this.onPanelItemClickListener);
        holder.operationPanel.setOperations(operations);
        // Reports the order id, its status and the operations under the page key page_order_list,
        // passing this model as the first argument.
        OrderDetailActivity.reportOperations(this, this.orderItem.id, this.orderItem.status, operations, "page_order_list");
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "b4b73258413e5cd0b5ceef1a93354a43", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "b4b73258413e5cd0b5ceef1a93354a43", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // getClass requires the exact same runtime class, unlike the instanceof checks in
            // GoodsItem and PkgGoodsItem, and super.equals must agree too.
            if (o == null || getClass() != o.getClass() || !super.equals(o)) {
                return false;
            }
            OrderItem other = (OrderItem) o;
            if (this.orderItem == null ? other.orderItem != null : !this.orderItem.equals(other.orderItem)) {
                return false;
            }
            if (this.config == null ? other.config != null : !this.config.equals(other.config)) {
                return false;
            }
            // Trace: two models with equal orderItem and config and both listeners null return
            // true; one null listener against one that is set returns false.
            if (this.onClickListener != null) {
                if (!this.onClickListener.equals(other.onClickListener)) {
                    equal = false;
                }
            } else if (other.onClickListener != null) {
                equal = false;
            }
            return equal;
        }
    }

    @Override
    public int hashCode() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a177ae60ec3a9f9f8ed962f884d8b28f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a177ae60ec3a9f9f8ed962f884d8b28f", new Class[0], Integer.TYPE)).intValue();
        }
        // Uses the same three fields as equals. Example: super 2, orderItem 5, config 1, listener
        // 0 gives ((2*31+5)*31+1)*31+0 = 64418; int overflow wraps.
        int result = super.hashCode() * 31;
        int hashCode = (result + (this.orderItem != null ? this.orderItem.hashCode() : 0)) * 31;
        if (this.config != null) {
            result = this.config.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 31;
        if (this.onClickListener != null) {
            i = this.onClickListener.hashCode();
        }
        return hashCode + i;
    }

    private Resources getResources(View root) {
        return PatchProxy.isSupport(new Object[]{root}, this, quickRedirect, false, "43458f0829409f6689ff564c8f8d555a", 4611686018427387904L, new Class[]{View.class}, Resources.class) ? (Resources) PatchProxy.accessDispatch(new Object[]{root}, this, quickRedirect, false, "43458f0829409f6689ff564c8f8d555a", new Class[]{View.class}, Resources.class) : root.getResources();
    }
}
