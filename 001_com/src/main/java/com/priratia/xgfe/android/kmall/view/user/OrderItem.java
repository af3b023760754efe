/*
 * Defines one row of an order list as an Epoxy model. Its attributes carry the order data, a row
 * click listener and a listener for the operation buttons, and its a method copies that data into
 * the views held by Holder. That method fills in the time, status, up to three goods thumbnails,
 * the goods count and the total. It then calls bindOperations, which builds the button list from
 * the status and after-sale type and reports which operations were shown. equals and hashCode
 * compare the same three attributes plus the superclass state, which Epoxy uses when deciding
 * whether a row changed.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.content.Context;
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
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.common.utils.DateFormatUtils;
import com.priratia.xgfe.android.kmall.common.utils.OrderStatusProfile;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.kmall.view.user.coupon.CouponOperations;
import com.priratia.xgfe.android.kmall.view.user.coupon.OrderOperationPanel;

import java.util.List;

public abstract class OrderItem extends EpoxyModelWithHolder<OrderItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on the whole row view at the end of binding.
     */
    @EpoxyAttribute
    public View.OnClickListener clickListener;
    @EpoxyAttribute
    public NWOrderItem order;
    @EpoxyAttribute
    public ConfigSession orderModel;
    /**
     * Handed to the operation panel for button clicks; it is not part of equals or hashCode, so a
     * change to it alone does not make two models unequal.
     */
    @EpoxyAttribute
    public OrderOperationPanel.PanelItemClickListener panelListener;

    public OrderItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a477ba7c46b781c9f7f108bdd361c0be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a477ba7c46b781c9f7f108bdd361c0be", new Class[0], Void.TYPE);
        }
    }

    /**
     * Resolves resources from the bound row view, so strings and colors come from that view's
     * context.
     */
    private Resources resourcesOf(View itemView) {
        return PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "2b1693949043ba908328351895141865", 4611686018427387904L, new Class[]{View.class}, Resources.class) ? (Resources) PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "2b1693949043ba908328351895141865", new Class[]{View.class}, Resources.class) : itemView.getResources();
    }

    /**
     * Builds the operation buttons for a row. The base list comes from CouponOperations for the
     * given status, and for an after-sale order one detail entry is inserted at index 0 so it
     * appears first. The panel also gets the current order as its inner tag and the shared
     * panelListener before any operations are set.
     */
    private void bindOperations(Holder holder, Integer orderStatus, Integer returnType) {
        if (PatchProxy.isSupport(new Object[]{holder, orderStatus, returnType}, this, changeQuickRedirect, false, "3b3995f836e44d31c015d5c25c61e5b8", 4611686018427387904L, new Class[]{Holder.class, Integer.class, Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, orderStatus, returnType}, this, changeQuickRedirect, false, "3b3995f836e44d31c015d5c25c61e5b8", new Class[]{Holder.class, Integer.class, Integer.class}, Void.TYPE);
            return;
        }
        List<OrderOrderOperation.Operation> operations = CouponOperations.operationsFor(orderStatus);
        holder.operationPanel.setInnerTag(order);
        holder.operationPanel.setOnPanelItemClickListener(panelListener);
        Context ctx = holder.getContext();
        // returnType: 0 no after-sale, 1 sales return, 2 refund
        switch (returnType) {
            case 0: {
                holder.operationPanel.setOperations(operations);
                break;
            }
            case 1: {
                // Example: with returnType 1 and a base list [A, B], the panel shows [return
                // detail, A, B], and the new entry carries code 8.
                operations.add(0, new OrderOrderOperation.Operation(ctx.getString(R.string.sale_return_detail), 8));
                holder.operationPanel.setOperations(operations);
                break;
            }
            case 2: {
                // Same as the return case, but with the refund-detail label and code 7.
                operations.add(0, new OrderOrderOperation.Operation(ctx.getString(R.string.sale_refund_detail), 7));
                holder.operationPanel.setOperations(operations);
                break;
            }
            default: {
                holder.operationPanel.clear();
                break;
            }
        }
        // Runs for every returnType and reports the list as it stands after the switch, including
        // any inserted detail entry, under the order list page name.
        OrderDetailActivity.reportOrderOperationExposure(this, order.id, order.status, operations, "page_order_list");
    }

    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "9c55487cde6afc008555e3f49e588158", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "9c55487cde6afc008555e3f49e588158", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        holder.tvOrderTime.setText(String.format(resourcesOf(holder.itemView).getString(R.string.send_order), DateFormatUtils.formatTime(order.ctime)));
        holder.tvOrderState.setText(order.statusDesc);
        // Unpaid orders get the primary color; every other status uses gray.
        holder.tvOrderState.setTextColor(resourcesOf(holder.itemView).getColor((order.status == OrderStatusProfile.UNPAID.getCode()) ? R.color.primary : R.color.textGray));
        List<KMDetailBase4Order> goodsList = order.goodsList;
        // Walks the three thumbnail slots. Slot i shows goods i when it exists; otherwise it is
        // made INVISIBLE (4), which keeps its space so the row layout does not shift. Example: two
        // goods make slots 0 and 1 VISIBLE (0) with images and leave slot 2 invisible, and a null
        // list hides all three.
        for (int i = 0; i < holder.ivOrders.length; i++) {
            if (goodsList != null && i < goodsList.size()) {
                holder.ivOrders[i].setVisibility(0);
                ImageLoader.load(holder.ivOrders[i], goodsList.get(i).getPicUrls(), ImageLoader.THUMBNAIL_OPTION);
            } else {
                holder.ivOrders[i].setVisibility(4);
            }
        }
        int goodsTypeCount = CartUtils.sizeOf(goodsList);
        // The count is inserted at %d of a fixed message; for three goods it becomes 3.
        holder.tvGoodsTypeCount.setText(String.format("\u5171%d\u4ef6\u5546\u54c1", goodsTypeCount));
        holder.tvOrderPrice.setRmbValue(order.total);
        bindOperations(holder, order.status, order.returnType);
        // Reassigned on each bind because row views are reused and may still carry an earlier
        // order's listener.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "4db829835d042f13949e776ef9e5b985", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "4db829835d042f13949e776ef9e5b985", new Class[]{Object.class}, Boolean.TYPE);
        }
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so instances of different subclasses never compare equal,
        // and super.equals brings in the base model's state.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        OrderItem that = (OrderItem)o;
        if (order != null) {
            if (!order.equals(that.order)) {
                return false;
            }
        } else if (that.order != null) {
            return false;
        }
        if (orderModel != null) {
            if (!orderModel.equals(that.orderModel)) {
                return false;
            }
        } else if (that.orderModel != null) {
            return false;
        }
        // Listeners without their own equals compare by identity, so a newly created listener
        // makes the model differ even when the order is unchanged.
        return clickListener != null ? clickListener.equals(that.clickListener) : that.clickListener == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ca64ead766f098e3d751b5400f1644b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ca64ead766f098e3d751b5400f1644b", new Class[0], Integer.TYPE);
        }
        // Combines the same fields as equals using multiplier 31 and 0 for a null field, so equal
        // models hash alike.
        int result = super.hashCode();
        result = 31 * result + (order != null ? order.hashCode() : 0);
        result = 31 * result + (orderModel != null ? orderModel.hashCode() : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        return result;
    }

    /**
     * View holder for a row, filled by its binding class; ivOrders holds the three thumbnail views
     * in id order.
     */
    public class Holder extends BaseListHolder {
        @BindViews({R.id.ivOrder1, R.id.ivOrder2, R.id.ivOrder3})
        public ImageView[] ivOrders;
        @BindView(R.id.flexLayoutOrderButtons)
        public OrderOperationPanel operationPanel;
        @BindView(R.id.tvGoodsTypeCount)
        public TextView tvGoodsTypeCount;
        @BindView(R.id.tvOrderPrice)
        public RmbView tvOrderPrice;
        @BindView(R.id.tvOrderState)
        public TextView tvOrderState;
        @BindView(R.id.tvOrderTime)
        public TextView tvOrderTime;
    }
}
